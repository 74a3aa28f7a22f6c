/*
 * Base for single-photo feed rows. The photo, comment and media container are found lazily by id,
 * and the constructor sets the ogi view and the photo's full-screen click. bindModel fills the
 * comment, sizes the container, loads the first file as the photo and hands the like-animation
 * view to the social options.
 */
package com.ralvevex.app3677.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.AnimatedLikeViewProvider
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.model.feed.firstFileName
import com.ralvevex.app3677.view.ExpandableTextView

abstract class BaseFeedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseFeedView(context, attrs, defStyle), AnimatedLikeViewProvider{

    private val commentView: ExpandableTextView by view(R.id.comment)
    private val photoView: ImageView by view(R.id.photo)
    private val mediaContainer: View by view(R.id.media_container)
    /**
     * Looks the view up again on every call instead of keeping it.
     */
    override fun getAnimatedLikeView(): ImageView = findViewById(R.id.animated_like)

    init {
        ogiView = findViewById(R.id.ogi_view)

        photoView.setOnClickListener({
            // Throws if the bound model has no first file name when the photo is tapped.
            val imageName: String = feedModel.firstFileName()!!
            menuController.navigationController.goImageFullScreen(photoView, imageName)
        })
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // Skipped without error when there is no social options view.
        socialOptionsView?.setAnimatedLikeView(getAnimatedLikeView())

        commentView.text = model.description
        adjustMediaContainerHeight(mediaContainer, model)

        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.firstFileName(), R.drawable.image_placeholder)

        commentView.restoreExpand()
    }
}
