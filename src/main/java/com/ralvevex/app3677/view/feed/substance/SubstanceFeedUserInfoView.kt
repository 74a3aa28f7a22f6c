/*
 * Substance-styled feed item header that adds an overflow popup menu to the base header's click
 * handling. A click on the menu button opens the popup from one menu resource, with item
 * visibility decided by isMyFeed at that moment.
 */
package com.ralvevex.app3677.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.MenuRes

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.showPopup
import com.ralvevex.app3677.view.feed.BaseFeedUserInfoView

class SubstanceFeedUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    @MenuRes
    private val menuResource = R.menu.menu_item_feed_substance

    /**
     * Rebuilt on each call, so the popup reflects isMyFeed when clicked: report shows only on
     * others' feeds, edit and delete only on the user's own.
     */
    private fun menuItemsVisibility() = listOf(
            Triple(R.id.menu_item_report, !isMyFeed, null),
            Triple(R.id.menu_item_edit, isMyFeed, null),
            Triple(R.id.menu_item_delete, isMyFeed, null)
    )


    override fun onClick(view: View) {
        // Base handling runs first for every id; only the menu button adds behavior here.
        super.onClick(view)

        when (view.id) {
            // Requires menuBtn to be set by then, since the non-null assertion throws otherwise.
            R.id.menu_button -> showPopup(menuResource, menuBtn!!, this, menuItemsVisibility())
        }
    }

    override fun getLayoutId() = R.layout.feed_user_info_substance_layout
}
