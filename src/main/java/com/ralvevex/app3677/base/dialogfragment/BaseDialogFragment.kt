/*
 * Dialog base whose subclass supplies a presenter, which is destroyed each time the dialog's view
 * is destroyed.
 */
package com.ralvevex.app3677.base.dialogfragment

import androidx.fragment.app.DialogFragment

import com.ralvevex.app3677.base.fragment.BasePresenter

abstract class BaseDialogFragment : DialogFragment() {

    protected abstract fun getPresenter(): BasePresenter

    override fun onDestroyView() {
        super.onDestroyView()
        getPresenter().onDestroy()
    }

}
