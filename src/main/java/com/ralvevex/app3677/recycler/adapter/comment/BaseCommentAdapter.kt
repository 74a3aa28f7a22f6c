/*
 * Keeps an in-memory list of comment models for a RecyclerView and binds each row along with the
 * id of the comment currently being edited. Callers can replace, prepend, append, edit or delete
 * comments. Each change mutates the list and then notifies the adapter. Subclasses supply only
 * onCreateViewHolder and reuse the shared menuController.
 */
package com.ralvevex.app3677.recycler.adapter.comment

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app3677.util.extension.isEmptyOrNullCollection

abstract class BaseCommentAdapter(protected val menuController: MenuController) : RecyclerView.Adapter<BaseCommentViewHolder>() {
    protected val items = mutableListOf<CommentModel>()
    private var editingCommentId: Int? = null

    fun isEmpty(): Boolean = items.isEmpty()
    fun getLastCommentId(): Int {
        // Yields 0 for an empty list, otherwise the last item's id; ids 5 then 9 give 9.
        return if (items.isEmptyOrNullCollection()) 0
               else items.last().id
    }

    fun updateList(comments: List<CommentModel>) {
        items.clear()
        items.addAll(comments)
        notifyDataSetChanged()
    }

    fun addFirst(comment: CommentModel) {
        items.add(0, comment)
        notifyItemInserted(0)
    }

    fun addLast(comments: List<CommentModel>) {
        items.addAll(comments)
        notifyDataSetChanged()
    }

    /**
     * Returns Unit if a comment with that id was changed, or null if none matched; clearing the
     * editing id also triggers the full redraw that shows the new text.
     */
    fun edit(commentId: Int, newText: String): Unit? {
        return items.firstOrNull { it.id == commentId }?.let {
            it.text = newText
            updateEditingComment(null)
        }
    }

    fun delete(comment: CommentModel): Unit? {
        // Matching goes by CommentModel equality, and only the first match is removed.
        val index = items.indexOf(comment)
        if (-1 != index) {
            items.removeAt(index)
            notifyDataSetChanged()
            return Unit
        }
        return null
    }

    fun updateEditingComment(commentId: Int?) {
        editingCommentId = commentId
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseCommentViewHolder, position: Int) {
        holder.bind(items[position], editingCommentId)
    }

    override fun getItemCount(): Int = items.size
}
