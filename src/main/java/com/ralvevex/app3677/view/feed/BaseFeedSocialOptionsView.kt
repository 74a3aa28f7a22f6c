package com.ralvevex.app3677.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.extension.android.setVisible
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * The bar under a post: like (with its counter, which opens the likers), comments and share. A like
 * shows at once on the post and is posted as FeedLikeEvent, whose handler sends it and rolls it back
 * on failure; share is posted as FeedShareEvent. Callers set menuController before bindModel.
 */
abstract class BaseFeedSocialOptionsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var menuController: MenuController
    var likeAnimation: Animation? = null

    /**
     * The heart shown over the post's media while a like animates; posts without media have none.
     */
    @set:JvmName("assignAnimatedLikeView")
    var animatedLikeView: ImageView? = null

    @get:DrawableRes
    protected abstract val likedDrawable: Int
    @get:DrawableRes
    protected abstract val unlikedDrawable: Int

    private lateinit var feedModel: FeedModel

    private val likeLayout: View
    private val likeButton: ImageView
    private val likesCountView: TextView
    private val commentsLayout: View
    private val commentsCountView: TextView
    private val shareLayout: View

    init {
        inflate(context, getLayoutId(), this)
        likeLayout = findViewById(R.id.likeLayout)
        likeButton = findViewById(R.id.likeButton)
        likesCountView = findViewById(R.id.likesCount)
        commentsLayout = findViewById(R.id.commentsLayout)
        commentsCountView = findViewById(R.id.commentsCount)
        shareLayout = findViewById(R.id.shareLayout)

        likeButton.setOnClickListener { onLikeClicked() }
        likesCountView.setOnClickListener { onLikesCountClicked() }
        commentsLayout.setOnClickListener { onCommentsClicked() }
        shareLayout.setOnClickListener { onShareClicked() }
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    fun setAnimatedLikeView(animatedLikeView: ImageView?) {
        this.animatedLikeView = animatedLikeView
    }

    /**
     * Hides the like and comment parts when the app hides comments and likes; share stays.
     */
    fun setCommentsAndLikeVisibility(isVisible: Boolean) {
        likeLayout.setVisible(isVisible)
        commentsLayout.setVisible(isVisible)
    }

    open fun bindModel(model: FeedModel) {
        feedModel = model
        updateLikes()
        commentsCountView.text = model.commentsCount.toString()
        likeButton.isEnabled = !model.isLikeBlocked
    }

    private fun updateLikes() {
        likeButton.setImageResource(if (feedModel.isLiked) likedDrawable else unlikedDrawable)
        likesCountView.text = feedModel.likesCount.toString()
    }

    private fun onLikeClicked() {
        Timber.d("onLikeClicked, feed ${feedModel.id}")
        val isLiked = !feedModel.isLiked
        feedModel.isLiked = isLiked
        feedModel.likesCount = if (isLiked) feedModel.likesCount + 1 else feedModel.likesCount - 1
        updateLikes()
        if (isLiked) {
            startLikeAnimation()
        }
        EventBus.getDefault().post(FeedLikeEvent(feedModel))
    }

    private fun startLikeAnimation() {
        val likeView = animatedLikeView ?: return
        val animation = likeAnimation ?: return
        likeView.visibility = View.VISIBLE
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                likeView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        likeView.startAnimation(animation)
    }

    private fun onLikesCountClicked() {
        Timber.d("onLikesCountClicked, feed ${feedModel.id}")
        menuController.navigationController.goFeedLikes(feedModel.id)
    }

    private fun onCommentsClicked() {
        Timber.d("onCommentsClicked, feed ${feedModel.id}")
        menuController.navigationController.goComments(feedModel)
    }

    private fun onShareClicked() {
        Timber.d("onShareClicked, feed ${feedModel.id}")
        EventBus.getDefault().post(FeedShareEvent(feedModel))
    }
}
