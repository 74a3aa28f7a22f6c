package com.ralvevex.app3677.model.chat.chatmember

import android.os.Parcelable
import com.ralvevex.app3677.model.chat.MemberType
import kotlinx.android.parcel.Parcelize

/**
 * The author of a chat message.
 */
@Parcelize
data class ChatMember(
        val id: Int = 0,
        val memberType: MemberType? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val imageName: String? = null
) : Parcelable

/**
 * First and last name separated by a space; either may be missing.
 */
fun ChatMember.getFullName(): String = listOfNotNull(firstName, lastName)
        .filter { it.isNotBlank() }
        .joinToString(" ")
