package com.ralvevex.app3677.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

/**
 * A text shown in full at first; a tap folds it to its first lines, ending in an ellipsis, and
 * another tap shows all of it again.
 */
class ReverseExpandableTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var isExpanded = true

    init {
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener { setExpanded(!isExpanded) }
    }

    private fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_MAX_LINES
    }

    companion object {
        private const val COLLAPSED_MAX_LINES = 3
    }
}
