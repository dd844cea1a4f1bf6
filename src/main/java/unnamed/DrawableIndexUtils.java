package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The drawable's index as the platform reports it: its layout direction.
 */
class DrawableIndexUtils {
    static int getDrawableIndex(Drawable drawable) {
        return drawable.getLayoutDirection();
    }
}
