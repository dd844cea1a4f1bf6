/*
 * Checks the keypad tab shown on a first launch: typing, deleting, the long presses of delete and
 * 0, the call key and the add-number sheet. setUp launches with no tab stored, so the content
 * frame holds the dialer fragment, and the tests read its fields directly.
 */
package go.iphon7.icallscreen.callscreen;

import android.app.Activity;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialerTest {
    private Activity activity;
    private Fragment_Dialer_pad keypad;

    @Before
    public void setUp() throws Exception {
        Device.install();
        activity = Device.launch().get();
        ShadowLooper.idleMainLooper();
        keypad = (Fragment_Dialer_pad) activity.getFragmentManager().findFragmentById(R.id.activity_content);
    }

    /**
     * Clicks each key layout in order, like taps on the pad.
     */
    private void press(int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    private String typed() {
        return keypad.numberField.getText().toString();
    }

    @Test
    public void keysTypeAndDeleteKeepsTheNumber() {
        // With nothing typed, delete and the call options stay hidden.
        assertEquals(View.GONE, keypad.deleteLayout.getVisibility());
        assertEquals(View.GONE, keypad.callOptionsLayout.getVisibility());
        press(R.id.key_1_layout, R.id.key_2_layout, R.id.key_star_layout, R.id.key_hash_layout);
        assertEquals("12*#", typed());
        assertEquals(View.VISIBLE, keypad.deleteLayout.getVisibility());
        assertEquals(View.VISIBLE, keypad.callOptionsLayout.getVisibility());

        press(R.id.delete_layout);
        assertEquals("12*", typed());
        press(R.id.key_9_layout);
        // After a delete, dialedNumber still matches the text in the field.
        assertEquals("12*9", keypad.dialedNumber);

        // A long press on delete clears the whole number and hides delete and the call options
        // again.
        activity.findViewById(R.id.delete_layout).performLongClick();
        assertEquals("", typed());
        assertEquals(View.GONE, keypad.deleteLayout.getVisibility());
        assertEquals(View.GONE, keypad.callOptionsLayout.getVisibility());

        // The long press adds "+" through ZeroLongClickListener, and the separate click then adds
        // "0".
        activity.findViewById(R.id.key_0_layout).performLongClick();
        press(R.id.key_0_layout);
        assertEquals("+0", typed());
    }

    @Test
    public void callDialsTheNumberOrFillsInTheLastOutgoing() {
        Device.addCall("5550001", null, CallLog.Calls.OUTGOING_TYPE, 1000, 10);
        Device.addCall("5550002", null, CallLog.Calls.OUTGOING_TYPE, 3000, 10);
        Device.addCall("5550003", null, CallLog.Calls.INCOMING_TYPE, 5000, 10);
        // Call with an empty field fills in the number of the latest outgoing call, 5550002 rather
        // than the later incoming call, and starts nothing.
        press(R.id.call_layout);
        assertEquals("5550002", typed());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        press(R.id.key_hash_layout, R.id.call_layout);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The "#" typed after the filled-in number is encoded as %23 in the tel: URI.
        assertEquals("tel:5550002%23", call.getDataString());
    }

    @Test
    public void addNumberSheetOpensTheContactsScreens() {
        String[] actions = {Intent.ACTION_INSERT, Intent.ACTION_INSERT_OR_EDIT};
        // Types "55", the number that both options pass on.
        press(R.id.key_5_layout, R.id.key_5_layout);
        for (int option = 0; option < 2; option++) {
            press(R.id.ui_panel);
            PopupWindow sheet = shadowOf(activity.getApplication()).getLatestPopupWindow();
            // A touch above the sheet's content, at y -10, leaves the sheet showing.
            sheet.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, -10, 0));
            assertTrue(sheet.isShowing());
            ListView items = (ListView) sheet.getContentView().findViewById(R.id.action_sheet_items);
            // Option 0 starts ACTION_INSERT and option 1 ACTION_INSERT_OR_EDIT, each with the
            // typed number, and each closes the sheet.
            items.performItemClick(null, option, option);
            assertFalse(sheet.isShowing());
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(actions[option], intent.getAction());
            assertEquals("55", intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        }
    }
}
