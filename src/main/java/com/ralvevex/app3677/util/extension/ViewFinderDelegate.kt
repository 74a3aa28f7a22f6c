/*
 * Property delegate that looks up a view by id each time the property is read, for a View,
 * Fragment, Activity, Dialog or ViewHolder owner. getValue picks the lookup from the owner's
 * runtime type. It throws for an unsupported owner, and when no view is found it throws with a
 * message from getErrorMessage, which names the id through the owner's resources.
 */
package com.ralvevex.app3677.util.extension

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewFinderDelegate<out T : View>(@IdRes private val id: Int) : ReadOnlyProperty<Any, T> {

    /**
     * This is overwritten on every read, so it only holds the latest lookup and caches nothing.
     */
    private var currentView: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        currentView = when (thisRef) {
            is View -> thisRef.findViewById<T>(id)
            is Fragment -> thisRef.view?.findViewById<T>(id)
            is Activity -> thisRef.findViewById<T>(id)
            is Dialog -> thisRef.findViewById<T>(id)
            is RecyclerView.ViewHolder -> thisRef.itemView.findViewById<T>(id)
            else -> throw IllegalArgumentException("Can't find view. 'ThisRef' has unsupported type")
        }

        // A Fragment whose view has not been created yet also ends up here, because its lookup
        // yields null.
        return currentView ?: throw NullPointerException(getErrorMessage(thisRef))
    }

    private fun getErrorMessage(thisRef: Any): String {
        val resources: Resources? = when (thisRef) {
            is View -> thisRef.resources
            is Fragment -> thisRef.view?.resources
            is Activity -> thisRef.resources
            is Dialog -> thisRef.context.resources
            is RecyclerView.ViewHolder -> thisRef.itemView.resources
            else -> null
        }
        // Falls back to the raw integer id when the owner has no resources to offer, as for a
        // Fragment without a view.
        val debugMessage = resources?.getResourceName(id)?.let { idResourceName ->
            "R.id.$idResourceName"
        } ?: "id = $id"
        return "View not found, $debugMessage"
    }
}
