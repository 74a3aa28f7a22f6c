package com.ralvevex.app3677.model.account.acountmodel

import org.joda.time.DateTime

fun Account.birthdayDate(): DateTime? = birthday?.let { DateTime(it) }

fun Account.setBirthday(date: DateTime) {
    birthday = date.millis
}

/**
 * First and last name, as far as they are known; empty when neither is.
 */
fun userName(account: Account): String =
    listOfNotNull(account.firstName, account.lastName).filter { it.isNotBlank() }.joinToString(" ")

/**
 * As userName(account), but null when the account has no name.
 */
@JvmName("userNameOf")
fun Account.userName(): String? = userName(this).takeIf { it.isNotEmpty() }
