package unnamed;

import android.view.View;

public class ViewUtils {
    /**
     * Finds the view with the given id anywhere under root, for example in a window's decor view.
     */
    public static View findView(View root, int id) {
        return root.findViewById(id);
    }
}
