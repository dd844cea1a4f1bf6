/*
 * Each override is a one-line call to the DrawableCompat static of the same name, so its result
 * matches DrawableCompat's for that drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Forwards auto-mirroring, wrapping and layout direction to DrawableCompat, and keeps the
 * inherited non-negative getIndex.
 */
class DrawableCompatImpl extends LegacyDrawableCompat {
    @Override
    public void setAutoMirrored(Drawable drawable, boolean mirrored) {
        DrawableCompat.setAutoMirrored(drawable, mirrored);
    }

    @Override
    public boolean isAutoMirrored(Drawable drawable) {
        return DrawableCompat.isAutoMirrored(drawable);
    }

    @Override
    public Drawable wrap(Drawable drawable) {
        // Callers should keep the returned drawable, since wrap can hand back a different object
        // than the one passed in.
        return DrawableCompat.wrap(drawable);
    }

    @Override
    public int getLayoutDirection(Drawable drawable) {
        return DrawableCompat.getLayoutDirection(drawable);
    }
}
