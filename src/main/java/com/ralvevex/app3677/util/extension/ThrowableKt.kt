/*
 * Turns an HTTP error response into the string under its JSON "message" key; it returns null for
 * non-HTTP throwables, an empty body or any parsing failure.
 */
package com.ralvevex.app3677.util.extension

import org.json.JSONObject
import retrofit2.HttpException

const val KEY_ERROR = "message"

fun Throwable.tryParseHttpError(): String? {
    return try {
        ((this as? HttpException)?.response()?.errorBody()?.string())
                ?.let { JSONObject(it).getString(KEY_ERROR) }
    } catch (e: Exception) {
        null
    }
}
