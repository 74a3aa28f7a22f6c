/*
 * Binds one drawer entry into a list row: subclasses supply two colours, and bind passes them to
 * showNotificationBadgeIfNeed as the badge fill and badge text colours, then sets the title and
 * wires the row click to the item's own listener.
 */
package com.ralvevex.app3677.recycler.holder.drawer

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.DrawerItem
import com.ralvevex.app3677.view.NotificationBadgeView

abstract class BaseDrawerViewHolder(itemView: View, protected val brandColor: Int) : RecyclerView.ViewHolder(itemView) {

    private val drawerItemView = itemView.findViewById<TextView>(R.id.item_text)
    private val notificationBadgeView = itemView.findViewById<NotificationBadgeView>(R.id.notification_badge_view)

    @CallSuper
    open fun bind(drawerItem: DrawerItem) {
        val backgroundColor = getBackgroundColor()
        val textColor = getTextColor()
        showNotificationBadgeIfNeed(drawerItem, backgroundColor, textColor, notificationBadgeView)
        drawerItemView.text = drawerItem.title
        // Setting the listener on every bind replaces the one from the item this recycled row
        // showed before.
        itemView.setOnClickListener { drawerItem.onClickedListener.run() }
    }

    abstract fun getBackgroundColor(): Int

    abstract fun getTextColor(): Int
}
