/*
 * Dagger module that builds the one NotificationHandler for the component. It hands the handler
 * the context, account manager, menu and app config storage, Gson and unread-message config, which
 * Dagger resolves from other bindings; @Singleton makes every injection point share that instance.
 */
package com.ralvevex.app3677.component.module

import android.content.Context
import com.ralvevex.app3677.component.AccountManager
import com.ralvevex.app3677.component.AppConfigStorage
import com.ralvevex.app3677.component.MenuConfigStorage
import com.ralvevex.app3677.component.notification.NotificationHandler
import com.ralvevex.app3677.component.stat.UnreadMessagesConfig
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NotificationHandlerModule {

    @Provides
    @Singleton
    internal fun provideNotificationHandler(
            context: Context,
            accountManager: AccountManager,
            menuConfigStorage: MenuConfigStorage,
            appConfigStorage: AppConfigStorage,
            gson: Gson,
            unreadMessagesConfig: UnreadMessagesConfig
    ) = NotificationHandler(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig)

}
