package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import go.iphon7.icallscreen.callscreen.Activity_Setring;

/**
 * "Set Ring": copies the ring's asset into the app's ringtone folder, adds that file to the media
 * store (an entry that the media store names and fills from the file), makes it the phone's
 * ringtone and saves it under "Ring". The screen is then built again, so its check mark moves to
 * this ring.
 */
public class SetRingClickListener implements DialogInterface.OnClickListener {
    final Activity_Setring activity;
    final String ringNumber;
    final String ringName;

    public SetRingClickListener(Activity_Setring activity, String ringNumber, String ringName) {
        this.activity = activity;
        this.ringNumber = ringNumber;
        this.ringName = ringName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String fileName = ringNumber + ".wav";
        activity.assetDir = activity.getExternalFilesDir(Environment.DIRECTORY_RINGTONES);
        Activity_Setring.copyAsset(activity, fileName);

        File ring = new File(activity.assetDir, fileName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.TITLE, ringName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        ContentResolver resolver = activity.getContentResolver();
        Uri ringUri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (InputStream in = new FileInputStream(ring); OutputStream out = resolver.openOutputStream(ringUri)) {
            Activity_Setring.copyStream(activity, in, out);
        } catch (IOException e) {
            Log.e("tag", "Failed to add ring to the media store: " + fileName, e);
        }
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, ringUri);

        Activity_Setring.storePreference(activity, "Ring", ringNumber);
        activity.recreate();
    }
}
