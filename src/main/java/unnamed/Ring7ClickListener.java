/*
 * Ring row listener that opens the ring dialog for "ring7", titled "Ring 7".
 */
package unnamed;

import go.iphon7.icallscreen.callscreen.Activity_Setring;

public class Ring7ClickListener extends DefaultRingClickListener {
    public Ring7ClickListener(Activity_Setring activity) {
        super(activity, "ring7", "Ring 7");
    }
}
