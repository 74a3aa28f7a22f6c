/*
 * Lists the products of one purchase. setModelList fills the adapter's own list, and unlike the
 * other profile adapters, the main template itself builds each holder, so its concrete class
 * depends on the template.
 */
package com.ralvevex.app3677.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.PurchaseAppProduct
import com.ralvevex.app3677.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder

/**
 * The products of one purchase, with holders from the main template.
 */
class MyPurchaseInfoProductAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<BaseMyPurchaseInfoProductViewHolder>() {

    private val products = mutableListOf<PurchaseAppProduct>()

    /**
     * The items are copied into the adapter's list, so the caller's later changes stay unseen
     * until the next call; every row is redrawn.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>) {
        products.clear()
        products.addAll(modelList)
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored; the template inflates and returns the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseInfoProductViewHolder =
            menuController.mainTemplate.createMyPurchaseInfoProductAdapterViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseMyPurchaseInfoProductViewHolder, position: Int) =
            holder.bindModel(products[position])

    override fun getItemCount(): Int = products.size
}
