/*
 * Checks the launcher's tab bar. Each tab swaps the fragment in the content frame, lights its icon
 * and label, and is reopened by the next launch, while voicemail changes nothing. Each call of
 * start launches a fresh activity, so a second start shows which tab was remembered.
 */
package go.iphon7.icallscreen.callscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Before
    public void setUp() throws Exception {
        Device.install();
        // The contacts tab loads in the background: here, at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static Activity start() throws Exception {
        Activity activity = Device.launch().get();
        // Runs the work posted during launch, including the contacts load, which the executor set
        // in setUp runs at once.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Checks that the content frame holds a fragment of the given class, that the tab's icon was
     * created from the given drawable and that its label uses the highlight colour #e7335a.
     */
    private static void assertShown(Activity activity, Class<?> fragment, int icon, int iconImage, int label) {
        assertTrue(fragment.isInstance(activity.getFragmentManager().findFragmentById(R.id.activity_content)));
        assertEquals(iconImage, shadowOf(((ImageView) activity.findViewById(icon)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor("#e7335a"), ((TextView) activity.findViewById(label)).getCurrentTextColor());
    }

    @Test
    public void tabsSwapTheContentAndTheLastTabReopens() throws Exception {
        Activity activity = start();
        assertTrue(activity instanceof Activity_Launcher_MainPad);
        assertShown(activity, Fragment_Dialer_pad.class, R.id.keypad_icon, R.drawable.keypad_hi, R.id.keypad_label);

        activity.findViewById(R.id.recent).performClick();
        ShadowLooper.idleMainLooper();
        assertShown(activity, Fragment_Recent.class, R.id.recent_icon, R.drawable.recent_icon_hi, R.id.recent_label);
        // Leaving the keypad tab switches its icon to the plain drawable and its label to grey.
        assertEquals(R.drawable.menu_keypad, shadowOf(((ImageView) activity.findViewById(R.id.keypad_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor("#929292"), ((TextView) activity.findViewById(R.id.keypad_label)).getCurrentTextColor());
        // A new launch reopens the tab chosen last.
        assertShown(start(), Fragment_Recent.class, R.id.recent_icon, R.drawable.recent_icon_hi, R.id.recent_label);

        activity.findViewById(R.id.contact).performClick();
        ShadowLooper.idleMainLooper();
        assertShown(activity, Fragment_Contacts_List.class, R.id.contacts_icon, R.drawable.contacts_icon_hi, R.id.contact_label);
        assertShown(start(), Fragment_Contacts_List.class, R.id.contacts_icon, R.drawable.contacts_icon_hi, R.id.contact_label);

        activity.findViewById(R.id.favourites).performClick();
        ShadowLooper.idleMainLooper();
        // The favorites tab's lit icon is favrouites_icon, not a _hi drawable like the other tabs
        // use.
        assertShown(activity, Fragment_Favorites.class, R.id.favrouites_icon, R.drawable.favrouites_icon, R.id.fav_label);
        assertShown(start(), Fragment_Favorites.class, R.id.favrouites_icon, R.drawable.favrouites_icon, R.id.fav_label);

        activity.findViewById(R.id.keypad).performClick();
        ShadowLooper.idleMainLooper();
        // Choosing the keypad again is remembered in the same way as the other tabs.
        assertShown(start(), Fragment_Dialer_pad.class, R.id.keypad_icon, R.drawable.keypad_hi, R.id.keypad_label);
    }

    @Test
    public void voicemailOnlyShowsItsToast() throws Exception {
        Activity activity = start();
        activity.findViewById(R.id.voicemail).performClick();
        ShadowLooper.idleMainLooper();
        // Voicemail only shows a toast, and the keypad stays shown.
        assertEquals("Your device isn't support voicemail.", ShadowToast.getTextOfLatestToast());
        assertShown(activity, Fragment_Dialer_pad.class, R.id.keypad_icon, R.drawable.keypad_hi, R.id.keypad_label);
        // No tab was stored, so reading "activity" falls back to the default "0".
        assertEquals("0", activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("activity", "0"));
    }
}
