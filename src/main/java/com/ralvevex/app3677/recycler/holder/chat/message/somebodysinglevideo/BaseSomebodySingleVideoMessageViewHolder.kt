/*
 * Binds a chat row for a message with a single video attachment. bind loads the owner's avatar and
 * the attachment thumbnail through the menu controller's image downloader, shows the creation
 * time, then calls setListeners. Subclasses override bind for styling and must call super.bind.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.somebodysinglevideo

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

abstract class BaseSomebodySingleVideoMessageViewHolder(root: View, protected val menuController: MenuController) :
    RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val videoContainer: View = root.findViewById(R.id.preview_placeholder)
    protected val imageMessage: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    /**
     * Runs again each time the holder is recycled. Every call reloads both images and replaces
     * both click listeners, so the handlers act on the latest model.
     */
    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        menuController.imageDownloader.downloadArtyGeekImage(
            userLogo,
            model.owner.imageName,
            R.drawable.placeholder_user_image
        )
        // If the message has no attachment, null is passed as the thumbnail name.
        menuController.imageDownloader.downloadArtyGeekImage(
            imageMessage,
            model.getFirstAttachment()?.thumbnail,
            R.drawable.image_placeholder
        )
        messageDate.text = model.createdOn.getDefaultTime()
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            with(model.owner) {
                // Only CLIENT owners open a profile. Avatar taps for any other member type do
                // nothing.
                if (memberType == MemberType.CLIENT) {
                    menuController.navigationController.goProfile(id)
                }
            }
        }

        imageMessage.setOnClickListener {
            // The attachment is read again when the view is tapped. If it is absent or has no file
            // name, the handler returns before goVideoFullScreen is called.
            model.getFirstAttachment().let {
                menuController.navigationController.goVideoFullScreen(
                    imageMessage,
                    it?.thumbnail,
                    it?.fileName ?: return@setOnClickListener
                )
            }
        }
    }
}
