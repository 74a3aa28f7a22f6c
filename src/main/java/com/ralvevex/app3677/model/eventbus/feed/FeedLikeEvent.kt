package com.ralvevex.app3677.model.eventbus.feed

import com.ralvevex.app3677.model.feed.FeedModel

/**
 * Holds one FeedModel, and data-class equality and toString are derived from it.
 */
data class FeedLikeEvent(val feed: FeedModel)
