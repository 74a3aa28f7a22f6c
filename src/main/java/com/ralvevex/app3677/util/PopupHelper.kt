package com.ralvevex.app3677.util

import android.view.View
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.annotation.MenuRes

/**
 * Shows the menu at the anchor with only the items whose flag is true; each item is given as (id,
 * is shown, action), and taps go to the listener.
 */
fun showPopup(@MenuRes menuRes: Int,
              anchor: View,
              listener: PopupMenu.OnMenuItemClickListener,
              items: List<Triple<Int, Boolean, (() -> Unit)?>>) {
    PopupMenu(anchor.context, anchor).apply {
        inflate(menuRes)
        items.forEach { (itemId, isShown, _) -> menu.findItem(itemId)?.isVisible = isShown }
        setOnMenuItemClickListener(listener)
        show()
    }
}

/**
 * Shows the content view as a popup below this view. The content holds one view per item id:
 * hidden items are removed, and a tap runs the item's action and closes the popup.
 */
fun View.showPopupWindow(contentView: View, items: List<Triple<Int, Boolean, () -> Unit>>) {
    val popupWindow = PopupWindow(contentView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
    items.forEach { (itemId, isShown, action) ->
        contentView.findViewById<View>(itemId)?.apply {
            visibility = if (isShown) View.VISIBLE else View.GONE
            setOnClickListener {
                popupWindow.dismiss()
                action()
            }
        }
    }
    popupWindow.showAsDropDown(this)
}
