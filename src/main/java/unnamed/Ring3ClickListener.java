/*
 * Ring row listener that opens the ring dialog for "ring3", titled "Ring 3".
 */
package unnamed;

import go.iphon7.icallscreen.callscreen.Activity_Setring;

public class Ring3ClickListener extends DefaultRingClickListener {
    public Ring3ClickListener(Activity_Setring activity) {
        super(activity, "ring3", "Ring 3");
    }
}
