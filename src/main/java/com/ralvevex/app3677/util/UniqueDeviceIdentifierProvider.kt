package com.ralvevex.app3677.util

import android.content.Context
import java.util.UUID

private const val DEVICE_ID_PREFS = "unique_device_identifier"
private const val DEVICE_ID_PREF = "device_id"

/**
 * This installation's identifier: made once and kept, so the server keeps the device's settings
 * and push token under the same id.
 */
fun getDeviceId(context: Context): String {
    val preferences = context.getSharedPreferences(DEVICE_ID_PREFS, Context.MODE_PRIVATE)
    preferences.getString(DEVICE_ID_PREF, null)?.let { return it }
    val deviceId = UUID.randomUUID().toString()
    preferences.edit().putString(DEVICE_ID_PREF, deviceId).apply()
    return deviceId
}

@JvmName("deviceIdOf")
fun Context.getDeviceId(): String = getDeviceId(this)
