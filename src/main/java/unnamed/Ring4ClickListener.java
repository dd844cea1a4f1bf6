/*
 * Ring row listener that opens the ring dialog for "ring4", titled "Ring 4".
 */
package unnamed;

import go.iphon7.icallscreen.callscreen.Activity_Setring;

public class Ring4ClickListener extends DefaultRingClickListener {
    public Ring4ClickListener(Activity_Setring activity) {
        super(activity, "ring4", "Ring 4");
    }
}
