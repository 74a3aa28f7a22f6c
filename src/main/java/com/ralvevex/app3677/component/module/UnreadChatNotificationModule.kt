/*
 * Builds a single UnreadMessagesConfig around the injected default SharedPreferences, so all
 * injection sites share one instance and its stored values.
 */
package com.ralvevex.app3677.component.module

import android.content.SharedPreferences
import com.ralvevex.app3677.component.stat.UnreadMessagesConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UnreadChatNotificationModule {

    @Provides
    @Singleton
    internal fun provideUnreadMessagesConfig(sharedPreferences: SharedPreferences): UnreadMessagesConfig {
        return UnreadMessagesConfig(sharedPreferences)
    }
}
