/*
 * A comment row that runs the base bind and then sets whether the three-dots control is visible.
 * It is shown only when the logged user owns the comment and the comment is not the one being
 * edited, meaning editingCommentId is null or differs from the comment's id.
 */
package com.ralvevex.app3677.recycler.holder.comment

import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.view.comment.SubstanceCommentView

import kotlinx.android.extensions.LayoutContainer

class SubstanceCommentViewHolder(override val containerView: View, menuController: MenuController) :
    BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        with(containerView.findViewById<SubstanceCommentView>(R.id.commentView)) {
            val showThreeDots = (editingCommentId == null || model.id != editingCommentId) && isMyComment(model)
            setThreeDotsVisible(showThreeDots)
        }
    }
}
