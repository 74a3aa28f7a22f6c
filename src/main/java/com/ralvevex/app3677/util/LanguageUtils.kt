package com.ralvevex.app3677.util

import com.ralvevex.app3677.model.settings.AccountLanguage
import java.util.Locale

/**
 * The languages a user can pick for the app, English first; each is named in its own language.
 */
private val APP_LANGUAGE_CODES = listOf("en", "he", "ru", "uk", "ar", "de", "fr", "es")

fun getLanguageCodes(): List<AccountLanguage> = APP_LANGUAGE_CODES.map {
    val locale = Locale(it)
    AccountLanguage(it, locale.getDisplayLanguage(locale))
}

/**
 * The language with the short name ("en"), or the first one (English) when there is none.
 */
fun getLanguageByShortName(shortName: String?, languages: List<AccountLanguage>): AccountLanguage =
        languages.firstOrNull { it.languageShortName == shortName } ?: languages.first()
