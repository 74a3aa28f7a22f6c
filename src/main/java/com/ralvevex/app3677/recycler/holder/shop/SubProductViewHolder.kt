/*
 * Binds one component row of a product: its name, picture, price or free state, and a quantity
 * picker. Each picker step goes through setSelectedQuantity, which splits the component's selected
 * units into a free count and a paid count, and then posts UpdateFreeCounterEvent on the default
 * bus. getSelectedQuantity and isUpdateFreeCounter choose which count a step reads or writes,
 * based on the product's free allowance and whether the component is free in the current currency.
 * bind must run before the picker listener fires, since both helpers read the lateinit subProduct.
 */
package com.ralvevex.app3677.recycler.holder.shop

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app3677.model.settings.Currency
import com.ralvevex.app3677.model.shop.productdetails.component.Component
import com.ralvevex.app3677.model.shop.productdetails.component.freeStatus
import com.ralvevex.app3677.model.shop.productdetails.component.isFree
import com.ralvevex.app3677.model.shop.productdetails.component.productPicture
import com.ralvevex.app3677.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.util.formatPrice
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.view.PositiveNumberPicker

import org.greenrobot.eventbus.EventBus

class SubProductViewHolder(root: View,
                           private val product: ProductModel,
                           private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val photoView: ImageView
    private val titleView: TextView
    private val priceView: TextView
    private val quantityView: PositiveNumberPicker
    /**
     * This view is nullable because the layout may not contain it; bind uses its presence to
     * choose between a separate free label and showing the free text in the price view.
     */
    private val freeLabel: View?
    private var currency: Currency
    private val subProductFreeColor: Int
    private val subProductPriceColor: Int
    private lateinit var subProduct: Component

    init {
        val context = root.context
        subProductFreeColor = ContextCompat.getColor(context, R.color.color_subproduct_free)
        subProductPriceColor = ContextCompat.getColor(context, R.color.text_dark_blue_grey)
        photoView = root.findViewById(R.id.subproduct_photo)
        titleView = root.findViewById(R.id.subproduct_title)
        priceView = root.findViewById(R.id.subproduct_price)
        quantityView = root.findViewById(R.id.quantity_picker)
        freeLabel = root.findViewById(R.id.freeLabel)
        currency = menuController.currency
    }

    fun bind(model: Component) {
        subProduct = model
        titleView.text = model.productName
        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.productPicture())

        val currency = menuController.currency
        // When prices are hidden or no currency is available, the price is hidden and bind returns
        // here, so the picker's limit, listener and counter are only set while a price is shown.
        if (!menuController.appConfigStorage.appSettings.isPricesHidden && currency != null) {
            // Free status and the price both use the value just read and null-checked.
            this.currency = currency
            priceView.setVisible(true)
            val free = model.freeStatus(this.currency.id)

            // With a free label, the label shows the free state and the price view keeps the
            // formatted price; without one, a free component shows the FREE string in the free
            // colour instead.
            freeLabel?.let {
                it.setVisible(free)
                priceView.text = currency.formatPrice(model)
            } ?: run {
                val priceColor = if (free) subProductFreeColor else subProductPriceColor
                val price = if (free) priceView.context.getString(R.string.FREE) else currency.formatPrice(model)
                priceView.apply {
                    setTextColor(priceColor)
                    text = price
                }
            }
        } else {
            priceView.setVisible(false)
            return
        }

        model.componentQuantity?.let {
            quantityView.setMaxNumber(it)
        }
        // The picker reports each step as a difference; adding it to the count in use and clamping
        // at zero gives the value passed on, e.g. a free count of 2 and a step of +1 give 3.
        quantityView.setOnCounterChange { counerEditDifference ->
            val currentComponentQuantity = getSelectedQuantity() + counerEditDifference
            setSelectedQuantity(if (currentComponentQuantity < 0) 0 else currentComponentQuantity, counerEditDifference)
            EventBus.getDefault().post(UpdateFreeCounterEvent())
        }
        quantityView.setCounter(model.totalQuantity())
    }

    private fun setSelectedQuantity(componentQuantity: Int, counerEditDifference: Int) {
        // Only steps of exactly -1 or +1 change the counts; componentQuantity is used only when an
        // increment goes to the free count, which is set to it rather than incremented.
        when (counerEditDifference) {
            -1 -> {
                // A decrement takes back a paid unit first, while the component has one; otherwise
                // it comes off the free count.
                if (subProduct.selectedNotFreeCount > 0) {
                    subProduct.selectedNotFreeCount--
                } else {
                    subProduct.selectedFreeCount--
                }
            }

            1 -> {
                if (isUpdateFreeCounter()) {
                    subProduct.selectedFreeCount = componentQuantity
                } else {
                    subProduct.selectedNotFreeCount++
                }
            }
            else -> { /*do nothing*/
            }
        }
    }

    /**
     * True only while the product offers free components, this component's total is below that
     * allowance, a free unit of the allowance is left (hasFreeStatus), and it is free in the
     * current currency.
     */
    private fun isUpdateFreeCounter(): Boolean =
            (product.numberOfFreeComponents > 0
                    && (subProduct.totalQuantity() < product.numberOfFreeComponents
                    && subProduct.hasFreeStatus && subProduct.isFree(currency.id)))

    private fun getSelectedQuantity(): Int {
        return if ((product.numberOfFreeComponents > 0) && subProduct.isFree(menuController.currency.id)) {
            subProduct.selectedFreeCount
        } else {
            subProduct.selectedNotFreeCount
        }
    }
}
