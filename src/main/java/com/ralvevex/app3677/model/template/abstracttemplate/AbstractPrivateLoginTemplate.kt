/*
 * Base for templates that launch the private login screen from a given Context.
 */
package com.ralvevex.app3677.model.template.abstracttemplate

import android.content.Context

abstract class AbstractPrivateLoginTemplate {

    abstract fun startPrivateLoginActivity(context: Context)
}
