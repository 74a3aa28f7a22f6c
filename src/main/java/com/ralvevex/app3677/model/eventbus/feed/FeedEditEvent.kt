/*
 * Holds one FeedModel, and the generated copy and equals cover only that feed.
 */
package com.ralvevex.app3677.model.eventbus.feed

import com.ralvevex.app3677.model.feed.FeedModel

data class FeedEditEvent(val feed: FeedModel)
