/*
 * Keeps contentView clear of the soft keyboard by padding its bottom by the keyboard's height. A
 * global layout listener on the window's decor view measures the visible frame on each layout
 * pass, then sets or clears that padding. The listener is registered on construction, and enable
 * and disable add and remove the same wrapper object. Below KitKat nothing is registered, so no
 * padding is applied.
 */
package com.ralvevex.app3677.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

class AdjustKeyboardUtil(act: Activity, private val contentView: View) {

    private var onGlobalLayoutListener: () -> Unit
    private val decorView: View = act.window.decorView
    // Single wrapper instance, so the listener that was added is the one removed
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener

    init {
        // keyboardHeight is the screen height minus the bottom of the visible frame, e.g. 1920 −
        // 1200 = 720 with the keyboard up and 0 with it hidden; padding is rewritten only when it
        // differs, and left, top and right padding are reset to 0.
        onGlobalLayoutListener = {
            val r = Rect()
            decorView.getWindowVisibleDisplayFrame(r)

            val screenHeight= decorView.context.resources.displayMetrics.heightPixels
            val keyboardHeight=screenHeight-r.bottom
            if(keyboardHeight!=0){
                if(contentView.paddingBottom != keyboardHeight){
                    contentView.setPadding(0,0,0,keyboardHeight)
                }
            }else if(contentView.paddingBottom!=0){
                contentView.setPadding(0,0,0,0)
            }
        }
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayoutListener() }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    fun enable(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Removing first stops a second enable from registering the listener twice.
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }

    }

    fun disable(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    companion object {
        fun hideKeyboard(act: Activity?) {
            // Uses the focused view's window token, so it does nothing when there is no activity
            // or no focused view.
            if (act == null || act.currentFocus == null) return
            val imm = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(act.currentFocus!!.getWindowToken(), 0)
        }

    }
}
