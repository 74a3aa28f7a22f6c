/*
 * Single-column product list that puts its title in a custom SubstanceToolbarLayout and turns on
 * its options menu in onCreate. initToolbar writes the category name before it hands both toolbars
 * to initSubstanceToolbar. setTitle always targets the custom layout, never the plain toolbar.
 */
package com.ralvevex.app3677.fragment.shop.productlist

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

import kotlin.jvm.JvmStatic

class SubstanceProductListFragment : BaseProductListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): SubstanceProductListFragment {
            return SubstanceProductListFragment().apply {
                arguments = getCategoryArgumentsBundle(category)
            }
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    private val layoutManager by lazy { LinearLayoutManager(context) }
    /**
     * Because this is a getter, the lazy LinearLayoutManager is built on first read rather than
     * when the fragment is constructed.
     */
    override val childLayoutManager: RecyclerView.LayoutManager
        get() = layoutManager

    override fun findLastCompletelyVisibleItemPosition(): Int = layoutManager.findLastCompletelyVisibleItemPosition()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment's options menu callbacks are not invoked, so the
        // substance menu would not be inflated.
        setHasOptionsMenu(true)
    }

    override fun initToolbar() {
        setTitle(shopCategory.name)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * Made public so that callers outside the class hierarchy can change the title in the custom
     * layout.
     */
    public override fun setTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_product_list_substance

    override fun getMenuLayoutId(): Int = R.menu.menu_substance_product_list
}
