package and.com.fakebankstatement;

import android.app.Activity;

/**
 * Common superclass of the app's plain screens.
 */
public class BaseActivity extends Activity {
}
