/*
 * Supplies the Substance drawer for the menu to code that works against AbstractMenuTemplate. One
 * method inflates the drawer row holder. The other nine each return a fixed drawable resource id
 * for one drawer entry. No state is kept, so every call returns the same resources.
 */
package com.ralvevex.app3677.model.template.substance

import android.view.ViewGroup

import androidx.annotation.DrawableRes

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app3677.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class SubstanceMenuTemplate : AbstractMenuTemplate() {

    /**
     * Only the brand color is read from the MenuController; the holder gets that color, not the
     * controller, unlike the booking holders.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder {
        return SubstanceDrawerViewHolder(parent.inflate(R.layout.item_substance_drawer), menuController.brandColor)
    }

    @DrawableRes
    override fun getDrawerAboutIcon(): Int {
        return R.drawable.ic_substance_drawer_about
    }

    @DrawableRes
    override fun getDrawerAddonIcon(): Int {
        return R.drawable.ic_substance_drawer_addons
    }

    @DrawableRes
    override fun getDrawerBackToAdminIcon(): Int {
        return R.drawable.ic_substance_drawer_back_to_admin
    }

    @DrawableRes
    override fun getDrawerBookingIcon(): Int {
        return R.drawable.ic_substance_drawer_booking
    }

    @DrawableRes
    override fun getDrawerChatIcon(): Int {
        return R.drawable.ic_substance_drawer_chat
    }

    @DrawableRes
    override fun getDrawerGalleryIcon(): Int {
        return R.drawable.ic_substance_drawer_gallery
    }

    @DrawableRes
    override fun getDrawerShopIcon(): Int {
        return R.drawable.ic_substance_drawer_shop
    }

    @DrawableRes
    override fun getDrawerFeedIcon(): Int {
        return R.drawable.ic_substance_drawer_feed
    }

    /**
     * The event icon's resource name puts "substance" last, unlike the other drawer icons, so
     * searches by the ic_substance_drawer_ prefix miss it.
     */
    @DrawableRes
    override fun getDrawerEventIcon(): Int {
        return R.drawable.ic_drawer_events_substance
    }
}
