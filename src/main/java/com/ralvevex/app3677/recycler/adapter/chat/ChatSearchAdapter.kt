/*
 * Shows chat search results in one list that can mix existing conversations, users to start a
 * conversation with, and one delimiter row. Each row's type comes from its model's viewType, and
 * null entries map to the delimiter. onCreateViewHolder builds the matching holder from template
 * layouts, and onBindViewHolder casts the model to the class that fits that type. The add...List
 * methods replace the contents, the pagination methods append, and addDelimeter appends the null
 * marker at most once. The click listener is handed to the conversation and user holders.
 */
package com.ralvevex.app3677.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.chat.search.BaseChatSearchModel
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3677.recycler.holder.chat.ChatSearchConversationViewHolder
import com.ralvevex.app3677.recycler.holder.chat.ChatSearchDelimeterViewHolder
import com.ralvevex.app3677.recycler.holder.chat.ChatSearchUserViewHolder

import timber.log.Timber

class ChatSearchAdapter(val menuController: MenuController,
                        private val onSendMessageClickListener: OnSendMessageClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * getItemViewType returns a model's viewType unchanged, so these values must match what
         * the models report.
         */
        const val CONVERSATION_VIEW_TYPE = 0
        const val USER_VIEW_TYPE = 1
        /**
         * Produced only by getItemViewType for null entries.
         */
        private const val DELIMETER_VIEW_TYPE = 2
    }

    // A null entry stands for the delimiter row
    private val chatSearchModels = ArrayList<BaseChatSearchModel?>()

    fun addChatConversationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("ChatSearchAdapter add all")
        // Clearing also drops any delimiter, so a later addDelimeter can add it again.
        chatSearchModels.clear()
        chatSearchModels.addAll(chatConversations)
        notifyDataSetChanged()
    }

    fun addUserConversationList(userConversations: List<NewUserConversationModel>) {
        Timber.d("addUserConversationList")
        chatSearchModels.clear()
        chatSearchModels.addAll(userConversations)
        notifyDataSetChanged()
    }

    /**
     * Appends after whatever is already there, delimiter included; the order conversations,
     * addDelimeter, users puts the users below the delimiter.
     */
    fun addUserPaginationList(userConversationModels: List<NewUserConversationModel>) {
        Timber.d("addUserPaginationList")
        chatSearchModels.addAll(userConversationModels)
        notifyDataSetChanged()
    }

    fun addConversationPaginationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("addConversationPaginationList")
        chatSearchModels.addAll(chatConversations)
        notifyDataSetChanged()
    }

    /**
     * The delimiter is stored as a null entry.
     */
    fun addDelimeter() {
        Timber.d("addDelimeter")
        // The contains check keeps at most one delimiter. There is no notify call here, so the new
        // row appears on the next notify, such as the one in a following pagination add.
        if (!chatSearchModels.contains(null)) {
            chatSearchModels.add(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            CONVERSATION_VIEW_TYPE -> {
                val view = inflater.inflate(menuController.mainTemplate.getChatSearchConversationItemLayoutId(), parent, false)
                return ChatSearchConversationViewHolder(view, menuController, onSendMessageClickListener)
            }
            USER_VIEW_TYPE -> {
                val view = inflater.inflate(menuController.mainTemplate.getChatSearchUserItemLayoutId(), parent, false)
                return ChatSearchUserViewHolder(view, menuController, onSendMessageClickListener)
            }
            DELIMETER_VIEW_TYPE -> {
                val view = inflater.inflate(menuController.mainTemplate.getChatSearchDelimiterLayoutId(), parent, false)
                return ChatSearchDelimeterViewHolder(view)
            }
            else -> throw IllegalArgumentException("View type not found")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        val model = chatSearchModels[position]

        // Delimiter rows have no branch; their holder only shows its inflated layout.
        when (viewType) {
            CONVERSATION_VIEW_TYPE -> {
                val conversationViewHolder = holder as ChatSearchConversationViewHolder
                // The cast holds only when the model's viewType matches its class; a mismatch
                // throws ClassCastException.
                conversationViewHolder.bind(model as ChatConversationModel)
            }
            USER_VIEW_TYPE -> {
                val userViewHolder = holder as ChatSearchUserViewHolder
                userViewHolder.bind(model as NewUserConversationModel)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry yields DELIMETER_VIEW_TYPE (2) through the elvis operator; a non-null model
        // gives its own viewType.
        return chatSearchModels[position]?.viewType ?: DELIMETER_VIEW_TYPE
    }

    override fun getItemCount(): Int = chatSearchModels.size

    /**
     * One callback for each model kind: opening an existing conversation, or creating one for a
     * user row.
     */
    interface OnSendMessageClickListener {
        fun onOpenConversationClicked(chatConversation: ChatConversationModel)
        fun onCreateConversationClicked(chatConversation: NewUserConversationModel)
    }
}
