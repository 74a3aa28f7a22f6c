/*
 * A variant of the ingredients list whose layout holds a SubstanceToolbarLayout alongside a plain
 * Toolbar. The title goes to the custom toolbar layout, and the add-to-cart button gets a
 * background built from the brand gradient once the base view setup has finished.
 */
package com.ralvevex.app3677.fragment.shop.subproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

class SubstanceIngredientsListFragment : BaseIngredientsListFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    companion object {

        @JvmStatic
        fun newInstance(product: ProductModel): SubstanceIngredientsListFragment {
            return SubstanceIngredientsListFragment().apply {
                arguments = getArgumentsBundle(product)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_ingredients_list_fragment_substance

    override fun getMenuLayoutId() = R.menu.menu_substance_cart

    /**
     * The base class calls this from onResume, so the custom layout's title is reset each time the
     * fragment resumes.
     */
    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, so menuController, the product and the list already exist
        // when the toolbar is initialised.
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // This replaces the button's background drawable with one built from the brand gradient,
        // even if the base setup hid the button.
        addToCartBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }
}
