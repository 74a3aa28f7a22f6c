/*
 * Shows one chat conversation: it loads pages of messages through a presenter, shows them in a
 * reversed RecyclerView, and sends, edits, retries and attaches messages entered through the
 * bottom picker. The fragment implements ChatRoomContract.View, so it issues requests to
 * ChatRoomPresenter and gets results back through the success and error callbacks. Shared state
 * lives in conversationData (conversation id, pending user, initial message) and in messageToSend,
 * which each new-message path overwrites before the presenter answers. Arguments must carry
 * CHAT_CONVERSATION_DATA before onViewCreated, EventBus delivery runs only between onStart and
 * onStop, and onResume and onPause switch the chat's registration with the presenter. Subclasses
 * supply only the toolbar setup and its title.
 */
package com.ralvevex.app3677.fragment.chat.room

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.BasePaginationListFragment
import com.ralvevex.app3677.model.Location
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.account.acountmodel.Account
import com.ralvevex.app3677.model.chat.ChatInitialMessage
import com.ralvevex.app3677.model.chat.ChatIsTypingModel
import com.ralvevex.app3677.model.chat.MessageStatus
import com.ralvevex.app3677.model.chat.MessageType
import com.ralvevex.app3677.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3677.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app3677.model.chat.chatconversationdata.hasPendingUserId
import com.ralvevex.app3677.model.chat.chatconversationdata.isPendingUserAdmin
import com.ralvevex.app3677.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app3677.model.chat.chatcreatemessage.conversationMessage
import com.ralvevex.app3677.model.chat.chatcreatemessage.createMessageToRetry
import com.ralvevex.app3677.model.chat.chatcreatemessage.fromChatMessage
import com.ralvevex.app3677.model.chat.chatcreatemessage.initialWithAdmin
import com.ralvevex.app3677.model.chat.chatcreatemessage.initialWithClients
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app3677.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app3677.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app3677.model.eventbus.chat.ChatMessageSeenEvent
import com.ralvevex.app3677.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app3677.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app3677.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.file.UploadedFileModel
import com.ralvevex.app3677.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.recycler.RecyclerTopScrolledListener
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app3677.service.ChatService
import com.ralvevex.app3677.util.AdjustKeyboardUtil
import com.ralvevex.app3677.util.PendingUIExecutor
import com.ralvevex.app3677.util.consolidateMessages
import com.ralvevex.app3677.util.getLastMessage
import com.ralvevex.app3677.util.getMessageForPreview
import com.ralvevex.app3677.util.isExistMoreThenOneMessage
import com.ralvevex.app3677.util.openMapApplication
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.setInputAdjustResize
import com.ralvevex.app3677.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app3677.util.extension.android.showKeyboard
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.listener.SimpleTextWatcher
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.toast.showToast
import com.ralvevex.app3677.view.ChatBottomPicker
import com.ralvevex.app3677.view.PlaceholderView
import com.ralvevex.app3677.view.RecyclerViewWithEmptyPlaceholder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.ArrayList
import java.util.Collections

/**
 * The fragment itself is handed out as the refresh listener, the scroll callback, the picker click
 * listener and the adapter's callback, so those components call back into the overrides below.
 */
abstract class BaseChatRoomFragment : BasePaginationListFragment(), ChatRoomContract.View {

    /**
     * Set in onCreate only when the arguments hold it; if they do not, the first read in
     * onViewCreated throws. It is also changed later: conversationId is filled in when the admin
     * conversation arrives or the first message is sent, and initialMessage is cleared once sent.
     */
    private lateinit var conversationData: ChatConversationData
    /**
     * True between onResume and onPause; onMessageSentSuccess uses it to choose register or
     * unregister when a conversation id first appears.
     */
    private var isFragmentVisible = false

    private lateinit var presenter: ChatRoomContract.Presenter
    /**
     * Cast from the host activity in onCreate, so the host must be a MenuActivity or the cast
     * throws.
     */
    protected lateinit var menuController: MenuController
    /**
     * Restored in onViewCreated; the paths that need the sender id dereference it with !!, so a
     * null account throws there.
     */
    private var account: Account? = null
    private lateinit var chatAdapter: ChatRoomAdapter
    /**
     * Replaced on every answer, including refreshes and empty pages, so isNeedToLoadMore always
     * sees the latest isLast flag.
     */
    private var chatMessagePaginationResponse: PaginationResponse<ChatMessage>? = null
    private var isLoading = false
    /**
     * A non-null value means the next send is an edit; it is cleared by clearMessage and by both
     * upload callbacks.
     */
    private var editMessage: ChatMessage? = null
    /**
     * Adapter position where onMessageEditSuccess puts the edited message back.
     */
    private var editMessagePosition: Int = 0
    /**
     * Starts at 0, so the first keystroke always sends. Example: sent at 10000 ms, a key at 12000
     * gives 2000, which is not over 3000, so it is skipped; a key at 13001 gives 3001 and sends
     * again.
     */
    private var sentIsTypingTime: Long = 0
    private var lastItemIndex: Int = 0
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var messageList: List<ChatMessage>
    /**
     * Holds the most recently started new message; onMessageSentError and
     * attachUploadedFilesToModel read it, so they depend on an earlier assignment.
     */
    private lateinit var messageToSend: ChatCreateMessage

    // Sends an "is typing" notification at most once per TYPING_LETTER_TIME_INTERVAL
    private val simpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(resultEditable: Editable) {
            super.afterTextChanged(resultEditable)
            if (System.currentTimeMillis() - sentIsTypingTime > TYPING_LETTER_TIME_INTERVAL
                    && conversationData.hasConversationId) {
                presenter.sendIsTyping(conversationData.conversationId)
                sentIsTypingTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Each view is looked up through the view delegate, so these are usable only while the
     * fragment's view exists.
     */
    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val overlay: FrameLayout by view(R.id.overlay)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.chat_list)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    private val isTypingView: View by view(R.id.is_typing)
    private val bottomPicker: ChatBottomPicker by view(R.id.chat_bottom_picker_container)
    protected val messageEdit: EditText by view(R.id.message_et)
    /**
     * Built in onViewCreated for each view, because it needs both activity and view. It is first
     * used in onStart, after the view exists.
     */
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    /**
     * When the arguments lack the conversation data, the early return also leaves menuController
     * unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.let {
            val conversationData: ChatConversationData? = it.getParcelable(CHAT_CONVERSATION_DATA)
            if (conversationData == null) return
            this.conversationData = conversationData
            menuController = activity as MenuActivity
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // activity!! throws if the fragment is no longer attached at this point.
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        EventBus.getDefault().post(ChatOpenedEvent(conversationData.conversationId))
        // A new presenter is built for each view, so a recreated view does not reuse the old
        // presenter.
        presenter = ChatRoomPresenter(this, menuController)
        account = menuController.accountManager.restoreAccount()

        // Any touch on the chat marks the last incoming message as seen
        overlay.setOnTouchListener { _, _ ->
            onUserInteraction()
            false
        }

        placeholder.setColor(menuController.brandColor)

        initRecycler()
        initToolbar()
        initRefreshLayout()
        initBottomPicker()
        // Focus, the typing watcher and the keyboard are set up together, so the user can type at
        // once.
        messageEdit.requestFocus()
        messageEdit.addTextChangedListener(simpleTextWatcher)
        showKeyboard(messageEdit)

        ChatService.tryConnect(context)

        // Three cases: an existing conversation loads its first page; a pending admin chat first
        // asks for the admin conversation, and the answer loads messages; otherwise
        // requestMessagesList finds no id and goes straight to the placeholder and the initial
        // message.
        when {
            conversationData.hasConversationId -> requestMessagesList(null, false)
            isPendingUserAdmin(conversationData) -> presenter.requestConversationWithAdmin()
            else -> requestMessagesList(null, false)
        }
    }

    private fun initRecycler() {
        // With reverseLayout true, position 0 is drawn at the bottom, so the last adapter position
        // sits at the top of the screen.
        linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, true)
        chatAdapter = ChatRoomAdapter(menuController, this)

        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = linearLayoutManager
        // The top-scroll listener gets the fragment as its callback, which is how isNeedToLoadMore
        // and loadMoreItems are reached.
        recycler.addOnScrollListener(RecyclerTopScrolledListener(linearLayoutManager, this))
        recycler.adapter = chatAdapter
        recycler.addItemDecoration(HorizontalSpaceItemDecoration(recycler.context))
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initBottomPicker() {
        bottomPicker.setFragment(this)
        bottomPicker.setMenuController(menuController)
        bottomPicker.setOnPickerItemsClickListener(this)
    }

    /**
     * Also caches messageList and lastItemIndex from the latest page for loadMoreItems. More is
     * requested only when no load is running, the server did not mark the page as last, and the
     * last visible position is the adapter's last item.
     */
    override fun isNeedToLoadMore(): Boolean = chatMessagePaginationResponse?.let {
        // In the reversed layout this is the topmost row on screen, so more loads only when the
        // oldest loaded item is showing.
        val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        messageList = it.data
        lastItemIndex = messageList.size - 1
        !isLoading && !it.isLast && lastItemIndex >= 0 &&
                lastVisibleItemPosition == chatAdapter.itemCount - 1
    } ?: false

    /**
     * Must follow a true isNeedToLoadMore, which fills messageList and lastItemIndex. The id of
     * the oldest cached message is the paging cursor. isLoading is reset in onRefresh and when the
     * request answers.
     */
    override fun loadMoreItems() {
        isLoading = true
        // The cursor comes from the latest page only. Example: a page of 20 gives lastItemIndex
        // 19, so the id of messageList[19] is sent.
        requestMessagesList(messageList[lastItemIndex].id, true)
    }

    override fun isDrawerEnabled(): Boolean = false

    /**
     * Picker state is saved here and restored in onActivityCreated, when the views already exist.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bottomPicker.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.let {
            bottomPicker.restoreState(it)
        }
    }

    override fun getPresenter(): BasePresenter = presenter

    /**
     * Playback and the typing indicator's pending hide stop before the view goes away.
     */
    override fun onDestroyView() {
        chatAdapter.stopPlaying()
        IS_TYPING_EXECUTOR.cancel()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        adjustKeyboardUtil.disable()
    }

    /**
     * The registration here is the reverse of onPause: unregister while the chat is visible,
     * register once it is paused. Both are skipped while no conversation id exists.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        isFragmentVisible = true
        if (conversationData.hasConversationId) {
            presenter.unregisterChat(conversationData.conversationId)
        }
        setToolbarTitle(conversationData.title)
        // Resize mode is set while the chat is shown; onPause switches back to hidden/pan.
        activity?.setInputAdjustResize()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        isFragmentVisible = false
        if (conversationData.hasConversationId) {
            presenter.registerChat(conversationData.conversationId)
        }
        // Stops the spinner and its animation, so it is not left running when the fragment comes
        // back.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        chatAdapter.stopPlaying()
        activity?.hideKeyboard()
        activity?.setInputHiddenAdjustPan()
    }

    /**
     * The picker gets every result and is then closed, whatever the request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        bottomPicker.onActivityResult(this, requestCode, resultCode, data)
        bottomPicker.closePicker()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        bottomPicker.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Locks input while a request is running; clearMessage unlocks it on success or send error,
     * and onUploadError turns only the send button back on.
     */
    private fun onMessageSending() {
        Timber.d("onMessageSending")
        enableMessageEdit(false)
        activity?.hideKeyboard()
        bottomPicker.setSendButtonEnable(false)
    }

    /**
     * A null messageId asks for the first page. Without a conversation id nothing is requested;
     * the placeholder is shown and any initial message is sent, which creates the conversation.
     */
    private fun requestMessagesList(messageId: Int?, isPagination: Boolean) {
        Timber.d("requestMessagesList")
        refreshLayout.isRefreshing = false
        if (conversationData.hasConversationId) {
            presenter.getConversationMessages(conversationData.conversationId, messageId, isPagination)
        } else {
            placeholder.showText()
            trySendInitialMessage()
        }
    }

    /**
     * A null model leaves the chat empty with the placeholder shown. Otherwise its id is stored
     * before loading, so requestMessagesList takes the request branch.
     */
    override fun onConversationWithAdminReceived(conversationModel: ChatConversationModel?) {
        Timber.d("onConversationWithAdminReceived, conversations " + conversationModel)
        hideLoading()
        if (conversationModel != null) {
            conversationData.conversationId = conversationModel.id
            requestMessagesList(null, false)
        } else {
            refreshLayout.isRefreshing = false
            placeholder.showText()
        }
    }

    override fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean) {
        Timber.d("onMessagesReceived")
        hideLoading()
        // Reset before anything else, so a finished request always lets pagination run again, even
        // for an empty page.
        isLoading = false
        chatMessagePaginationResponse = paginationResponse

        // A null or empty page shows the placeholder and tries the initial message. The seen
        // request and the not-sent lookup then do not run.
        paginationResponse.data?.takeIf(List<ChatMessage>::isNotEmpty)?.let {
            // The non-empty page goes through consolidateMessages before the adapter gets it;
            // isPagination tells addAll whether it is an older page or a fresh load.
            consolidateMessages(it).also { list ->
                chatAdapter.apply {
                    updateDates(list)
                    addAll(list, isPagination)
                    filterMessageAttachments()
                }
                scrollToFirstItem(isPagination)
                trySendInitialMessage()
                // The seen request covers the whole adapter list, not just the new page.
                presenter.sendSeenRequest(chatAdapter.listItems, conversationData)
                presenter.tryGetNotSentMessages(conversationData.conversationId)
            }
        } ?: run {
            placeholder.showText()
            trySendInitialMessage()
        }
    }

    /**
     * Only a fresh load jumps to position 0, the bottom in the reversed layout; older pages keep
     * the user's scroll position.
     */
    private fun scrollToFirstItem(isPagination: Boolean) {
        if (!isPagination) {
            recycler.smoothScrollToPosition(FIRST_ITEM_POSITION)
        }
    }

    private fun trySendInitialMessage() {
        Timber.d("trySendInitialMessage")
        // Cleared after sending so later pages or refreshes do not send it again.
        conversationData.initialMessage?.let {
            sendInitialMessage(it)
            conversationData.initialMessage = null
        }
    }

    /**
     * Order matters: a conversation id wins over a pending user, and a pending user wins over the
     * admin case. Example: once the first send has filled conversationId, later sends become
     * conversation messages even in a chat opened for a pending user. Data matching none of the
     * three cases throws.
     */
    private fun createMessageToSend(messageText: String): ChatCreateMessage = when {
        conversationData.hasConversationId ->
            conversationMessage(conversationData.conversationId, messageText)
        conversationData.hasPendingUserId ->
            initialWithClients(listOf(conversationData.pendingUserId), messageText)
        isPendingUserAdmin(conversationData) ->
            initialWithAdmin(messageText)
        else -> throw IllegalStateException("Incorrect ChatConversationData!")
    }

    /**
     * Any attachment on the initial message becomes the only element of the attachment list.
     */
    private fun sendInitialMessage(initialMessage: ChatInitialMessage) {
        Timber.d("sendInitialMessage " + initialMessage)
        messageToSend = createMessageToSend(initialMessage.body)
        initialMessage.attachment?.let {
            messageToSend.attachments = arrayListOf(it)
        }
        sendMessage(messageToSend)
    }

    /**
     * The body is changed in place on the stored message object before the request is made; this
     * is called only when editMessage is set.
     */
    private fun editMessage(messageText: String) {
        Timber.d("editMessage <" + messageText + ">")
        editMessage?.body = messageText
        sendEditMessage(editMessage)
    }

    private fun sendEditMessage(chatMessage: ChatMessage?) {
        Timber.d("sendEditMessage")
        onMessageSending()
        presenter.requestEditMessage(chatMessage)
    }

    private fun sendMessage(chatCreateMessage: ChatCreateMessage) {
        Timber.d("sendMessage")
        onMessageSending()
        presenter.requestSendMessage(chatCreateMessage)
    }

    /**
     * For a new conversation the server's reply gives the id; the registration then matches what
     * onResume or onPause would have done, since they skipped it while no id existed.
     */
    override fun onMessageSentSuccess(message: ChatMessage) {
        clearMessage()

        if (!conversationData.hasConversationId) {
            val conversationId = message.conversationId
            conversationData.conversationId = conversationId
            if (isFragmentVisible) {
                presenter.unregisterChat(conversationId)
            } else {
                presenter.registerChat(conversationId)
            }
        }
        // If the message was a retried one, its stored not-sent copy is dropped before the adapter
        // adds the real message, which may already have arrived through EventBus.
        presenter.removeNotSentMessageIfNeed(message)
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    /**
     * selectItem(-1) clears the selection, and the edited message replaces the row at
     * editMessagePosition.
     */
    override fun onMessageEditSuccess(message: ChatMessage) {
        clearMessage()
        presenter.apply {
            removeNotSentMessageIfNeed(message)
            chatAdapter.selectItem(-1)
            chatAdapter.editMessage(message, editMessagePosition)
        }
    }

    /**
     * Builds a retry message from messageToSend with the user's own id; a location marks it as
     * LOCATION, otherwise SIMPLE. Once in the list, the user can tap retry, which leads to
     * onRetryClicked.
     */
    override fun onMessageSentError() {
        Timber.d("onMessageSentError")
        clearMessage()
        val id = account!!.id
        val type = if (messageToSend.location == null) MessageType.SIMPLE else MessageType.LOCATION
        val message = createMessageToRetry(messageToSend, id, type)
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    /**
     * Second half of the flow begun in onUriReceived: the uploaded file is attached to the pending
     * message and sent.
     */
    override fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel) {
        Timber.d("onUploadSuccess " + uploadedFile)
        attachmentModel.uploadedFile = uploadedFile
        attachUploadedFilesToModel(attachmentModel)
        editMessage = null
    }

    override fun onUploadError(errorId: Int?, errorMessage: String?) {
        Timber.d("onUploadError " + errorMessage)
        showErrorToast(context!!, errorId, errorMessage)
        bottomPicker.setSendButtonEnable(true)
        editMessage = null
    }

    /**
     * Collections.reverse changes the passed list in place before the adapter gets it.
     */
    override fun addNotSentMessages(chatMessages: List<ChatMessage>) {
        Collections.reverse(chatMessages)
        chatAdapter.addNotSentMessages(chatMessages)
    }

    /**
     * Builds a single ServerAttachment; with a null uploadedFile only its type is set. It replaces
     * any existing attachments, and the uploading marker for the message's randomId is removed
     * before sending.
     */
    private fun attachUploadedFilesToModel(attachmentModel: AttachmentModel) {
        val attachments = mutableListOf<ServerAttachment>()
        val uploadedFile = attachmentModel.uploadedFile
        val serverAttachment = ServerAttachment().apply {
            uploadedFile?.let {
                fileName = it.fileName
                thumbnail = it.thumbnail
                displayName = it.displayName
            }
            type = attachmentModel.type
        }
        attachments.add(serverAttachment)
        messageToSend.attachments = attachments
        chatAdapter.removeUploadingMessageId(messageToSend.randomId)
        sendMessage(messageToSend)
    }

    /**
     * Ends any send or edit: input is unlocked and emptied, and edit mode is left.
     */
    private fun clearMessage() {
        Timber.d("clearMessage")
        enableMessageEdit(true)
        bottomPicker.setSendButtonEnable(true)
        messageEdit.text.clear()
        messageEdit.requestFocus()
        editMessage = null
    }

    /**
     * Disabling greys the text and makes the field unfocusable, but keeps its content.
     */
    private fun enableMessageEdit(isEnable: Boolean) {
        messageEdit.apply {
            setTextColor(if (isEnable) resources.getColor(android.R.color.black) else resources.getColor(R.color.edit_text_color_disabled))
            isClickable = isEnable
            isFocusable = isEnable
            isFocusableInTouchMode = isEnable
        }
    }

    /**
     * Load errors only stop the loading state; no message is shown to the user.
     */
    override fun onMessagesReceivedError(errorId: Int?, errorMessage: String?) {
        hideLoading()
        isLoading = false
    }

    override fun onConversationWithAdminReceivedError(errorId: Int?, errorMessage: String?) {
        hideLoading()
    }

    /**
     * A seen request is sent only when isExistMoreThenOneMessage holds and the message from
     * getLastMessage is not yet SEEN, so touches after that send nothing.
     */
    private fun onUserInteraction() {
        with(chatAdapter) {
            if (isExistMoreThenOneMessage(listItems)) with(listItems) {
                getLastMessage(this)?.let {
                    if (it.status != MessageStatus.SEEN) {
                        presenter.sendSeenRequest(this, conversationData)
                    }
                }
            }
        }
    }

    /**
     * Events for other conversations are ignored. Each matching event shows the indicator and
     * queues its hide on IS_TYPING_EXECUTOR, which was built with SHOW_IS_TYPING_DURATION of 4000
     * ms.
     */
    private fun showIsTyping(isTyping: ChatIsTypingModel) {
        Timber.d("showIsTyping " + isTyping)
        val notifiedConversationId = isTyping.conversationId
        if (notifiedConversationId == conversationData.conversationId) {
            isTypingView.setVisible(true)
            IS_TYPING_EXECUTOR.runPending {
                isTypingView.setVisible(false)
            }
        }
    }

    /**
     * Hides the indicator at once and marks the current list as seen.
     */
    override fun updateIsTyping() {
        isTypingView.visibility = View.GONE
        presenter.sendSeenRequest(chatAdapter.listItems, conversationData)
    }

    override fun selectMessage(adapterPosition: Int) {
        chatAdapter.selectItem(adapterPosition)
    }

    /**
     * Puts the message's text in the input; the next send click then goes to the edit path.
     */
    override fun editMessage(message: ChatMessage, adapterPosition: Int) {
        editMessage = message
        editMessagePosition = adapterPosition
        messageEdit.setText(message.body)
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        presenter.removeMessage(message, adapterPosition)
    }

    override fun onDeleteMessageFail(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onDeleteMessageSuccess(adapterPosition: Int) {
        chatAdapter.removeMessage(adapterPosition)
    }

    /**
     * Retry resends through the normal send path, so success clears the stored not-sent copy.
     */
    override fun onRetryClicked(message: ChatMessage) {
        Timber.d("onRetryClicked " + message)
        messageToSend = fromChatMessage(message)
        sendMessage(messageToSend)
    }

    /**
     * Hides the activity's own menu group while the chat is shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        menu?.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onSendMessageClicked(messageText: String) {
        Timber.d("sendMessageClicked")
        when {
            // isEmpty only rejects zero-length text, so a message of spaces is still sent.
            messageText.isEmpty() -> showToast(context!!, R.string.PLEASE_TYPE_A_MESSAGE, ToastType.INFO)
            editMessage != null -> editMessage(messageText)
            else -> {
                messageToSend = createMessageToSend(messageText)
                sendMessage(messageToSend)
            }
        }
    }

    override fun onAddAttachmentsClicked(isPickerOpened: Boolean) {
        if (isPickerOpened) bottomPicker.closePicker() else bottomPicker.openPicker()
    }

    /**
     * Resetting isLoading frees pagination even if an older page request never answered.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        isLoading = false
        requestMessagesList(null, false)
    }

    /**
     * The preview is built only for its randomId, which marks the upload; it is not added to the
     * list here. The result comes back in onUploadSuccess or onUploadError.
     */
    override fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        Timber.d("onUriReceived")
        val attachmentModel = AttachmentModel(resourceUri, attachmentType)
        messageToSend = createMessageToSend("")
        val messageForPreview = getMessageForPreview(messageToSend, attachmentModel, MessageType.SIMPLE, null, account!!.id)
        chatAdapter.addUploadingMessageId(messageForPreview.randomId)
        presenter.upload(attachmentModel)
    }

    /**
     * Unlike text sends, this adds a preview at once and calls the presenter directly without
     * onMessageSending, so input stays enabled while it is sent.
     */
    override fun onLocationReceived(receivedLocation: Location) {
        Timber.d("onLocationReceived")
        messageToSend = createMessageToSend("")
        messageToSend.apply {
            location = receivedLocation
            attachments = ArrayList()
        }
        val messageForPreview = getMessageForPreview(messageToSend, null, MessageType.LOCATION, receivedLocation, account!!.id)
        chatAdapter.add(messageForPreview)
        presenter.requestSendMessage(messageToSend)
    }

    /**
     * Opens the map app at the event's coordinates with DEFAULT_ZOOM_LEVEL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenMapEvent(openMapEvent: OpenMapEvent) {
        openMapEvent.coordinates.apply {
            openMapApplication(this@BaseChatRoomFragment, DEFAULT_ZOOM_LEVEL, latitude, longitude)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(e: DrawerOpenedEvent) {
        chatAdapter.stopPlaying()
    }

    /**
     * The adapter gets the current conversation id along with the message, so it can match the two
     * before adding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(e: ChatMessageReceivedEvent) {
        chatAdapter.addMessageIfNotExist(e.chatMessage, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatIsTypingReceived(e: ChatIsTypingEvent) {
        showIsTyping(e.isTypingModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageSeenReceived(e: ChatMessageSeenEvent) {
        chatAdapter.markSeenMessages(e.seenModel, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRetryMessegeReceived(e: ChatRetryMessageEvent) {
        presenter.saveRetryMessage(e.retryMessage)
    }

    internal abstract fun initToolbar()

    internal abstract fun setToolbarTitle(title: String)

    /**
     * Members here are shared by all instances; IS_TYPING_EXECUTOR in particular is one object, so
     * onDestroyView's cancel applies to any pending hide.
     */
    companion object {
        const val CHAT_CONVERSATION_DATA = "CHAT_CONVERSATION_DATA"

        val TAG = BaseChatRoomFragment::class.java.simpleName

        private const val FIRST_ITEM_POSITION = 0
        // Minimum gap in milliseconds between is-typing notifications.
        private const val TYPING_LETTER_TIME_INTERVAL = 3000
        private const val SHOW_IS_TYPING_DURATION = 4000
        private val IS_TYPING_EXECUTOR = PendingUIExecutor(SHOW_IS_TYPING_DURATION)
        private const val DEFAULT_ZOOM_LEVEL = 17f

        // Subclasses build their arguments with this; the key must match the one read in onCreate.
        @JvmStatic
        protected fun getChatConversationArgBundle(conversationData: ChatConversationData): Bundle =
                Bundle().apply {
                    putParcelable(CHAT_CONVERSATION_DATA, conversationData)
                }
    }
}
