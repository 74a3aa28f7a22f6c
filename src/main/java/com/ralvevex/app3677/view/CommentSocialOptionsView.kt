/*
 * Inflates its layout, keeps the like icon and count, and draws them from whichever view model
 * bindEntity last gave it. A like tap flips that model's liked flag and redraws, and a share tap
 * calls its share(). Until bindEntity is called, taps do nothing.
 */
package com.ralvevex.app3677.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.comments.LikableAndSharableViewModel
import timber.log.Timber

/**
 * The like and share bar of the comments screen, for a post or a gallery item. A like shows at once;
 * the view model sends it.
 */
class CommentSocialOptionsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The heart shown over the item's media while a like animates.
     */
    var animatedLikeView: ImageView? = null

    private val likeButton: ImageView
    private val likesCountView: TextView
    /**
     * Loaded once and reused, so a new like restarts the same animation.
     */
    private val likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
    private var entity: LikableAndSharableViewModel? = null

    init {
        inflate(context, R.layout.comment_social_options_layout, this)
        likeButton = findViewById(R.id.likeButton)
        likesCountView = findViewById(R.id.likesCount)
        findViewById<View>(R.id.likeLayout).setOnClickListener { onLikeClicked() }
        findViewById<View>(R.id.shareLayout).setOnClickListener { onShareClicked() }
    }

    fun bindEntity(entity: LikableAndSharableViewModel) {
        this.entity = entity
        updateLikes(entity)
    }

    private fun updateLikes(entity: LikableAndSharableViewModel) {
        likeButton.setImageResource(if (entity.liked) R.drawable.ic_feed_liked else R.drawable.ic_feed_unliked)
        likesCountView.text = entity.getLikesCount().toString()
    }

    private fun onLikeClicked() {
        val entity = entity ?: return
        Timber.d("onLikeClicked, ${entity.id}")
        // Only the view model's flag changes here; the count shown is whatever getLikesCount
        // returns afterwards.
        entity.liked = !entity.liked
        updateLikes(entity)
        // Only a like animates; an unlike just updates the icon and count.
        if (entity.liked) {
            animatedLikeView?.let {
                it.visibility = View.VISIBLE
                it.startAnimation(likeAnimation)
                // The heart is hidden again after the animation's duration; with no
                // animatedLikeView set, nothing animates.
                it.postDelayed({ it.visibility = View.GONE }, likeAnimation.duration)
            }
        }
    }

    private fun onShareClicked() {
        Timber.d("onShareClicked")
        entity?.share()
    }
}
