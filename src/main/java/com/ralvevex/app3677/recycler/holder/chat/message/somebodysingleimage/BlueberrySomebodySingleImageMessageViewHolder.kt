/*
 * Blueberry image row. It sets up the image view's background through setupImageMsgBackground
 * before the base bind runs, and the base bind then loads the avatar, image and time.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.util.setupImageMsgBackground

class BlueberrySomebodySingleImageMessageViewHolder(root: View, menuController: MenuController) :
        BaseSomebodySingleImageMessageViewHolder(root, menuController) {
    
    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // Passes false, the same flag the audio holder gives setupMessageBackground.
        setupImageMsgBackground(menuController, imageView, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }
}
