package com.ralvevex.app3677.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showToast

/**
 * A counter with minus and plus buttons that never goes below 0 nor above the maximum number.
 * Each press that changes the counter reports its step (-1 or +1) to the listener; a press of plus
 * at the maximum shows the overflow message instead.
 */
class PositiveNumberPicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var counter: Int = 0
        private set

    private var maxNumber = Int.MAX_VALUE
    private var overflowMessage: String? = null
    private var onCounterChange: ((Int) -> Unit)? = null

    private val minusButton = Button(context).apply { text = MINUS }
    private val counterView = TextView(context).apply { gravity = Gravity.CENTER }
    private val plusButton = Button(context).apply { text = PLUS }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(minusButton)
        addView(counterView)
        addView(plusButton)
        minusButton.setOnClickListener { changeBy(-1) }
        plusButton.setOnClickListener { changeBy(1) }
        updateCounterView()
    }

    fun setMaxNumber(maxNumber: Int) {
        this.maxNumber = maxNumber
    }

    fun setOverflowMessage(message: String) {
        overflowMessage = message
    }

    fun setOnCounterChange(onCounterChange: (Int) -> Unit) {
        this.onCounterChange = onCounterChange
    }

    /**
     * Shows the number without reporting a change.
     */
    fun setCounter(counter: Int) {
        this.counter = counter.coerceAtLeast(0)
        updateCounterView()
    }

    private fun changeBy(step: Int) {
        val newCounter = counter + step
        when {
            newCounter < 0 -> return
            newCounter > maxNumber -> {
                overflowMessage?.let { showToast(context, it, ToastType.ERROR) }
                return
            }
        }
        counter = newCounter
        updateCounterView()
        onCounterChange?.invoke(step)
    }

    private fun updateCounterView() {
        counterView.text = counter.toString()
        minusButton.isEnabled = counter > 0
    }

    companion object {
        private const val MINUS = "-"
        private const val PLUS = "+"
    }
}
