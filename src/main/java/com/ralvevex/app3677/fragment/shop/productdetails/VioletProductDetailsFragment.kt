/*
 * Shows a product's photos as a swipeable card stack with a page indicator that follows the top
 * card, and fills in the description, category label, recommended-product count and option picker
 * when the product arrives. onViewCreated creates the photo adapter and attaches it to the stack.
 * onProductReceived then loads the photos into that adapter, sizes the indicator's navigator from
 * the adapter count and registers a one-shot layout listener to position its thumb. Card events
 * keep the indicator in step, and swiping past the last photo reattaches the adapter so the stack
 * starts over.
 */
package com.ralvevex.app3677.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app3677.model.shop.productdetails.Description
import com.ralvevex.app3677.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app3677.model.shop.productdetails.product.listFormattedDescription
import com.ralvevex.app3677.recycler.adapter.shop.VioletProductPhotoAdapter
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.view.DrawablePagerNavigator
import com.ralvevex.app3677.view.ReverseExpandableTextView
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection

import net.lucode.hackware.magicindicator.MagicIndicator

class VioletProductDetailsFragment : BaseProductDetailsFragment() {

    companion object {
        val TAG = VioletProductDetailsFragment::class.java.simpleName

        fun newInstance(productId: Int): VioletProductDetailsFragment =
                VioletProductDetailsFragment().apply {
                    arguments = getArgumentsBundle(productId)
                }
    }

    private lateinit var adapter: VioletProductPhotoAdapter
    private var pickerVisible = false

    /**
     * Lazy with context!!, so the first read must happen while the fragment is attached.
     */
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_not_pressed)
    }

    override val wishPressedIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_pressed)
    }

    /**
     * Removes itself on the first layout pass, so syncUi runs once for each registration. The cast
     * relies on onProductReceived having installed a DrawablePagerNavigator first.
     */
    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            requireView().findViewById<MagicIndicator>(R.id.indicator).viewTreeObserver.removeOnGlobalLayoutListener(this)
            (requireView().findViewById<MagicIndicator>(R.id.indicator).navigator as DrawablePagerNavigator).syncUi()
        }
    }

    private val cardEventListener = object : CardStackView.CardEventListener {

        override fun onCardDragging(percentX: Float, percentY: Float) {
            // The larger absolute drag fraction becomes the scroll offset, so dragging any way
            // moves the indicator equally. For example, percentX -0.3 and percentY 0.6 give 0.6.
            val max = Math.max(Math.abs(percentX), Math.abs(percentY))
            requireView().findViewById<MagicIndicator>(R.id.indicator)
                    .onPageScrolled(requireView().findViewById<CardStackView>(R.id.stackView).topIndex, max, -1)
        }

        override fun onCardSwiped(direction: SwipeDirection?) {
            // After a swipe, topIndex already points past the removed card.
            val curItem = requireView().findViewById<CardStackView>(R.id.stackView).topIndex
            // With 3 photos, lastValidIndex is 2, and swiping the last card gives curItem 3.
            val lastValidIndex = adapter.count - 1
            // Start the stack over once the last photo has been swiped away
            if (curItem > lastValidIndex) {
                resetStackView()
            }
            // In that case the indicator selects 0 to match the restarted stack, and otherwise it
            // selects the new top card.
            requireView().findViewById<MagicIndicator>(R.id.indicator).onPageSelected(if (curItem > lastValidIndex) 0 else curItem)
        }

        override fun onCardReversed() {
            requireView().findViewById<MagicIndicator>(R.id.indicator)
                    .onPageSelected(requireView().findViewById<CardStackView>(R.id.stackView).topIndex)
        }

        override fun onCardMovedToOrigin() {
            requireView().findViewById<MagicIndicator>(R.id.indicator)
                    .onPageSelected(requireView().findViewById<CardStackView>(R.id.stackView).topIndex)
        }

        override fun onCardClicked(index: Int) {
            // The view may be null, and then a null photo view is passed on together with the full
            // file list and the clicked index.
            val view = adapter.getView(index)
            val photo = view?.findViewById<ImageView>(R.id.itemPhoto)
            menuController.navigationController.goFullScreenGallery(photo, productModel.files, index)
        }
    }

    override fun isPickerVisible(): Boolean = pickerVisible

    override fun setCurrentItem(position: Int) {
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated so the lateinit adapter and the card listener are set
        // before the rest of setup can reach them.
        setupCardStackView()
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, requireView().findViewById<Toolbar>(R.id.toolbar), requireView().findViewById<View>(R.id.statusBar))
        // Tints the add-to-cart background with the brand colour from menuController.
        addToCartBtn.background.colorizeDrawable(menuController.brandColor)
    }

    override fun getLayoutId(): Int = R.layout.fragment_product_details_violet

    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart

    private fun setupCardStackView() {
        adapter = VioletProductPhotoAdapter(context!!, menuController)
        with(requireView().findViewById<CardStackView>(R.id.stackView)) {
            setAdapter(this@VioletProductDetailsFragment.adapter)
            setCardEventListener(cardEventListener)
        }
    }

    fun resetStackView() {
        // Attaching the same adapter again rebuilds the stack from its first photo without
        // reloading any data.
        requireView().findViewById<CardStackView>(R.id.stackView).setAdapter(adapter)
    }

    override fun setTitle(title: String) {
        requireView().findViewById<Toolbar>(R.id.toolbar).title = productModel.categoryName
    }

    override fun onProductReceived() {
        super.onProductReceived()
        addProductPhotos()
        setupProductDetailsText()
        requireView().findViewById<TextView>(R.id.categoryNameTv).text = getString(R.string.CATEGORY_LABEL, productModel.categoryName)
        initAdditionalProductCount()
        initOptionsPickerCard()
        // mutate() gives this drawable its own state, so the grey tint does not change other uses
        // of the same resource.
        val indicatorThumb = ContextCompat.getDrawable(context!!, R.drawable.page_indicator_thumb)!!
        with(DrawableCompat.wrap(indicatorThumb.mutate())) {
            DrawableCompat.setTint(this, ContextCompat.getColor(context!!, R.color.battleship_grey_text))
            requireView().findViewById<MagicIndicator>(R.id.indicator).run {
                val drawableNavigator = DrawablePagerNavigator(context!!, indicatorThumb)
                // Reads adapter.count after addProductPhotos has filled the adapter, so the dot
                // count equals the number of photos.
                drawableNavigator.setItemsCount(adapter.count)
                // Starts the thumb at the card currently on top.
                drawableNavigator.setPosition(requireView().findViewById<CardStackView>(R.id.stackView).topIndex)
                navigator = drawableNavigator
                // The thumb can only be placed once the indicator has been laid out, so the sync
                // is deferred to the next layout pass.
                viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
            }
        }
    }

    private fun initOptionsPickerCard() {
        requireView().findViewById<CardView>(R.id.chooseOptionsCardView).run {
            // Shown only when the product has a dimension to choose and is not out of stock.
            setVisible(productModel.hasAnyDimension && !productModel.isOutOfStock())
            setOnClickListener { itemPickerView.showPicker(childFragmentManager) }
        }
    }

    private fun initAdditionalProductCount() {
        val additionalProducts = productModel.additionalProducts
        val proposalProducts = productModel.productsForSet

        // When both lists are empty, the count text is left as it is.
        if (!additionalProducts.isEmptyOrNullCollection() || !proposalProducts.isEmptyOrNullCollection()) {
            // The proposal list takes priority. For example, with 2 proposals and 5 additional
            // products the count is 2, and with no proposals and 4 additional products it is 4.
            val proposalCount = if (proposalProducts.isEmptyOrNullCollection())
                additionalProducts.size else proposalProducts.size

            // The plural suffix is picked for the same count, so the number and the word agree.
            requireView().findViewById<TextView>(R.id.recomendedProductsCountTv).text =
                    getString(R.string.PROPOSAL_COUNT,
                            proposalCount,
                            resources.getQuantityText(R.plurals.ITEM_ARROW, proposalCount))
        }
    }

    private fun setupProductDetailsText() {
        val descriptions: Collection<Description>? = productModel.descriptions

        // With null or empty descriptions, both the text and its label are hidden rather than left
        // blank.
        if (!descriptions.isNullOrEmpty()) {
            requireView().findViewById<ReverseExpandableTextView>(R.id.descriptionExpandableTv).setText(productModel.listFormattedDescription())
        } else {
            requireView().findViewById<ReverseExpandableTextView>(R.id.descriptionExpandableTv).setVisible(false)
            requireView().findViewById<TextView>(R.id.descriptionLabel).setVisible(false)
        }
    }

    private fun addProductPhotos() {
        val files = productModel.files
        adapter.addAll(files)
        // Swiping and the indicator are enabled only for two or more photos, so a single photo
        // stays as a fixed card without dots.
        requireView().findViewById<CardStackView>(R.id.stackView).setSwipeEnabled(files.size > 1)
        requireView().findViewById<MagicIndicator>(R.id.indicator).setVisible(files.size > 1)
        // The placeholder appears only when there are no photos at all.
        requireView().findViewById<ImageView>(R.id.productPhotoPlaceholder).setVisible(files.size == 0)
    }
}
