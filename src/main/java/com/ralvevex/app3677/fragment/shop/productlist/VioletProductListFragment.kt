/*
 * Two-column essential-style list that adds spacing between items, a no-results message naming the
 * category, and a count label shown only for filtered results. After the base view setup it
 * attaches the spacing decoration, fills in the message and starts in the loading state. Each
 * UI-state sync then updates the label's visibility and its plural text from itemCount.
 */
package com.ralvevex.app3677.fragment.shop.productlist

import android.os.Bundle
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.recycler.decoration.VioletProductListSpacesItemDecoration
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view

import kotlin.jvm.JvmStatic

class VioletProductListFragment : BaseEssentialStyleProductListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): VioletProductListFragment {
            return VioletProductListFragment().apply {
                arguments = getCategoryArgumentsBundle(category)
            }
        }
    }

    private val noResultsMessageView: TextView by view(R.id.no_results_found_message_view)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The last argument, 2, matches the base class's grid span count. The three dimensions are
        // converted to whole pixels with toInt, which truncates, so 7.9 becomes 7.
        recyclerView.addItemDecoration(
                VioletProductListSpacesItemDecoration(
                        resources.getDimension(R.dimen.violet_product_padding).toInt(),
                        resources.getDimension(R.dimen.violet_product_padding_top_bottom).toInt(),
                        resources.getDimension(R.dimen.violet_product_padding_rigth_left).toInt(),
                        2))
        val name = shopCategory.name
        noResultsMessageView.text = getString(R.string.SHOP_SEARCH_FAILED_PATTERN, name)
        // Puts the screen in the loading state each time the view is created.
        showLoading()
    }

    override fun syncUiWithCurrentState(uiState: UiState) {
        super.syncUiWithCurrentState(uiState)
        // Looked up again on every sync; requireView throws if no view exists.
        val itemsFoundLabel = requireView().findViewById<TextView>(R.id.itemsFoundLabel)
        itemsFoundLabel.setVisible(uiState === UiState.SHOW_FILTERED_LIST)
        // itemCount is passed twice: once to choose the plural form and once as the format
        // argument, so a count of 3 picks the plural form and prints 3.
        itemsFoundLabel.text = itemsFoundLabel.resources.getQuantityString(R.plurals.ITEM_FOUND, itemCount, itemCount)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_product_list_violet
}
