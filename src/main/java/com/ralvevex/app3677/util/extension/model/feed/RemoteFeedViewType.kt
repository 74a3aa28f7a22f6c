/*
 * Integer codes for a feed post's kind, compared against feedViewType.
 */
package com.ralvevex.app3677.util.extension.model.feed

object RemoteFeedViewType {

    const val COMMON = 0
    const val EVENT = 1
    const val PRODUCT = 2
    const val BOOKING = 3
    const val COUPON = 4
}
