/*
 * A device id paired with a latitude and longitude.
 */
package com.ralvevex.app3677.model

class DeviceLocationModel(val deviceId: String, val latitude: Double, val longitude: Double)
