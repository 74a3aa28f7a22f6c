/*
 * Lets a Dialog declare view properties that are looked up by id on every read.
 */
package com.ralvevex.app3677.util.extension.android

import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import com.ralvevex.app3677.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

fun <T: View> Dialog.view(@IdRes id: Int): ReadOnlyProperty<Dialog, T> = ViewFinderDelegate<T>(id)
