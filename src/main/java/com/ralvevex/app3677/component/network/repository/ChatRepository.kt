/*
 * Forwards chat operations to ChatApi: sending, editing and deleting messages, listing
 * conversations and their messages, typing and seen signals, and two kinds of search. Each method
 * creates the API Deferred and passes it with the caller's CoroutineContext, onSuccess and
 * onFailed. It goes to runAsync when a body is expected, or to runWithoutResultAsync when only
 * completion matters, and always with the shared TokenErrorHandler. Nullable arguments are
 * forwarded unchanged, so ChatApi, not this class, settles what a null means. No state is kept
 * between calls.
 */
package com.ralvevex.app3677.component.network.repository

import com.ralvevex.app3677.component.network.TokenErrorHandler
import com.ralvevex.app3677.component.network.api.ChatApi
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.chat.ChatSeenModel
import com.ralvevex.app3677.model.chat.ConversationId
import com.ralvevex.app3677.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3677.util.extension.runAsync
import com.ralvevex.app3677.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

/**
 * Every method here is callback-based; unlike BookingRepository and EventRepository, no variant
 * returns a Deferred for awaiting in the caller's coroutine.
 */
class ChatRepository(
    private val chatApi: ChatApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    /**
     * onSuccess receives the ChatMessage the API returns, not the ChatCreateMessage that was sent,
     * so callers get the message as the server reports it.
     */
    fun sendMessage(
        message: ChatCreateMessage,
        coroutineContext: CoroutineContext,
        onSuccess: (ChatMessage) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            chatApi.sendMessage(message),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * The full ChatMessage is passed to the API, not just the changed fields; onSuccess receives
     * the ChatMessage the API returns.
     */
    fun editMessage(
        message: ChatMessage,
        coroutineContext: CoroutineContext,
        onSuccess: (ChatMessage) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            chatApi.editMessage(message),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Takes no identifier, so which conversation comes back is decided entirely by ChatApi.
     */
    fun getConversationWithAdmin(
        coroutineContext: CoroutineContext,
        onSuccess: (ChatConversationModel) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            chatApi.conversationWithAdmin(),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * The whole list is delivered in one onSuccess call; unlike the message and search calls, this
     * result is not wrapped in a PaginationResponse.
     */
    fun getConversations(
        coroutineContext: CoroutineContext,
        onSuccess: (List<ChatConversationModel>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            chatApi.conversations(),
            coroutineContext, onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * messageId may be null and is passed straight through; the result is a PaginationResponse of
     * ChatMessage rather than a plain list.
     */
    fun getConversationMessages(
        conversationId: String,
        messageId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<ChatMessage>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            chatApi.getConversationMessages(conversationId, messageId),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * onSuccess carries no data, so the caller learns only that the signal completed or that
     * onFailed was called.
     */
    fun sendIsTyping(
        request: ConversationId,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runWithoutResultAsync(
            chatApi.sendIsTyping(request),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Like sendIsTyping, this reports only completion; the ChatSeenModel is forwarded unchanged.
     */
    fun sendSeen(
        request: ChatSeenModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runWithoutResultAsync(
            chatApi.sendSeen(request),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * key and conversationId may be null and are passed on unchanged; count is not range-checked,
     * so zero or a negative value reaches the API as given.
     */
    fun getChatSearchResult(
        key: String?,
        conversationId: String?,
        count: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<ChatConversationModel>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            chatApi.getSearchedModels(key, conversationId, count),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Same forwarding rules as getChatSearchResult, but it takes a nullable clientId and pages
     * NewUserConversationModel results instead of existing conversations.
     */
    fun getChatSearchNewUser(
        key: String?,
        clientId: Int?,
        count: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<NewUserConversationModel>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            chatApi.getSearchedNewUser(key, clientId, count),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * The API returns a ChatMessage for a delete, so runAsync is used and onSuccess receives it,
     * unlike the Unit-only sendSeen and sendIsTyping.
     */
    fun deleteMessage(
        messageId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (ChatMessage) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            chatApi.deleteMessage(messageId),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }
}
