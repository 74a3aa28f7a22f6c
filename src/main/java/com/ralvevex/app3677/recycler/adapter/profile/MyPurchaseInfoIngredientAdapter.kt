/*
 * Lists the components bought with one purchased product. setModelList fills the adapter's own
 * list; each row uses the template's ingredient layout and gets the menu controller.
 */
package com.ralvevex.app3677.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.PurchaseAppProduct
import com.ralvevex.app3677.recycler.holder.profile.MyPurchaseInfoIngredientViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

/**
 * The components bought with one product of a purchase.
 */
class MyPurchaseInfoIngredientAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<MyPurchaseInfoIngredientViewHolder>() {

    private val ingredients = mutableListOf<PurchaseAppProduct>()

    /**
     * The items are copied into the adapter's list, so the caller's later changes stay unseen
     * until the next call; every row is redrawn.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>) {
        ingredients.clear()
        ingredients.addAll(modelList)
        notifyDataSetChanged()
    }

    /**
     * A single layout for all rows, as viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPurchaseInfoIngredientViewHolder =
            MyPurchaseInfoIngredientViewHolder(
                    parent.inflate(menuController.mainTemplate.getPurchaseInfoProductIngredientLayoutId()),
                    menuController)

    override fun onBindViewHolder(holder: MyPurchaseInfoIngredientViewHolder, position: Int) =
            holder.bindModel(ingredients[position])

    override fun getItemCount(): Int = ingredients.size
}
