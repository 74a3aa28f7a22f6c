/*
 * Inflates a framed card with a title, an optional subtitle and a gradient background. Children
 * declared inside this frame are routed into the card. Title texts come either from XML attributes
 * at construction or from setTitle later. setGradient paints the root diagonally from top-left to
 * bottom-right using the brand colors.
 */
package com.ralvevex.app3677.view.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3677.model.settings.brandgradient.colors

class SubstanceGradientFrame : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.frame_substance_gradient, this)

        attrs?.let {
            // Index 1 of the styled attributes is passed as the title and index 0 as the subtitle;
            // the array is recycled once both are read.
            val attributeArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SubstanceGradientFrame, 0, 0)
            setTitle(attributeArray.getString(1),
                    attributeArray.getString(0))
            attributeArray.recycle()
        }
    }

    fun setTitle(titleText: String, subTitleText: String?) {
        var titleView = findViewById<TextView>(R.id.title)
        titleView.text = titleText

        // A null or empty subtitle hides the subtitle view instead of leaving a blank line.
        if (subTitleText == null || subTitleText.length == 0) {
            findViewById<TextView>(R.id.subTitle).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.subTitle).text = subTitleText
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        var container = findViewById<CardView>(R.id.contentContainer)
        // While inflate runs, the card is not yet in the tree, so the inflated layout attaches to
        // the frame itself; children added afterwards go into the card.
        if (container == null) {
            super.addView(child, index, params)
        } else {
            container.addView(child, index, params)
        }
    }

    fun setGradient(gradient: BrandGradient) {
        val root = findViewById<LinearLayout>(R.id.root)
        root.background =
                GradientDrawable(GradientDrawable.Orientation.TL_BR, gradient.colors())
    }
}
