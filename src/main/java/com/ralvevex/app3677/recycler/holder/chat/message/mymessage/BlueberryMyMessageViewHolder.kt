/*
 * Recolours the current user's text bubble with the brand colour once the base bind is done.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.mymessage

import android.view.View
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.util.extension.android.colorizeDrawable

/**
 * Blueberry variant: the bubble takes the brand colour.
 */
class BlueberryMyMessageViewHolder(
        root: View,
        menuController: MenuController,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, messageBackgroundType, isSelected)
        // Runs after super.bind, so it tints the background as the base bind left it; calling it
        // earlier could let setupMessageBackground override the tint.
        messageView.background.colorizeDrawable(menuController.brandColor)
    }
}
