// Stand-in for android.support.v7.app.ActionBarActivity (appcompat-v7 <= 25; no served support library >= 26 has it).
// A plain FragmentActivity: the app's themes have no action bar, so getSupportActionBar() is always null.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    public android.app.ActionBar getSupportActionBar() {
        return null;
    }
}
