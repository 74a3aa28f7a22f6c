/*
 * The shared base for comment list rows. bind finds the commentView child and gives it the image
 * downloader, the menu controller and the comment data. Subclasses use isMyComment to decide
 * owner-only controls.
 */
package com.ralvevex.app3677.recycler.holder.comment

import android.view.View

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.view.comment.BaseCommentView

abstract class BaseCommentViewHolder(private val root: View, protected val menuController: MenuController) :
    RecyclerView.ViewHolder(root) {

    @CallSuper
    open fun bind(model: CommentModel, editingCommentId: Int?) {
        root.findViewById<BaseCommentView>(R.id.commentView).apply {
            setImageDownloader(menuController.imageDownloader)
            setMenuView(menuController)
            setData(model)
        }
    }

    /**
     * A comment with no owner gives null on the left side. That never equals a non-null logged
     * user id, so the result is false.
     */
    protected fun isMyComment(model: CommentModel) = model.commentOwner?.id == menuController.loggedUserId
}
