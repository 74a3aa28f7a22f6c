/*
 * Wraps a platform AlertDialog.Builder so callers chain a title, a message and two buttons. show()
 * then creates and shows the dialog, and colours both buttons with the menu controller's brand
 * colour.
 */
package com.ralvevex.app3677.util.builder

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import com.ralvevex.app3677.activity.menu.MenuController

/**
 * A yes/no question in a dialog whose buttons take the brand colour.
 */
class ConfirmationDialogBuilder(context: Context, private val menuController: MenuController) {

    private val builder = AlertDialog.Builder(context)

    fun setTitle(@StringRes titleId: Int) = apply { builder.setTitle(titleId) }

    fun setDescription(@StringRes descriptionId: Int) = apply { builder.setMessage(descriptionId) }

    fun setPositiveButton(@StringRes textId: Int, onClick: (Dialog) -> Unit) = apply {
        // The click hands callers the Dialog, for example so they can dismiss it, and drops the
        // button index.
        builder.setPositiveButton(textId) { dialog, _ -> onClick(dialog as Dialog) }
    }

    fun setNegativeButton(@StringRes textId: Int, onClick: (Dialog) -> Unit) = apply {
        builder.setNegativeButton(textId) { dialog, _ -> onClick(dialog as Dialog) }
    }

    fun show(): AlertDialog = builder.create().apply {
        show()
        // The colours are set only after show(), because the buttons exist once the dialog has
        // been shown; a button that was never set is absent and the ?. skips it.
        getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(menuController.brandColor)
        getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(menuController.brandColor)
    }
}
