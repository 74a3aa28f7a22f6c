/*
 * A comment row whose root is itself a VioletCommentView. After the base bind, it shows the
 * three-dots control only for the logged user's own comments, excluding the comment whose id
 * matches editingCommentId.
 */
package com.ralvevex.app3677.recycler.holder.comment

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.view.comment.VioletCommentView

import kotlinx.android.extensions.LayoutContainer

class VioletCommentViewHolder(override val containerView: VioletCommentView, menuController: MenuController) :
    BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        with(containerView) {
            val showThreeDots = (editingCommentId == null || model.id != editingCommentId) && isMyComment(model)
            setThreeDotsVisible(showThreeDots)
        }
    }
}
