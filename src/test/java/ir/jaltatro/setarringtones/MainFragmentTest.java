/*
 * Robolectric tests that drive the main screen through its views: the volume label and bar, the
 * ringtone list, row taps and the set-ringtone button. JUnit builds a new instance for each test,
 * so the controller field gives every test a fresh activity that has been created, started and
 * made visible. Rows are found by adapter position, so the checks follow data order rather than
 * screen layout. Playback, stream volume, the media store and app-op permissions all come from
 * Robolectric's simulated services and are read through shadows.
 */
package ir.jaltatro.setarringtones;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ir.jaltatro.setarringtones.Utils.AppAssistant;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup().visible();
    private final MainActivity activity = controller.get();

    private RecyclerView list() {
        // Reads controller.get() instead of the activity field, so it still finds the list after
        // recreate swaps in a new activity.
        return controller.get().findViewById(R.id.main_recyclerview);
    }

    /**
     * Works only for positions the RecyclerView has laid out; any other position yields a null
     * holder and the call throws.
     */
    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void launchShowsVolumeLabelBarAndList() {
        TextView label = activity.findViewById(R.id.volume_text);
        assertEquals("Volume", label.getText().toString());
        // The label is expected in the bold form of the shared FONT field, which is set when
        // AppAssistant is constructed.
        assertEquals(Typeface.create(AppAssistant.FONT, Typeface.BOLD), label.getTypeface());
        assertTrue(activity.findViewById(R.id.volume_bar) instanceof DiscreteSeekBar);
        assertTrue(list().getChildCount() > 0);
    }

    @Test
    public void listShowsFiftyRingtonesInOrderAfterRecreation() {
        controller.recreate();
        RecyclerView.Adapter adapter = list().getAdapter();
        assertEquals(50, adapter.getItemCount());
        for (int i = 0; i < 50; i++) {
            // Binding into a detached holder checks all 50 positions even when only some are on
            // screen; position 0 must read Setar 1 and position 49 Setar 50.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list(), 0);
            adapter.bindViewHolder(holder, i);
            assertEquals("Setar " + (i + 1), ((TextView) holder.itemView.findViewById(R.id.ringtone_name)).getText().toString());
        }
    }

    @Test
    public void tappingRowPlaysItsSoundAndStopsThePrevious() {
        // Gives every source a 1000 ms duration and no preparation delay, so created players can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects players in creation order, so index 0 belongs to the first tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        row(0).performClick();
        row(2).performClick();
        assertEquals(2, players.size());
        assertEquals(R.raw.setar01, shadowOf(players.get(0)).getSourceResId());
        // END is the state after release, which shows the first player was freed when row 2 was
        // tapped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(R.raw.setar03, shadowOf(players.get(1)).getSourceResId());
        assertTrue(players.get(1).isPlaying());
    }

    @Test
    public void draggingTheBarSetsMusicVolume() {
        DiscreteSeekBar bar = activity.findViewById(R.id.volume_bar);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        for (float fraction : new float[] {0.5f, 1f}) {
            // Picks the touch x at a fraction of the track between the paddings. With the 15 steps
            // the test expects, 0.5 gives round(7.5) = 8.
            float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
            long time = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 1, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 1, 0));
            assertEquals(Math.round(fraction * 15), bar.getProgress());
            // The bar's listener must copy its progress straight into the music stream volume.
            assertEquals(bar.getProgress(), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    @Test
    public void setAsRingtoneSavesTheSoundAndMakesItDefault() throws Exception {
        ContentResolver resolver = activity.getContentResolver();
        // A second round checks that installing again moves the default to a new entry named
        // setar2.mp3.
        for (int i = 0; i < 2; i++) {
            row(i).findViewById(R.id.set_ringtone).performClick();
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
            try (Cursor cursor = resolver.query(uri, new String[] {MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
                assertTrue(cursor.moveToFirst());
                assertEquals("setar" + (i + 1) + ".mp3", cursor.getString(0));
            }
            try (InputStream saved = resolver.openInputStream(uri);
                 InputStream raw = activity.getResources().openRawResource(i == 0 ? R.raw.setar01 : R.raw.setar02)) {
                // Byte-for-byte equality shows the whole raw resource reached the stored entry.
                assertArrayEquals(raw.readAllBytes(), saved.readAllBytes());
            }
        }
    }

    @Test
    public void setAsRingtoneWithoutPermissionOpensSettingsOnly() {
        // Sets the write-settings app op to errored for this app before the tap, the case in which
        // the adapter must open settings instead of installing.
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        row(0).findViewById(R.id.set_ringtone).performClick();
        // A null default shows the tap installed nothing before it returned.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
