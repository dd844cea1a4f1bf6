/*
 * Backs a theme picker grid with the themes array. Count, item and cell all index into the array
 * by position, and item ids are the positions themselves. Each bind attaches a fresh click
 * listener for its own position.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import go.iphon7.icallscreen.callscreen.Activity_Select_Theme;

/**
 * One cell per theme preview, on the background colour at its position in colorCodes. A tap saves
 * that theme's drawable id under "theme" in the "pref" file.
 */
public class ThemeGridAdapter extends BaseAdapter {
    final Activity activity;
    final int[] themes;

    public ThemeGridAdapter(Activity activity, int[] themes) {
        this.activity = activity;
        this.themes = themes;
    }

    @Override
    public int getCount() {
        return themes.length;
    }

    @Override
    public Object getItem(int position) {
        return themes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when given one, so every bind must reset the image, the colour
        // and the listener.
        ImageView cell = convertView == null ? new ImageView(activity) : (ImageView) convertView;
        // The padding is 16 raw pixels, not dp, so it looks smaller on denser screens.
        cell.setPadding(16, 16, 16, 16);
        cell.setImageResource(themes[position]);
        // Each position must hold a colour string that parseColor accepts, such as "#RRGGBB".
        // Anything else throws.
        cell.setBackgroundColor(Color.parseColor((String) Activity_Select_Theme.colorCodes.get(position)));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the drawable id as decimal text, and commit writes it synchronously.
                activity.getSharedPreferences("pref", Activity.MODE_PRIVATE).edit()
                        .putString("theme", String.valueOf(themes[position])).commit();
            }
        });
        return cell;
    }
}
