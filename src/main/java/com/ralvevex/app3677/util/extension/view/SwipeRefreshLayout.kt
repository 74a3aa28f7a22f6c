/*
 * Stops the refresh spinner, then clears the layout's drawing cache and any running animation.
 */
package com.ralvevex.app3677.util.extension.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

fun SwipeRefreshLayout.destroy() {
    isRefreshing = false
    destroyDrawingCache()
    clearAnimation()
}
