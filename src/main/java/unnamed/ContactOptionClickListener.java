package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import go.iphon7.icallscreen.callscreen.Fragment_Dialer_pad;

/**
 * The keypad's action sheet: "Create New Contact" opens the contacts app's insert screen, the
 * other option its insert-or-edit screen, each with the typed number. The sheet then closes.
 */
public class ContactOptionClickListener implements AdapterView.OnItemClickListener {
    final Fragment_Dialer_pad fragment;
    final String[] items;
    final ActionSheetDialog dialog;

    public ContactOptionClickListener(Fragment_Dialer_pad fragment, String[] items, ActionSheetDialog dialog) {
        this.fragment = fragment;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        if (items[position].equals("Create New Contact")) {
            intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        }
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, fragment.numberField.getText().toString());
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
