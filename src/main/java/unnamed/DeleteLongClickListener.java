package unnamed;

import android.view.View;

import go.iphon7.icallscreen.callscreen.Fragment_Dialer_pad;

/**
 * A long press on the delete key clears the whole number.
 */
public class DeleteLongClickListener implements View.OnLongClickListener {
    final Fragment_Dialer_pad fragment;

    public DeleteLongClickListener(Fragment_Dialer_pad fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.dialedNumber = "";
        fragment.numberField.setText(fragment.dialedNumber);
        return true;
    }
}
