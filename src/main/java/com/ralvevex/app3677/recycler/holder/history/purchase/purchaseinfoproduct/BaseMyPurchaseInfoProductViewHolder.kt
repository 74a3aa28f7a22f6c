/*
 * Base row for one product inside a purchase's details. It shows the image, title, formatted
 * price, quantity and a nested ingredient list. The nested RecyclerView and its adapter are built
 * once in init and reused, so each bindModel only replaces the adapter's list through initContent.
 * Subclasses extend initContent and must call super.
 */
package com.ralvevex.app3677.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.PurchaseAppProduct
import com.ralvevex.app3677.recycler.adapter.profile.MyPurchaseInfoIngredientAdapter
import com.ralvevex.app3677.util.formatPrice
import com.ralvevex.app3677.util.extension.android.setVisible

abstract class BaseMyPurchaseInfoProductViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val productIv = root.findViewById<ImageView>(R.id.product_image)
    private val productTitleTv = root.findViewById<TextView>(R.id.product_title)
    private val productPriceTv = root.findViewById<TextView>(R.id.product_price)
    private val ingredientsTitleTv = root.findViewById<TextView>(R.id.ingredients_title)
    private val ingredientTv = root.findViewById<RecyclerView>(R.id.ingredient_recycler)
    private val productsAmountTv = root.findViewById<TextView>(R.id.products_amount)

    /**
     * This is assigned in initRecycler, which init calls, so it is ready before any initContent.
     */
    private lateinit var recyclerAdapter: MyPurchaseInfoIngredientAdapter

    init {
        initRecycler()
    }

    fun bindModel(model: PurchaseAppProduct) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: PurchaseAppProduct): Any {
        menuController.imageDownloader.downloadArtyGeekImage(productIv,
                model.imageName, menuController.mainTemplate.getPlaceholderImage())
        productTitleTv.text = model.name
        productPriceTv.text = formatPrice(model.currency, model.price)
        // The quantity text is the Q_TY_WITH_NUMBER format string filled with model.amount.
        productsAmountTv.text = productsAmountTv!!.context.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)

        // isNullOrEmpty treats a null list and an empty list alike. In both cases the ingredients
        // title and the nested list are hidden together.
        if (!model.productComponents.isNullOrEmpty()) {
            ingredientsTitleTv.setVisible(true)
            ingredientTv.setVisible(true)
            recyclerAdapter.setModelList(model.productComponents)
        } else {
            ingredientsTitleTv.setVisible(false)
            ingredientTv.setVisible(false)
        }
        return Unit
    }

    private fun initRecycler() {
        // This tells the nested list that adapter changes do not alter its own size.
        ingredientTv.setHasFixedSize(true)
        ingredientTv.layoutManager = LinearLayoutManager(ingredientTv.context)

        recyclerAdapter = MyPurchaseInfoIngredientAdapter(menuController)
        ingredientTv.adapter = recyclerAdapter
    }
}
