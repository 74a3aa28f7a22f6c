/*
 * Lists the components of one ProductModel. It reads product.components directly instead of
 * keeping its own copy, so the row count and content follow that list. updateSubProductFreeState
 * sets the free flag on every component, passing the current currency id, then rebinds all rows.
 */
package com.ralvevex.app3677.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.productdetails.component.setIsFree
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.recycler.holder.shop.SubProductViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class SubProductAdapter(private val product: ProductModel,
                        private val menuController: MenuController) : RecyclerView.Adapter<SubProductViewHolder>() {

    fun updateSubProductFreeState(isFree: Boolean) {
        // Components are changed in place, so the product passed to the constructor, which every
        // holder also receives, sees the new state.
        product.components.forEach {
            it.setIsFree(isFree, menuController.currency.id)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SubProductViewHolder {
        val view = viewGroup.inflate(menuController.shopTemplate.productIngredientsItemLayoutId)
        // Each holder gets the parent product and the controller at creation; the component itself
        // is supplied later at bind time.
        return SubProductViewHolder(view, product, menuController)
    }

    override fun onBindViewHolder(subProductViewHolder: SubProductViewHolder, i: Int) =
            subProductViewHolder.bind(product.components[i])

    override fun getItemCount() = product.components.size
}
