/*
 * Fragment base that destroys the subclass's presenter each time the fragment's view is destroyed.
 */
package com.ralvevex.app3677.base.fragment

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    protected abstract fun getPresenter(): BasePresenter

    override fun onDestroyView() {
        super.onDestroyView()
        getPresenter().onDestroy()
    }
}
