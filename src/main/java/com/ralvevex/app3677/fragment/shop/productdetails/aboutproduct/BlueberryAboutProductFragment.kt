/*
 * Supplies the essential-style version of the details screen. newInstance packs the descriptions
 * into the arguments. The base onViewCreated then fills the list and sets the title, and this
 * class styles the toolbar and status bar from its own layout.
 */
package com.ralvevex.app3677.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.Description
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar

class BlueberryAboutProductFragment : BaseAboutProductFragment() {

    companion object {

    @JvmStatic
    fun newInstance(aboutProductModels: List<Description>): BlueberryAboutProductFragment {
       return BlueberryAboutProductFragment().apply {
           // The list is wrapped in an ArrayList here and copied again inside getArgumentsBundle.
           arguments = getArgumentsBundle(ArrayList(aboutProductModels))
       }
    }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super, so the list and the title are already in place. It needs the
        // layout to contain both the toolbar and statusBar ids.
        initEssentialStyleToolbarAndStatusBar(menuController, requireView().findViewById(R.id.toolbar), requireView().findViewById(R.id.statusBar))
    }

    override fun getLayoutId() = R.layout.fragment_blueberry_about_product

    override fun getMenuId() = R.menu.menu_blueberry_cart

    override fun setTitle(title: String) {
        requireView().findViewById<Toolbar>(R.id.toolbar).title = title
    }
}
