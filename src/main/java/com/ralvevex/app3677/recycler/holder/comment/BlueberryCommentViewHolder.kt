/*
 * A comment row whose swipe layout reveals a left button and a right button. The left button posts
 * a CommentEditEvent and the right one a CommentDeleteEvent, both on the default EventBus. The row
 * does not edit or delete anything itself.
 */
package com.ralvevex.app3677.recycler.holder.comment

import android.view.View
import android.widget.ImageView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app3677.model.eventbus.feed.CommentEditEvent

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCommentViewHolder(override val containerView: View, menuController: MenuController) :
    BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // The swipe layout is reset on every bind, before the swipe flags are applied, because
        // this holder may last have shown another comment.
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).reset()

        // Example: with editingCommentId 5, comment 5 gives false and cannot be swiped. Comment 7
        // is swipeable only if the logged user owns it.
        val isSwipeable = (editingCommentId == null || model.id != editingCommentId) && isMyComment(model)
        manageLayoutSwipeability(isSwipeable)

        // These listeners are replaced on each bind and capture the current model, so the posted
        // events carry the comment now shown.
        containerView.findViewById<ImageView>(R.id.leftButton).setOnClickListener {
            EventBus.getDefault().post(CommentEditEvent(model))
        }
        containerView.findViewById<ImageView>(R.id.rightButton).setOnClickListener {
            EventBus.getDefault().post(CommentDeleteEvent(model))
        }
    }

    private fun manageLayoutSwipeability(isSwipeable: Boolean) {
        with(containerView.findViewById<SwipeLayout>(R.id.swipeLayout)) {
            setRightSwipeEnabled(isSwipeable)
            setLeftSwipeEnabled(isSwipeable)
        }
    }
}
