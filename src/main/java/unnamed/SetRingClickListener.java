package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import go.iphon7.icallscreen.callscreen.Activity_Setring;

/**
 * "Set Ring": copies the ring's asset into the app's ringtone folder, adds it to the media store,
 * makes it the phone's ringtone and saves it under "Ring". The screen is then built again, so its
 * check mark moves to this ring.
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
        values.put(MediaStore.MediaColumns.DATA, ring.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, ringName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        Uri ringUri = activity.getContentResolver().insert(
                MediaStore.Audio.Media.getContentUriForPath(ring.getAbsolutePath()), values);
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, ringUri);

        Activity_Setring.storePreference(activity, "Ring", ringNumber);
        activity.recreate();
    }
}
