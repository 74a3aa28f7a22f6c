package com.ralvevex.app3677.model.eventbus.feed

/**
 * Has no fields, so two instances are equal only when they are the same object.
 */
class FeedFocusReachedEvent
