package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Hands the drawable helpers' calls on to the platform's Drawable.
 */
class DrawableCompatHelper {
    static void setAutoMirrored(Drawable drawable, boolean mirrored) {
        drawable.setAutoMirrored(mirrored);
    }

    static boolean isAutoMirrored(Drawable drawable) {
        return drawable.isAutoMirrored();
    }

    static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    static int getLayoutDirection(Drawable drawable) {
        return drawable.getLayoutDirection();
    }
}
