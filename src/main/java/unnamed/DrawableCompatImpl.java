package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Forwards auto-mirroring, wrapping and layout direction to DrawableCompatHelper, and keeps the
 * inherited non-negative getIndex.
 */
class DrawableCompatImpl extends LegacyDrawableCompat {
    @Override
    public void setAutoMirrored(Drawable drawable, boolean mirrored) {
        DrawableCompatHelper.setAutoMirrored(drawable, mirrored);
    }

    @Override
    public boolean isAutoMirrored(Drawable drawable) {
        return DrawableCompatHelper.isAutoMirrored(drawable);
    }

    @Override
    public Drawable wrap(Drawable drawable) {
        return DrawableCompatHelper.wrap(drawable);
    }

    @Override
    public int getLayoutDirection(Drawable drawable) {
        return DrawableCompatHelper.getLayoutDirection(drawable);
    }
}
