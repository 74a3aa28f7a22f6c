package com.ralvevex.app3677.recycler.holder.chat.message.somebodyfile

import android.view.View
import com.ralvevex.app3677.activity.menu.MenuController

/**
 * Blueberry variant: the base shows the bubble in the template's colour for other people's messages.
 */
class BlueberrySomebodySingleFileMessageViewHolder(root: View, menuController: MenuController) :
        BaseSomebodySingleFileMessageViewHolder(root, menuController)
