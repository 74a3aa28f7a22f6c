/*
 * Turns push payloads, arriving either as a string map or as a Bundle, into system notifications.
 * Both post overloads parse the "type" value as an Int. NEW_CHAT_MESSAGE payloads are decoded from
 * JSON and go through postChatMessage. Every other type is shown with the app name as title and is
 * posted under its own type number, so a newer push of the same type replaces the older one, while
 * all chat notifications share one fixed id. The handler keeps in-memory state across calls: chat
 * ids excluded through unregisterChat and registerChat, and ids of chat messages already shown.
 */
package com.ralvevex.app3677.component.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.component.AccountManager
import com.ralvevex.app3677.component.AppConfigStorage
import com.ralvevex.app3677.component.MenuConfigStorage
import com.ralvevex.app3677.component.stat.UnreadMessagesConfig
import com.ralvevex.app3677.model.chat.chatmember.getFullName
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.util.imageUrl
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.io.IOException

import timber.log.Timber

class NotificationHandler(private val context: Context,
                          private val accountManager: AccountManager,
                          private val menuConfigStorage: MenuConfigStorage,
                          private val appConfigStorage: AppConfigStorage,
                          private val gson: Gson,
                          private val unreadMessagesConfig: UnreadMessagesConfig) {

    companion object {
        private const val TYPE_EXTRA = "type"
        private const val DATA_EXTRA = "alert"
        private const val ID_EXTRA = "id"
        private const val CHAT_MESSAGE_EXTRA = "chatMessage"
        private const val CHANNEL = "channel"
        private const val CHAT = "Chat"
        /**
         * Light timing in milliseconds: the LED is on for 100 ms and then off for 3000 ms in each
         * cycle.
         */
        private const val LIGHTS_ON_MS = 100
        private const val LIGHTS_OFF_MS = 3000
        /**
         * Every chat notification is posted under this single id, so each new chat message
         * replaces the previous one on screen.
         */
        private const val CHAT_NOTIFICATION_ID = 100
    }

    private val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    private val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Large icon: the notification logo centered on a brand-colored background
    private val geekAppsLogo: Bitmap by lazy {
        // Built only on first access and then reused, so later changes to the brand color do not
        // reach this bitmap.
        with(context.resources) {
            val height = getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
            val width = getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val cx = width / 2
            val cy = height / 2
            // The radius is half the smaller side. For example, 128x96 gives cx 64, cy 48 and
            // radius 48, so the circle fits the height.
            val radius = if (cx > cy) cy else cx

            Canvas(bitmap).apply {
                val backgroundPaint = Paint().apply {
                    color = provideBrandColor()
                }

                // Below Lollipop the whole rectangle is filled instead of drawing a circle.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawCircle(cx.toFloat(), cy.toFloat(), radius.toFloat(), backgroundPaint)
                } else {
                    drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
                }

                val iconBitmap = BitmapFactory.decodeResource(this@with,
                        R.drawable.ic_notification)
                // Scales the icon to 65% of each side without filtering; for example, a width of
                // 128 gives 83 px, since 83.2 truncates to 83.
                val iconUpscaledBitmap = Bitmap.createScaledBitmap(iconBitmap,
                        (width * 0.65).toInt(), (height * 0.65).toInt(), false)
                // The offsets center the scaled icon: (128 - 83) / 2 = 22.
                val left = (width - iconUpscaledBitmap.width) / 2
                val top = (height - iconUpscaledBitmap.height) / 2

                drawBitmap(iconUpscaledBitmap, left.toFloat(), top.toFloat(), null)
            }

            bitmap
        }
    }
    /**
     * Chat ids whose incoming messages raise no notification. unregisterChat adds an id here and
     * registerChat removes it.
     */
    private val excludedChatIds = HashSet<String>()
    /**
     * Ids of chat messages already shown; show(ChatMessage) checks this set first so the same
     * message id is never notified twice.
     */
    private val receivedMessageIds = HashSet<Int>()

    /**
     * Used only when isKramerApp is set, replacing whatever large icon the builder already had.
     */
    private fun getKramerLargeIcon(): Bitmap {
        val options = BitmapFactory.Options()
        options.outHeight = context.resources.
                getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
        options.outWidth = context.resources.
                getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        val iconBitmap = BitmapFactory.decodeResource(context.resources,
                R.drawable.ic_kramer_notification_large, options)
        return iconBitmap
    }

    /**
     * A null or empty map does nothing. A missing or non-numeric "type" makes parseInt throw
     * NumberFormatException, which is not caught here.
     */
    fun post(data: Map<String, String>?) {
        data?.let {
            if (it.isNotEmpty()) {
                val notificationId = Integer.parseInt(it[TYPE_EXTRA])
                if (notificationId != NotificationIds.NEW_CHAT_MESSAGE) {
                    val notificationData = it[DATA_EXTRA]
                    val notificationDataId = it[ID_EXTRA]

                    Timber.d("post notificationId=$notificationId, data=$notificationData, " +
                            "id=$notificationDataId")
                    show(notificationId, notificationData, notificationDataId)
                } else {
                    // If the chat JSON is missing or fails to parse, parseJsonField yields null
                    // and no notification is posted.
                    parseJsonField(it[CHAT_MESSAGE_EXTRA], ChatMessage::class.java)?.let {
                        postChatMessage(it)
                    }
                }
            }
        }
    }

    /**
     * Routes the same way as the map overload, but has no empty check, so a Bundle without "type"
     * throws from parseInt.
     */
    fun post(extras: Bundle?) {
        Timber.d("post $extras")
        extras ?: return
        val notificationId = Integer.parseInt(extras.getString(TYPE_EXTRA))
        if (notificationId != NotificationIds.NEW_CHAT_MESSAGE) {
            val notificationData = extras.getString(DATA_EXTRA)
            val notificationDataId = extras.getString(ID_EXTRA)

            Timber.d("post notificationId=$notificationId, data=$notificationData, " +
                    "id=$notificationDataId")
            show(notificationId, notificationData, notificationDataId)
        } else {
            val chatMessageJson = extras.getString(CHAT_MESSAGE_EXTRA)
            parseJsonField(chatMessageJson, ChatMessage::class.java)?.let {
                postChatMessage(it)
            }
        }
    }

    /**
     * Creating a channel with an id that already exists does not add a second channel, so the call
     * can repeat on every show.
     */
    private fun show(notificationId: Int, data: String?, id: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL, CHAT, importance)
            notificationManager.createNotificationChannel(channel)
        }

        // createBasicNotification adds the brand logo only for GEEK_TRACKER_MESSAGE; the steps
        // below can still change the icons.
        val builder = createBasicNotification(notificationId)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification_bell)
                .setStyle(NotificationCompat.BigTextStyle().bigText(data))
                .setContentText(data)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setChannelId(CHANNEL)
                .setContentIntent(pushNotificationContentPendingIntent(notificationId, data, id))

        // Set after the basic builder, so for a Kramer app this large icon replaces the brand logo
        // even on tracker messages.
        if (appConfigStorage.isKramerApp) {
            builder.setSmallIcon(R.drawable.ic_kramer_notification_small)
                    .setLargeIcon(getKramerLargeIcon())
        }

        // The type number doubles as the notification id; a second push of the same type replaces
        // the first.
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Any exception from Gson is logged and turned into null, so callers only have to handle null.
     */
    private fun <T> parseJsonField(nameJsonField: String?, classOfType: Class<T>): T? {
        return try {
            return gson.fromJson<T>(nameJsonField, classOfType)
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }

    /**
     * The unread counter for the conversation rises for every message with a conversation id, even
     * when no notification is shown because the message is own, its chat is excluded or
     * notifications are off.
     */
    fun postChatMessage(message: ChatMessage) {
        message.conversationId?.let { unreadMessagesConfig.increaseCounter(it) }

        if (!message.isOwn && !excludedChatIds.contains(message.conversationId)) {
            val account = accountManager.restoreAccount()
            // With no stored account, or with null settings, notifications count as disabled.
            val isNotificationEnabled = account?.accountSettings?.showNotifications ?: false
            if (isNotificationEnabled) {
                show(message)
            }
        }
    }

    private fun createBasicNotification(notificationId: Int): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context)
        if (notificationId == NotificationIds.GEEK_TRACKER_MESSAGE) {
            builder.setLargeIcon(geekAppsLogo)
        }
        return builder
    }

    /**
     * The id is recorded before the notification is built, so a message is never shown twice even
     * if building or loading fails later.
     */
    private fun show(message: ChatMessage) {
        Timber.d("show(message = [$message])")
        if (receivedMessageIds.contains(message.id)) {
            Timber.d("message has already been shown")
            return
        }

        receivedMessageIds.add(message.id)

        val owner = message.owner

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL, CHAT, importance)
            notificationManager.createNotificationChannel(channel)
        }

        NotificationCompat.Builder(context).apply {
            setContentTitle(owner.getFullName())
            setSmallIcon(R.drawable.ic_message)
            setStyle(NotificationCompat.BigTextStyle().bigText(message.body))
            setContentText(message.body)
            setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
        }
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setChannelId(CHANNEL)
                .setContentIntent(chatNotificationContentPendingIntent(message))
                .also { notificationBuilder ->
                    try {
                        // Picasso get() loads synchronously and cannot be called on the main
                        // thread. On IOException the notification is posted without the avatar.
                        notificationBuilder.setLargeIcon(Picasso.with(context)
                                .load(imageUrl(owner.imageName)).get())
                    } catch (e: IOException) {
                        // Only IOException is caught; the notification is still posted below, just
                        // without the avatar.
                        e.printStackTrace()
                    }
                    notificationManager.notify(CHAT_NOTIFICATION_ID, notificationBuilder.build())
                }
    }

    fun registerChat(chatId: String) {
        excludedChatIds.remove(chatId)
    }

    fun unregisterChat(chatId: String) {
        excludedChatIds.add(chatId)
    }

    /**
     * The request code is the type number, so each type keeps its own PendingIntent.
     * FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and FLAG_ONE_SHOT lets it fire
     * only once.
     */
    private fun pushNotificationContentPendingIntent(notificationId: Int, notificationData: String?,
                                                     notificationDataId: String?): PendingIntent {
        val intent = Intent(context, MenuActivity::class.java)
        intent.putExtras(MenuActivity.createNotificationExtras(notificationId, notificationData, notificationDataId))
        // With CLEAR_TOP, an existing MenuActivity in the task is brought forward and the
        // activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Always request code 0 with FLAG_CANCEL_CURRENT, so each chat notification cancels the
     * previous chat PendingIntent and carries only the newest message.
     */
    private fun chatNotificationContentPendingIntent(chatMessage: ChatMessage): PendingIntent{
        val intent = Intent(context, MenuActivity::class.java)
        intent.action = NotificationIntentConstants.ACTION_CHAT_NOTIFICATION_OPENED
        // This putExtra overload compiles only because ChatMessage is Parcelable or Serializable.
        intent.putExtra(NotificationIntentConstants.CHAT_MESSAGE_EXTRA, chatMessage)
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
    }

    /**
     * Read from the menu config on every call, so normal notifications pick up the current color
     * and the lazy logo keeps the color from its first build.
     */
    private fun provideBrandColor(): Int {
        Timber.d("provideBrandColor")
        return menuConfigStorage.menuConfig.parsedColor()
    }

}
