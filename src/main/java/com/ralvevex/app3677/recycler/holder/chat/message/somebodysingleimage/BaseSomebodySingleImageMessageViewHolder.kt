/*
 * Binds an incoming single-image chat message: the sender avatar, the first attachment's image and
 * the send time, plus tap handlers. Subclasses style the background around the base bind, which is
 * marked CallSuper. Listeners are set on every bind and capture the current model, so a recycled
 * row's taps act on the message it now shows.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.somebodysingleimage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.MemberType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app3677.util.getDefaultTime
import com.joooonho.SelectableRoundedImageView

abstract class BaseSomebodySingleImageMessageViewHolder(root: View, protected val menuController: MenuController) :
        RecyclerView.ViewHolder(root) {
    
    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val imageView: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)
    
    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        val imageName = model.owner.imageName
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(userLogo, imageName, R.drawable.placeholder_user_image)
        val attachmentModel = getFirstAttachment(model)
        // A null attachment or file name is passed on as null, together with the image placeholder
        // drawable, instead of throwing.
        menuController.imageDownloader.downloadArtyGeekImage(imageView, attachmentModel?.fileName, R.drawable.image_placeholder)
        messageDate.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }
    
    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // Avatar taps open a profile only for CLIENT owners; other member types are ignored.
            if (owner.memberType === MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
        // The attachment is looked up again on click. A missing file name makes the tap do
        // nothing.
        imageView.setOnClickListener {
            val fileName = getFirstAttachment(model)?.fileName ?: return@setOnClickListener
            menuController.navigationController
                    .goImageFullScreen(imageView, fileName)
        }
    }
}
