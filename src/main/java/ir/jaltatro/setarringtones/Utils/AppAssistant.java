/*
 * Loads a bundled font into a static field, so each construction resets the shared FONT.
 */
package ir.jaltatro.setarringtones.Utils;

import android.content.Context;
import android.graphics.Typeface;

public class AppAssistant {
    public static Typeface FONT;

    public AppAssistant(Context context) {
        FONT = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
    }
}
