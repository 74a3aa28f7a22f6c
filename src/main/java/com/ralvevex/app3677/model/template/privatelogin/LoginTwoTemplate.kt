/*
 * Starts the private login flow for this template by handing the caller's Context to
 * LoginTwoActivity.show, with nothing else added.
 */
package com.ralvevex.app3677.model.template.privatelogin

import android.content.Context

import com.ralvevex.app3677.activity.privateapp.LoginTwoActivity
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginTwoTemplate : AbstractPrivateLoginTemplate() {

    override fun startPrivateLoginActivity(context: Context) {
        LoginTwoActivity.show(context)
    }
}
