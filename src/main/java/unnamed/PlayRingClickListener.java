/*
 * Plays the chosen ring's wav asset, named from ringNumber, such as "ring3.wav". One static player
 * is shared by every instance, so starting a ring releases whatever was playing before.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import go.iphon7.icallscreen.callscreen.Activity_Setring;

/**
 * "Play Ring": plays the ring's asset, after stopping the one that is playing.
 */
public class PlayRingClickListener implements DialogInterface.OnClickListener {
    /**
     * Shared across all listeners and replaced on each tap.
     */
    private static MediaPlayer player;
    final Activity_Setring activity;
    final String ringNumber;

    public PlayRingClickListener(Activity_Setring activity, String ringNumber) {
        this.activity = activity;
        this.ringNumber = ringNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            AssetFileDescriptor ring = activity.getAssets().openFd(ringNumber + ".wav");
            // The offset and length select the asset's bytes inside the app's package file.
            player.setDataSource(ring.getFileDescriptor(), ring.getStartOffset(), ring.getLength());
            ring.close();
            player.prepare();
            player.start();
        } catch (IOException e) {
            // A missing asset or a failed prepare is only logged, and the new player stays
            // unstarted.
            Log.e("tag", "Failed to play ring: " + ringNumber, e);
        }
    }
}
