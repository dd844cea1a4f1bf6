package unnamed;

import android.app.Activity;

/**
 * Common base of the app's full-screen activities.
 */
public class BaseActivity extends Activity {
}
