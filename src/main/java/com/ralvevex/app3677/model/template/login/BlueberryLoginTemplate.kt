/*
 * Builds the sign-in screen for this login template by creating a BlueberrySignInFragment and
 * passing it the completion listener exactly as received, including null.
 */
package com.ralvevex.app3677.model.template.login

import com.ralvevex.app3677.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3677.fragment.account.login.BlueberrySignInFragment
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractLoginTemplate

class BlueberryLoginTemplate : AbstractLoginTemplate() {

    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): BlueberrySignInFragment {
        return BlueberrySignInFragment.newInstance(onLoginCompletedListener)
    }

}
