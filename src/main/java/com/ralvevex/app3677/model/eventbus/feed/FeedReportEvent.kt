package com.ralvevex.app3677.model.eventbus.feed

import com.ralvevex.app3677.model.feed.FeedModel

/**
 * Holds one FeedModel, so two events match when their feeds are equal.
 */
data class FeedReportEvent(val feed: FeedModel)
