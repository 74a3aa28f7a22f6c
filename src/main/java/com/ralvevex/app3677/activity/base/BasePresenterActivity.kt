package com.ralvevex.app3677.activity.base

import com.ralvevex.app3677.base.fragment.BasePresenter

abstract class BasePresenterActivity : BaseActivity() {

    protected abstract val presenter: BasePresenter

    /**
     * The presenter is released after the activity's own teardown, so presenter must still
     * return it here.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }
}
