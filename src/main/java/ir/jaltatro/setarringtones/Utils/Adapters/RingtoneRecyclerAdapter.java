/*
 * Binds a list of ringtone entries to rows that each show a name. Tapping a row plays a preview of
 * its raw sound, and the row's button installs that sound as the device ringtone. Every row shares
 * one MediaPlayer field, so a new preview first releases the player from the previous tap.
 * Installing first needs the write-settings permission. It then inserts a MediaStore audio entry,
 * copies the raw resource bytes into it and points the default ringtone at that entry.
 */
package ir.jaltatro.setarringtones.Utils.Adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import ir.jaltatro.setarringtones.R;
import ir.jaltatro.setarringtones.Utils.Structs.RingtoneStructure;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class RingtoneRecyclerAdapter extends RecyclerView.Adapter<RingtoneRecyclerAdapter.ViewHolder> {
    private List<RingtoneStructure> ringtoneList;
    private Activity activity;
    /**
     * Holds only the player from the latest row tap, and stays null until the first tap.
     */
    private MediaPlayer mediaPlayer;

    public RingtoneRecyclerAdapter(List<RingtoneStructure> ringtoneList, Activity activity) {
        this.ringtoneList = ringtoneList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.ringtone_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RingtoneStructure ringtone = ringtoneList.get(position);
        holder.ringtone_name.setText(ringtone.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping and releasing the old player before creating a new one keeps only one
                // preview sounding and frees its resources.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(activity, ringtone.getRawResource());
                mediaPlayer.start();
            }
        });
        holder.set_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAsRingtone(ringtone);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ringtoneList.size();
    }

    /**
     * Without write-settings permission, this opens the system screen that grants it and returns
     * without inserting anything, so the user must tap again once it is granted.
     */
    private void setAsRingtone(RingtoneStructure ringtone) {
        if (!Settings.System.canWrite(activity)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, ringtone.getFileName());
        values.put(MediaStore.MediaColumns.TITLE, ringtone.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        ContentResolver resolver = activity.getContentResolver();
        // The new entry's URI is used twice: as the copy target and as the value later stored as
        // the default ringtone.
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (InputStream in = activity.getResources().openRawResource(ringtone.getRawResource());
             OutputStream out = resolver.openOutputStream(uri)) {
            // Copies in 8192-byte chunks until the end of the stream, so a 20000-byte sound takes
            // writes of 8192, 8192 and 3616 bytes.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // If the copy fails, the inserted entry remains but the default ringtone is left
            // unchanged.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after both streams close on a full copy, so the default never points at a
        // half-written entry.
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
        Toast.makeText(activity, activity.getString(R.string.ringtone_set, ringtone.getName()),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Caches the name label and set button of one inflated row, so binding avoids repeated view
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView ringtone_name;
        Button set_ringtone;

        ViewHolder(View itemView) {
            super(itemView);
            ringtone_name = itemView.findViewById(R.id.ringtone_name);
            set_ringtone = itemView.findViewById(R.id.set_ringtone);
        }
    }
}
