/*
 * Runnable that hides any view when it runs.
 */
package com.ralvevex.app3677.fragment.shop.finalize

import android.view.View

import com.ralvevex.app3677.util.extension.android.setVisible

internal class HideViewRunnable(private val view: View) : Runnable {
    override fun run() {
        view.setVisible(false)
    }

}
