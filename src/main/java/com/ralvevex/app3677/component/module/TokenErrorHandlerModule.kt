/*
 * Creates one TokenErrorHandler from the singleton RefreshTokenApi and AccountManager, so every
 * injection point shares the same handler and the same account state.
 */
package com.ralvevex.app3677.component.module

import com.ralvevex.app3677.component.AccountManager
import com.ralvevex.app3677.component.network.TokenErrorHandler
import com.ralvevex.app3677.component.network.api.RefreshTokenApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TokenErrorHandlerModule {

    @Provides
    @Singleton
    internal fun providesTokenErrorHandler(api: RefreshTokenApi, accountManager: AccountManager): TokenErrorHandler {
        return TokenErrorHandler(api, accountManager)
    }
}
