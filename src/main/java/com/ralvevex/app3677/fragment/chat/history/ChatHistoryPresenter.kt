/*
 * Loads conversation history through the chat repository, handing it the view's success and error
 * callbacks so results go straight back to the view, and passes chat registration to the
 * notification handler; both collaborators come from the menu controller at construction.
 */
package com.ralvevex.app3677.fragment.chat.history

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.ChatRepository
import com.ralvevex.app3677.component.notification.NotificationHandler

class ChatHistoryPresenter(
    private val view: ChatHistoryContract.View,
    menuController: MenuController
) :
    ChatHistoryContract.Presenter() {

    private val chatRepository: ChatRepository = menuController.chatRepository
    private val notificationHandler: NotificationHandler = menuController.notificationHandler

    override fun requestChatHistory() {
        chatRepository.getConversations(coroutineContext,
            view::onConversationsReceived,
            view::onConversationsError)
    }

    override fun registerChat(chatId: String?) {
        // A null chat id does nothing, here and in unregisterChat.
        chatId?.let { notificationHandler.registerChat(it) }
    }

    override fun unregisterChat(chatId: String?) {
        chatId?.let { notificationHandler.unregisterChat(it) }
    }
}
