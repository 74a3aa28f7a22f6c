/*
 * Request body that pairs the push token with this device's id.
 */
package com.ralvevex.app3677.model.push

class RegisterGcmDeviceModel(val token: String, val deviceId: String)
