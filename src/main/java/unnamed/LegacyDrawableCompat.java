/*
 * getIndex clamps DrawableCompat's layout direction to zero or more. For example, -1 becomes 0 and
 * 1 stays 1.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

class LegacyDrawableCompat extends BaseDrawableCompat {
    @Override
    public int getIndex(Drawable drawable) {
        int allIndex = DrawableCompat.getLayoutDirection(drawable);
        return allIndex < 0 ? 0 : allIndex;
    }
}
