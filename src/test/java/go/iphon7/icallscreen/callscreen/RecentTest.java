/*
 * Checks the recent-calls screen against a call log of three fixed calls, each relative to today's
 * midnight. setUp adds the calls, stores "recent" under the "activity" preference and launches the
 * activity. The row and names helpers read the laid-out list after the main looper has run, and
 * calls() counts what the call-log provider still holds. Filter, edit and delete actions are made
 * by clicking views, and the list, row looks and provider count are checked afterwards.
 */
package go.iphon7.icallscreen.callscreen;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h1000dp screen height leaves the list room to lay out all three rows as children, since
 * getChildAt only returns rows that are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class RecentTest {
    /**
     * One hour in milliseconds, used to place calls relative to midnight.
     */
    static final long HOUR = 3600000;
    private Activity activity;

    /** Midnight at the start of today. */
    static long today() {
        // Uses the default time zone, so today() - 12 * HOUR is noon yesterday.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** An outgoing call to a contact, an incoming one yesterday and a missed one from an unknown number. */
    static void addCalls() {
        // Newest first, these sort as the missed call at 11:00 today, Anna at 10:00 today, then
        // Bruno at noon yesterday.
        Device.addCall("+919876543210", "Anna Berg", CallLog.Calls.OUTGOING_TYPE, today() + 10 * HOUR, 75);
        Device.addCall("5551234", "Bruno Diaz", CallLog.Calls.INCOMING_TYPE, today() - 12 * HOUR, 42);
        Device.addCall("5550000", null, CallLog.Calls.MISSED_TYPE, today() + 11 * HOUR, 0);
    }

    @Before
    public void setUp() throws Exception {
        Device.install();
        addCalls();
        // Committed before the first open() so the value is stored when the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("activity", "recent").commit();
        open();
    }

    private void open() throws Exception {
        activity = Device.launch().get();
        // Runs the work the launch posted, so the list is filled before the first assertion.
        ShadowLooper.idleMainLooper();
    }

    private View row(int position) {
        // Each read first runs main-looper tasks due within 20 ms, so a reload after a click shows
        // before the row is fetched.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return ((ListView) activity.findViewById(R.id.recent_list)).getChildAt(position);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Stops at the first position without a child, so an empty list gives an empty result.
        for (int i = 0; row(i) != null; i++) {
            names.add(((TextView) row(i).findViewById(R.id.txtRecentListItemName)).getText().toString());
        }
        return names;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int calls() {
        // No selection, so this counts every call left in the provider, whatever filter the screen
        // shows.
        Cursor cursor = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void listsAllOrMissedCallsNewestFirstAndEditShowsDeleteButtons() throws Exception {
        // The missed call has no cached name, so its row shows the number "5550000" in place of a
        // name.
        assertEquals(Arrays.asList("5550000", "Anna Berg", "Bruno Diaz"), names());
        // Row 0 is the missed call, whose name is drawn in this red.
        assertEquals(Color.parseColor("#FD6651"), ((TextView) row(0).findViewById(R.id.txtRecentListItemName)).getCurrentTextColor());
        assertEquals(R.drawable.outgoing, shadowOf(((ImageView) row(1).findViewById(R.id.imgRecentListItemDirection)).getDrawable()).getCreatedFromResId());
        // Row 2 is Bruno's incoming call, which gets no direction image, unlike the outgoing call
        // in row 1.
        assertNull(((ImageView) row(2).findViewById(R.id.imgRecentListItemDirection)).getDrawable());
        assertEquals("mobile", ((TextView) row(1).findViewById(R.id.txtRecentListItemType)).getText().toString());
        assertEquals(View.GONE, row(0).findViewById(R.id.btnRecentListItemDeleteButton).getVisibility());

        click(R.id.missed_calls);
        assertEquals(Arrays.asList("5550000"), names());
        // Relaunching still shows only the missed call, so the filter choice outlives the
        // activity.
        open();
        assertEquals(Arrays.asList("5550000"), names());
        click(R.id.all_calls);
        assertEquals(3, names().size());

        // Edit is a toggle: the first click shows the delete buttons, the second hides them again.
        click(R.id.edit_calls);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.btnRecentListItemDeleteButton).getVisibility());
        click(R.id.edit_calls);
        assertEquals(View.GONE, row(0).findViewById(R.id.btnRecentListItemDeleteButton).getVisibility());
    }

    @Test
    public void deleteRemovesTheCallAndReloadsTheCurrentChoice() {
        click(R.id.edit_calls);
        // Row 1 is Anna's call, so deleting it leaves the missed call and Bruno, and two calls in
        // the provider.
        row(1).findViewById(R.id.btnRecentListItemDeleteButton).performClick();
        assertEquals(Arrays.asList("5550000", "Bruno Diaz"), names());
        assertEquals(2, calls());

        click(R.id.missed_calls);
        // Edit mode stays on after switching to missed calls, so row 0 (the missed call) can be
        // deleted at once. The reloaded missed-only list is then empty, while Bruno's call is
        // still in the provider.
        row(0).findViewById(R.id.btnRecentListItemDeleteButton).performClick();
        assertEquals(new ArrayList<String>(), names());
        assertEquals(1, calls());
    }
}
