/*
 * Holds the intent action and extra key for chat notifications; NotificationHandler sets the
 * opened action and the message extra.
 */
package com.ralvevex.app3677.component.notification

object NotificationIntentConstants {
    const val ACTION_CHAT_NOTIFICATION_OPENED = "ACTION_CHAT_NOTIFICATION_OPENED"
    const val ACTION_CHAT_NOTIFICATION_DISMISSED = "ACTION_CHAT_NOTIFICATION_DISMISSED"
    const val CHAT_MESSAGE_EXTRA = "CHAT_MESSAGE_EXTRA"
}
