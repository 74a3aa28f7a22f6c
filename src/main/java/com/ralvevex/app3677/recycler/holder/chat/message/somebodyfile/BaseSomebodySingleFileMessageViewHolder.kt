/*
 * Extends the row for someone else's attachment with the display name of the message's first
 * attachment. A bubble tap passes that name, and the URL fileUrl builds from the attachment's file
 * name, to downloadUrl.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.somebodyfile

import android.view.View
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app3677.recycler.holder.chat.message.BaseSomebodyAttachmentMessageViewHolder
import com.ralvevex.app3677.util.downloadUrl
import com.ralvevex.app3677.util.fileUrl

/**
 * A file sent by someone else, shown by its name with the sender's photo. A tap downloads it.
 */
abstract class BaseSomebodySingleFileMessageViewHolder(root: View, menuController: MenuController) :
        BaseSomebodyAttachmentMessageViewHolder(root, menuController) {

    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // A message without attachments shows no file name.
        fileNameTv.text = model.getFirstAttachment()?.displayName
        messageView.setOnClickListener {
            // The attachment is read again from the model captured at bind time. When there is
            // none, a null name and fileUrl(null) are passed on.
            val attachment = model.getFirstAttachment()
            downloadUrl(menuController, attachment?.displayName, fileUrl(attachment?.fileName))
        }
    }
}
