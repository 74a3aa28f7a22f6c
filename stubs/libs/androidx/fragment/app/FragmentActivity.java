// Stand-in for androidx.fragment.app.FragmentActivity: a framework Activity that owns the support
// FragmentManager and moves its fragments through the activity's lifecycle, inflates <fragment>
// layout tags, lets fragments take part in the options menu, pops the back stack on back, routes
// activity and permission results back to the fragment that asked for them, reports its
// lifecycle state (androidx.lifecycle), and adds its fragments again when it is recreated.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

public class FragmentActivity extends Activity implements LifecycleOwner {
    private static final String FRAGMENTS_TAG = "android:support:fragments";
    private final FragmentManager mFragments = new FragmentManager(this, null);
    private final ActivityLifecycle mLifecycle = new ActivityLifecycle();
    private final SparseArray<Fragment> mRequests = new SparseArray<>();
    private int mNextRequestIndex = 1;
    private boolean mActivityCreatedDispatched;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBundle(FRAGMENTS_TAG) != null) {
            mFragments.restoreAllState(savedInstanceState.getBundle(FRAGMENTS_TAG));
        }
        mFragments.dispatchCreate();
        mLifecycle.moveTo(Lifecycle.State.CREATED, Lifecycle.Event.ON_CREATE);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) return super.onCreateView(parent, name, context, attrs);
        return mFragments.onCreateView(parent, context, attrs);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!mActivityCreatedDispatched) {
            mActivityCreatedDispatched = true;
            mFragments.dispatchActivityCreated();
        }
        mLifecycle.moveTo(Lifecycle.State.STARTED, Lifecycle.Event.ON_START);
        mFragments.dispatchStart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mLifecycle.moveTo(Lifecycle.State.RESUMED, Lifecycle.Event.ON_RESUME);
        mFragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatchPause();
        mLifecycle.moveTo(Lifecycle.State.STARTED, Lifecycle.Event.ON_PAUSE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mLifecycle.moveTo(Lifecycle.State.CREATED, null);
        outState.putBundle(FRAGMENTS_TAG, mFragments.saveAllState());
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.dispatchStop();
        mLifecycle.moveTo(Lifecycle.State.CREATED, Lifecycle.Event.ON_STOP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatchDestroy();
        mLifecycle.moveTo(Lifecycle.State.DESTROYED, Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onBackPressed() {
        if (!mFragments.popBackStackImmediate()) super.onBackPressed();
    }

    // ---- options menu ----

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean show = super.onCreatePanelMenu(featureId, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            show |= mFragments.dispatchCreateOptionsMenu(menu, getMenuInflater());
        }
        return show;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        boolean show = super.onPreparePanel(featureId, view, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) show |= mFragments.dispatchPrepareOptionsMenu(menu);
        return show;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) return true;
        return featureId == Window.FEATURE_OPTIONS_PANEL && mFragments.dispatchOptionsItemSelected(item);
    }

    // ---- results for fragments: the upper 16 bits of the request code name the fragment ----

    private int allocateRequestIndex(Fragment fragment) {
        int index = mNextRequestIndex;
        mNextRequestIndex = mNextRequestIndex % 0x7ffe + 1;
        mRequests.put(index, fragment);
        return index;
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, android.os.Bundle options) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1, options);
        } else {
            startActivityForResult(intent, (allocateRequestIndex(fragment) << 16) + (requestCode & 0xffff), options);
        }
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        requestPermissions(permissions, (allocateRequestIndex(fragment) << 16) + (requestCode & 0xffff));
    }

    private Fragment takeRequestFragment(int requestCode) {
        int index = (requestCode >> 16) & 0xffff;
        if (index == 0) return null;
        Fragment fragment = mRequests.get(index);
        mRequests.remove(index);
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = takeRequestFragment(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = takeRequestFragment(requestCode);
        if (fragment != null) fragment.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
    }

    private final class ActivityLifecycle extends Lifecycle {
        private final ArrayList<LifecycleObserver> mObservers = new ArrayList<>();
        private State mState = State.INITIALIZED;

        void moveTo(State state, Event event) {
            mState = state;
            if (event == null) return;
            for (LifecycleObserver observer : new ArrayList<>(mObservers)) {
                if (observer instanceof LifecycleEventObserver) {
                    ((LifecycleEventObserver) observer).onStateChanged(FragmentActivity.this, event);
                }
            }
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            mObservers.add(observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            mObservers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return mState;
        }
    }
}
