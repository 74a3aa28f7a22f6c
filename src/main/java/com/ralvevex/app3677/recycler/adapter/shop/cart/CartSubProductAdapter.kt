/*
 * Shows a cart product's components in a RecyclerView. Every row uses the layout id chosen by the
 * menu controller's shop template. Each holder receives the same removal-event builder, so all
 * rows report removals through one builder instance.
 */
package com.ralvevex.app3677.recycler.adapter.shop.cart

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app3677.model.shop.productdetails.component.Component
import com.ralvevex.app3677.recycler.holder.shop.ingredient.IngredientCartViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class CartSubProductAdapter(private val components: List<Component>,
                            private val menuController: MenuController,
                            private val cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder) :
        RecyclerView.Adapter<IngredientCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientCartViewHolder {
        // The layout id is read from the template each time a holder is created, not stored when
        // the adapter is built.
        val itemLayoutId: Int = menuController.shopTemplate.ingredientCartItemLayoutId
        val view = parent.inflate(itemLayoutId)
        return IngredientCartViewHolder(view,
                menuController,
                cartSubProductRemovedBuilder)
    }

    override fun getItemCount(): Int = components.size

    /**
     * Components are bound by index into the list given at construction, and nothing here changes
     * that list.
     */
    override fun onBindViewHolder(holder: IngredientCartViewHolder, position: Int) {
        holder.bind(components[position])
    }

}
