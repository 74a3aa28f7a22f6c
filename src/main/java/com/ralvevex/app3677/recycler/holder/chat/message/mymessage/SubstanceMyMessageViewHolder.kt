/*
 * Adds the sender's photo to the current user's text message row. The photo is loaded after the
 * base bind has set the text, status and action buttons.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter

/**
 * Substance variant: the sender's photo is shown beside the bubble.
 */
class SubstanceMyMessageViewHolder(
        root: View,
        menuController: MenuController,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    /**
     * The non-null property type means construction fails if the inflated layout has no user_logo.
     */
    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, messageBackgroundType, isSelected)
        // Reloaded on every bind so a recycled row does not keep the photo of an earlier message.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName,
                R.drawable.placeholder_user_image)
    }
}
