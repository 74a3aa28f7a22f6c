/*
 * Substance variant of the sent image row. After the base binding it loads the message owner's
 * avatar into the user logo view.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.mysingleimage

import android.view.View
import android.widget.ImageView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleImageMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleImageMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)

    override fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean
    ) {
        super.bind(model, messageBackgroundType, isUploading)
        // Runs on every bind, so a reused holder replaces the previous owner's avatar. The user
        // placeholder drawable is passed as the fallback image.
        menuController.imageDownloader.downloadArtyGeekImage(
            userLogo,
            model.owner.imageName,
            R.drawable.placeholder_user_image
        )
    }
}
