/*
 * Gives the shared addon screen its own placeholder image, layout and substance-styled toolbar
 * through overrides of BaseAddonFragment. The title is forwarded to that toolbar, and newInstance
 * stores the page id under the base class's PAGE_ID_EXTRA key.
 */
package com.ralvevex.app3677.fragment.addon

import android.os.Bundle

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

class SubstanceAddonFragment : BaseAddonFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getDefaultImage() = R.drawable.ic_substance_placeholder

    override fun getLayoutRes() = R.layout.fragment_addon_substance

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * Hands toolbar setup to a helper, passing the menu controller, the substance toolbar from
     * this layout and the inherited toolbar.
     */
    override fun initToolbar() = initSubstanceToolbar(menuController, substanceToolbar, toolbar)

    companion object {

        @JvmStatic
        fun newInstance(pageId: Int) = SubstanceAddonFragment().apply {
            arguments = Bundle().apply {
                putInt(PAGE_ID_EXTRA, pageId)
            }
        }
    }
}
