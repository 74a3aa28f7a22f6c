// Stand-in for androidx.fragment.app.FragmentTransaction (and its BackStackRecord): a list of
// add/replace/remove/show/hide operations that the FragmentManager runs, and, when it was added to
// the back stack, runs backwards on a pop. Shared-element and reordering options are accepted and
// have no effect.
package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int OP_ADD = 1;
    private static final int OP_REPLACE = 2;
    private static final int OP_REMOVE = 3;
    private static final int OP_HIDE = 4;
    private static final int OP_SHOW = 5;

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final String tag;

        Op(int cmd, Fragment fragment, int containerId, String tag) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    /** The operations as they were run (a replace becomes removes and an add), for the pop. */
    private final ArrayList<Op> mExecuted = new ArrayList<>();
    private boolean mAddToBackStack;
    String mName;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mOps.add(new Op(OP_ADD, fragment, containerViewId, tag));
        return this;
    }

    FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        // No check of containerViewId here; the library's replace throws IllegalArgumentException
        // when it is 0.
        mOps.add(new Op(OP_REPLACE, fragment, containerViewId, tag));
        return this;
    }

    /**
     * Package-private here, while the library's remove and its two-argument add are public.
     */
    FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, fragment, 0, null));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mOps.add(new Op(OP_SHOW, fragment, 0, null));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mOps.add(new Op(OP_HIDE, fragment, 0, null));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        mName = name;
        return this;
    }

    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        return this;
    }

    public FragmentTransaction addSharedElement(View sharedElement, String name) {
        return this;
    }

    public int commit() {
        // Neither commit nor commitAllowingStateLoss checks for saved state or for a second
        // commit, where the library throws IllegalStateException in both cases
        // (commitAllowingStateLoss only for the second).
        mManager.enqueue(this::execute);
        return mAddToBackStack ? mManager.mBackStack.size() : -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNowAllowingStateLoss() {
        // The library throws IllegalStateException when commitNowAllowingStateLoss is used on a
        // transaction added to the back stack; here it runs and is pushed onto the back stack.
        mManager.execPendingActions();
        execute();
    }

    private void execute() {
        for (Op op : mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case OP_REPLACE:
                    for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                        if (old != f && old.mContainerId == op.containerId) {
                            run(new Op(OP_REMOVE, old, 0, null));
                        }
                    }
                    if (!mManager.mAdded.contains(f)) run(new Op(OP_ADD, f, op.containerId, op.tag));
                    break;
                default:
                    run(op);
                    break;
            }
        }
        if (mAddToBackStack) {
            mManager.mBackStack.add(this);
            mManager.reportBackStackChanged();
        }
    }

    private void run(Op op) {
        Fragment f = op.fragment;
        if (mAddToBackStack) f.mBackStackNesting++;
        mExecuted.add(op);
        switch (op.cmd) {
            case OP_ADD:
                f.mContainerId = op.containerId;
                f.mFragmentId = op.containerId;
                if (op.tag != null) f.mTag = op.tag;
                mManager.addFragment(f);
                break;
            case OP_REMOVE:
                mManager.removeFragment(f);
                break;
            case OP_HIDE:
                mManager.showFragment(f, false);
                break;
            default:
                mManager.showFragment(f, true);
                break;
        }
    }

    /** Undoes the executed operations, last first. */
    void executePop() {
        mManager.mPopping = true;
        for (int i = mExecuted.size() - 1; i >= 0; i--) {
            Op op = mExecuted.get(i);
            Fragment f = op.fragment;
            f.mBackStackNesting--;
            switch (op.cmd) {
                case OP_ADD:
                    mManager.removeFragment(f);
                    break;
                case OP_REMOVE:
                    mManager.addFragment(f);
                    break;
                case OP_HIDE:
                    mManager.showFragment(f, true);
                    break;
                default:
                    mManager.showFragment(f, false);
                    break;
            }
        }
        mManager.mPopping = false;
    }
}
