/*
 * Base event-list row: bind sets the title, shows either the image or a placeholder, asks the menu
 * controller's image downloader to load the image, and finally calls initListeners. Subclasses add
 * click handlers by overriding initListeners, and @CallSuper requires them to keep the base image
 * click.
 */
package com.ralvevex.app3677.recycler.holder.event.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.media.R
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.FullscreenImageActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app3677.util.extension.android.setVisible

import timber.log.Timber

/**
 * The share and location listeners are only stored here for subclasses; this class never calls
 * them.
 */
abstract class BaseEventViewHolder(itemView: View, protected val menuController: MenuController,
                                   protected val onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                   protected val onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : RecyclerView.ViewHolder(itemView) {

    protected val titleView = itemView.findViewById<TextView>(R.id.title)
    protected val imageView = itemView.findViewById<ImageView>(com.ralvevex.app3677.R.id.image)
    protected val locationView = itemView.findViewById<TextView>(com.ralvevex.app3677.R.id.location)
    protected val containerFinished = itemView.findViewById<LinearLayout>(com.ralvevex.app3677.R.id.container_finished)
    private val placeholderView = itemView.findViewById<View>(com.ralvevex.app3677.R.id.placeholder)

    @CallSuper
    open fun bind(event: Event) {
        titleView.text = event.name

        // Placeholder and image are mutually exclusive: a null or empty image shows only the
        // placeholder and hides the image view.
        placeholderView.setVisible(event.image.isNullOrEmpty())
        imageView.setVisible(!event.image.isNullOrEmpty())

        val imageDownloader = menuController.imageDownloader
        // The download is requested even when the image is null or empty.
        imageDownloader.downloadArtyGeekImage(imageView, event.image)

        // Runs last, so listeners are attached once the views for this event are filled.
        initListeners(event)
    }

    @CallSuper
    open fun initListeners(event: Event) {
        // The image view is hidden when the image is null or empty, so this tap normally happens
        // only with an image set; the lambda captures this bind's event, so a rebind replaces it.
        imageView.setOnClickListener {
            Timber.d("onImageClicked")
            FullscreenImageActivity.start(menuController.activity, imageView, event.image!!)
        }
    }
}
