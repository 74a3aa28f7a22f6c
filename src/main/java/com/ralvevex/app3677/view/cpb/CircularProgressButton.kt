package com.ralvevex.app3677.view.cpb

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.Button

/**
 * A button that turns into a spinning progress circle while its request runs, then shows success or
 * error before going back to its text. The state follows progress: 0 idle, 1-99 in progress, 100
 * complete, -1 error.
 */
class CircularProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : Button(context, attrs, defStyleAttr) {

    companion object {
        const val IDLE_STATE_PROGRESS = 0
        const val INDETERMINATE_STATE_PROGRESS = 50
        const val SUCCESS_STATE_PROGRESS = 100
        const val ERROR_STATE_PROGRESS = -1

        private const val COMPLETE_COLOR = 0xFF4CAF50.toInt()
        private const val ERROR_COLOR = 0xFFF44336.toInt()
        private const val COMPLETE_TEXT = "\u2713"
        private const val ERROR_TEXT = "\u2715"
        private const val CORNER_RADIUS_DP = 24f
        private const val STROKE_WIDTH_DP = 3f
        private const val SWEEP_ANGLE = 270f
        private const val DEGREES_PER_FRAME = 12f
    }

    private enum class State { IDLE, PROGRESS, COMPLETE, ERROR }

    private val density = resources.displayMetrics.density
    private val shape = GradientDrawable().apply { cornerRadius = CORNER_RADIUS_DP * density }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH_DP * density
        strokeCap = Paint.Cap.ROUND
    }
    private var state = State.IDLE
    private var idleColor = Color.GRAY
    private var idleText: CharSequence? = null
    private var isIndeterminate = false
    private var startAngle = 0f
    var progress: Int = IDLE_STATE_PROGRESS
        set(value) {
            field = value
            stateManager.saveProgress(this)
            updateState()
        }

    private val stateManager = StateManager(this)

    /**
     * Runs once the button has changed its look, re-applying a progress or enabled flag changed
     * meanwhile.
     */
    private val onAnimationEndListener = OnAnimationEndListener { stateManager.checkState(this) }

    init {
        idleText = text
        shape.setColor(idleColor)
        setBackground(shape)
    }

    fun setIndeterminateProgressMode(isIndeterminate: Boolean) {
        this.isIndeterminate = isIndeterminate
    }

    /**
     * The idle button is filled with the colour and its text is white.
     */
    fun setFilledStyle(color: Int) {
        idleColor = color
        setTextColor(Color.WHITE)
        if (state == State.IDLE) shape.setColor(color)
    }

    fun setIdleText(text: CharSequence?) {
        idleText = text
        if (state == State.IDLE) super.setText(text, BufferType.NORMAL)
    }

    fun setProgressStart() {
        progress = if (isIndeterminate) INDETERMINATE_STATE_PROGRESS else 1
    }

    fun setProgressSuccess() {
        progress = SUCCESS_STATE_PROGRESS
    }

    fun setProgressError() {
        progress = ERROR_STATE_PROGRESS
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // The idle text is kept while the button shows progress or a result.
        if (state == State.IDLE && text != COMPLETE_TEXT && text != ERROR_TEXT) idleText = text
    }

    private fun updateState() {
        val newState = when {
            progress >= SUCCESS_STATE_PROGRESS -> State.COMPLETE
            progress > IDLE_STATE_PROGRESS -> State.PROGRESS
            progress == IDLE_STATE_PROGRESS -> State.IDLE
            else -> State.ERROR
        }
        if (newState == state && newState != State.PROGRESS) return
        state = newState
        when (state) {
            State.IDLE -> {
                text = idleText
                shape.setColor(idleColor)
                isClickable = true
            }
            State.PROGRESS -> {
                // A white button spins in its text colour, so the circle shows on a light screen.
                progressPaint.color = if (idleColor == Color.WHITE) currentTextColor else idleColor
                text = ""
                shape.setColor(Color.TRANSPARENT)
                isClickable = false
            }
            State.COMPLETE -> showResult(COMPLETE_TEXT, COMPLETE_COLOR)
            State.ERROR -> showResult(ERROR_TEXT, ERROR_COLOR)
        }
        invalidate()
        onAnimationEndListener.onAnimationEnd()
    }

    private fun showResult(resultText: String, color: Int) {
        super.setText(resultText, BufferType.NORMAL)
        shape.setColor(color)
        isClickable = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (state != State.PROGRESS) return
        val size = minOf(width, height) - progressPaint.strokeWidth * 2
        val left = (width - size) / 2f
        val top = (height - size) / 2f
        val oval = RectF(left, top, left + size, top + size)
        val sweep = if (isIndeterminate) SWEEP_ANGLE else 360f * progress / SUCCESS_STATE_PROGRESS
        canvas.drawArc(oval, startAngle, sweep, false, progressPaint)
        if (isIndeterminate) {
            startAngle = (startAngle + DEGREES_PER_FRAME) % 360f
            postInvalidateOnAnimation()
        }
    }

}
