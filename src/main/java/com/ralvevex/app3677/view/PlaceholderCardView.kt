package com.ralvevex.app3677.view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/**
 * The card that holds a section's preview image; hidden when the section has none.
 */
class PlaceholderCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : CardView(context, attrs)
