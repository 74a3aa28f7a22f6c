/*
 * Fills price text views for product lists and product details. showListProductPrices and
 * initPriceProductDetails each pick one case in a when: hidden price, a dimension's price, a
 * discounted product or a plain product. They then pass the work to updatePrice or
 * updateDiscountPrice, which format through formatPrice with the currency's id. The discount path
 * also shows the regular price struck through. getValidCurrency picks the currency used on the
 * details screen: the menu's current one if the app config lists it, else the first listed one.
 */
package com.ralvevex.app3677.recycler.util

import android.graphics.Paint
import android.widget.TextView
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.Priceable
import com.ralvevex.app3677.model.settings.Currency
import com.ralvevex.app3677.model.shop.Discountable
import com.ralvevex.app3677.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app3677.model.shop.productdetails.baseproductmodel.isDimensionPriceSame
import com.ralvevex.app3677.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app3677.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.util.formatPrice
import com.ralvevex.app3677.util.extension.android.setVisible

fun showListProductPrices(isPriceHidden: Boolean, model: BaseProductModel, currency: Currency, startFromLabel: TextView?, priceView: TextView, oldPriceView: TextView?) {
    val isDimensionPriceSame = model.isDimensionPriceSame(currency.id)
    // The label shows only when the price is visible, the model has dimensions and their prices
    // differ; with dimension prices 5 and 8 it shows, with 5 and 5 it stays hidden.
    startFromLabel?.setVisible(!isPriceHidden && model.hasAnyDimension && !isDimensionPriceSame)
    when {
        isPriceHidden -> priceView.setVisible(false)
        model.hasAnyDimension -> {
            // A picked dimension wins, otherwise the first in the list; first() throws on an empty
            // list, so null here comes only from both pickedDimension and dimensions being null.
            val dimension: Dimension? = model.pickedDimension ?: model.dimensions?.first()
            if (dimension != null) {
                if (dimension.isDiscount) {
                    // The dimension serves as both the Priceable and the Discountable, so its own
                    // regular and discounted prices are paired.
                    updateDiscountPrice(oldPriceView, priceView, currency, dimension, dimension)
                } else {
                    updatePrice(oldPriceView, priceView, currency, dimension)
                }
            } else {
                // Reached only when no dimension was found above; the !! requires
                // lowestPriceDimension to return one for this currency, and oldPriceView is left
                // as it was.
                model.lowestPriceDimension(currency.id)!!.let {
                    priceView.text = formatPrice(currency, it.price(currency.id))
                }
            }
        }

        model.isDiscount -> updateDiscountPrice(oldPriceView, priceView, currency, model, model)

        else -> updatePrice(oldPriceView, priceView, currency, model)
    }
}

/**
 * Unlike the list variant, this prices only the dimension passed in, never the model's picked or
 * first one, and falls back to product-level prices when it is null; the currency comes from
 * getValidCurrency, not from the caller.
 */
fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel, menuController: MenuController, dimension: Dimension?, priceView: TextView, oldPriceView: TextView?) {
    val currency = getValidCurrency(menuController)
    when {
        isPriceHidden -> priceView.setVisible(false)
        model.hasAnyDimension && dimension != null -> {
            if (dimension.isDiscount) {
                updateDiscountPrice(oldPriceView, priceView, currency, dimension, dimension)
            } else {
                updatePrice(oldPriceView, priceView, currency, dimension)
            }
        }

        model.isDiscount -> updateDiscountPrice(oldPriceView, priceView, currency, model, model)
        else -> updatePrice(oldPriceView, priceView, currency, model)
    }
}

fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel, menuController: MenuController, priceView: TextView, oldPriceView: TextView) {
    initPriceProductDetails(isPriceHidden, model, menuController, null, priceView, oldPriceView)
}

/**
 * Keeps the menu's currency only when its id appears in availableCurrencies, otherwise returns the
 * first available; when nothing matches, availableCurrencies must be non-null and non-empty, since
 * !! and first() throw otherwise.
 */
fun getValidCurrency(menuController: MenuController): Currency {
    val currentCurrency = menuController.currency
    val availableCurrencies = menuController.appConfigStorage.availableCurrencies
    val foundCurrencies = if (availableCurrencies.isNullOrEmpty()) {
        emptyList()
    } else availableCurrencies.filter { it.id == currentCurrency.id }
    return if (foundCurrencies.isEmpty()) {
        availableCurrencies!!.first()
    } else currentCurrency
}

private fun updatePrice(oldPrice: TextView?, price: TextView, currency: Currency, priceable: Priceable) {
    // Hides the old price so that a view which earlier showed a discount does not keep the struck
    // value.
    oldPrice?.setVisible(false)
    price.text = formatPrice(currency, priceable.price(currency.id))
}

private fun updateDiscountPrice(oldPrice: TextView?, price: TextView, currency: Currency, priceable: Priceable, discountable: Discountable) {
    oldPrice?.setVisible(true)
    // ORs in the strike-through flag so other paint flags stay; when oldPrice is null the
    // safe-call assignment skips its right side, so the !! is not reached.
    oldPrice?.paintFlags = oldPrice?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
    oldPrice?.text = formatPrice(currency, priceable.price(currency.id))
    // The main price shows the discounted amount, e.g. a regular 10.00 on the struck view and 7.50
    // here.
    price.text = formatPrice(currency, discountable.discountedPrice(currency.id))
}
