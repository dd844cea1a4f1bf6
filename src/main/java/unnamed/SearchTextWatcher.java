package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import go.iphon7.icallscreen.callscreen.Fragment_Contacts_List;

/**
 * Narrows the contact list to the rows that hold the typed text; an empty field lists all.
 */
public class SearchTextWatcher implements TextWatcher {
    final Fragment_Contacts_List fragment;

    public SearchTextWatcher(Fragment_Contacts_List fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The adapter exists once the first load has finished.
        ContactsAdapter adapter = Fragment_Contacts_List.getAdapter(fragment);
        if (adapter != null) {
            adapter.filter(s.toString());
        }
    }
}
