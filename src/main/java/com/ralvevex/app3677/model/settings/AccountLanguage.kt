/*
 * A language offered for the account, with its short and full names.
 */
package com.ralvevex.app3677.model.settings

data class AccountLanguage(val languageShortName: String, val languageFullName: String)
