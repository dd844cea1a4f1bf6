package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one call-log row, kept as the row's tag.
 */
class ViewHolder {
    TextView nameText;
    TextView idText;
    TextView numberText;
    TextView typeText;
    TextView timeText;
    ImageView photoImage;
    ImageView directionIcon;
    ImageView deleteButton;
}
