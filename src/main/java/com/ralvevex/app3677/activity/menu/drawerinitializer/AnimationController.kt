/*
 * Animates the menu from a single drawer offset. Each assignment to drawerOffset shifts the
 * visible list rows sideways, fades the extra buttons, and passes the offset to the wave
 * background and to a TranslationManager. The manager is sized from the screen width of the first
 * extra button's activity and the RTL flag, and it supplies the translation for each row.
 * bendDirection is passed to both the manager and the background so that they share one direction.
 */
package com.ralvevex.app3677.activity.menu.drawerinitializer

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app3677.util.extension.android.screenWidth
import com.ralvevex.app3677.util.extension.android.activity
import com.ralvevex.app3677.view.animation.BendDirection
import com.ralvevex.app3677.view.animation.WaveBackgroundView
import com.ralvevex.app3677.view.animation.cutoffFunction

@Suppress("UseExpressionBody")
internal class AnimationController(
    private val layoutManager: LinearLayoutManager,
    private val specialBtns: List<View>,
    private val background: WaveBackgroundView,
    isRtl: Boolean
) {
    /**
     * specialBtns must not be empty, because first() throws NoSuchElementException on an empty
     * list.
     */
    private val translationManager: TranslationManager = TranslationManager(specialBtns.first().activity.screenWidth, isRtl)

    var drawerOffset: Float = 0f
        set(value) {
            // The rows are shifted before translationManager gets the new offset. Any translation
            // it derives from its own offset during updateItemShift therefore uses the previous
            // value.
            field = value
            updateItemShift(field)
            updateSpecialButtonAlpha()
            updateBackground()
            translationManager.drawerOffset = value
        }

    var bendDirection: BendDirection
        get() {
            return translationManager.bendDirection
        }
        set(value) {
            translationManager.bendDirection = value
            background.bendDirection = value
        }

    private fun updateBackground() {
        background.offset = drawerOffset
    }

    private fun updateSpecialButtonAlpha() {
        specialBtns.forEach { view ->
            val alpha = cutoffFunction(
                drawerOffset,
                (if (bendDirection == BendDirection.END) 0.9f else 0.99f)
            )
            view.alpha = alpha
        }
    }

    private fun updateItemShift(offset: Float) {
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        // itemCount is the difference between the positions, which is one less than the number of
        // visible rows: positions 3..7 give 4.
        translationManager.itemCount = lastVisiblePosition - firstVisiblePosition

        // At a fully open drawer (offset exactly 1), every visible row is reset to zero
        // translation instead of asking the manager.
        if (offset == 1f) {
            for (position in firstVisiblePosition..lastVisiblePosition) {
                layoutManager.findViewByPosition(position)?.translationX = 0f
            }
            return
        }
        for (position in firstVisiblePosition..lastVisiblePosition) {
            // Rows are indexed relative to the first visible row, so the manager sees indices
            // 0..itemCount.
            layoutManager.findViewByPosition(position)
                    ?.translationX = translationManager.getTranslation(position - firstVisiblePosition)
        }
    }
}
