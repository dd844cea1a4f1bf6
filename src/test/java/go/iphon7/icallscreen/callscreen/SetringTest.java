/*
 * Checks the ringtone chooser screen. Clicking a ring row opens a dialog whose negative button
 * sets that ring as the ringtone and whose positive button plays it. The test then checks where
 * the check mark is shown. start() builds a fresh activity, so a second call shows whether the
 * choice survives a restart. choose() drives one row-dialog-button round and runs the main looper
 * so the result is visible.
 */
package go.iphon7.icallscreen.callscreen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.common.io.ByteStreams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetringTest {
    /**
     * The check views of rings one to eight, in order, so index i belongs to ring i + 1.
     */
    static final List<Integer> CHECKS = Arrays.asList(R.id.default_ring_check, R.id.ring_check2, R.id.ring_check3,
            R.id.ring_check4, R.id.ring_check5, R.id.ring_check6, R.id.ring_check7, R.id.ring_check8);
    private ActivityController<Activity_Setring> controller;

    @Before
    public void setUp() throws Exception {
        Device.install();
        start();
    }

    private void start() {
        controller = Robolectric.buildActivity(Activity_Setring.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Setring.class)).setup();
    }

    /**
     * Takes a 1-based ring: assertChecked(3) expects ring_check3 (index 2) visible and the other
     * seven gone.
     */
    private void assertChecked(int ring) {
        for (int i = 0; i < CHECKS.size(); i++) {
            assertEquals(i == ring - 1 ? View.VISIBLE : View.GONE, controller.get().findViewById(CHECKS.get(i)).getVisibility());
        }
    }

    private void choose(int row, int button) {
        controller.get().findViewById(row).performClick();
        // Takes the dialog most recently shown by the row click, so each choose call acts on its
        // own dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void setRingCopiesTheRingMakesItTheRingtoneAndMovesTheCheck() throws Exception {
        assertChecked(1);
        Activity_Setring activity = controller.get();
        choose(R.id.ring_layout3, DialogInterface.BUTTON_NEGATIVE);

        // The asset bytes serve as the expected content for the copied file, the ringtone and the
        // provider row.
        byte[] asset = ByteStreams.toByteArray(activity.getAssets().open("ring3.wav"));
        assertArrayEquals(asset, Files.readAllBytes(new File(activity.assetDir, "ring3.wav").toPath()));
        // The default ringtone URI must point at a stream with exactly the asset's bytes, and its
        // media row must be flagged as a ringtone.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        assertArrayEquals(asset, ByteStreams.toByteArray(activity.getContentResolver().openInputStream(ringtone)));
        Cursor media = activity.getContentResolver().query(ringtone, new String[]{MediaStore.Audio.Media.IS_RINGTONE}, null, null, null);
        assertTrue(media.moveToFirst());
        assertEquals(1, media.getInt(0));
        // The preference stores the asset name without its .wav extension.
        assertEquals("ring3", activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("Ring", "0"));

        assertChecked(3);
        // A new activity still checks ring 3, so the check comes from the stored choice, not from
        // the old activity's views.
        start();
        assertChecked(3);
        controller.get().findViewById(R.id.back_button).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void playRingPlaysThatRow() throws Exception {
        // Keys media by asset offset only, so the key built here matches the one built from the
        // activity's own descriptor for the same asset.
        DataSource.setFileDescriptorTransform(new DataSource.FileDescriptorTransform() {
            @Override
            public String toString(FileDescriptor fd, long offset) {
                return "asset at " + offset;
            }
        });
        AssetFileDescriptor ring5 = controller.get().getAssets().openFd("ring5.wav");
        // Registers ring5 with a 300 ms duration and no preparation delay, so the player can start
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ring5.getFileDescriptor(), ring5.getStartOffset(),
                ring5.getLength()), new ShadowMediaPlayer.MediaInfo(300, 0));
        // A one-element array lets the anonymous listener hand the created player's shadow back to
        // the test.
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(android.media.MediaPlayer created, ShadowMediaPlayer shadow) {
                player[0] = shadow;
            }
        });
        choose(R.id.ring_layout5, DialogInterface.BUTTON_POSITIVE);
        assertTrue(player[0].isReallyPlaying());
        // Playing a ring leaves the check on the default ring, so playing does not choose it.
        assertChecked(1);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
