/*
 * Builds a horizontal row of a single-line EditText, which takes all spare width, and a close
 * button, and keeps isOpen in step with visibility. open() shows the row, slides it in, focuses
 * the field and asks for the keyboard, and close() reverses that. Both report the new state
 * through onOpenStateChanged, and the query listener is fed from a TextWatcher.
 */
package com.ralvevex.app3677.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

/**
 * A search field that stays hidden until open() and slides in; the close button clears the query
 * and hides it again. Every change of the query, clearing included, reaches the text listener.
 */
class AnimatedSearchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var isOpen = false
        private set

    private var onTextChange: ((String) -> Unit)? = null
    private var onOpenStateChanged: ((Boolean) -> Unit)? = null

    private val queryView = EditText(context).apply { setSingleLine() }
    private val closeButton = Button(context).apply { text = CLOSE }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(queryView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(closeButton)
        visibility = View.GONE
        closeButton.setOnClickListener { close() }
        queryView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // A null Editable is passed on as an empty string.
                onTextChange?.invoke(text?.toString() ?: "")
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    fun setOnTextChange(onTextChange: (String) -> Unit) {
        this.onTextChange = onTextChange
    }

    fun setOnOpenStateChanged(onOpenStateChanged: (Boolean) -> Unit) {
        this.onOpenStateChanged = onOpenStateChanged
    }

    fun open() {
        // Repeated calls do nothing, so the listener hears each change of state once.
        if (isOpen) return
        setOpen(true)
        visibility = View.VISIBLE
        // Starts one width to the right, as measured at the last layout, and animates back to its
        // place.
        translationX = width.toFloat()
        animate().translationX(0f).start()
        queryView.requestFocus()
        inputMethodManager().showSoftInput(queryView, InputMethodManager.SHOW_IMPLICIT)
    }

    fun close() {
        if (!isOpen) return
        // The query is cleared first, while isOpen is still true, so the text listener gets an
        // empty string before the open-state listener hears false.
        queryView.setText("")
        inputMethodManager().hideSoftInputFromWindow(queryView.windowToken, 0)
        setOpen(false)
        visibility = View.GONE
    }

    private fun setOpen(open: Boolean) {
        isOpen = open
        onOpenStateChanged?.invoke(open)
    }

    private fun inputMethodManager() =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    companion object {
        private const val CLOSE = "Close"
    }
}
