/*
 * Supplies the substance-style version of the details screen. newInstance packs the descriptions
 * into the arguments. The base class fills the list and sets the title, and this class then sets
 * up the substance toolbar around the plain toolbar.
 */
package com.ralvevex.app3677.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.Description
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

class SubstanceAboutProductFragment : BaseAboutProductFragment() {

    companion object {

    @JvmStatic
    fun newInstance(aboutProductModels: List<Description>): SubstanceAboutProductFragment {
        return SubstanceAboutProductFragment().apply {
            arguments = getArgumentsBundle(aboutProductModels)
        }
    }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after the base setup, so the title is already on the toolbar. The layout must
        // contain both the substanceToolbar and toolbar ids.
        initSubstanceToolbar(menuController, requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar), requireView().findViewById(R.id.toolbar))
    }

    override fun getLayoutId() = R.layout.fragment_substance_about_product

    override fun getMenuId() = R.menu.menu_substance_cart

    override fun setTitle(title: String) {
        // The toolbar is looked up again on each call, and this must not run before the view
        // exists.
        requireView().findViewById<Toolbar>(R.id.toolbar).title = title
    }
}
