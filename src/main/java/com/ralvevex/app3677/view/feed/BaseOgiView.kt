/*
 * Shows a tappable OpenGraph link preview in the feed. The init block inflates the layout chosen
 * by the subclass, caches the photo, title, description and link views, and makes the whole view
 * open its link. bindModel hides the view for a null model or fills it in. A separate listener can
 * be set on the photo alone.
 */
package com.ralvevex.app3677.view.feed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.OpenGraph
import com.ralvevex.app3677.util.extension.android.setVisible
import com.squareup.picasso.Picasso

abstract class BaseOgiView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView

    init {
        View.inflate(context, getLayoutId(), this)

        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)

        // Taps on the photo go to its own listener, if one is set, rather than here.
        setOnClickListener(::startActivity)
    }

    // Opens the shown link, if any installed app can handle it
    private fun startActivity(root: View) {
        // The link comes from the text currently shown, so before any bindModel it is empty.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkView.text.toString()))
        // Without this check, startActivity would throw ActivityNotFoundException when no app
        // handles the URI.
        if (context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
            root.context.startActivity(intent)
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    fun bindModel(model: OpenGraph?) {
        // A null model hides the view and leaves the earlier texts and image unchanged.
        setVisible(model != null)
        model ?: return

        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url

        Picasso.with(context).load(model.image)
                .placeholder(R.drawable.image_placeholder)
                .into(photoView)
    }

    fun setOnPhotoClickedListener(listener: (View) -> Unit) {
        photoView.setOnClickListener(listener)
    }
}
