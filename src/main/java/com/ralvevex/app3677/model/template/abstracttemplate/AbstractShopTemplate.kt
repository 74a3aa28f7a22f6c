/*
 * Declares every factory a shop template must supply. These cover fragments for categories,
 * product lists, details, cart and checkout, plus view holders for the shop's lists. They also
 * cover layout ids, fonts and colour states for product options, and setup of the cart and pick
 * buttons. Every member is abstract, so each concrete template must implement all of them. The
 * class itself holds no state.
 */
package com.ralvevex.app3677.model.template.abstracttemplate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app3677.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app3677.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app3677.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app3677.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app3677.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app3677.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app3677.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app3677.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.model.shop.productdetails.Description
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app3677.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app3677.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app3677.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app3677.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app3677.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

abstract class AbstractShopTemplate {

    /**
     * There are two overloads, one without arguments and one given a ShopCategoryModel; each
     * implementation decides what the category argument changes in the fragment.
     */
    abstract fun createCategoriesFragment(): BaseShopCategoriesFragment

    abstract fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment

    abstract fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment
    
    abstract fun createShoppingDialogFragment(): BaseShoppingDialogFragment

    abstract fun createLoginDialogFragment(): BaseLoginDialogFragment

    /**
     * Products are identified here by an integer id, unlike the ingredients factory, which takes a
     * whole ProductModel.
     */
    abstract fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment
    
    /**
     * Receives the product's Description entries to show in the about section.
     */
    abstract fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment

    abstract fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment

    abstract fun createCartFragment(): BaseCartFragment

    /**
     * The cart contents arrive as a list of ProductModel, so the checkout fragment gets the items
     * directly rather than a cart id.
     */
    abstract fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment

    /**
     * The holder is given a no-argument callback, onUpdateListener, alongside the inflater, parent
     * and MenuController.
     */
    abstract fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder

    abstract fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                                isInternalCategory: Boolean): BaseShopCategoryViewHolder

    abstract fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                                menuController: MenuController): BaseProposeProductViewHolder

    abstract fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController): BasePaymentTypeViewHolder

    abstract fun createDeliveryProviderViewHolder(inflater: LayoutInflater,
                                                  parent: ViewGroup): BaseDeliveryProviderViewHolder

    abstract fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>,
                                                    position: Int): Intent

    abstract fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*>

    /**
     * The get holder factories take the same arguments as the matching create ones. Both sets are
     * abstract, so an implementation must supply each one separately.
     */
    abstract fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController, internalCategory: Boolean):
            BaseShopCategoryViewHolder

    abstract fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController): BaseProposeProductViewHolder

    abstract fun getDeliveryProviderViewHolder(inflater: LayoutInflater,
                                               parent: ViewGroup): BaseDeliveryProviderViewHolder

    /**
     * The dimension layout manager and the two dimension holders, text and colour, are built
     * separately, so a template can choose how option values are laid out.
     */
    abstract fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager

    abstract fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * The layout properties below carry an annotation on their getters, marking the returned ints
     * as layout resource ids.
     */
    @get:LayoutRes
    abstract val discountedProductItemLayoutId: Int

    @get:LayoutRes
    abstract val productIngredientsItemLayoutId: Int

    @get:LayoutRes
    abstract val aboutProductItemLayoutId: Int

    @get:LayoutRes
    abstract val ingredientCartItemLayoutId: Int

    /**
     * The font values are plain Ints with no resource annotation, so nothing checks what kind of
     * id or value an implementation returns.
     */
    abstract val optionTitleFont: Int

    abstract val textOptionFont: Int

    /**
     * This is an unannotated Int, and its name gives the unit as dp.
     */
    abstract val optionTitleMarginTopDp: Int

    /**
     * Both colour factories return a ColorStateList, so option backgrounds and text can change
     * colour by view state. The MenuController is passed alongside the context so a template may
     * read from it.
     */
    abstract fun createProductOptionBackgroundColors(context: Context,
                                                     menuController: MenuController): ColorStateList

    abstract fun createProductOptionTextColors(context: Context,
                                               menuController: MenuController): ColorStateList

    /**
     * The init methods configure a button the caller already owns and return nothing. Resources or
     * an Activity are passed in alongside the button and MenuController.
     */
    abstract fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController,
                                       resources: Resources)

    abstract fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button,
                                        menuController: MenuController)

    abstract fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button,
                                     menuController: MenuController)
}
