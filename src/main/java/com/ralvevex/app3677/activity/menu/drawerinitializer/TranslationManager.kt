/*
 * Computes each drawer item's horizontal offset for a bending wave. Callers must set itemCount,
 * drawerOffset and bendDirection before calling getTranslation.
 */
package com.ralvevex.app3677.activity.menu.drawerinitializer

import com.ralvevex.app3677.view.animation.BendDirection
import com.ralvevex.app3677.view.animation.cutoffFunction

class TranslationManager(private val itemWidth: Int,
                         private val isRtl: Boolean) {

    var bendDirection = BendDirection.END
    var drawerOffset: Float = 0f
    var itemCount: Int = 0

    fun getTranslation(position: Int): Float {
        // With itemCount 0 this float division gives negative infinity, not an exception. Example:
        // itemCount 10, position 3, END gives -0.03 * 3 = -0.09, then times itemWidth * (1 -
        // cutoff). START uses 10 - 3 = 7 instead. RTL flips the sign.
        val waveAmplitude = -0.3f / itemCount
        val baseTranslation: Float = when (bendDirection) {
            BendDirection.END -> itemWidth * (1 - cutoffFunction(drawerOffset)) * (waveAmplitude * position)
            BendDirection.START -> itemWidth * (1 - cutoffFunction(drawerOffset)) * (waveAmplitude * (itemCount - position))
        }
        return if (isRtl) {
            baseTranslation * -1
        } else {
            baseTranslation
        }
    }
}
