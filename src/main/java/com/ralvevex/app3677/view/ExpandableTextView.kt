package com.ralvevex.app3677.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

/**
 * A text that shows its first lines only, ending in an ellipsis, and shows all of them once tapped;
 * another tap folds it again. Views that are reused for other texts call restoreExpand after
 * setting the new text.
 */
open class ExpandableTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    var isExpanded = false
        private set

    init {
        ellipsize = TextUtils.TruncateAt.END
        maxLines = COLLAPSED_MAX_LINES
        setOnClickListener { setExpanded(!isExpanded) }
    }

    /**
     * Folds the text back to its first lines.
     */
    fun restoreExpand() {
        setExpanded(false)
    }

    private fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_MAX_LINES
    }

    companion object {
        private const val COLLAPSED_MAX_LINES = 4
    }
}
