/*
 * Acts as the base vertical container for feed items: the constructor inflates the subclass
 * layout, finds the optional user-info and link-preview children by id, and then calls the init
 * hook. Callers set menuController through setMenuController and optionally likeAnimation through
 * withLikeAnimation, then call bindModel, which passes the model and those shared objects into
 * whichever child parts exist. socialOptionsView is not looked up here, so it is bound only if a
 * subclass or caller assigns it.
 */
package com.ralvevex.app3677.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.feed.FeedModel

abstract class BaseFeedView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    protected lateinit var feedModel : FeedModel
    lateinit var menuController: MenuController
    protected var likeAnimation: Animation? = null

    protected var userInfoView : BaseFeedUserInfoView? = null
    var socialOptionsView : BaseFeedSocialOptionsView? = null
    protected var ogiView : BaseOgiView? = null

    init {
        orientation = VERTICAL
        // getLayoutId and init run inside the constructor, before any subclass properties are
        // initialized.
        inflate(context, getLayoutId(), this)
        userInfoView = findViewById(R.id.user_info)
        ogiView = findViewById(R.id.ogi_view)
        init()
    }

    @LayoutRes
    protected abstract fun getLayoutId() : Int
    /**
     * Subclass hook that runs after the shared child views are found, where views such as
     * socialOptionsView can be assigned.
     */
    protected open fun init() {  }

    @CallSuper
    open fun bindModel(model: FeedModel) {
        this.feedModel = model
        userInfoView?.apply {
            // The controller must be handed over before bindModel, because the user-info view
            // reads it while binding.
            withMenuController(this@BaseFeedView.menuController)
            bindModel(model)
        }
        socialOptionsView?.apply {
            likeAnimation = this@BaseFeedView.likeAnimation
            menuController = this@BaseFeedView.menuController
            // The app setting is negated, so hideCommentsAndLikes = true hides them and false
            // shows them.
            setCommentsAndLikeVisibility(!this@BaseFeedView.menuController.appConfigStorage.appSettings.hideCommentsAndLikes)
            bindModel(model)
        }
        ogiView?.apply {
            bindModel(model.openGraph)
            // feedModel is read when the tap happens, so the handler uses the most recently bound
            // model; its open-graph image is asserted non-null.
            setOnPhotoClickedListener { sharedElement: View ->
                menuController.navigationController.goImageFullScreen(sharedElement as ImageView, feedModel.openGraph?.image!!)
            }
        }
    }

    /**
     * Returns this so calls chain, for example
     * setMenuController(c).withLikeAnimation(a).bindModel(m).
     */
    fun setMenuController(menuController: MenuController): BaseFeedView {
        this.menuController = menuController
        return this
    }

    fun withLikeAnimation(likeAnimation: Animation): BaseFeedView {
        this.likeAnimation = likeAnimation
        return this
    }
}
