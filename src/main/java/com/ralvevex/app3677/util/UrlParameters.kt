package com.ralvevex.app3677.util

import android.net.Uri

/**
 * The value of key in a "key=value&key2=value2" string, such as a redirect address's fragment;
 * null when the string or the key is missing.
 */
fun String?.findParameterByKey(key: String): String? =
    this?.split("&")
        ?.map { it.split("=", limit = 2) }
        ?.firstOrNull { it.size == 2 && it[0] == key }
        ?.let { Uri.decode(it[1]) }
