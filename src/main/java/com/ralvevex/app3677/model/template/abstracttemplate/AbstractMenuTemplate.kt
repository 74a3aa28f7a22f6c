/*
 * Defines the base for menu templates, where each subclass must build the drawer's view holder for
 * a MenuController and may override any drawer icon getter to supply a drawable resource. The icon
 * getters default to null. drawerIconId and getItemDecorations are final with fixed results, so
 * subclasses cannot change them.
 */
package com.ralvevex.app3677.model.template.abstracttemplate

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.holder.drawer.BaseDrawerViewHolder

abstract class AbstractMenuTemplate {

    abstract fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BaseDrawerViewHolder

    /**
     * Each icon getter returns null unless a subclass overrides it, so callers receive null when a
     * template supplies no icon for that entry.
     */
    @DrawableRes
    open fun getDrawerBackToAdminIcon(): Int? = null

    @DrawableRes
    open fun getDrawerFeedIcon(): Int? = null

    @DrawableRes
    open fun getDrawerShopIcon(): Int? = null

    @DrawableRes
    open fun getDrawerGalleryIcon(): Int? = null

    @DrawableRes
    open fun getDrawerChatIcon(): Int? = null

    @DrawableRes
    open fun getDrawerMyProfileIcon(): Int? = null

    @DrawableRes
    open fun getDrawerAboutIcon(): Int? = null

    @DrawableRes
    open fun getDrawerMySettingsIcon(): Int? = null

    @DrawableRes
    open fun getDrawerBookingIcon(): Int? = null

    @DrawableRes
    open fun getDrawerAddonIcon(): Int? = null

    @DrawableRes
    open fun getDrawerEventIcon(): Int? = null

    @DrawableRes
    open fun getDrawerTourIcon(): Int? = null

    /**
     * This method is not open, so every template yields 0.
     */
    fun drawerIconId(): Int {
        return 0
    }

    /**
     * This method is not open, so every template returns an empty list and no decorations are
     * added.
     */
    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> = listOf()
}
