/*
 * Checks the theme picker. The test sets up the activity once and reads cells by asking the grid's
 * adapter for a fresh view at each position. It checks the cells' count, images and background
 * colours, then clicks one cell and reads the saved "theme" preference. Back then finishes the
 * activity.
 */
package go.iphon7.icallscreen.callscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private ActivityController<Activity_Select_Theme> controller;

    @Before
    public void setUp() throws Exception {
        Device.install();
        controller = Robolectric.buildActivity(Activity_Select_Theme.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Select_Theme.class)).setup();
    }

    /**
     * Passes no view to reuse, so each call builds a new cell and never reads one the grid laid
     * out.
     */
    private ImageView cell(int position) {
        GridView grid = (GridView) controller.get().findViewById(R.id.theme_grid);
        return (ImageView) grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void gridShowsTheThirtyPreviewsOnTheirColoursAndSavesThePick() {
        GridView grid = (GridView) controller.get().findViewById(R.id.theme_grid);
        assertEquals(30, grid.getAdapter().getCount());
        assertEquals(2, grid.getNumColumns());
        assertEquals(R.drawable.theme1, shadowOf(cell(0).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.theme2, shadowOf(cell(1).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.theme30, shadowOf(cell(29).getDrawable()).getCreatedFromResId());
        for (int position = 0; position < 30; position++) {
            // The colours repeat every four positions, giving a checkerboard over two columns: 0
            // red, 1 teal, 2 teal, 3 red, and so on.
            int colour = Color.parseColor(position % 4 == 1 || position % 4 == 2 ? "#53c6b7" : "#e7335a");
            assertEquals(colour, ((ColorDrawable) cell(position).getBackground()).getColor());
        }

        // Position 4 is the fifth theme, so the click stores the id of theme5 as a string, read
        // back here with "0" as the default.
        cell(4).performClick();
        assertEquals(String.valueOf(R.drawable.theme5), controller.get().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("theme", "0"));
        // Back finishes the activity without any other step.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
