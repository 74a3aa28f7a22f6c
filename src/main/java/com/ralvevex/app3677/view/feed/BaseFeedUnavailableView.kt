package com.ralvevex.app3677.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.extension.android.view

/**
 * Takes the place of a post that only logged users may see, with a button that leads to the login.
 */
abstract class BaseFeedUnavailableView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : BaseFeedView(context, attrs, defStyle) {

    private val loginButton by view<TextView>(R.id.login_button)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initLoginButton(loginButton)
        loginButton.setOnClickListener { menuController.navigationController.goLoginSignIn() }
    }

    /**
     * Styles the login button in the template's colours; called on each bind, once menuController
     * is set.
     */
    protected open fun initLoginButton(loginButton: TextView) {
    }
}
