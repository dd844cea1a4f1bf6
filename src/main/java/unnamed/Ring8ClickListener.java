/*
 * Ring row listener that opens the ring dialog for "ring8", titled "Ring 8".
 */
package unnamed;

import go.iphon7.icallscreen.callscreen.Activity_Setring;

public class Ring8ClickListener extends DefaultRingClickListener {
    public Ring8ClickListener(Activity_Setring activity) {
        super(activity, "ring8", "Ring 8");
    }
}
