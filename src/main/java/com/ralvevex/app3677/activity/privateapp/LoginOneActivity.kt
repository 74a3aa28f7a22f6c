/*
 * First login screen variant, with a white button and black text, the app name in a header, and
 * error labels for each field colored from the login_one palette. Validation joins an email
 * validator and a password validator, each tied to its own field and error label.
 */
package com.ralvevex.app3677.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.validation.BaseValidator
import com.ralvevex.app3677.util.validation.EmailValidator
import com.ralvevex.app3677.util.validation.PasswordValidator
import com.ralvevex.app3677.util.validation.ValidationHelper

class LoginOneActivity : BasePrivateLoginActivity() {

    private val appNameView: TextView by view(R.id.app_name_view)
    private val emailErrorView: TextView by view(R.id.email_error_label)
    private val passwordErrorView: TextView by view(R.id.password_error_label)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate has set the content layout, so the view lookup finds its
        // target.
        appNameView.text = getString(R.string.app_name)
    }

    override fun getLayoutRes() = R.layout.activity_login_one

    override fun getLoginButtonFilledColor() = Color.WHITE

    override fun getLoginButtonTextColor() = Color.BLACK

    /**
     * Called on each login button press, so a new ValidationHelper and new validators are built
     * every time instead of being reused.
     */
    override fun getValidationHelper(): BaseValidator {
        // Both validators get null as their second argument and the same default and error colors,
        // so the two fields look alike in each state.
        return ValidationHelper()
                .add(EmailValidator(
                        emailEt,
                        null,
                        emailErrorView,
                        ContextCompat.getColor(this, R.color.login_one_default_color),
                        ContextCompat.getColor(this, R.color.login_one_error_color)))
                .add(PasswordValidator(
                        passwordEt,
                        null,
                        passwordErrorView,
                        ContextCompat.getColor(this, R.color.login_one_default_color),
                        ContextCompat.getColor(this, R.color.login_one_error_color)))
    }

    companion object {
        /**
         * Starts the screen from any Context and passes no extras.
         */
        fun show(context: Context) {
            val intent = Intent(context, LoginOneActivity::class.java)
            context.startActivity(intent)
        }
    }
}
