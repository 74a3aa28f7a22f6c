/*
 * Builds the shop screens in one visual style: it inflates that style's item layouts into view
 * holders, returns the fragment for each step from category browsing to checkout and login, and
 * styles option chips and buttons with the brand color and gradient read from the MenuController
 * it is given. Every method overrides AbstractShopTemplate, so callers reach it through that base
 * type and get back base-typed holders, adapters and fragments. The class declares no fields of
 * its own; each call builds a new object from its arguments alone. The create and get variants for
 * category, propose-product and delivery-provider holders build identical holders from identical
 * layouts, so a layout change must be made in both.
 */
package com.ralvevex.app3677.model.template.substance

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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app3677.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app3677.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app3677.fragment.shop.category.SubstanceShopCategoriesFragment
import com.ralvevex.app3677.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app3677.fragment.shop.finalize.SubstanceFinalizePurchaseFragment
import com.ralvevex.app3677.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app3677.fragment.shop.mycart.SubstanceCartFragment
import com.ralvevex.app3677.fragment.shop.productdetails.SubstanceProductDetailsFragment
import com.ralvevex.app3677.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app3677.fragment.shop.productdetails.aboutproduct.SubstanceAboutProductFragment
import com.ralvevex.app3677.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app3677.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app3677.fragment.shop.productlist.SubstanceProductListFragment
import com.ralvevex.app3677.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app3677.fragment.shop.shoppingdialog.SubstanceShoppingDialogFragment
import com.ralvevex.app3677.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app3677.fragment.shop.subproduct.SubstanceIngredientsListFragment
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.model.shop.productdetails.Description
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app3677.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app3677.recycler.adapter.shop.SubstanceProductAdapter
import com.ralvevex.app3677.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app3677.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app3677.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app3677.recycler.holder.shop.cart.SubstanceCartViewHolder
import com.ralvevex.app3677.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app3677.recycler.holder.shop.category.SubstanceShopImageCategoryViewHolder
import com.ralvevex.app3677.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder
import com.ralvevex.app3677.recycler.holder.shop.dimensionpicker.SubstanceDimensionColorViewHolder
import com.ralvevex.app3677.recycler.holder.shop.dimensionpicker.SubstanceDimensionTextViewHolder
import com.ralvevex.app3677.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app3677.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app3677.recycler.holder.shop.productpropose.SubstanceProposeProductViewHolder
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg

/**
 * Holds no state, so one instance can serve every shop screen that asks the template for views.
 */
class SubstanceShopTemplate : AbstractShopTemplate() {

    /**
     * Dimension options sit three to a row, so seven options fill rows of 3, 3 and 1.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3)
    }

    /**
     * The parent supplies layout params while attachToRoot stays false, because the RecyclerView
     * adds the item view itself once the holder is bound.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        return SubstanceDimensionTextViewHolder(
            inflater.inflate(
                R.layout.item_substance_dimension_text,
                parent,
                false
            )
        )
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        return SubstanceDimensionColorViewHolder(
            inflater.inflate(
                R.layout.item_substance_dimension_color,
                parent,
                false
            )
        )
    }

    /**
     * ColorStateList takes the first entry whose states match the view, so a checked option gets
     * the brand color and any unchecked one gets the grey background. The two arrays pair by index
     * and must stay the same length.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            menuController.brandColor,
            ContextCompat.getColor(context, R.color.grey_color_background)
        )
        return ColorStateList(states, colors)
    }

    /**
     * Enabled options use the primary text color and disabled ones the secondary color. This is
     * matched on state_enabled, not on checked, so selection alone never changes the text color.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.text_color_primary_substance),
            ContextCompat.getColor(context, R.color.text_color_secondary_substance)
        )
        return ColorStateList(states, colors)
    }

    override val optionTitleFont: Int get() {
        return R.font.avenir_black
    }

    override val textOptionFont: Int get() {
        return R.font.avenir_roman
    }

    /**
     * Zero dp, so the option title sits directly under the view above it with no added gap.
     */
    override val optionTitleMarginTopDp: Int get() {
        return 0
    }

    /**
     * onUpdateListener is passed to the holder unchanged. That lets a change made in one cart row
     * be reported back to whoever built the holder.
     */
    override fun createCartViewHolder(inflater: LayoutInflater,
                                      parent: ViewGroup,
                                      menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder {
        return SubstanceCartViewHolder(inflater.inflate(R.layout.item_cart_substance, parent, false), menuController, onUpdateListener)
    }

    /**
     * The adapter gets the MenuController so list items can use the same brand styling as the
     * holders built here.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return SubstanceProductAdapter(menuController)
    }

    /**
     * isInternalCategory is not read; internal and other categories get the same image category
     * holder and layout.
     */
    override fun createShopCategoriesViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController,
        isInternalCategory: Boolean
    ): BaseShopCategoryViewHolder {
        return SubstanceShopImageCategoryViewHolder(inflater.inflate(shopCategoryLayoutItemId(), parent, false), menuController)
    }

    override fun createProposeProductViewHolder(inflater: LayoutInflater,
                                                parent: ViewGroup,
                                                menuController: MenuController
    ): BaseProposeProductViewHolder {
        return SubstanceProposeProductViewHolder(
            inflater.inflate(R.layout.item_product_propose, parent, false),
            menuController)
    }

    /**
     * No style-specific holder class exists for delivery providers here, so the base holder is
     * used with this style's layout.
     */
    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater,
                                                  parent: ViewGroup): BaseDeliveryProviderViewHolder {
        return BaseDeliveryProviderViewHolder(inflater.inflate(R.layout.item_delivery_provider_substance, parent, false))
    }

    override fun createCategoriesFragment(): BaseShopCategoriesFragment {
        return SubstanceShopCategoriesFragment.newInstance()
    }

    /**
     * Overload of the method above that passes the chosen category on to the fragment instead of
     * creating it with no arguments.
     */
    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment {
        return SubstanceShopCategoriesFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment {
        return SubstanceProductListFragment.newInstance(category)
    }

    /**
     * Only the product id is passed, not the model, so the details fragment works from that id
     * alone.
     */
    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment {
        return SubstanceProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment {
        return SubstanceIngredientsListFragment.newInstance(productModel)
    }

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment {
        return SubstanceAboutProductFragment.newInstance(aboutProductModels)
    }

    /**
     * Built with the constructor rather than a newInstance factory, since the cart fragment takes
     * no input.
     */
    override fun createCartFragment(): BaseCartFragment {
        return SubstanceCartFragment()
    }

    /**
     * The list of cart products is handed over at creation, so the finalize screen works with the
     * cart as it was when this was called.
     */
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment {
        return SubstanceFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment {
        return SubstanceShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BaseLoginDialogFragment {
        return SubstanceLoginDialogFragment.newInstance()
    }

    /**
     * The confirm button background is a gradient drawable built from the brand gradient, matching
     * the checkout button below.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        confirmPickBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override val productIngredientsItemLayoutId: Int get() {
        return R.layout.item_ingredient_substance
    }

    override val discountedProductItemLayoutId: Int get() {
        return R.layout.item_substance_discounted_product
    }

    override val aboutProductItemLayoutId: Int get() {
        return R.layout.item_substance_about_product_details
    }

    override val ingredientCartItemLayoutId: Int get() {
        return R.layout.item_cart_ingredients_substance
    }

    /**
     * White text is set explicitly so the label stays readable on the brand gradient, whatever the
     * button's default text color is.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        val resources = activity.resources
        checkoutBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        checkoutBtn.setTextColor(Color.WHITE)
    }

    /**
     * The continue-shopping button on the empty cart reuses the checkout styling, so any change to
     * initCartCheckoutButton also changes this button.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder {
        return SubstancePaymentTypeViewHolder(inflater.inflate(R.layout.item_payment_type_substance, parent, false), menuController)
    }

    /**
     * Same holder and layout as createShopCategoriesViewHolder; internalCategory is likewise not
     * read.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder {
        return SubstanceShopImageCategoryViewHolder(inflater.inflate(shopCategoryLayoutItemId(), parent, false), menuController)
    }

    /**
     * Single source of the category item layout id, shared by both category holder methods so they
     * cannot drift apart.
     */
    private fun shopCategoryLayoutItemId(): Int = R.layout.item_shop_category_substance

    /**
     * Same result as createProposeProductViewHolder above, built from the same layout.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        return SubstanceProposeProductViewHolder(layoutInflater.inflate(R.layout.item_product_propose, parent, false), menuController)
    }

    /**
     * Opens the Essential gallery activity from this template too; the files and position are
     * forwarded to its createIntent unchanged.
     */
    override fun createFullscreenImageGalleryIntent(
        context: Context,
        files: List<GeekFile>,
        position: Int
    ): Intent {
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * Same holder and layout as createDeliveryProviderViewHolder; callers may use either method.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        return BaseDeliveryProviderViewHolder(inflater.inflate(R.layout.item_delivery_provider_substance, parent, false))
    }
}
