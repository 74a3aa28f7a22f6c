/*
 * Request body naming the device whose push registration is removed.
 */
package com.ralvevex.app3677.model.push

class UnregisterDeviceModel(val deviceId: String)
