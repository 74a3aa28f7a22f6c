// Stand-in for androidx.fragment.app.DialogFragment: a fragment added without a container whose
// Dialog (from onCreateDialog, holding the view from onCreateView if there is one) is shown in
// onStart, hidden in onStop and dismissed with the view; dismiss() or closing the dialog removes the
// fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private Dialog mDialog;
    private boolean mDismissed;
    private boolean mViewDestroyed;

    public DialogFragment() {
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        dismissInternal(false);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!mViewDestroyed) dismissInternal(true);
    }

    private void dismissInternal(boolean fromOnDismiss) {
        if (mDismissed) return;
        mDismissed = true;
        // As in androidx.fragment 1.0, which the app's nullable onDismiss(DialogInterface?) overrides
        // are written against: onDismiss comes afterwards, from the message the dialog posts.
        if (mDialog != null) mDialog.dismiss();
        mViewDestroyed = true;
        FragmentManager manager = getFragmentManager();
        if (manager != null) manager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    LayoutInflater performGetLayoutInflater() {
        mDialog = onCreateDialog(null);
        return mDialog.getLayoutInflater();
    }

    @Override
    void performActivityCreated() {
        if (mDialog != null) {
            View view = getView();
            if (view != null && view.getParent() == null) mDialog.setContentView(view);
            mDialog.setOwnerActivity(getActivity());
            mDialog.setOnDismissListener(this);
        }
        super.performActivityCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null) {
            mViewDestroyed = false;
            mDialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDialog != null) mDialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null) {
            mViewDestroyed = true;
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            if (!mDismissed) onDismiss(mDialog);
            mDialog = null;
        }
    }
}
