/*
 * Answers the shop template hooks for the blueberry style. Each method returns a freshly built
 * fragment, view holder, adapter, intent, layout manager or colour list, or a constant layout or
 * font id. The button methods restyle the button passed in. Nothing is stored between calls, so
 * callers may use the hooks in any order. Several create/get pairs return identical objects from
 * the same layout. View holders are inflated with attachToRoot set to false, so the parent only
 * supplies layout parameters and the row is not added to it here.
 */
package com.ralvevex.app3677.model.template.blueberry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app3677.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app3677.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app3677.fragment.shop.category.BlueberryShopCategoriesFragment
import com.ralvevex.app3677.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app3677.fragment.shop.finalize.BlueberryFinalizePurchaseFragment
import com.ralvevex.app3677.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app3677.fragment.shop.mycart.BlueberryCartFragment
import com.ralvevex.app3677.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app3677.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app3677.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app3677.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app3677.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app3677.fragment.shop.productlist.BlueberryProductListFragment
import com.ralvevex.app3677.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app3677.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app3677.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app3677.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.model.shop.productdetails.Description
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app3677.recycler.adapter.shop.BlueberryProductAdapter
import com.ralvevex.app3677.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app3677.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app3677.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app3677.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app3677.recycler.holder.shop.cart.BlueberryCartViewHolder
import com.ralvevex.app3677.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app3677.recycler.holder.shop.category.BlueberryShopImageCategoryViewHolder
import com.ralvevex.app3677.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app3677.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app3677.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app3677.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app3677.recycler.holder.shop.productpropose.BlueberryProposeProductViewHolder
import com.ralvevex.app3677.util.colorizeButtons
import com.ralvevex.app3677.util.stylefactory.filledRoundedButtonBg

class BlueberryShopTemplate : AbstractShopTemplate() {

    override fun createCartViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController,
        onUpdateListener: () -> Unit
    ): BaseCartViewHolder {
        // The controller and the update callback are handed to the holder as they are; this method
        // never calls the callback itself.
        return BlueberryCartViewHolder(inflater.inflate(R.layout.item_cart_blueberry, parent, false), menuController, onUpdateListener)
    }

    override fun createPaymentTypeViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController
    ): BasePaymentTypeViewHolder {
        return BlueberryPaymentTypeViewHolder(inflater.inflate(R.layout.item_payment_type_blueberry, parent, false), menuController)
    }

    /**
     * The star projection hides the adapter's item type from callers, who can only rely on the
     * filterable adapter contract.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return BlueberryProductAdapter(menuController)
    }

    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment {
        return BlueberryProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment {
        return BlueberryIngredientsListFragment.newInstance(productModel)
    }

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment {
        return BlueberryAboutProductFragment.newInstance(aboutProductModels)
    }

    /**
     * Unlike the other fragments here, the cart fragment is made with its plain constructor and
     * receives no arguments.
     */
    override fun createCartFragment(): BaseCartFragment {
        return BlueberryCartFragment()
    }

    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment {
        return BlueberryFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment {
        return BlueberryProductListFragment.newInstance(category)
    }

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment {
        return BlueberryShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BaseLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    /**
     * The internal-category flag does not change the result. This method and the getter below both
     * inflate the same image-category layout, so a change to one should be mirrored in the other.
     */
    override fun createShopCategoriesViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController,
        isInternalCategory: Boolean
    ): BaseShopCategoryViewHolder {
        return BlueberryShopImageCategoryViewHolder(
            inflater.inflate(R.layout.item_shop_category_blueberry, parent, false),
            menuController
        )
    }

    override fun getShopCategoriesViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController,
        internalCategory: Boolean
    ): BaseShopCategoryViewHolder {
        return BlueberryShopImageCategoryViewHolder(
            inflater.inflate(R.layout.item_shop_category_blueberry, parent, false),
            menuController
        )
    }

    override fun createCategoriesFragment(): BaseShopCategoriesFragment {
        return BlueberryShopCategoriesFragment.newInstance()
    }

    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment {
        return BlueberryShopCategoriesFragment.newInstance(category)
    }

    override fun createProposeProductViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController
    ): BaseProposeProductViewHolder {
        // Uses item_product_propose, the same layout as the getter below, so both paths produce
        // matching rows.
        return BlueberryProposeProductViewHolder(inflater.inflate(R.layout.item_product_propose, parent, false), menuController)
    }

    override fun getProposeProductViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController
    ): BaseProposeProductViewHolder {
        return BlueberryProposeProductViewHolder(layoutInflater.inflate(R.layout.item_product_propose, parent, false), menuController)
    }

    /**
     * Option titles and option text point at the same font resource; changing one id leaves the
     * other as it is.
     */
    override val optionTitleFont get() = R.font.montserrat_medium

    override val textOptionFont get() = R.font.montserrat_medium

    override fun createFullscreenImageGalleryIntent(
        context: Context,
        files: List<GeekFile>,
        position: Int
    ): Intent {
        // The fullscreen viewer is the essential activity. Its intent is built from the file list
        // and the index of the file to open first.
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * Option titles get no extra top margin in this style.
     */
    override val optionTitleMarginTopDp get() = 0

    override val ingredientCartItemLayoutId get() = R.layout.item_cart_ingredients_blueberry

    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        // No blueberry holder class exists for delivery providers; the base holder is used and
        // only the inflated layout is specific to this style.
        return BaseDeliveryProviderViewHolder(
            inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false)
        )
    }

    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        return BaseDeliveryProviderViewHolder(
            inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false)
        )
    }

    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        // Dimension choices scroll in one horizontal row, in list order from start to end, because
        // reverseLayout is false.
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun getDimensionTextViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return BlueberryDimensionsTextViewHolder(
            inflater.inflate(R.layout.item_blueberry_dimension_text, parent, false)
        )
    }

    override fun getDimensionColorViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return BlueberryDimensionsColorViewHolder(
            inflater.inflate(R.layout.item_blueberry_dimension_color, parent, false)
        )
    }

    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        // The empty-cart continue button gets exactly the checkout button's styling, so any change
        // to initCartCheckoutButton restyles both buttons.
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        // The background is a filled rounded shape in the brand colour, built from the activity's
        // resources. The text is set to white on top of it, whatever the brand colour is.
        checkoutBtn.background = filledRoundedButtonBg(activity.resources, menuController.brandColor)
        checkoutBtn.setTextColor(Color.WHITE)
    }

    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        // ColorStateList picks the first row whose states all match, so the row order matters. A
        // negated attribute means that state must be absent. A checked, enabled option gets the
        // brand colour, and an unchecked, enabled one gets the secondary text colour. A disabled
        // option, checked or not, fails the first two rows because both need state_enabled, so it
        // falls through to the inactive colour.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled))
        // The colours line up by index with the state rows above, so both arrays must keep the
        // same length and order.
        val colors = intArrayOf(menuController.brandColor,
            ContextCompat.getColor(context, R.color.text_secondary_essential),
            ContextCompat.getColor(context, R.color.text_secondary_essential_inactive)
        )
        return ColorStateList(states, colors)
    }

    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        // These two rows cover every view, because a view is either checked or not. Checked
        // options take the brand colour and unchecked ones take the grey background, whether or
        // not they are enabled.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        val colors = intArrayOf(menuController.brandColor, ContextCompat.getColor(context, R.color.grey_color_background))
        return ColorStateList(states, colors)
    }

    /**
     * Layout ids for ingredient, about-product and discounted-product rows are fixed blueberry
     * resources and are returned on every read.
     */
    override val productIngredientsItemLayoutId: Int get() {
        return R.layout.item_ingredient_blueberry
    }

    override val aboutProductItemLayoutId: Int get() {
        return R.layout.item_blueberry_about_product_details
    }

    override val discountedProductItemLayoutId: Int get() {
        return R.layout.item_discounted_product_blueberry
    }

    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        // Only the brand colour is applied, through the shared colorizeButtons helper.
        colorizeButtons(menuController.brandColor, confirmPickBtn)
    }
}
