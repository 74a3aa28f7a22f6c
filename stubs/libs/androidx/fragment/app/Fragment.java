// Stand-in for androidx.fragment.app.Fragment: the callbacks the app overrides, called in order by
// the FragmentManager it is added to, a child FragmentManager for nested fragments, options-menu
// participation, and activity results and permission results routed back through the host
// FragmentActivity. Transitions and the shared-element callback are only kept.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.SharedElementCallback;

public class Fragment {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    Fragment mParentFragment;
    FragmentManager mChildFragmentManager;
    /** The child fragments a recreated host saved, added again when this fragment is created. */
    Bundle mSavedChildren;
    Bundle mArguments;
    String mTag;
    int mFragmentId;
    int mContainerId;
    boolean mAdded;
    boolean mHidden;
    boolean mFromLayout;
    boolean mHasMenu;
    boolean mMenuVisible = true;
    int mBackStackNesting;
    View mView;

    private boolean mUserVisibleHint = true;
    private Object mEnterTransition;
    private Object mExitTransition;
    private Object mSharedElementEnterTransition;
    private Object mSharedElementReturnTransition;
    private SharedElementCallback mEnterSharedElementCallback;

    public Fragment() {
    }

    // ---- host and state ----

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return mHost;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public View getView() {
        return mView;
    }

    public final View requireView() {
        if (mView == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        return mView;
    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        // Unlike androidx, which throws IllegalStateException when the fragment has not been
        // attached yet, this makes a child manager even with no host.
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(null, this);
            mChildFragmentManager.mCurState = mState;
        }
        return mChildFragmentManager;
    }

    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    public final String getTag() {
        return mTag;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isVisible() {
        return isAdded() && !mHidden && mView != null && mView.getWindowToken() != null
                && mView.getVisibility() == View.VISIBLE;
    }

    public final boolean isResumed() {
        return mState == RESUMED;
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        if (mHasMenu != hasMenu) {
            mHasMenu = hasMenu;
            if (isAdded() && !mHidden) mHost.invalidateOptionsMenu();
        }
    }

    void setMenuVisibility(boolean menuVisible) {
        if (mMenuVisible != menuVisible) {
            mMenuVisible = menuVisible;
            if (mHasMenu && isAdded() && !mHidden) mHost.invalidateOptionsMenu();
        }
    }

    /**
     * The hint is only stored and never read here; in androidx a false hint could hold back the
     * fragment's start until it turned true.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode, null);
    }

    public void startActivityForResult(Intent intent, int requestCode, android.os.Bundle options) {
        requireActivity().startActivityFromFragment(this, intent, requestCode, options);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    // ---- transitions (kept, not played) ----

    public void postponeEnterTransition() {
    }

    /**
     * This and postponeEnterTransition are empty, so nothing is ever held back, unlike androidx,
     * where a postponed enter transition waits for this call.
     */
    public void startPostponedEnterTransition() {
    }

    public void setEnterSharedElementCallback(SharedElementCallback callback) {
        mEnterSharedElementCallback = callback;
    }

    public Object getEnterTransition() {
        return mEnterTransition;
    }

    public void setEnterTransition(Object transition) {
        mEnterTransition = transition;
    }

    public Object getExitTransition() {
        return mExitTransition;
    }

    public void setExitTransition(Object transition) {
        mExitTransition = transition;
    }

    public Object getSharedElementEnterTransition() {
        return mSharedElementEnterTransition;
    }

    public void setSharedElementEnterTransition(Object transition) {
        mSharedElementEnterTransition = transition;
    }

    public Object getSharedElementReturnTransition() {
        return mSharedElementReturnTransition;
    }

    public void setSharedElementReturnTransition(Object transition) {
        mSharedElementReturnTransition = transition;
    }

    // ---- callbacks ----

    public void onAttach(Context context) {
        Activity activity = mHost;
        if (activity != null) onAttach(activity);
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    /**
     * No callback here checks that an override calls super, unlike androidx, which throws
     * SuperNotCalledException when a lifecycle override such as onCreate or onStart skips it.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public void onPrepareOptionsMenu(Menu menu) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    // ---- driven by the FragmentManager ----

    void performAttach(FragmentManager manager) {
        mFragmentManager = manager;
        mParentFragment = manager.mParent;
        mHost = manager.host();
        onAttach((Context) mHost);
    }

    void performCreate() {
        mState = CREATED;
        if (mSavedChildren != null) getChildFragmentManager().restoreAllState(mSavedChildren);
        // onCreate always gets null, even when saved children were just restored, unlike androidx,
        // which hands a recreated fragment its saved state bundle.
        onCreate(null);
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchCreate();
    }

    /** The inflater handed to onCreateView; DialogFragment makes its dialog here. */
    LayoutInflater performGetLayoutInflater() {
        return mFragmentManager.layoutInflater();
    }

    void performCreateView(ViewGroup container, boolean addToContainer) {
        LayoutInflater inflater = performGetLayoutInflater();
        // onCreateView and onViewCreated always get null as saved state here, unlike androidx
        // after recreation.
        View view = onCreateView(inflater, container, null);
        mView = view;
        if (view != null) {
            if (addToContainer && container != null) container.addView(view);
            if (mHidden) view.setVisibility(View.GONE);
            onViewCreated(view, null);
        }
    }

    void performActivityCreated() {
        mState = ACTIVITY_CREATED;
        // Always null here, as for onCreate, even when the host was recreated.
        onActivityCreated(null);
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchActivityCreated();
    }

    void performStart() {
        mState = STARTED;
        onStart();
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchStart();
    }

    void performResume() {
        mState = RESUMED;
        onResume();
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchResume();
    }

    void performPause() {
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchPause();
        mState = STARTED;
        onPause();
    }

    void performStop() {
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchStop();
        mState = ACTIVITY_CREATED;
        onStop();
    }

    void performDestroyView() {
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchDestroyView();
        mState = CREATED;
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }

    void performDestroy() {
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchDestroy();
        mState = INITIALIZING;
        onDestroy();
    }

    void performDetach() {
        onDetach();
        mHost = null;
        mFragmentManager = null;
        mParentFragment = null;
        mChildFragmentManager = null;
    }

    void performSaveInstanceState(Bundle outState) {
        onSaveInstanceState(outState);
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchSaveInstanceState();
    }

    boolean performCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mHidden) return false;
        boolean show = false;
        if (mHasMenu && mMenuVisible) {
            show = true;
            onCreateOptionsMenu(menu, inflater);
        }
        if (mChildFragmentManager != null) show |= mChildFragmentManager.dispatchCreateOptionsMenu(menu, inflater);
        return show;
    }

    boolean performPrepareOptionsMenu(Menu menu) {
        if (mHidden) return false;
        boolean show = false;
        if (mHasMenu && mMenuVisible) {
            show = true;
            onPrepareOptionsMenu(menu);
        }
        if (mChildFragmentManager != null) show |= mChildFragmentManager.dispatchPrepareOptionsMenu(menu);
        return show;
    }

    boolean performOptionsItemSelected(MenuItem item) {
        if (mHidden) return false;
        if (mHasMenu && mMenuVisible && onOptionsItemSelected(item)) return true;
        return mChildFragmentManager != null && mChildFragmentManager.dispatchOptionsItemSelected(item);
    }

    /** Back to a fresh instance once removed for good, so the same object can be added again. */
    void initState() {
        mTag = null;
        mFragmentId = 0;
        mContainerId = 0;
        mAdded = false;
        mHidden = false;
        mFromLayout = false;
        mBackStackNesting = 0;
    }
}
