/*
 * Prepares chat-room list data and message bubble styling. Messages are grouped by the getDate
 * value of createdOn into one list that starts with the latest day, with each day's messages
 * followed by that day's DateItem; addNewDateMessageGroup and getLastMessage work at index 0 of
 * this same order. getMessageBackgroundType picks a bubble shape by comparing a message's owner
 * with its list neighbours, and the setup functions turn that shape into corner radii, background
 * drawables and avatar visibility taken from the menu controller's template.
 */
package com.ralvevex.app3677.util

import android.view.View
import androidx.cardview.widget.CardView
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.Location
import com.ralvevex.app3677.model.chat.DateItem
import com.ralvevex.app3677.model.chat.ListItem
import com.ralvevex.app3677.model.chat.MemberType
import com.ralvevex.app3677.model.chat.MessageStatus
import com.ralvevex.app3677.model.chat.MessageType
import com.ralvevex.app3677.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app3677.model.chat.chatmember.ChatMember
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3677.util.extension.isEmptyOrNullCollection
import com.joooonho.SelectableRoundedImageView
import java.util.Date
import java.util.TreeMap

/**
 * For two days with D1 earlier than D2, the output is D2's messages, DateItem(D2), D1's messages,
 * DateItem(D1); within a day, messages keep their input order.
 */
fun consolidateMessages(messages: List<ChatMessage>): List<ListItem> {
    val consolidatedList = ArrayList<ListItem>()
    val groupedHashMap = groupDataIntoHashMap(messages)
    val dateList = ArrayList(groupedHashMap.keys)

    // TreeMap keys ascend by date, so walking the indices backwards emits the latest day first.
    for (i in dateList.indices.reversed()) {
        val date = dateList[i]
        val dateItem = DateItem(date)
        val singleList = groupedHashMap[date]!!
        consolidatedList.addAll(singleList)
        // The DateItem goes after its day's messages, matching the [message, DateItem] pair that
        // addNewDateMessageGroup inserts at the front.
        consolidatedList.add(dateItem)
    }
    return consolidatedList
}

/**
 * Requires a non-null lastMessage; the !! throws on null. Two messages whose createdOn gives equal
 * getDate values count as the same date.
 */
fun isMessageFromNewDate(newChatMessage: ChatMessage, lastMessage: ChatMessage?): Boolean {
    val newDate = getDate(newChatMessage.createdOn)
    val lastMessageDate = getDate(lastMessage!!.createdOn)
    return newDate != lastMessageDate
}

/**
 * Returns the first chat message in list order, skipping DateItems, or null when the list holds no
 * message.
 */
fun getLastMessage(listItems: List<ListItem>): ChatMessage? {
    // item type 1 marks a chat message
    return listItems.firstOrNull {
        it.type == 1
    } as ChatMessage?
}

/**
 * Counts all list items, DateItems included, and needs more than MIN_SIZE_OF_ITEMS_LIST of them:
 * one message plus its DateItem is 2 items and returns false, while a third item returns true.
 */
fun isExistMoreThenOneMessage(listItems: List<ListItem>): Boolean {
    return !listItems.isEmptyOrNullCollection() && listItems.size > MIN_SIZE_OF_ITEMS_LIST
}

/**
 * Builds a local, not-yet-sent copy owned by the current user as CLIENT. conversationId is null
 * in a new room, until its first message creates the conversation.
 */
fun getMessageForPreview(chatCreateMessage: ChatCreateMessage,
                         attachmentModel: AttachmentModel?,
                         messageType: MessageType,
                         location: Location?,
                         userId: Int): ChatMessage {
    // createdOn is the device clock at build time, so date grouping places the preview under the
    // current day.
    return ChatMessage(createdOn = System.currentTimeMillis(),
            status = MessageStatus.NOT_SENT,
            isSuccess = true,
            owner = ChatMember(userId, MemberType.CLIENT),
            messageType = messageType,
            conversationId = chatCreateMessage.conversationId,
            randomId = chatCreateMessage.randomId,
            body = chatCreateMessage.body,
            location = location,
            members = chatCreateMessage.members,
            attachmentModel = attachmentModel)
}

fun setupImageMsgBackground(menuController: MenuController, imageView: SelectableRoundedImageView, messageBackgroundType: BackgroundType,
                            isMineMsg: Boolean) {
    // Each shape sets four radii: SINGLE rounds every corner, MIDDLE zeroes two, and BOTTOM and
    // TOP zero one each. The zeroed positions swap between the user's own messages and others'
    // messages.
    val cornerRadius = menuController.mainTemplate.getChatRoomImgCornerRadiusDp(menuController.activity)
    when (messageBackgroundType) {
        BackgroundType.SINGLE -> imageView.setCornerRadiiDP(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        BackgroundType.MIDDLE -> {
            if (isMineMsg)
                imageView.setCornerRadiiDP(cornerRadius, 0f, cornerRadius, 0f)
            else
                imageView.setCornerRadiiDP(0f, cornerRadius, 0f, cornerRadius)
        }
        BackgroundType.BOTTOM -> {
            if (isMineMsg)
                imageView.setCornerRadiiDP(cornerRadius, cornerRadius, cornerRadius, 0f)
            else
                imageView.setCornerRadiiDP(cornerRadius, cornerRadius, 0f, cornerRadius)
        }
        BackgroundType.TOP -> {
            if (isMineMsg)
                imageView.setCornerRadiiDP(cornerRadius, 0f, cornerRadius, cornerRadius)
            else
                imageView.setCornerRadiiDP(0f, cornerRadius, cornerRadius, cornerRadius)
        }
    }
}

fun setupMessageBackground(menuController: MenuController,
                           backgroundType: BackgroundType,
                           messageView: View,
                           isMineMsg: Boolean) {
    // This overload is for rows with no avatar view; it passes null as userLogo, so the SINGLE and
    // TOP branches skip the visibility update.
    setupMessageBackground(menuController, backgroundType, messageView, null, isMineMsg)
}

fun setupMessageBackground(menuController: MenuController,
                           backgroundType: BackgroundType,
                           messageView: View,
                           userLogo: CardView?,
                           isMineMsg: Boolean) {
    val mainTemplate = menuController.mainTemplate
    when (backgroundType) {
        BackgroundType.SINGLE -> {
            messageView.setBackgroundResource(if (isMineMsg)
                mainTemplate.getChatRoomMineSingleBgDrawable()
            else
                mainTemplate.getChatRoomOtherSingleBgDrawable())
            // SINGLE and TOP rows always show the avatar, while MIDDLE and BOTTOM leave that
            // choice to the template's setUserPhotoVisibility.
            userLogo?.visibility = View.VISIBLE
        }
        BackgroundType.MIDDLE -> {
            messageView.setBackgroundResource(if (isMineMsg) {
                mainTemplate.getChatRoomMineMiddleBgDrawable()
            } else {
                mainTemplate.getChatRoomOtherMiddleBgDrawable()
            })
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
        BackgroundType.BOTTOM -> {
            messageView.setBackgroundResource(if (isMineMsg) {
                mainTemplate.getChatRoomMineBottomBgDrawable()
            } else {
                mainTemplate.getChatRoomOtherBottomBgDrawable()
            })
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
        BackgroundType.TOP -> {
            messageView.setBackgroundResource(if (isMineMsg)
                mainTemplate.getChatRoomMineTopBgDrawable()
            else
                mainTemplate.getChatRoomOtherTopBgDrawable())
            userLogo?.visibility = View.VISIBLE
        }
    }
}

/**
 * position must point at a ChatMessage, or the cast fails. A neighbour continues the run only when
 * it is a message (type 1) with the same owner id, so a DateItem breaks a run. For example, with
 * [A1, A2, DateItem] all from owner A, position 0 gives TOP and position 1 gives BOTTOM.
 */
fun getMessageBackgroundType(listItems: List<ListItem>, position: Int): BackgroundType {
    val prevIndex = position - 1
    val prevListItem = if (prevIndex < 0) {
        null
    } else {
        listItems[prevIndex]
    }
    val nextIndex = position + 1
    val nextListItem = if (nextIndex >= listItems.size) {
        null
    } else {
        listItems[nextIndex]
    }
    val curListItem = listItems[position] as ChatMessage
    val curUserId = curListItem.owner.id

    // For the first item, the result is TOP when the next item continues the same owner's run and
    // SINGLE otherwise.
    if (prevListItem == null) {
        if (nextListItem == null) {
            return BackgroundType.SINGLE
        } else if (nextListItem.type == 1
                && (nextListItem as ChatMessage).owner.id == curUserId) {
            return BackgroundType.TOP
        } else {
            return BackgroundType.SINGLE
        }
    } else {
        if (nextListItem != null) {
            val isPrevListItemFromTheSameUser = prevListItem.type == 1
                    && (prevListItem as ChatMessage).owner.id == curUserId

            val isNextListItemFromTheSameUser = nextListItem.type == 1
                    && (nextListItem as ChatMessage).owner.id == curUserId

            // Both neighbours in the run give MIDDLE, only the previous one gives BOTTOM, only the
            // next one gives TOP, and neither gives SINGLE.
            if (isPrevListItemFromTheSameUser || isNextListItemFromTheSameUser) {
                return if (isPrevListItemFromTheSameUser && isNextListItemFromTheSameUser) {
                    BackgroundType.MIDDLE
                } else if (isPrevListItemFromTheSameUser) {
                    BackgroundType.BOTTOM
                } else {
                    BackgroundType.TOP
                }
            } else {
                return BackgroundType.SINGLE
            }
        } else {
            return BackgroundType.TOP
        }
    }
}

/**
 * Inserting the date first and then the message leaves [message, DateItem, ...] at the front, the
 * same per-day layout that consolidateMessages builds.
 */
fun addNewDateMessageGroup(message: ChatMessage, listItems: MutableList<ListItem>) {
    val dateItem = DateItem(getDate(message.createdOn))
    listItems.add(0, dateItem)
    listItems.add(0, message)
}

/**
 * The TreeMap keeps its getDate keys sorted ascending, and each day's list keeps its messages in
 * input order.
 */
private fun groupDataIntoHashMap(chatMessages: List<ChatMessage>): TreeMap<Date, MutableList<ChatMessage>> {
    val groupedHashMap = TreeMap<Date, MutableList<ChatMessage>>()
    for (chatMessage in chatMessages) {
        val hashMapKey = getDate(chatMessage.createdOn)
        if (groupedHashMap.containsKey(hashMapKey)) {
            groupedHashMap[hashMapKey]?.add(chatMessage)
        } else {
            val messageList = ArrayList<ChatMessage>()
            messageList.add(chatMessage)
            groupedHashMap[hashMapKey] = messageList
        }
    }
    return groupedHashMap
}

/**
 * Exclusive lower bound on list size used by isExistMoreThenOneMessage.
 */
private const val MIN_SIZE_OF_ITEMS_LIST = 2
