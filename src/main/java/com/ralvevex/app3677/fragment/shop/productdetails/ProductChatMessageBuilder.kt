/*
 * Builds the chat message that opens a conversation about a product. Its text is the product name,
 * a space, the formatted price, the system line separator, and then either the product's simple
 * description or the NO_DESCRIPTION string. If the product has a first file, that file becomes a
 * ServerAttachment, and the attachment's fields are filled according to whether the file is an
 * image, a video or a YouTube link.
 */
package com.ralvevex.app3677.fragment.shop.productdetails

import android.content.Context
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.chat.ChatInitialMessage
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.file.geekFile.typeOfAttachment
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.shop.productdetails.product.firstFile
import com.ralvevex.app3677.model.shop.productdetails.product.simpleDescription

object ProductChatMessageBuilder {

        /**
         * For name "Mug" and price "$5.00", the text is "Mug $5.00", a line break, then the
         * description. A first file of any type other than IMAGE, VIDEO or YOUTUBE throws
         * IllegalArgumentException, so callers get either a message or an exception, never a
         * partial result.
         */
        fun build(context: Context, product: ProductModel, currentFormattedPrice: String): ChatInitialMessage {
            val productName = product.name
            val attachedMessage = productName + " " + currentFormattedPrice + System.getProperty("line.separator") +
                    (product.simpleDescription() ?: context.getString(R.string.NO_DESCRIPTION))
            val initialMsg = ChatInitialMessage(attachedMessage)
            // Inside run the product's first file is the receiver, and nothing happens when
            // firstFile() returns null.
            product.firstFile()?.run {
                when (this.typeOfAttachment()) {
                    ServerAttachmentType.IMAGE -> {
                        val attachment = ServerAttachment().apply {
                            type = ServerAttachmentType.IMAGE
                            fileName = imageName
                            // The display name is the product name plus a fixed extension:
                            // "Mug.jpg" here, and "Mug.mp4" in the video branch.
                            displayName = "${productName}.jpg"
                        }
                        initialMsg.attachment = attachment
                    }
                    ServerAttachmentType.VIDEO -> {
                        val attachment = ServerAttachment().apply {
                            type = ServerAttachmentType.VIDEO
                            displayName = "$productName.mp4"
                            thumbnail = imageName
                            fileName = videoName
                        }
                        initialMsg.attachment = attachment
                    }
                    ServerAttachmentType.YOUTUBE -> {
                        val attachment = ServerAttachment().apply {
                            type = ServerAttachmentType.YOUTUBE
                            // For YouTube the display name comes from videoName, and fileName
                            // takes url instead of a stored file name.
                            displayName = videoName
                            fileName = url
                            thumbnail = imageName
                            // The receiver is qualified with this@run because inside apply an
                            // unqualified mediaSize would refer to the attachment's own property.
                            mediaSize = this@run.mediaSize
                        }
                        initialMsg.attachment = attachment
                    }
                    else -> throw IllegalArgumentException()
                }
            }
            // The message has no attachment when the product has no first file.
            return initialMsg
        }

}
