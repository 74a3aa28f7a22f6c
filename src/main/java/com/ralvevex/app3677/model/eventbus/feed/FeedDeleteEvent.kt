/*
 * Holds one FeedModel, and the generated equals and hashCode use only that feed.
 */
package com.ralvevex.app3677.model.eventbus.feed

import com.ralvevex.app3677.model.feed.FeedModel

data class FeedDeleteEvent(val feed: FeedModel)
