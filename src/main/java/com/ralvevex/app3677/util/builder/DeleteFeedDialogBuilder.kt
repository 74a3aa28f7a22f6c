/*
 * Asks about deleting a post in a platform alert dialog and colours both of its buttons with the
 * brand colour.
 */
package com.ralvevex.app3677.util.builder

import android.app.AlertDialog
import android.content.Context
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController

/**
 * Asks the user to confirm the deletion of a post; onDeleteConfirmed runs only on "Delete".
 */
fun showDeleteFeedConfirmationDialog(context: Context, menuController: MenuController, onDeleteConfirmed: () -> Unit) {
    // show() both creates and shows the dialog, so its buttons already exist when they are
    // coloured below; Cancel has no listener and only closes the dialog.
    val dialog = AlertDialog.Builder(context)
            .setMessage(R.string.WOULD_YOU_LIKE_TO_DELETE_POST)
            .setPositiveButton(R.string.DELETE) { _, _ -> onDeleteConfirmed() }
            .setNegativeButton(R.string.CANCEL, null)
            .show()
    val brandColor = menuController.brandColor
    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(brandColor)
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(brandColor)
}
