package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import go.iphon7.icallscreen.callscreen.Fragment_Dialer_pad;

/**
 * Keeps dialedNumber equal to the field, and shows the delete key and the add-number panel only
 * while the field holds text.
 */
public class NumberTextWatcher implements TextWatcher {
    final Fragment_Dialer_pad fragment;

    public NumberTextWatcher(Fragment_Dialer_pad fragment) {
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
        fragment.dialedNumber = s.toString();
        int visibility = s.length() > 0 ? View.VISIBLE : View.GONE;
        fragment.deleteLayout.setVisibility(visibility);
        fragment.callOptionsLayout.setVisibility(visibility);
    }
}
