/*
 * Second login screen variant, with a brand-colored button and white text, plain email and
 * password validators, and a horizontal row of social links taken from the app configuration.
 */
package com.ralvevex.app3677.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.validation.BaseValidator
import com.ralvevex.app3677.util.validation.EmailValidator
import com.ralvevex.app3677.util.validation.PasswordValidator
import com.ralvevex.app3677.util.validation.ValidationHelper

class LoginTwoActivity : BasePrivateLoginActivity() {

    private val socialLinksRv: RecyclerView by view(R.id.social_links_recycler)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Panning instead of resizing keeps the focused field visible when the keyboard opens,
        // without reflowing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        with(socialLinksRv) {
            // Item changes do not resize the list, and because nested scrolling is turned off
            // below, the list does not pass its scrolls to a parent.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            val recyclerAdapter = SocialLinkRecyclerAdapter(this@LoginTwoActivity)
            // Links with an empty url are dropped, so a configuration with no urls leaves the row
            // blank.
            recyclerAdapter.addAll(
                    appConfigStorage.socialLinks.filter { it.url.isNotEmpty() }
            )
            adapter = recyclerAdapter
        }
    }

    override fun getLayoutRes() = R.layout.activity_login_two

    override fun getLoginButtonFilledColor() = brandColor

    override fun getLoginButtonTextColor() = Color.WHITE

    /**
     * Each validator gets only its field, unlike in LoginOneActivity, so no separate error labels
     * or colors are supplied.
     */
    override fun getValidationHelper(): BaseValidator {
        return ValidationHelper()
                .add(EmailValidator(emailEt))
                .add(PasswordValidator(passwordEt))
    }

    companion object {
        fun show(context: Context) {
            val intent = Intent(context, LoginTwoActivity::class.java)
            context.startActivity(intent)
        }
    }
}
