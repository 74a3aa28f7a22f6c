/*
 * A variant of the video message holder. It runs the base bind first, then tints the background of
 * the preview container. The colour is the main template's chat-room colour for these messages,
 * recomputed from the menu controller on every bind.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleVideoMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleVideoMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        videoContainer.background.colorizeDrawable(
            menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController)
        )
    }
}
