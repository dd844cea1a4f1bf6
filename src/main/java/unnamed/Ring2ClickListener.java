/*
 * Ring row listener that opens the ring dialog for "ring2", titled "Ring 2".
 */
package unnamed;

import go.iphon7.icallscreen.callscreen.Activity_Setring;

public class Ring2ClickListener extends DefaultRingClickListener {
    public Ring2ClickListener(Activity_Setring activity) {
        super(activity, "ring2", "Ring 2");
    }
}
