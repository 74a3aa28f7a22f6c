/*
 * Shows a comment with a three-dot button whose popup menu offers edit and delete. Choosing either
 * one posts an event carrying the bound comment model to the default EventBus, so the action
 * itself is handled elsewhere. The button does nothing until setData has attached its listener.
 */
package com.ralvevex.app3677.view.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.PopupMenu
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app3677.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import org.greenrobot.eventbus.EventBus

class SubstanceCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCommentView(R.layout.comment_layout_substance, context, attrs, defStyleAttr) {

    private val threeDotsMenuView: View by view(R.id.menu_button)

    override fun setData(model: CommentModel) {
        super.setData(model)
        // The listener is replaced on every bind, so a reused view always posts events for the
        // latest model and not an earlier one.
        threeDotsMenuView.setOnClickListener { v ->
            val menu = PopupMenu(v.context, v)
            menu.menu.add(R.string.EDIT)
                    .setOnMenuItemClickListener {
                        EventBus.getDefault().post(CommentEditEvent(model))
                        // Returning true marks the menu click as handled.
                        true
                    }
            menu.menu.add(R.string.DELETE)
                    .setOnMenuItemClickListener {
                        EventBus.getDefault().post(CommentDeleteEvent(model))
                        true
                    }
            menu.show()
        }
    }

    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        setVisible(threeDotsMenuView, threeDotsVisible)
    }
}
