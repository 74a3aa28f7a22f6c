/*
 * Builds comment rows for the base adapter by inflating item_comment_blueberry without attaching
 * it to the parent and wrapping it in a BlueberryCommentViewHolder that shares the adapter's
 * menuController.
 */
package com.ralvevex.app3677.recycler.adapter.comment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.holder.comment.BlueberryCommentViewHolder

class BlueberryCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryCommentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment_blueberry, parent, false)
        return BlueberryCommentViewHolder(view, menuController)
    }
}
