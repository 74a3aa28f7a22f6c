package com.ralvevex.app3677.model.template.abstracttemplate

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.holder.drawer.BaseDrawerViewHolder

/**
 * Per-template drawer look. Subclasses must supply the drawer row holder, and may override any of
 * the icons below.
 */
abstract class AbstractMenuTemplate {

    abstract fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BaseDrawerViewHolder

    /**
     * Each icon is a drawable resource id. The default of null means this template supplies no
     * icon for that entry.
     */
    @get:DrawableRes
    open val drawerBackToAdminIcon: Int? = null

    @get:DrawableRes
    open val drawerFeedIcon: Int? = null

    @get:DrawableRes
    open val drawerShopIcon: Int? = null

    @get:DrawableRes
    open val drawerGalleryIcon: Int? = null

    @get:DrawableRes
    open val drawerChatIcon: Int? = null

    @get:DrawableRes
    open val drawerMyProfileIcon: Int? = null

    @get:DrawableRes
    open val drawerAboutIcon: Int? = null

    @get:DrawableRes
    open val drawerMySettingsIcon: Int? = null

    @get:DrawableRes
    open val drawerBookingIcon: Int? = null

    @get:DrawableRes
    open val drawerAddonIcon: Int? = null

    @get:DrawableRes
    open val drawerEventIcon: Int? = null

    @get:DrawableRes
    val drawerTourIcon: Int? = null

    fun drawerIconId(): Int {
        return 0
    }

    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> = listOf()
}
