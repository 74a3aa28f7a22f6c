/*
 * Declares the Retrofit endpoints for chat: searching conversations and users to start one with,
 * loading messages in pages, and sending, editing and deleting messages plus typing and seen
 * signals. The paged calls take nullable ids and a count, and Retrofit leaves any null value out
 * of the query.
 */
package com.ralvevex.app3677.component.network.api

import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.chat.ChatSeenModel
import com.ralvevex.app3677.model.chat.ConversationId
import com.ralvevex.app3677.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.model.chat.search.newuserconversation.NewUserConversationModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {

    /**
     * The search and conversationId values are optional and dropped from the URL when null, while
     * count is always sent.
     */
    @GET("v2/Chat/App")
    fun getSearchedModels(
        @Query("search") search: String?,
        @Query("conversationId") conversationId: String?,
        @Query("count") count: Int
    ): Deferred<PaginationResponse<ChatConversationModel>>

    @GET("v2/Chat/App/Search")
    fun getSearchedNewUser(
        @Query("search") search: String?,
        @Query("clientId") clientId: Int?,
        @Query("count") count: Int
    ): Deferred<PaginationResponse<NewUserConversationModel>>

    @GET("Chat/App")
    fun conversations(): Deferred<List<ChatConversationModel>>

    /**
     * The conversation id is a String path segment, unlike the Int message ids used elsewhere
     * here, and a null messageId leaves that parameter off.
     */
    @GET("v2/Chat/App/{conversationId}")
    fun getConversationMessages(
        @Path("conversationId") conversationId: String,
        @Query("messageId") messageId: Int?
    ): Deferred<PaginationResponse<ChatMessage>>

    @DELETE("Chat/App")
    fun deleteMessage(@Query("messageId") messageId: Int): Deferred<ChatMessage>

    @GET("Chat/App/Support")
    fun conversationWithAdmin(): Deferred<ChatConversationModel>

    @POST("Chat/App")
    fun sendMessage(@Body message: ChatCreateMessage): Deferred<ChatMessage>

    /**
     * The whole ChatMessage is sent as the body, and the reply is parsed as a ChatMessage.
     */
    @PUT("Chat/App")
    fun editMessage(@Body message: ChatMessage): Deferred<ChatMessage>

    @PUT("Chat/IsTyping")
    fun sendIsTyping(@Body request: ConversationId): Deferred<ResponseBody>

    @PUT("Chat/Seen")
    fun sendSeen(@Body request: ChatSeenModel): Deferred<ResponseBody>

}
