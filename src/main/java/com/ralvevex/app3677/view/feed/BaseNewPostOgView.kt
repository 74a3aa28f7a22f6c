/*
 * Shows an OpenGraph link preview while a new post is being written, with a remove button.
 * Construction inflates the layout that each subclass names and caches its photo, title,
 * description, link and remove views. bindModel fills those views and loads the image with
 * Picasso, and setOnDismissListener wires the remove button, so both need the layout in place
 * first.
 */
package com.ralvevex.app3677.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.OpenGraph
import com.squareup.picasso.Picasso

abstract class BaseNewPostOgView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView
    private lateinit var cancelButton: View

    /**
     * getLayoutId runs here, inside the base constructor, so a subclass implementation must not
     * read its own properties, which are not yet initialized.
     */
    init {
        init()
    }

    private fun init() {
        View.inflate(context, getLayoutId(), this)

        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        cancelButton = findViewById(R.id.button_remove)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    fun bindModel(model: OpenGraph) {
        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url

        // An empty image string becomes null, so Picasso shows the placeholder rather than
        // rejecting an empty path.
        Picasso.with(context).load(model.image.takeIf {
            !it.isNullOrEmpty()
        }).placeholder(R.drawable.image_placeholder)
                .into(photoView)
    }

    /**
     * Each call replaces the previous click listener on the remove button.
     */
    fun setOnDismissListener(listener: () -> Unit) {
        cancelButton.setOnClickListener { listener() }
    }
}
