/*
 * Shows the device call log, newest first, as all calls or only missed ones. onCreateView wires
 * the three buttons and reloads the choice last saved under "aorm". Each load saves its choice
 * again, queries the call log and turns every row into a map of display strings. It then gives a
 * new CallLogAdapter that list together with viewMode. The edit button flips viewMode between 1
 * and 0 and reloads, so the adapter is rebuilt in the other mode.
 */
package go.iphon7.icallscreen.callscreen;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.CallLogAdapter;

/**
 * The call log, newest first: all calls or missed only, the choice saved under "aorm". Edit
 * shows each row's delete button (the adapter's view mode 0), and a second press hides them
 * again (view mode 1).
 */
public class Fragment_Recent extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView. It is null until the first view is made, and afterwards it points at
     * the latest fragment whose view was created.
     */
    private static Fragment_Recent instance;
    ListView callList;
    /**
     * 1 is the starting mode. The edit button swaps it with 0, and only the next load passes it to
     * the adapter.
     */
    int viewMode = 1;

    public static Fragment_Recent getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent, container, false);
        instance = this;
        callList = (ListView) view.findViewById(R.id.recent_list);
        view.findViewById(R.id.all_calls).setOnClickListener(this);
        view.findViewById(R.id.missed_calls).setOnClickListener(this);
        view.findViewById(R.id.edit_calls).setOnClickListener(this);
        // Needs callList assigned first, since every load ends by setting its adapter.
        loadSavedChoice();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.all_calls) {
            loadAllCalls();
        } else if (v.getId() == R.id.missed_calls) {
            loadMissedCalls();
        } else if (v.getId() == R.id.edit_calls) {
            // Toggles 1 to 0 and back. Reloading the saved choice keeps the all or missed filter
            // while the adapter is rebuilt in the new mode.
            viewMode = viewMode == 1 ? 0 : 1;
            loadSavedChoice();
        }
    }

    private void loadSavedChoice() {
        // Any stored value other than "missed", including no value at all, loads all calls.
        if (getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("aorm", "all").equals("missed")) {
            loadMissedCalls();
        } else {
            loadAllCalls();
        }
    }

    public void loadAllCalls() {
        loadCalls("all", null, null);
    }

    public void loadMissedCalls() {
        // Binds the missed type's code, as a string argument, against the type column.
        loadCalls("missed", CallLog.Calls.TYPE + " = ?", new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE)});
    }

    /**
     * Saves the choice, reads the calls into the rows that CallLogAdapter shows and lists them. A
     * call with no cached name shows its number as the name and "unknown" as its type.
     */
    private void loadCalls(String choice, String selection, String[] selectionArgs) {
        // commit() writes synchronously, so a button press also becomes the choice that is
        // restored next time.
        getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("aorm", choice).commit();
        // These formats use the default locale, so a call at 14:05 shows "02:05 PM" in an English
        // locale, and calldate1 holds the weekday name.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
        ArrayList<HashMap<String, String>> calls = new ArrayList<>();
        // A null selection returns every call, and DEFAULT_SORT_ORDER puts the newest first.
        Cursor cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, selection,
                selectionArgs, CallLog.Calls.DEFAULT_SORT_ORDER);
        while (cursor.moveToNext()) {
            String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            Date date = new Date(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
            // An empty cached name counts as unknown too, so the row shows the number in place of
            // a name.
            boolean unknown = name == null || name.isEmpty();
            String time = timeFormat.format(date);

            HashMap<String, String> call = new HashMap<>();
            call.put("id", cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID)));
            call.put("name", unknown ? number : name);
            // For a known caller, the cached number type, such as mobile or home, becomes its
            // localized label.
            call.put("type", unknown ? "unknown" : getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(
                    cursor.getInt(cursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE)))));
            call.put("img", cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_PHOTO_URI)));
            call.put("number", number);
            call.put("time", time);
            call.put("time1", time);
            // Any type code other than outgoing or missed is shown as Incoming.
            call.put("inout", type == CallLog.Calls.OUTGOING_TYPE ? "Outgoing"
                    : type == CallLog.Calls.MISSED_TYPE ? "Missed" : "Incoming");
            // Duration stays the raw column text, in seconds.
            call.put("duration", cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION)));
            call.put("calldate", dateFormat.format(date));
            call.put("calldate1", dayFormat.format(date));
            calls.add(call);
        }
        cursor.close();
        // A new adapter is built on each load, carrying the current viewMode.
        callList.setAdapter(new CallLogAdapter(calls, getActivity(), viewMode));
    }
}
