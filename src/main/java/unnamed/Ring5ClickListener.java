/*
 * Ring row listener that opens the ring dialog for "ring5", titled "Ring 5".
 */
package unnamed;

import go.iphon7.icallscreen.callscreen.Activity_Setring;

public class Ring5ClickListener extends DefaultRingClickListener {
    public Ring5ClickListener(Activity_Setring activity) {
        super(activity, "ring5", "Ring 5");
    }
}
