/*
 * Stores the text typed into the own-number dialog through the fragment's preference helper.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import go.iphon7.icallscreen.callscreen.Fragment_Contacts_List;

/**
 * Saves the number entered in the own-number dialog under "number".
 */
public class NumberInputCallback implements MaterialDialog.InputCallback {
    final Fragment_Contacts_List fragment;

    public NumberInputCallback(Fragment_Contacts_List fragment, String number) {
        this.fragment = fragment;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        // Saves the input as typed, even when it is empty.
        Fragment_Contacts_List.storePreference(fragment, "number", input.toString());
    }
}
