package com.ralvevex.app3677.model.settings

/**
 * app is the app's own link; a feed link is feedPattern with replaceableKey replaced by the id.
 */
class ShareConfig(val app: String, val feedPattern: String?, val replaceableKey: String?)
