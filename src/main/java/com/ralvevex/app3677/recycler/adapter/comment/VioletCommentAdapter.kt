package com.ralvevex.app3677.recycler.adapter.comment

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app3677.recycler.holder.comment.VioletCommentViewHolder
import com.ralvevex.app3677.view.comment.VioletCommentView

class VioletCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommentViewHolder {
        // The view is built in code, so the commentView id and the row's layout params are set
        // here. Each row fills the list's width and wraps its height.
        val view = VioletCommentView(parent.context).apply {
            id = R.id.commentView
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        return VioletCommentViewHolder(view, menuController)
    }
}
