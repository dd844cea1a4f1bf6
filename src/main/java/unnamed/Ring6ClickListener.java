/*
 * Ring row listener that opens the ring dialog for "ring6", titled "Ring 6".
 */
package unnamed;

import go.iphon7.icallscreen.callscreen.Activity_Setring;

public class Ring6ClickListener extends DefaultRingClickListener {
    public Ring6ClickListener(Activity_Setring activity) {
        super(activity, "ring6", "Ring 6");
    }
}
