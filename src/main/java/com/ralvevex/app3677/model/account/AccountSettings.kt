package com.ralvevex.app3677.model.account

import com.ralvevex.app3677.model.settings.AccountLanguage

/**
 * The user's settings; equal settings are not sent to the server again.
 */
data class AccountSettings(
        var currencyId: Int = 0,
        var language: AccountLanguage? = null,
        var showNotifications: Boolean = false
)
