/*
 * Wraps the app's default SharedPreferences, which it fetches once from the given context.
 */
package ir.jaltatro.setarringtones.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class TinyDB {
    private SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }
}
