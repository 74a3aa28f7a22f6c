/*
 * Base holder for feed rows. The constructor gives the feed view the menu controller and can add
 * social options built from the controller's feed template. bind passes the model to the feed
 * view, then resets the optional swipe layout and sets its buttons. Swipe actions depend on
 * ownership: the owner gets edit and delete, anyone else gets report. Each button posts an event
 * on the default EventBus carrying the model.
 */
package com.ralvevex.app3677.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.extension.model.feed.userId
import com.ralvevex.app3677.view.feed.BaseFeedView

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

/**
 * When addSocialOptions is false, no social options view is created and socialOptionsView is left
 * untouched.
 */
open class FeedViewHolder(
        root: View,
        private val menuController: MenuController,
        addSocialOptions: Boolean = true
) : RecyclerView.ViewHolder(root) {

    protected val feedView: BaseFeedView = root.findViewById(R.id.feed_view)
    private val swipeLayout: SwipeLayout? = root.findViewById(R.id.swipeLayout)
    /**
     * These are non-null, unlike swipeLayout, so every inflated layout must contain these ids or
     * construction fails.
     */
    private val leftBtn: ImageView = root.findViewById(R.id.leftButton)
    private val rightBtn: ImageView = root.findViewById(R.id.rightButton)
    private val leftButtonContainer: FrameLayout = root.findViewById(R.id.leftButtonContainer)

    init {
        feedView.menuController = menuController
        if (addSocialOptions) {
            // The created view is both added as a child and stored, so subclasses can reach it
            // through socialOptionsView.
            val socialOptions = menuController.feedTemplate.createFeedSocialOptions(feedView.context)
            feedView.addView(socialOptions)
            feedView.socialOptionsView = socialOptions
        }
    }

    @CallSuper
    open fun bind(model: FeedModel) {
        feedView.bindModel(model)

        swipeLayout?.run {
            // Holders are recycled, so the swipe state is reset on every bind before the buttons
            // are configured for the new model.
            reset()
            setSwipeEnable(model)
        }
    }

    /**
     * With no logged user this is false, even if the model's user id is also null.
     */
    private fun isMyFeed(model: FeedModel) = menuController.loggedUserId != null
            && model.userId() == menuController.loggedUserId

    /**
     * For the owner, the right button deletes and the left button edits. For others, the left
     * container is hidden and the right button reports. The returned layout is not used by bind.
     */
    private fun setSwipeEnable(model: FeedModel) = swipeLayout?.apply {
        if (isMyFeed(model)) {
            leftButtonContainer.visibility = View.VISIBLE
            setupSwipeView(rightBtn, R.drawable.ic_delete, R.drawable.shape_delete) { EventBus.getDefault().post(FeedDeleteEvent(model)) }
            setupSwipeView(leftBtn, R.drawable.ic_edit, R.drawable.shape_edit) { EventBus.getDefault().post(FeedEditEvent(model)) }
        } else {
            leftButtonContainer.visibility = View.GONE
            setupSwipeView(rightBtn, R.drawable.ic_blueberry_report, R.drawable.shape_report_right) { EventBus.getDefault().post(FeedReportEvent(model)) }
        }
    }

    /**
     * Listeners are replaced on each bind, so the lambdas post events for the current model only.
     */
    private fun setupSwipeView(imageView: ImageView, @DrawableRes iconId: Int, @DrawableRes shapeId: Int, clickListener: () -> Unit) {
        imageView.apply {
            setImageDrawable(ContextCompat.getDrawable(context, iconId))
            setOnClickListener { clickListener() }
            background = ContextCompat.getDrawable(context, shapeId)
        }
    }
}
