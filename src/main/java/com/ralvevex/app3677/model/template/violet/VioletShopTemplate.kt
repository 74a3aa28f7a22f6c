/*
 * Supplies the violet-styled versions of the shop screens that shared shop code requests through
 * AbstractShopTemplate: fragments, dialog fragments, a product list adapter, recycler view
 * holders, layout ids, fonts and color state lists. Some slots reuse Blueberry classes and
 * layouts, including the dimension pickers, the login and shopping dialogs and the about-product
 * screen. The class keeps no state, and each factory call inflates a layout and wraps it in a new
 * object. The brand color comes only from MenuController and is applied to the checkout and
 * confirm-pick buttons. Several get/create pairs build identical holders, so a change to one
 * should be mirrored in its twin.
 */
package com.ralvevex.app3677.model.template.violet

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
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.fullscreenimagegallery.VioletFullscreenImageGalleryActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app3677.fragment.shop.category.violetshopcategories.VioletFullScreenShopCategoryFragment
import com.ralvevex.app3677.fragment.shop.category.violetshopcategories.VioletShopCategoriesFragment
import com.ralvevex.app3677.fragment.shop.finalize.VioletFinalizePurchaseFragment
import com.ralvevex.app3677.fragment.shop.mycart.VioletCartFragment
import com.ralvevex.app3677.fragment.shop.productdetails.VioletProductDetailsFragment
import com.ralvevex.app3677.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app3677.fragment.shop.productlist.VioletProductListFragment
import com.ralvevex.app3677.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app3677.fragment.shop.subproduct.VioletIngredientsListFragment
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.model.shop.productdetails.Description
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app3677.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app3677.recycler.adapter.shop.VioletProductAdapter
import com.ralvevex.app3677.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app3677.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app3677.recycler.holder.shop.cart.VioletCartViewHolder
import com.ralvevex.app3677.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app3677.recycler.holder.shop.category.VioletShopImageCategoryViewHolder
import com.ralvevex.app3677.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app3677.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app3677.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app3677.recycler.holder.shop.finalize.VioletDeliveryProviderViewHolder
import com.ralvevex.app3677.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app3677.recycler.holder.shop.productpropose.VioletProposeProductViewHolder
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.inflate

/**
 * Has no fields, so one instance can serve every screen, and each factory call returns a fresh
 * fragment, holder or intent.
 */
class VioletShopTemplate: AbstractShopTemplate() {

    /**
     * Leaves the empty-cart layout and its continue-shopping button exactly as inflated, with no
     * styling applied here.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) { }

    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        // ColorStateList.valueOf yields one color for every state, so the checkout button shows
        // the brand color whether pressed, focused or disabled. ViewCompat applies the tint even
        // on API levels where Button has no backgroundTintList of its own.
        ViewCompat.setBackgroundTintList(checkoutBtn, ColorStateList.valueOf(menuController.brandColor))
    }

    override fun createCartFragment() = VioletCartFragment()

    /**
     * The cart list is handed to the fragment factory as given, and this method neither copies nor
     * filters it.
     */
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>) = VioletFinalizePurchaseFragment.newInstance(cart)

    override fun createCategoriesFragment() = VioletShopCategoriesFragment.newInstance()

    /**
     * This overload takes a category and opens it full screen, while the no-argument overload
     * above returns the list of top-level categories.
     */
    override fun createCategoriesFragment(category: ShopCategoryModel) = VioletFullScreenShopCategoryFragment.newInstance(category)

    override fun createProductDetailsFragment(productId: Int) = VioletProductDetailsFragment.newInstance(productId)

    override fun createShoppingDialogFragment() = BlueberryShoppingDialogFragment.newInstance()

    override fun createProductListFragment(category: ShopCategoryModel) = VioletProductListFragment.newInstance(category)

    override fun createIngredientsListFragment(productModel: ProductModel) = VioletIngredientsListFragment.newInstance(productModel)

    override fun createLoginDialogFragment(): BlueberryLoginDialogFragment = BlueberryLoginDialogFragment.newInstance()

    override fun createAboutProductFragment(aboutProductModels: List<Description>) = BlueberryAboutProductFragment.newInstance(aboutProductModels)

    /**
     * Builds the holder with the parent.inflate extension and ignores the inflater argument, as do
     * the other parent.inflate factories below.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BlueberryDimensionsTextViewHolder(parent.inflate(R.layout.item_blueberry_dimension_text))
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BlueberryDimensionsColorViewHolder(parent.inflate(R.layout.item_blueberry_dimension_color))
    }

    /**
     * The star projection lets callers treat the violet adapter as any
     * FilterableProductsListAdapter without knowing its item type.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> = VioletProductAdapter(menuController)

    /**
     * The file list and start position go to the gallery activity's own intent builder unchanged.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
        return VioletFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * These layout ids are getters, so each access reads the R constant again, with no cached
     * value.
     */
    override val productIngredientsItemLayoutId get() = R.layout.item_ingredient_violet

    override val ingredientCartItemLayoutId get() = R.layout.item_cart_ingredients_violet

    override val aboutProductItemLayoutId get() = R.layout.item_violet_about_product_details

    override val discountedProductItemLayoutId: Int get() = R.layout.item_discounted_product_violet

    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController)
            : VioletPaymentTypeViewHolder {
        // Passing parent with attachToRoot false gives the view its RecyclerView layout params
        // while leaving the actual attaching to RecyclerView.
        val view = inflater.inflate(R.layout.item_payment_type_violet, parent, false)
        return VioletPaymentTypeViewHolder(view, menuController)
    }

    override fun createCartViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController,
        onUpdateListener: () -> Unit
    ): BaseCartViewHolder {
        // onUpdateListener goes straight to the cart holder, which can then notify the cart screen
        // when an item changes.
        return VioletCartViewHolder(parent.inflate(R.layout.item_cart_violet), menuController, onUpdateListener)
    }

    /**
     * Builds the same holder from the same layout as createDeliveryProviderViewHolder below, so
     * both entry points return identical rows.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(view)
    }

    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(view)
    }

    /**
     * Lays dimension choices out in one horizontal row in normal reading order, with no reverse
     * layout.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * A dp value, not pixels, so the code that applies this margin has to convert it with the
     * display density.
     */
    override val optionTitleMarginTopDp get() = 24

    /**
     * Option text uses the medium weight and option titles use the heavy weight of the same font
     * family.
     */
    override val textOptionFont get() = R.font.avenir_medium

    override val optionTitleFont get() = R.font.avenir_heavy

    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        // ColorStateList takes the first state set that matches. A checked option matches the
        // first entry and gets black, and an unchecked one falls to the negated entry and gets the
        // grey background.
        val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
        )
        val colors = intArrayOf(
                ContextCompat.getColor(context, android.R.color.black),
                ContextCompat.getColor(context, R.color.grey_color_background)
        )

        return ColorStateList(states, colors)
    }

    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        // An enabled option resolves to the primary violet text color. A disabled one, such as an
        // unavailable size, matches the negated entry and gets the secondary color.
        val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.text_color_primary_violet),
                ContextCompat.getColor(context, R.color.text_color_secondary_violet)
        )

        return ColorStateList(states, colors)
    }

    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        // When the drawable cannot be resolved, getDrawable returns null, the safe call skips
        // colorizing, and the button ends up with no background.
        val initialDrawable = ContextCompat.getDrawable(confirmPickBtn.context, R.drawable.background_violet_add_to_cart)
        initialDrawable?.colorizeDrawable(menuController.brandColor)
        confirmPickBtn.background = initialDrawable
        // White text is fixed regardless of the brand color, so it stays readable only against a
        // brand-colored background that is dark enough.
        val buttonTextColor = Color.WHITE
        confirmPickBtn.setTextColor(buttonTextColor)
        confirmPickBtn.setText(confirmPickBtn.context.getString(R.string.APPLY))
        // Turning off all-caps shows the APPLY string in the case the resource gives it, not in
        // the button theme's uppercase.
        confirmPickBtn.isAllCaps = false
    }

    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): VioletProposeProductViewHolder {
        return VioletProposeProductViewHolder(parent.inflate(R.layout.item_product_propose_violet), menuController)
    }

    /**
     * Builds the same holder from the same layout as createProposeProductViewHolder, returning it
     * as the base type.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        return VioletProposeProductViewHolder(parent.inflate(R.layout.item_product_propose_violet), menuController)
    }

    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder {
        // Internal categories render as a text-only name row using the plain base holder. All
        // other categories get the image card holder and layout.
        return if (internalCategory)
            BaseShopCategoryViewHolder(parent.inflate(R.layout.item_violet_category_name), menuController)
        else
            VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet), menuController)
    }

    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        // Mirrors getShopCategoriesViewHolder case for case, so both methods give the same holder
        // for the same flag.
        return if (isInternalCategory)
            BaseShopCategoryViewHolder(parent.inflate(R.layout.item_violet_category_name), menuController)
        else
            VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet), menuController)
    }

}
