/*
 * Handles a tap on the call details' action sheet. The number comes from the launch intent's "num"
 * extra. "Add to Favourites" looks up the contacts matching that number through the phone lookup
 * table and sets each one's starred flag, and any other row starts a direct call. The sheet is
 * dismissed after either action.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import go.iphon7.icallscreen.callscreen.Activity_Recent_Full_Info;

/**
 * The call details' action sheet: "Add to Favourites" stars the contacts that have this number,
 * the number row calls it. The sheet then closes.
 */
public class ActionSheetItemListener implements AdapterView.OnItemClickListener {
    final Activity_Recent_Full_Info activity;
    /**
     * The same array as the sheet's rows, so a position indexes the tapped label.
     */
    final String[] items;
    final ActionSheetDialog dialog;

    public ActionSheetItemListener(Activity_Recent_Full_Info activity, String[] items, ActionSheetDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String number = activity.launchIntent.getStringExtra("num");
        if (items[position].equals("Add to Favourites")) {
            ContentResolver resolver = activity.getContentResolver();
            // Phone lookup can return several contacts for one number. It returns none for an
            // unsaved number, and then nothing is starred.
            Cursor contact = resolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number)), new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
            ContentValues starred = new ContentValues();
            starred.put(ContactsContract.Contacts.STARRED, 1);
            while (contact.moveToNext()) {
                resolver.update(ContactsContract.Contacts.CONTENT_URI, starred,
                        ContactsContract.Contacts._ID + "=?", new String[]{contact.getString(0)});
            }
            contact.close();
        } else {
            // ACTION_CALL places the call directly, without the dialer's confirmation, and needs
            // the call permission.
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
        }
        // Runs after both branches, so the sheet closes whichever row was tapped.
        dialog.dismiss();
    }
}
