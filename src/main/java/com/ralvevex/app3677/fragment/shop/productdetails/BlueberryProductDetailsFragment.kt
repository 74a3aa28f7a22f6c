/*
 * Product details screen variant that fills in ingredients, a photo pager and a description entry
 * once the base delivers a product. Each part is hidden when its data is missing. The click
 * handlers set up in onViewCreated open the description screen or the ingredients. The brand
 * colour tints the pressed wish icon and the add-to-cart button.
 */
package com.ralvevex.app3677.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.adapter.PhotosAdapter
import com.ralvevex.app3677.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.preventMultipleClick
import kotlinx.android.synthetic.main.fragment_product_details_blueberry.*
import timber.log.Timber

class BlueberryProductDetailsFragment : BaseProductDetailsFragment() {

    /**
     * Built once on first read; context!! throws if the fragment is not attached at that moment.
     */
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance)
    }

    override fun isPickerVisible() = true

    override fun getLayoutId(): Int = R.layout.fragment_product_details_blueberry

    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart

    /**
     * Unlike wishIcon, this getter loads and tints a fresh drawable on every read; if loading
     * yields null, no tint is applied.
     */
    override val wishPressedIcon: Drawable?
        get() = ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_pressed)
            ?.apply { colorizeDrawable(this, menuController.brandColor) }

    protected override fun setCurrentItem(position: Int) {
        productsViewPager.currentItem = position
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun onProductReceived() {
        super.onProductReceived()
        initIngredients()
        initProductPhotosViewPager()
        // Shown only for non-null, non-empty descriptions, which is what the descriptions!! in the
        // click listener relies on.
        productDetailsContainer.setVisible(!productModel.descriptions.isNullOrEmpty())
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        with(itemPickerView) {
            setTitle(R.string.CHOOSE_CHARACTERISTIC)
            setTitleVisibility(true)
        }
        colorizeDrawable(addToCartBtn.background, menuController.brandColor)
        productDetailsContainer.setOnClickListener {
            menuController.navigationController.goAboutProduct(productModel.descriptions!!)
        }
        colorizeDrawable(addToCartBtn.background, menuController.brandColor)
        ingredientsContainer.setOnClickListener {
            onGoToIngredientsClicked()
        }
    }

    private fun initProductPhotosViewPager() {
        Timber.d("initProductPhotosViewPager")
        productModel.files?.let { files ->
            if (files.isEmpty()) return

            photoViewFlipper.showNext()
            val adapter = PhotosAdapter(productsViewPager, files, this, menuController)
            productsViewPager.run {
                currentItem = 0
                setAdapter(adapter)
            }
            indicatorProduct.run {
                // One photo hides the indicator; two or more show it.
                setVisible(files.size > 1)
                setViewPager(productsViewPager)
            }
            adapter.showPlayButtonAnimation()
            // Lets the indicator follow later changes to the adapter's data.
            adapter.registerDataSetObserver(indicatorProduct.dataSetObserver)
        }
    }

    private fun onGoToIngredientsClicked() {
        Timber.d("onGoToIngredientsClicked")
        ingredientsContainer.preventMultipleClick()
        goToIngredients()
    }

    private fun initIngredients() {
        // Visible only when the product has components and is in stock; for example, components
        // with isOutOfStock true stay hidden.
        ingredientsContainer.setVisible(productModel.components.isNotEmpty() && !isOutOfStock)
    }

    companion object {
        val TAG = BlueberryProductDetailsFragment::class.java.simpleName

        /**
         * Puts the product id into the arguments through the base's getArgumentsBundle.
         */
        @JvmStatic
        fun newInstance(productId: Int) =
            BlueberryProductDetailsFragment().apply { arguments = getArgumentsBundle(productId) }
    }
}
