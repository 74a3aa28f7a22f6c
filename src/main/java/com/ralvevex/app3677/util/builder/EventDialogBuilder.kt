/*
 * Collects a promo popup's texts, image address and button, then show() posts a single runnable on
 * the main looper that builds and shows an AlertDialog after the delay. The handler, that runnable
 * and the dialog field are shared by show(), cancelShow() and showNow(). cancelShow() therefore
 * drops a show that is still waiting and also dismisses a popup already on screen.
 */
package com.ralvevex.app3677.util.builder

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralvevex.app3677.activity.menu.MenuController
import timber.log.Timber

/**
 * Builds a promo popup (title, description, image and an optional action button) and shows it
 * after its delay, unless cancelShow is called first.
 */
class EventDialogBuilder(private val activity: Activity, private val menuController: MenuController) {

    private var title: String? = null
    private var description: String? = null
    private var image: String? = null
    /**
     * Defaults to 0, so without setDelay the popup is posted to appear on the looper's next pass.
     */
    private var delayMs = 0L
    private var buttonTitle: String? = null
    private var onActionClicked: ((Dialog) -> Unit)? = null
    private var dialog: Dialog? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One runnable is kept for the builder's whole life, so removeCallbacks in cancelShow matches
     * exactly what show() posted.
     */
    private val showRunnable = Runnable { showNow() }

    fun setTitle(title: String?) = apply { this.title = title }

    fun setDescription(description: String?) = apply { this.description = description }

    fun setImage(image: String?) = apply { this.image = image }

    /**
     * The delay in milliseconds; a negative one shows the popup at once.
     */
    fun setDelay(delayMs: Long) = apply { this.delayMs = delayMs.coerceAtLeast(0L) }

    fun setActionButton(title: String, url: String, onClick: (Dialog) -> Unit) = apply {
        Timber.d("setActionButton, url $url")
        buttonTitle = title
        onActionClicked = onClick
    }

    fun show() {
        handler.postDelayed(showRunnable, delayMs)
    }

    fun cancelShow() {
        handler.removeCallbacks(showRunnable)
        dialog?.dismiss()
        dialog = null
    }

    private fun showNow() {
        // The delay may outlast the activity, so nothing is built or shown once the activity is
        // finishing.
        if (activity.isFinishing) return
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(description)
            .setCancelable(true)
        if (!image.isNullOrEmpty()) {
            // The image view fills the dialog's width and, through adjustViewBounds, keeps the
            // picture's aspect ratio; the menu controller's downloader fills it.
            val imageView = ImageView(activity).apply {
                adjustViewBounds = true
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            menuController.imageDownloader.downloadArtyGeekImage(imageView, image)
            builder.setView(imageView)
        }
        val created = builder.create()
        // The button is added to the created dialog rather than to the builder, so its click can
        // hand over that same dialog; without a button title the popup has no button.
        buttonTitle?.let { buttonText ->
            created.setButton(AlertDialog.BUTTON_POSITIVE, buttonText) { _, _ -> onActionClicked?.invoke(created) }
        }
        // Kept so that cancelShow can dismiss the popup while it is on screen.
        dialog = created
        created.show()
    }
}
