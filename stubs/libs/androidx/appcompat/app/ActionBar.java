// Stand-in for androidx.appcompat.app.ActionBar: delegates to the framework action bar that
// AppCompatActivity.getSupportActionBar wraps (a Toolbar's, or the window decor's).
package androidx.appcompat.app;

public class ActionBar {
    final android.app.ActionBar mActionBar;

    ActionBar(android.app.ActionBar actionBar) {
        mActionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        mActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        mActionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void hide() {
        mActionBar.hide();
    }
}
