/*
 * Checks the contacts tab: its background load, the order and letter headers of the list, the
 * count, search, refresh, the return from the contacts app and the own-number dialog. setUp stores
 * "contacts" as the tab to open and sends every AsyncTask to the background list instead of
 * running it. A test can therefore see the screen while it is loading and then finish the load by
 * hand with finishLoading, which also idles the main looper so that results posted back reach the
 * views.
 */
package go.iphon7.icallscreen.callscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import device.ContactsStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ContactsTest {
    /**
     * Queued AsyncTask work, filled by the executor set in setUp and emptied by finishLoading.
     */
    private final List<Runnable> background = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Device.install();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable work) {
                // Held rather than run, so the loading state stays visible until finishLoading is
                // called.
                background.add(work);
            }
        });
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("activity", "contacts").commit();
    }

    private void open() throws Exception {
        activity = Device.launch().get();
        ShadowLooper.idleMainLooper();
        finishLoading();
    }

    private void finishLoading() {
        // Runs the queued tasks on the test thread, in the order they were queued.
        for (Runnable work : background) {
            work.run();
        }
        background.clear();
        // Delivers what the tasks posted back to the main thread, such as their results for the
        // screen.
        ShadowLooper.idleMainLooper();
    }

    /** The contacts stand-in, keeping each cursor that it hands out. */
    public static class KeptCursors extends ContactsStandIn {
        /**
         * Every cursor handed out, so the test can check at the end that the app closed each one.
         */
        final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private List<String> rows() {
        // Lets RecyclerView's posted layout, and messages delayed by up to 20 ms, run before the
        // rows are read.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.contact_name)).getText() + " " + ((TextView) row.findViewById(R.id.contact_number)).getText());
        }
        return rows;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsContactsWithNumbersByNameUnderLetterHeadersAndRefreshes() throws Exception {
        KeptCursors provider = Robolectric.setupContentProvider(KeptCursors.class, ContactsContract.AUTHORITY);
        Device.addContact("Bruno Diaz", "5551234");
        // A contact with no number is left out of both the list and the count.
        Device.addContact("Carla Reyes", null);
        Device.addContact("Anna Berg", "+919876543210");
        Device.addContact("Alan Smith", "5550000");
        activity = Device.launch().get();
        ShadowLooper.idleMainLooper();
        ProgressWheel wheel = (ProgressWheel) activity.findViewById(R.id.pw_spinner);
        // The spinner keeps turning while the load task is still queued.
        assertTrue(wheel.isSpinning());
        finishLoading();
        assertFalse(wheel.isSpinning());
        // Rows sort by name, so Alan Smith comes before Anna Berg although he was added last.
        assertEquals(Arrays.asList("Alan Smith 5550000", "Anna Berg +919876543210", "Bruno Diaz 5551234"), rows());
        assertEquals("3", text(R.id.count));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
        RecyclerView.LayoutManager layout = list().getLayoutManager();
        // A letter header is drawn as top decoration: rows 0 and 2 start the A and B groups, and
        // row 1 shares the A header.
        int header = layout.getTopDecorationHeight(list().getChildAt(0));
        assertTrue(header > 0);
        assertEquals(0, layout.getTopDecorationHeight(list().getChildAt(1)));
        assertTrue(layout.getTopDecorationHeight(list().getChildAt(2)) > 0);

        Device.addContact("Dora Lind", "5559999");
        activity.findViewById(R.id.refresh_button).performClick();
        // Until the new load finishes, the adapter still holds the old three contacts.
        assertEquals(3, list().getAdapter().getItemCount());
        finishLoading();
        assertEquals("Dora Lind 5559999", rows().get(3));
        assertEquals("4", text(R.id.count));
        // After the refresh, the first row's header must keep the height it had before.
        assertEquals(header, layout.getTopDecorationHeight(list().getChildAt(0)));
        // The cursors from both loads must be closed once the list is shown.
        for (Cursor cursor : provider.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void noContactsShowsTheEmptyLayout() throws Exception {
        Device.addContact("Carla Reyes", null);
        open();
        assertEquals("0", text(R.id.count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void searchNarrowsTheListAndClearingRestoresIt() throws Exception {
        Device.addContact("Anna Berg", "+919876543210");
        Device.addContact("Bruno Diaz", "5551234");
        open();
        EditText search = (EditText) activity.findViewById(R.id.search_field);
        // Search ignores case, so "BRU" finds Bruno Diaz.
        search.setText("BRU");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Bruno Diaz 5551234"), rows());
        // Digits match inside a number, so "9876" finds +919876543210.
        search.setText("9876");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Anna Berg +919876543210"), rows());
        search.setText("");
        ShadowLooper.idleMainLooper();
        assertEquals(2, rows().size());
    }

    @Test
    public void aContactAddedInTheContactsAppShowsOnReturn() throws Exception {
        open();
        activity.findViewById(R.id.add_contact).performClick();
        // The add button starts the contacts app for a result, so the screen can react when it
        // returns.
        Intent insert = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_TYPE, insert.getType());

        Device.addContact("Eva Holm", "5554321");
        // An OK result starts a new load, which finishLoading then runs; Eva Holm was added while
        // the screen was away.
        shadowOf(activity).receiveResult(insert, Activity.RESULT_OK, new Intent());
        finishLoading();
        assertEquals(Arrays.asList("Eva Holm 5554321"), rows());
    }

    /**
     * Taps the own-number row and returns the dialog it opened.
     */
    private MaterialDialog openNumberDialog() {
        activity.findViewById(R.id.number_edit_layout).performClick();
        ShadowLooper.idleMainLooper();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void ownNumberIsAskedForAndSaved() throws Exception {
        open();
        MaterialDialog dialog = openNumberDialog();
        // With no number saved yet, the field starts empty.
        assertEquals("", dialog.getInputEditText().getText().toString());
        dialog.getInputEditText().setText("0301234");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The number is saved under "number" in the "pref" preferences, and the dialog opens with
        // it the next time.
        assertEquals("0301234", activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("number", "0"));
        assertEquals("0301234", openNumberDialog().getInputEditText().getText().toString());
    }
}
