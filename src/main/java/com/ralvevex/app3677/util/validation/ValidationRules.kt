package com.ralvevex.app3677.util.validation

import android.util.Patterns

private val CELL_PHONE_REGEX = Regex("^\\+?[0-9][0-9 ()-]{5,18}[0-9]$")

/**
 * An address of the form name@domain.tld.
 */
fun isValidEmail(email: String?): Boolean =
    !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

/**
 * 7 to 20 characters: digits, with an optional leading + and spaces, dashes or brackets between
 * them.
 */
fun isValidCellPhone(phone: String?): Boolean =
    !phone.isNullOrBlank() && CELL_PHONE_REGEX.matches(phone.trim())

/**
 * Any password that is not empty; the server applies its own rules.
 */
fun isValidPassword(password: String?): Boolean = !password.isNullOrEmpty()
