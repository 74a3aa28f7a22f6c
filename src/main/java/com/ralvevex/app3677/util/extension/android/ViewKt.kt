/*
 * Kotlin extensions for Android views that toggle visibility, colour backgrounds, run a one-time
 * pre-draw callback, find the hosting Activity and hide the soft keyboard. Most of them act on the
 * view's current background or context. The background casts to GradientDrawable and the Activity
 * lookup therefore depend on how the view was inflated and attached. The @JvmName functions near
 * the end give Java the same visibility and RTL checks under names that do not clash with the
 * property accessors.
 */
package com.ralvevex.app3677.util.extension.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3677.model.settings.brandgradient.colors
import com.ralvevex.app3677.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app3677.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

var View.backgroundColorRes: Int
    get() = throw IllegalAccessException("Can't get textColorRes")
    set(@ColorRes colorId) {
        setBackgroundColor(ContextCompat.getColor(context, colorId))
    }

var View.isVisible: Boolean
    get() = this.visibility == View.VISIBLE
    set(value) {
        // False maps to GONE rather than INVISIBLE, so a hidden view also gives up its layout
        // space.
        this.visibility = if (value) View.VISIBLE else View.GONE
    }

fun <T: View> T.doOnPreDraw(action: (view: T) -> Unit) {
    val vto = viewTreeObserver
    // The listener runs action once, on the first pre-draw pass, and then removes itself;
    // returning true lets that frame draw.
    vto.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            action(this@doOnPreDraw)

            // The captured observer can stop being alive, for example after the view is
            // re-attached, and then the view's current observer is asked to remove the listener
            // instead.
            if (vto.isAlive) {
                vto.removeOnPreDrawListener(this)
            } else {
                viewTreeObserver.removeOnPreDrawListener(this)
            }

            return true
        }
    })
}

fun <T: View> view(@IdRes id: Int): ReadOnlyProperty<View, T> = ViewFinderDelegate<T>(id)

fun <T: View> View.optionalView(@IdRes id: Int): ReadOnlyProperty<View, T> = OptionalViewFinderDelegate<T>(id)

/**
 * Expects the background to be a GradientDrawable; any other drawable makes the cast throw.
 */
fun View.colorizeBackgroundShape(@ColorInt color: Int) {
    (background as GradientDrawable).let {
        // Calling mutate() before setColor keeps the new colour from spreading to other views that
        // share the same drawable state loaded from resources.
        it.mutate()
        it.setColor(color)
    }
}

fun View.colorizeBackgroundStroke(color: Int) {
    colorizeBackgroundDrawableStroke(background, color)
}

fun View.colorizeGradientView(gradient: BrandGradient, orientation: GradientDrawable.Orientation) {
    val gradientDrawable = GradientDrawable()
    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
    gradientDrawable.orientation = orientation
    val gradientColors = gradient.colors()
    gradientDrawable.colors = gradientColors
    // A zero-width stroke means the new background draws only the gradient fill.
    gradientDrawable.setStroke(0, 0)
    background = gradientDrawable
}

fun View.colorizeBackgroundGradientView(gradient: BrandGradient) {
    (background as GradientDrawable).let {
        it.mutate()
        val gradientColors = gradient.colors()
        it.colors = gradientColors
    }
}

val View.isRtl: Boolean
    get() = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

val View.activity: Activity
    get() {
        var ctx: Context? = this.context
        // Walks the wrapper chain through baseContext until it finds an Activity; reaching a null
        // or non-wrapper context ends the loop, and then the getter throws.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }

        throw IllegalStateException("View isn't attached to the activity")
    }

/**
 * Shows the view, or removes it from the layout (GONE), as the isVisible property does.
 */
@JvmName("setVisibleOf")
fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

@JvmName("setViewVisible")
fun setVisible(view: View, isVisible: Boolean) = view.setVisible(isVisible)

@JvmName("isVisibleOf")
fun View.isVisible(): Boolean = isVisible

@JvmName("isRtlView")
fun View.isRtl(): Boolean = isRtl

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}
