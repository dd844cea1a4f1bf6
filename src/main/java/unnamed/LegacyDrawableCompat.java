package unnamed;

import android.graphics.drawable.Drawable;

class LegacyDrawableCompat extends gn {
    @Override
    public int getIndex(Drawable drawable) {
        int allIndex = DrawableIndexUtils.getDrawableIndex(drawable);
        // Negative indexes become 0, so callers never get a value below zero.
        return allIndex < 0 ? 0 : allIndex;
    }
}
