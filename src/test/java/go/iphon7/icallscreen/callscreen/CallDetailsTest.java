/*
 * Checks the call details screen opened from a row of the Recent tab: its labels, the contact
 * actions, the intents it starts and the more-options sheet. Each test seeds Anna Berg and the
 * calls of RecentTest.addCalls. openDetails stores "recent" as the tab to open, launches the
 * launcher and taps a row's image. It then builds the details activity from the intent that tap
 * started, so details always refers to the screen opened last. The h1000dp qualifier gives a tall
 * screen for the list.
 */
package go.iphon7.icallscreen.callscreen;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CallDetailsTest {
    private Activity details;

    @Before
    public void setUp() throws Exception {
        Device.install();
        Device.addContact("Anna Berg", "+919876543210");
        RecentTest.addCalls();
    }

    /** Opens the details of a Recent tab row (0: missed unknown, 1: outgoing Anna, 2: incoming yesterday). */
    private void openDetails(int row) throws Exception {
        // The "activity" preference picks the tab the launcher opens on.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("activity", "recent").commit();
        Activity launcher = Device.launch().get();
        // Lets the list's posted loading and layout run, including messages delayed by up to 20
        // ms.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        ((ListView) launcher.findViewById(R.id.recent_list)).getChildAt(row).findViewById(R.id.imgRecentListImage).performClick();
        // Under Robolectric the tap only records the intent it started, so the details activity is
        // built from that intent by hand.
        details = Robolectric.buildActivity(Activity_Recent_Full_Info.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    private String text(int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return details.findViewById(id).getVisibility();
    }

    private Intent click(int id) {
        details.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when the click started no activity.
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void showsTheCallOfAContact() throws Exception {
        openDetails(1);
        assertEquals("Anna Berg", text(R.id.name_label));
        // The label shows the number split into dash-separated groups, while share and copy below
        // use the raw +919876543210.
        assertEquals("+91 98-76-543210", text(R.id.number_label));
        assertEquals("Today", text(R.id.day_label));
        assertEquals("Outgoing", text(R.id.direction_icon_label));
        assertEquals("75 seconds", text(R.id.call_duration_label));
        // Uppercased so that either case of the AM marker passes.
        assertEquals("10:00 AM", text(R.id.calltime_label).toUpperCase());
        ShapeDrawable avatar = (ShapeDrawable) ((ImageView) details.findViewById(R.id.user_image)).getDrawable();
        // A contact with no photo gets a plain grey shape drawable as its avatar.
        assertEquals(Color.parseColor("#C8C8C8"), avatar.getPaint().getColor());
        assertEquals(View.GONE, visibility(R.id.new_contact));
        assertEquals(View.GONE, visibility(R.id.starred_icon));
    }

    @Test
    public void showsYesterdayAndTheAddContactActionsForAnUnknownNumber() throws Exception {
        openDetails(2);
        assertEquals("Yesterday", text(R.id.day_label));
        // Each openDetails call launches a fresh launcher and replaces details, so one test can
        // open several rows.
        openDetails(0);
        assertEquals("5550000", text(R.id.name_label));
        assertEquals("55-50-000", text(R.id.number_label));
        assertEquals(View.VISIBLE, visibility(R.id.new_contact));
        assertEquals(View.VISIBLE, visibility(R.id.anchor));
        assertEquals(View.GONE, visibility(R.id.star_contact));
        assertEquals(View.GONE, visibility(R.id.edit_contact));

        Intent create = click(R.id.new_contact);
        assertEquals(Intent.ACTION_INSERT, create.getAction());
        assertEquals("5550000", create.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // The anchor action adds the number to an existing contact through ACTION_INSERT_OR_EDIT,
        // with the number in the "phone" extra.
        Intent existing = click(R.id.anchor);
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, existing.getAction());
        assertEquals("5550000", existing.getStringExtra("phone"));
    }

    @Test
    public void aCallWithNoNumberShowsNoNumber() throws Exception {
        // Row 0 is expected to be this call, dated noon today; its null number makes the screen
        // show "No number".
        Device.addCall(null, "Hidden Caller", CallLog.Calls.INCOMING_TYPE, RecentTest.today() + 12 * RecentTest.HOUR, 5);
        openDetails(0);
        assertEquals("No number", text(R.id.number_label));
    }

    @Test
    public void actionsCallMessageShareCopyReportAndBack() throws Exception {
        openDetails(1);
        Intent call = click(R.id.call_button);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel: data carries the displayed, dash-grouped form of the number.
        assertEquals("+91 98-76-543210", call.getData().getSchemeSpecificPart());
        assertEquals("sms", click(R.id.message_button).getData().getScheme());
        assertEquals("sms", click(R.id.message_button_icon).getData().getScheme());
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser intent does.
        Intent share = click(R.id.share_button).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Anna Berg\n+919876543210", share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.copy_button);
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("+919876543210", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Number copied", ShadowToast.getTextOfLatestToast());
        click(R.id.report_button);
        // The report action only shows a toast.
        assertEquals("Your device isn't support this facality", ShadowToast.getTextOfLatestToast());

        click(R.id.back_layout);
        assertTrue(details.isFinishing());
    }

    /**
     * Opens the more-options sheet, taps the item at the given position and checks that the sheet
     * closed after the choice.
     */
    private void chooseOption(int position) {
        details.findViewById(R.id.more_options_button).performClick();
        PopupWindow sheet = shadowOf(details.getApplication()).getLatestPopupWindow();
        ((ListView) sheet.getContentView().findViewById(R.id.action_sheet_items)).performItemClick(null, position, position);
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void moreOptionsStarTheContactForFavoritesOrCallIt() throws Exception {
        openDetails(1);
        // Position 1 calls the raw number, with the plus encoded as %2B, unlike the call button,
        // which uses the dash-grouped form.
        chooseOption(1);
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:%2B919876543210", call.getDataString());

        // Position 0 stars the contact, so a details screen opened again shows the star icon and
        // hides the star action.
        chooseOption(0);
        openDetails(1);
        assertEquals(View.VISIBLE, visibility(R.id.starred_icon));
        assertEquals(View.GONE, visibility(R.id.star_contact));
    }
}
