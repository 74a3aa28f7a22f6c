/*
 * Gives the violet drawer: a view holder built from the violet drawer item layout, and one
 * drawable id per drawer entry, such as feed, shop, gallery, chat, profile, settings, booking and
 * events. The icon methods only return resource ids; loading and tinting them is left to the
 * caller.
 */
package com.ralvevex.app3677.model.template.violet

import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app3677.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class VioletMenuTemplate : AbstractMenuTemplate() {

    /**
     * The holder gets only menuController.brandColor, not the controller itself, unlike the
     * booking holders, which receive the whole MenuController.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder {
        return SubstanceDrawerViewHolder(parent.inflate(R.layout.item_violet_drawer), menuController.brandColor)
    }

    /**
     * Each icon getter returns a fixed violet drawable id, so changing an icon means swapping only
     * its R.drawable reference here.
     */
    override fun getDrawerBackToAdminIcon() = R.drawable.ic_drawer_back_to_admin_violet

    override fun getDrawerFeedIcon() = R.drawable.ic_drawer_feed_violet

    override fun getDrawerShopIcon() = R.drawable.ic_drawer_shop_violet

    override fun getDrawerGalleryIcon() = R.drawable.ic_drawer_gallery_violet

    override fun getDrawerChatIcon() = R.drawable.ic_drawer_chat_violet

    override fun getDrawerMyProfileIcon() = R.drawable.ic_drawer_profile_violet

    override fun getDrawerAboutIcon() = R.drawable.ic_drawer_about_violet

    override fun getDrawerMySettingsIcon() = R.drawable.ic_drawer_settings_violet

    override fun getDrawerBookingIcon() = R.drawable.ic_drawer_booking_violet

    override fun getDrawerAddonIcon() = R.drawable.ic_drawer_pages_violet

    override fun getDrawerEventIcon() = R.drawable.ic_drawer_event_violet

}
