/*
 * Declares one method that supplies an ImageView, the view callers treat as the animated like
 * view.
 */
package com.ralvevex.app3677.util

import android.widget.ImageView

interface AnimatedLikeViewProvider {
    fun getAnimatedLikeView() : ImageView
}
