/*
 * Binds a chat message sent by another member into its row. Each bind styles the container through
 * setupMessageBackground and tints it with the template colour. It then loads the owner's avatar,
 * shows or hides the body text and writes the creation time. Last, it reattaches the avatar click
 * handler. All styling and navigation go through the MenuController passed in at construction.
 */
package com.ralvevex.app3677.recycler.holder.chat.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.MemberType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.util.getDefaultTime
import com.ralvevex.app3677.util.setupMessageBackground
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.isVisible

class SomebodyMessageViewHolder(root: View,
                                private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val messageTv: TextView = root.findViewById(R.id.message)
    private val messageContainer: View = root.findViewById(R.id.message_container)
    private val userPhotoCardView: CardView = root.findViewById(R.id.user_photo_card_view)
    private val messageDate: TextView = root.findViewById(R.id.message_date)

    fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer,
                userPhotoCardView, false)
        // The tint is applied after the setup call, so it acts on whatever background the
        // container has at that point.
        messageContainer.background.colorizeDrawable(menuController.mainTemplate
                .getChatRoomSomebodyMessageBackgroundColor(menuController))

        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName,
                R.drawable.placeholder_user_image)

        val messageText: String? = model.body

        // A null or empty body hides the text view. The text is assigned only when the view is
        // visible, so a hidden, recycled view keeps its old text.
        messageTv.isVisible = !messageText.isNullOrEmpty()
        if (messageTv.isVisible) {
            messageTv.text = messageText
        }

        messageDate.text = model.createdOn.getDefaultTime()

        // Listeners are set again on every bind, so the closure captures this model rather than
        // one from an earlier binding of a recycled view.
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only owners whose memberType is CLIENT open a profile. Taps on other avatars do
            // nothing.
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }

}
