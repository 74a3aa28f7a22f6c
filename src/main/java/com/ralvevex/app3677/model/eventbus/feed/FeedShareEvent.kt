package com.ralvevex.app3677.model.eventbus.feed

import com.ralvevex.app3677.model.feed.FeedModel

/**
 * Holds one FeedModel, which component1 and copy expose or replace.
 */
data class FeedShareEvent(val feed: FeedModel)
