/*
 * Checks for a connected active network and casts a Context to an interface. castActivity fails
 * with a message naming the required type, and castActivityOf exposes it to Java as a static call.
 */
package com.ralvevex.app3677.util.extension.android

import android.content.Context
import android.net.ConnectivityManager

fun Context.isNetworkAvailable() =
    (this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

fun <T>Context.castActivity(castType: Class<T>): T {
    return try {
        castType.cast(this)
    } catch (classCast: ClassCastException) {
        throw ClassCastException("Activity $this must implement ${castType.simpleName}")
    }
}

@JvmName("castActivityOf")
fun <T> castActivity(context: Context, castType: Class<T>): T = context.castActivity(castType)
