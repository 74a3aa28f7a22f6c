package com.ralvevex.app3677.component.network

import androidx.annotation.StringRes
import com.ralvevex.app3677.R
import com.ralvevex.app3677.component.AccountManager
import com.ralvevex.app3677.component.network.api.RefreshTokenApi
import com.ralvevex.app3677.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app3677.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app3677.util.extension.tryParseHttpError
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import timber.log.Timber

/**
 * Handles every failed call of the repositories: a 401 while signed in renews the tokens through
 * RefreshTokenApi (the user's next try goes through with the new token), and a session that can't
 * be renewed is signed out. The error reaches the caller as a string resource named by the
 * server's message, and the server's message itself.
 */
class TokenErrorHandler(private val refreshTokenApi: RefreshTokenApi,
                        private val accountManager: AccountManager) {

    private val refreshMutex = Mutex()

    suspend fun handleError(throwable: Throwable, failure: (Int, String) -> Unit) {
        Timber.d("handleError $throwable")
        val errorMsg = throwable.tryParseHttpError()
        postBlockScreenIfStopped(errorMsg)
        if ((throwable as? HttpException)?.code() == HttpURLConnection.HTTP_UNAUTHORIZED && accountManager.isTokenExist()) {
            refreshToken(accountManager.restoreAccessToken())
        }
        failure(errorIdOf(errorMsg) ?: R.string.ERROR_AN_INTERNAL_SERVER_ERROR, errorMsg ?: "")
    }

    /**
     * Calls that failed together refresh once: a token that changed while waiting is already new.
     */
    private suspend fun refreshToken(failedAccessToken: String?) = refreshMutex.withLock {
        if (accountManager.restoreAccessToken() != failedAccessToken) return@withLock
        try {
            val response = refreshTokenApi.refreshToken(RefreshTokenBody(accountManager.restoreRefreshToken())).await()
            accountManager.storeToken(response.accessToken, response.refreshToken)
            Timber.d("refreshToken, the access token is renewed")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.d("refreshToken failed: $e")
            accountManager.removeAccount()
            EventBus.getDefault().post(UnauthorizedReceivedEvent())
        }
    }

    companion object {
        private const val ERROR_APPLICATION_IS_STOPPED = "ERROR_APPLICATION_IS_STOPPED"

        /**
         * The string resource whose name is the server's error message, if the app has one.
         */
        @StringRes
        fun errorIdOf(errorMsg: String?): Int? {
            return errorMsg?.let {
                try {
                    R.string::class.java.getField(it).getInt(null)
                } catch (e: Exception) {
                    null
                }
            }
        }

        /**
         * The server stops an app by answering ERROR_APPLICATION_IS_STOPPED; the open screen then
         * gives way to the block screen.
         */
        fun postBlockScreenIfStopped(errorMsg: String?) {
            if (errorMsg == ERROR_APPLICATION_IS_STOPPED) {
                EventBus.getDefault().post(ShowBlockScreenEvent())
            }
        }
    }
}
