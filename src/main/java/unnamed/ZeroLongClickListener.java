/*
 * Appends "+" to the dialer fragment's dialed number on a long press, then copies that number into
 * the number field with the cursor at its end.
 */
package unnamed;

import android.view.View;

import go.iphon7.icallscreen.callscreen.Fragment_Dialer_pad;

/**
 * A long press on key 0 types "+" instead of "0".
 */
public class ZeroLongClickListener implements View.OnLongClickListener {
    final Fragment_Dialer_pad fragment;

    public ZeroLongClickListener(Fragment_Dialer_pad fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.dialedNumber = fragment.dialedNumber + "+";
        fragment.numberField.setText(fragment.dialedNumber);
        fragment.numberField.setSelection(fragment.numberField.getText().length());
        // True marks the long press as handled, so the click that would follow on release is
        // skipped.
        return true;
    }
}
