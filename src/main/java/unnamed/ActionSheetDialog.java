package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A sheet at the bottom of the anchor's window: one row per item and a cancel button below them.
 * A tap on a row reaches the item click listener with that row's position.
 */
public class ActionSheetDialog {
    private final PopupWindow popup;
    private final ListView itemList;
    private final Button cancelButton;
    private final View anchor;

    public ActionSheetDialog(Activity activity, String[] items, View anchor) {
        this.anchor = anchor;
        View sheet = activity.getLayoutInflater().inflate(R.layout.action_sheet, null);
        itemList = (ListView) sheet.findViewById(R.id.action_sheet_items);
        itemList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        cancelButton = (Button) sheet.findViewById(R.id.action_sheet_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popup = new PopupWindow(sheet, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public ActionSheetDialog setCancelableOnTouchOutside(boolean cancelable) {
        popup.setOutsideTouchable(cancelable);
        // The popup takes every press and closes on one outside the sheet, unless this consumes it.
        popup.setTouchInterceptor(cancelable ? null : new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getX() < 0 || event.getY() < 0 || event.getX() >= v.getWidth() || event.getY() >= v.getHeight();
            }
        });
        return this;
    }

    public void show() {
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        itemList.setOnItemClickListener(listener);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
