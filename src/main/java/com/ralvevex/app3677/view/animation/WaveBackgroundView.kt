/*
 * Paints a filled shape whose left edge is straight and whose right edge curves inward along a
 * cubic Bezier. Setting offset triggers a redraw. onDraw maps offset through cutoffFunction to a
 * bend strength and picks a coefficient array by bendDirection. In right-to-left layouts the
 * canvas is mirrored, so the curve lands on the left side.
 */
package com.ralvevex.app3677.view.animation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app3677.util.extension.android.isRtl

class WaveBackgroundView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.CYAN
    }
    /**
     * Changing offset triggers a redraw straight away. Values below ALPHA_FUNCTION_THRESHOLD all
     * draw the full bend.
     */
    var offset: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Read only inside onDraw, so a new value shows on the next redraw.
     */
    var bendDirection: BendDirection = BendDirection.END

    /**
     * The inherited background is left alone. The color goes to the fill paint, which onDraw uses.
     */
    override fun setBackgroundColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()

        // Mirrors across the vertical center line, so every x below is measured from the far edge.
        if (isRtl()) {
            canvas.scale(-1f, 1f, width / 2, height / 2)
        }

        // The bend only appears once the offset passes the cutoff threshold
        val alpha = 1 - cutoffFunction(offset)
        // END bends toward the bottom of the edge and START toward the top. Each array gives the
        // inset as a fraction of width for the top point, the two control points and the bottom
        // point.
        val bendCoefficient: Array<Float> =
                if (bendDirection == BendDirection.END) RIGHT_BENT_COEFFICIENTS
                else LEFT_BENT_COEFFICIENTS

        path.reset()
        path.moveTo(0f, 0f)
        // With END and offset 0.95, alpha is 0.5 and the bottom point lands at width × (1 − 0.33 ×
        // 0.5) = 0.835 width. At offset 1, alpha is 0 and the edge is a straight full-width line.
        path.lineTo(width - width * bendCoefficient[0] * alpha, 0f)
        path.cubicTo(
                width - width * bendCoefficient[1] * alpha,
                height / 3,
                width - width * bendCoefficient[2] * alpha,
                2 * (height / 3),
                width - width * bendCoefficient[3] * alpha,
                height)
        path.lineTo(0f, height)
        canvas.drawPath(path, paint)
    }
}
