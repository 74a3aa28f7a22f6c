/*
 * Requires one factory for the sign-in fragment. Its listener is nullable, so the fragment can be
 * built with no callback.
 */
package com.ralvevex.app3677.model.template.abstracttemplate

import com.ralvevex.app3677.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3677.fragment.account.login.BaseSignInFragment

abstract class AbstractLoginTemplate {

    abstract fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): BaseSignInFragment
}
