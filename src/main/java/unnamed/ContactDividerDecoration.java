/*
 * Draws a divider drawable under each attached contact row except the last child. It reserves the
 * drawable's height below every row so that the line has room.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import go.iphon7.icallscreen.callscreen.Fragment_Contacts_List;

/**
 * Draws a divider line under every contact row but the last.
 */
public class ContactDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public ContactDividerDecoration(Fragment_Contacts_List fragment, Resources resources) {
        divider = resources.getDrawable(R.drawable.contact_divider, fragment.getActivity().getTheme());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row, the last included, is given the gap; only the drawing skips the last one.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Loops over attached children only, so the last attached child gets no line even when
        // more rows follow off screen.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            int top = parent.getChildAt(i).getBottom();
            // Spans the list's width inside its left and right padding, starting at the row's
            // bottom edge.
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
