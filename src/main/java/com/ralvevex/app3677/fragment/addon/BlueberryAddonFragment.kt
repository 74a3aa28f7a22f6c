/*
 * The Blueberry-styled add-on screen supplies its own layout and placeholder and sets the title
 * straight on the toolbar. It styles the toolbar and status bar through a shared helper.
 */
package com.ralvevex.app3677.fragment.addon

import android.os.Bundle
import android.view.View
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar

class BlueberryAddonFragment : BaseAddonFragment() {

    private val statusBar: View by view(R.id.status_bar)

    override fun getLayoutRes(): Int = R.layout.fragment_addon_blueberry

    override fun getDefaultImage(): Int = R.drawable.ic_blueberry_placeholder

    override fun setToolbarTitle(title: String) { toolbar.title = title }

    override fun initToolbar() { initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar) }

    companion object {
        @JvmStatic
        fun newInstance(pageId: Int): BlueberryAddonFragment {
            return BlueberryAddonFragment().apply {
                // The base class requires this argument, so instances should be created through
                // this factory.
                arguments = Bundle().apply { putInt(BaseAddonFragment.PAGE_ID_EXTRA, pageId) }
            }
        }
    }
}
