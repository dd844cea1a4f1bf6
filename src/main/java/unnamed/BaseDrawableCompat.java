package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Base of the drawable helpers, for drawables that support none of these features: nothing is
 * mirrored, wrapping returns the drawable itself, and layout direction and index are 0.
 */
class BaseDrawableCompat {
    public void setAutoMirrored(Drawable drawable, boolean mirrored) {
    }

    public boolean isAutoMirrored(Drawable drawable) {
        return false;
    }

    public Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public int getLayoutDirection(Drawable drawable) {
        return 0;
    }

    public int getIndex(Drawable drawable) {
        return 0;
    }
}
