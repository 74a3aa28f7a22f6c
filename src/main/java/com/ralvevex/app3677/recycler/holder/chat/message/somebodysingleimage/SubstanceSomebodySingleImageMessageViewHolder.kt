/*
 * Image row that, after the base bind loads the avatar, image and time, tints a separate container
 * around the image with the template's color for other members' messages.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleImageMessageViewHolder(root: View, menuController: MenuController) :
        BaseSomebodySingleImageMessageViewHolder(root, menuController) {
    private val containerImageMessage: View
    
    init {
        // Looked up once at construction. This holder's layout must contain this id, or assigning
        // null to the non-null field throws.
        containerImageMessage = root.findViewById(R.id.container_image_message)
    }
    
    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // Tinted again on every bind because the holder is reused across messages.
        containerImageMessage.background.colorizeDrawable(
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}
