/*
 * Fills one purchased product row: image through MenuController's downloader, name, price
 * formatted by the model's own currency, and a quantity line.
 */
package com.ralvevex.app3677.recycler.holder.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.PurchaseAppProduct
import com.ralvevex.app3677.util.formatPrice

class MyPurchaseInfoIngredientViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val ingredientImage = root.findViewById<ImageView>(R.id.ingredient_image)
    private val ingredientTitle = root.findViewById<TextView>(R.id.ingredient_title)
    private val ingredientPrice = root.findViewById<TextView>(R.id.ingredient_price)
    private val ingredientsAmount = root.findViewById<TextView>(R.id.ingredients_amount)

    fun bindModel(model: PurchaseAppProduct) {
        val imageDownloader = menuController.imageDownloader
        // The placeholder comes from the main template, so it follows the active template instead
        // of a fixed drawable.
        imageDownloader.downloadArtyGeekImage(ingredientImage,
                model.imageName,
                menuController.mainTemplate.getPlaceholderImage())
        ingredientTitle.text = model.name
        ingredientPrice.text = model.currency.formatPrice(model.price)
        // Q_TY_WITH_NUMBER is a format string with model.amount substituted in, so an amount of 2
        // yields that template with 2 in place of its argument.
        ingredientsAmount.text = ingredientsAmount.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
    }
}
