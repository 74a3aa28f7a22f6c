/*
 * A variant of the video message holder. It first applies setupImageMsgBackground to the thumbnail
 * view, with the row's background type and a false flag. It then delegates to the base bind, which
 * loads the images and sets the click listeners.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.util.setupImageMsgBackground

class BlueberrySomebodySingleVideoMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleVideoMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupImageMsgBackground(
            menuController,
            imageMessage,
            messageBackgroundType,
            false
        )
        super.bind(model, messageBackgroundType)
    }
}
