/*
 * Has no fields, and as a plain class its equality is by identity.
 */
package com.ralvevex.app3677.model.eventbus.feed

class FeedFocusLostEvent
