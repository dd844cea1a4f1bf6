package unnamed;

import android.view.View;

import go.iphon7.icallscreen.callscreen.Activity_Setring;

/**
 * A ring row opens the Play Ring / Set Ring dialog for its ring: "ring1" for the default row.
 */
public class DefaultRingClickListener implements View.OnClickListener {
    final Activity_Setring activity;
    final String ringNumber;
    final String ringName;

    public DefaultRingClickListener(Activity_Setring activity) {
        this(activity, "ring1", "Default");
    }

    DefaultRingClickListener(Activity_Setring activity, String ringNumber, String ringName) {
        this.activity = activity;
        this.ringNumber = ringNumber;
        this.ringName = ringName;
    }

    @Override
    public void onClick(View v) {
        Activity_Setring.openRingDialog(activity, ringNumber, ringName);
    }
}
