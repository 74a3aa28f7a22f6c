/*
 * Shows a count badge only for chat-type drawer items with a positive counter, and sets its count
 * and colours only when it is shown.
 */
package com.ralvevex.app3677.recycler.holder.drawer

import com.ralvevex.app3677.model.DrawerItem
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.util.extension.android.isVisible
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.view.NotificationBadgeView

fun showNotificationBadgeIfNeed(item: DrawerItem, brandColor: Int, textColor: Int, notificationBadgeView: NotificationBadgeView) {
    val counter = item.counter
    // A non-chat type, or a counter of zero or below, hides the badge; a CHAT item with counter 3
    // shows it and passes 3 to setNotificationCount.
    notificationBadgeView.setVisible(item.type == NavigationItem.MenuType.CHAT && counter > 0)
    if (notificationBadgeView.isVisible()) {
        notificationBadgeView.setNotificationCount(counter)
        notificationBadgeView.setBadgeColor(brandColor)
        notificationBadgeView.setTextColor(textColor)
    }
}
