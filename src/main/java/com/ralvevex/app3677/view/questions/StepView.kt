/*
 * Lays out a fixed-size circle that holds the number, followed by a thin divider of the same
 * width, both in the brand colour. The circle starts unfilled, with brand-coloured text.
 * setStepSelected swaps in a brand-filled circle with white text, and no method here brings the
 * unfilled look back. setDividerVisibility lets the caller remove the line, for example after the
 * last step.
 */
package com.ralvevex.app3677.view.questions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.ralvevex.app3677.util.dp2px

/**
 * One numbered step of the questionnaire's progress row: a circle with the number, outlined in the
 * brand colour and filled once the step is done, and a line to the next step.
 */
class StepView(context: Context, @ColorInt private val brandColor: Int) : LinearLayout(context) {

    private val numberView = TextView(context)
    private val dividerView = View(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 24 dp in pixels sets both sides of the circle and the divider's width, so circles and
        // lines take the same width in a row of steps.
        val size = dp2px(resources, STEP_SIZE_DP)
        numberView.gravity = Gravity.CENTER
        numberView.setTextColor(brandColor)
        numberView.background = circle(Color.TRANSPARENT)
        // Equal width and height turn the oval drawable into a circle.
        addView(numberView, LayoutParams(size, size))
        dividerView.setBackgroundColor(brandColor)
        addView(dividerView, LayoutParams(size, dp2px(resources, DIVIDER_HEIGHT_DP)))
    }

    fun setStepNumber(number: Int) {
        numberView.text = number.toString()
    }

    fun setDividerVisibility(isVisible: Boolean) {
        dividerView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setStepSelected() {
        numberView.background = circle(brandColor)
        numberView.setTextColor(Color.WHITE)
    }

    /**
     * Makes a new drawable on each call, so the unfilled and filled backgrounds are separate
     * objects; both keep the 1 dp brand-coloured outline.
     */
    private fun circle(@ColorInt fillColor: Int) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(fillColor)
        setStroke(dp2px(resources, STROKE_WIDTH_DP), brandColor)
    }

    companion object {
        private const val STEP_SIZE_DP = 24
        private const val DIVIDER_HEIGHT_DP = 2
        private const val STROKE_WIDTH_DP = 1
    }
}
