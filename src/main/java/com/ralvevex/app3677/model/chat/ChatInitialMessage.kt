package com.ralvevex.app3677.model.chat

import android.os.Parcelable
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * A message sent on its own as soon as a chat room opens, e.g. a question about a product.
 */
@Parcelize
data class ChatInitialMessage(
        val body: String,
        var attachment: @RawValue ServerAttachment? = null
) : Parcelable
