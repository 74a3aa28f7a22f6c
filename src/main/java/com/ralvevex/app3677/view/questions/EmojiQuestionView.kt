/*
 * Builds a horizontal row of equal-width images, one per variant string, each loaded by
 * ImageDownloader from that string. A tap stores the variant as the answer and sets every image's
 * alpha. setAnswers clears both the row and the stored answer, so getAnswer returns an empty
 * string until an image is tapped after the latest setAnswers.
 */
package com.ralvevex.app3677.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralvevex.app3677.component.network.ImageDownloader

/**
 * A question answered by tapping one of the emoji images; the answer is the tapped image's name.
 * The picked image stays fully shown, the others are dimmed.
 */
class EmojiQuestionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    private val variantsLayout = LinearLayout(context).apply { orientation = HORIZONTAL }
    private var answer: String = ""

    init {
        addView(variantsLayout)
    }

    fun setAnswers(variants: List<String>, imageDownloader: ImageDownloader) {
        answer = ""
        variantsLayout.removeAllViews()
        variants.forEach { variant ->
            val imageView = ImageView(context).apply {
                contentDescription = variant
                setOnClickListener { select(variant, this) }
            }
            // A width of 0 with weight 1 splits the row evenly: with four variants, each image
            // gets a quarter of the width.
            variantsLayout.addView(imageView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            imageDownloader.downloadArtyGeekImage(imageView, variant)
        }
    }

    private fun select(variant: String, selected: ImageView) {
        answer = variant
        // Compares children by identity, not by variant, so if two images share a name only the
        // tapped one stays fully shown.
        for (index in 0 until variantsLayout.childCount) {
            val child = variantsLayout.getChildAt(index)
            child.alpha = if (child === selected) SELECTED_ALPHA else UNSELECTED_ALPHA
        }
    }

    override fun getAnswer(): String = answer

    companion object {
        private const val SELECTED_ALPHA = 1f
        private const val UNSELECTED_ALPHA = 0.4f
    }
}
