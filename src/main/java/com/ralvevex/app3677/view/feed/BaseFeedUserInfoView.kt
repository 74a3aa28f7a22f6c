/*
 * Shows the header of a feed item (author avatar, name, creation date and pin marker) and handles
 * taps on the author and choices from a popup menu. A subclass supplies the layout; the first init
 * block inflates it before the property initializers below look up the child views, so the
 * declaration order matters. Callers must call withMenuController before bindModel, because
 * binding and both click handlers read the lateinit menuController and feedModel. Author taps open
 * the owner's profile for client posts, while menu choices either navigate to a report screen or
 * post delete and edit events on the default EventBus.
 */
package com.ralvevex.app3677.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.getFullSpaceDateTime
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.model.feed.isClient
import com.ralvevex.app3677.util.extension.model.feed.userImageName
import com.ralvevex.app3677.util.extension.model.feed.userName

import org.greenrobot.eventbus.EventBus

abstract class BaseFeedUserInfoView @JvmOverloads constructor(context : Context,
                                                              attrs : AttributeSet? = null,
                                                              defStyle : Int = 0) : RelativeLayout(context, attrs, defStyle),
                                                                                    View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    // The layout must be inflated before the views below are looked up
    init {
        // getLayoutId is called from the constructor, so a subclass implementation runs before its
        // own properties are initialized and must not depend on them.
        inflate(context, getLayoutId(), this)
    }

    /**
     * Nullable so that layouts without a menu button still work; its click listener is attached
     * only when the view exists.
     */
    protected val menuBtn: View? = findViewById(R.id.menu_button)

    protected val pinTv: ImageView = findViewById(R.id.pin)

    protected val userLogoIv: ImageView = findViewById(R.id.user_logo)
    protected val userNameTv: TextView = findViewById(R.id.user_name)
    protected val dateTv: TextView = findViewById(R.id.date)

    /**
     * Set only by bindModel; onClick, isMyFeed and onMenuItemClick throw
     * UninitializedPropertyAccessException if they run before the first bind.
     */
    protected lateinit var feedModel: FeedModel
    protected lateinit var menuController: MenuController

    init {
        userNameTv.setOnClickListener(this)
        userLogoIv.setOnClickListener(this)
        menuBtn?.setOnClickListener(this)
    }

    @LayoutRes
    protected abstract fun getLayoutId() : Int

    @CallSuper
    open fun bindModel(feedModel: FeedModel) {
        this.feedModel = feedModel

        val userImage = feedModel.userImageName()
        // A null or empty image name shows the bundled placeholder instead of starting a download.
        if (!userImage.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(userLogoIv, feedModel.userImageName())
        } else {
            userLogoIv.setImageResource(R.drawable.placeholder_user_image)
        }
        userNameTv.text = feedModel.userName()
        dateTv.text = getFullSpaceDateTime(feedModel.createdOn)
        pinTv.setVisible(feedModel.isFixed)
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.user_logo, R.id.user_name -> {
                // Only client posts open a profile; feedOwner is asserted non-null here, and the
                // avatar view is passed as the shared element for the transition.
                if (feedModel.isClient) {
                    menuController.navigationController.goProfileWithTransition(userLogoIv, feedModel.feedOwner!!.id)
                }
            }
        }
    }

    fun withMenuController(menuController: MenuController) : BaseFeedUserInfoView {
        this.menuController = menuController
        return this
    }

    protected val isMyFeed: Boolean get() {
        // A null loggedUserId falls through the elvis operator to false, and a null owner id never
        // equals a real id. For example, logged user 5 and owner 5 give true, while no logged user
        // gives false.
        return menuController.loggedUserId?.equals(feedModel.feedOwner?.id) ?: false
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when(menuItem.itemId) {
            R.id.menu_item_report -> {
                menuController.navigationController.goFeedReport(feedModel.id)
            }
            R.id.menu_item_delete -> {
                EventBus.getDefault().post(FeedDeleteEvent(feedModel))
            }
            R.id.menu_item_edit -> {
                EventBus.getDefault().post(FeedEditEvent(feedModel))
            }
        }
        // Returning false reports every item, known or not, as not consumed; unknown ids do
        // nothing.
        return false
    }
}
