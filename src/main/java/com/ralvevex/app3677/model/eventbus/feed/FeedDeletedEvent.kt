/*
 * Carries no data, and as a plain class its instances compare by identity only.
 */
package com.ralvevex.app3677.model.eventbus.feed

class FeedDeletedEvent
