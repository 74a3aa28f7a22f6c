/*
 * Wraps one string URI; as a data class, equal strings give equal events.
 */
package com.ralvevex.app3677.model.eventbus

data class ShareQRCodeEvent(val sharedBitmapUri: String)
