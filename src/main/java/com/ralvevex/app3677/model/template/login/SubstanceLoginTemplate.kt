/*
 * Builds the sign-in screen for this login template by creating a SubstanceSignInFragment and
 * passing it the completion listener exactly as received, including null.
 */
package com.ralvevex.app3677.model.template.login

import com.ralvevex.app3677.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3677.fragment.account.login.SubstanceSignInFragment
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractLoginTemplate

class SubstanceLoginTemplate : AbstractLoginTemplate() {

    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): SubstanceSignInFragment {
        return SubstanceSignInFragment.newInstance(onLoginCompletedListener)
    }

}
