// Stand-in for androidx.appcompat.app.AppCompatActivity: a FragmentActivity whose support action bar
// is the framework's: setSupportActionBar makes the Toolbar the activity's action bar (title,
// home-as-up, options menu), and getSupportActionBar wraps whichever action bar the activity has.
// As with the real library, the activity's theme must then have no window action bar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar mSupportActionBar;

    public AppCompatActivity() {
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        if (actionBar == null) return null;
        if (mSupportActionBar == null || mSupportActionBar.mActionBar != actionBar) {
            mSupportActionBar = new ActionBar(actionBar);
        }
        return mSupportActionBar;
    }
}
