/*
 * Comment view that keeps the base comment behaviour unchanged and supplies the
 * comment_layout_blueberry layout through the standard view constructors.
 */
package com.ralvevex.app3677.view.comment

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R

import kotlin.jvm.JvmOverloads

class EssentialCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCommentView(R.layout.comment_layout_blueberry, context, attrs, defStyleAttr)
