package com.ralvevex.app3677.recycler.holder.chat.message.somebodyfile

import android.view.View
import com.ralvevex.app3677.activity.menu.MenuController

/**
 * Substance variant: the base shows the bubble in the template's colour for other people's messages.
 */
class SubstanceSomebodySingleFileMessageViewHolder(root: View, menuController: MenuController) :
        BaseSomebodySingleFileMessageViewHolder(root, menuController)
