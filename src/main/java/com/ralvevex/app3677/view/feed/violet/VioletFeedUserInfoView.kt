/*
 * Adds a three-dot menu to the violet feed header. Tapping the menu button opens a popup inflated
 * from the violet popup layout and passes it a list of item entries. Each entry carries a flag
 * taken from whether the feed is the user's own. Report hands off to the navigation controller,
 * while edit and delete post EventBus events that carry the feed model.
 */
package com.ralvevex.app3677.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app3677.util.showPopupWindow
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.feed.BaseFeedUserInfoView
import org.greenrobot.eventbus.EventBus

class VioletFeedUserInfoView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    private val threeDotsMenuView: View by view(R.id.menu_button)

    override fun getLayoutId(): Int = R.layout.feed_user_info_violet_layout

    // Each triple pairs a popup item id with a flag and a click action. Report is flagged only for
    // other users' feeds, and edit and delete only for the user's own.
    private fun menuItemsVisibility(): List<Triple<Int, Boolean, () -> Unit>> {
        val menuItems = ArrayList<Triple<Int, Boolean, () -> Unit>>()
        menuItems.add(Triple(
                R.id.menu_item_report,
                !isMyFeed,
                { menuController.navigationController.goFeedReport(feedModel.id) }
        ))
        menuItems.add(Triple(
                R.id.menu_item_edit,
                isMyFeed,
                { EventBus.getDefault().post(FeedEditEvent(feedModel)) }
        ))
        menuItems.add(Triple(
                R.id.menu_item_delete,
                isMyFeed,
                { EventBus.getDefault().post(FeedDeleteEvent(feedModel)) }
        ))
        return menuItems
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.menu_button -> {
                threeDotsMenuView.showPopupWindow(View.inflate(context, R.layout.popup_menu_feed_violet, null), menuItemsVisibility())
            }
        }
    }
}
