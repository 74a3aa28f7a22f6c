/*
 * ViewHolder counterparts of the view-binding helpers. view gives a delegate that searches
 * itemView on every read, optionalView gives a nullable-typed one, and viewOf lets Java callers
 * create the delegate.
 */
package com.ralvevex.app3677.util.extension.android

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app3677.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

/**
 * The return type is inferred as ViewFinderDelegate itself, not ReadOnlyProperty.
 */
fun <T: View> RecyclerView.ViewHolder.view(@IdRes id: Int) = ViewFinderDelegate<T>(id)
fun <T: View> RecyclerView.ViewHolder.optionalView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, T?> = OptionalViewFinderDelegate<T>(id)

@JvmName("viewOf")
fun <T: View> view(holder: RecyclerView.ViewHolder, @IdRes id: Int) = holder.view<T>(id)
