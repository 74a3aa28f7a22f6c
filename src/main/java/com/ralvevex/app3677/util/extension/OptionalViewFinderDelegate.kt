package com.ralvevex.app3677.util.extension

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Like ViewFinderDelegate, but for views that only some layouts hold: a missing view, or a Fragment
 * without a view, reads as null instead of throwing.
 */
class OptionalViewFinderDelegate<out T : View?>(@IdRes private val id: Int) : ReadOnlyProperty<Any, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val found: View? = when (thisRef) {
            is View -> thisRef.findViewById(id)
            is Fragment -> thisRef.view?.findViewById(id)
            is Activity -> thisRef.findViewById(id)
            is Dialog -> thisRef.findViewById(id)
            is RecyclerView.ViewHolder -> thisRef.itemView.findViewById(id)
            else -> throw IllegalArgumentException("Can't find view. 'ThisRef' has unsupported type")
        }
        return found as T
    }
}
