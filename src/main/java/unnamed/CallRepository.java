package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * Pictures for calls that have no contact photo.
 */
public class CallRepository {
    /**
     * A circle of the given colour with the letter in white at its centre, sized to its bounds.
     */
    public Drawable createLetterDrawable(final String letter, int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape()) {
            @Override
            public void draw(Canvas canvas) {
                super.draw(canvas);
                Rect bounds = getBounds();
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(bounds.height() / 2f);
                canvas.drawText(letter, bounds.centerX(), bounds.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
            }
        };
        drawable.getPaint().setColor(color);
        return drawable;
    }
}
