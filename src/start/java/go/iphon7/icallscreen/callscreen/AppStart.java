/*
 * Runs the app under Robolectric as a launcher would, after seeding three contacts and three
 * calls, then prints every shown, non-empty text of the launched screen in view-tree order.
 * Device.install must run before any contact or call is added, because it registers the providers
 * those inserts go to and grants the manifest's permissions.
 */
package go.iphon7.icallscreen.callscreen;

import android.app.Activity;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app as Android runs it, under Robolectric, on a device with a few contacts and
 * calls. Prints the texts that the launcher's screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Device.install();
        Device.addContact("Anna Berg", "+919876543210");
        Device.addContact("Bruno Diaz", "5551234");
        Device.addContact("Carla Reyes", "03012345678");
        // The calls are dated one hour, ten minutes and one day before the run, so they fall on
        // different days and times on the screen.
        long now = System.currentTimeMillis();
        Device.addCall("+919876543210", "Anna Berg", CallLog.Calls.OUTGOING_TYPE, now - 3600000, 75);
        Device.addCall("5550000", null, CallLog.Calls.MISSED_TYPE, now - 600000, 0);
        Device.addCall("5551234", "Bruno Diaz", CallLog.Calls.INCOMING_TYPE, now - 86400000, 42);

        Activity activity = Device.launch().get();
        // Runs work that was posted to the main looper during setup before the view tree is read.
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false for any view under a hidden parent, so returning here skips the whole
        // hidden subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
