package com.ralvevex.app3677.recycler.holder.chat.message.somebodyfile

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
import com.ralvevex.app3677.util.downloadUrl
import com.ralvevex.app3677.util.fileUrl
import com.ralvevex.app3677.util.getDefaultTime
import com.ralvevex.app3677.util.setupMessageBackground

/**
 * A file sent by someone else, shown by its name with the sender's photo. A tap downloads it.
 */
abstract class BaseSomebodySingleFileMessageViewHolder(
        root: View,
        protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageView, false)
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName,
                R.drawable.placeholder_user_image)
        fileNameTv.text = model.getFirstAttachment()?.displayName
        messageDate.text = getDefaultTime(model.createdOn)
        messageView.setOnClickListener {
            val attachment = model.getFirstAttachment()
            downloadUrl(menuController, attachment?.displayName, fileUrl(attachment?.fileName))
        }
        userLogo.setOnClickListener {
            val owner = model.owner
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }
}
