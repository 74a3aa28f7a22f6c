/*
 * Shows product details in the substance style on top of BaseProductDetailsFragment. Once the view
 * is created, it styles the toolbar, the cart button, the description container and the discount
 * badge with the brand colors, and it wires taps to the gallery, the option picker and the
 * about-product screen. When the base class delivers the product, it shows either one photo or a
 * collage and hides the dimension picker and the description container when they do not apply. The
 * title and page-switching hooks are empty here.
 */
package com.ralvevex.app3677.fragment.shop.productdetails

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app3677.model.adapter.ToServerAttachmentConverter
import com.ralvevex.app3677.model.settings.brandgradient.colors
import com.ralvevex.app3677.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import kotlinx.android.synthetic.main.fragment_product_details_substance.view.*
import kotlin.jvm.JvmStatic

class SubstanceProductDetailsFragment : BaseProductDetailsFragment() {

    /**
     * The drawable is resolved on first access, which needs an attached context because of
     * context!!, and is then cached.
     */
    override val wishIcon by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance) }
    override val wishPressedIcon by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance_pressed) }
    /**
     * This flag is what isPickerVisible() reports to the base class.
     */
    private var isPickerVisible = false

    companion object {

        @JvmStatic
        fun newInstance(productId: Int): SubstanceProductDetailsFragment {
            val detailsFragment = SubstanceProductDetailsFragment()
            // The base class builds the arguments bundle from productId.
            detailsFragment.arguments = detailsFragment.getArgumentsBundle(productId)
            return detailsFragment
        }
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        menuController.apply {
            // Inside apply, menuController is the receiver passed here as this.
            initSubstanceToolbar(this,
                    requireView().substanceToolbar, requireView().toolbar)

            itemPickerView.setTitleVisibility(false)

            addToCartBtn.background = substanceButtonBg(resources, brandGradient)
            // The stroke uses the first gradient color, so colors() must return at least one entry
            // or indexing throws.
            requireView().productDetailsContainer
                    .colorizeBackgroundStroke(brandGradient.colors()[0])

            requireView().substanceToolbar.setTitleDisable()
            requireView().toolbar.setTitle(null)

            discountBadgeTv.setBackgroundColor(brandColor)

            initClickListener()
        }
    }

    private fun initClickListener() {
        requireView().productPhotoCv.setOnClickListener { onPhotoClicked() }
        requireView().optionsLabel.setOnClickListener { onPickerClicked() }
        requireView().filterImageIv.setOnClickListener { onPickerClicked() }
        // descriptions!! throws if descriptions is null; onProductReceived hides this container
        // when descriptions is null or empty.
        requireView().productDetailsContainer
                .setOnClickListener { menuController.navigationController.goAboutProduct(
                        productModel.descriptions!!) }
    }

    private fun onPhotoClicked() {
        // Returns without navigating when the product has no files; otherwise the gallery opens at
        // index 0 with productPhotoIv as its view.
        val geekFiles = productModel.files.takeIf { !it.isEmpty() } ?: return
        menuController.navigationController.goFullScreenGallery(requireView().productPhotoIv, geekFiles, 0)
    }

    private fun onPickerClicked() {
        itemPickerView.showPicker(childFragmentManager)
    }

    override fun isPickerVisible(): Boolean {
        return isPickerVisible
    }

    override fun setCurrentItem(position: Int) {
        // Nothing to switch: the screen has no pages
    }

    override fun setTitle(title: String) {
        // The toolbar title stays hidden on this screen
    }

    override fun onProductReceived() {
        super.onProductReceived()
        // Photos are set up after the base class handles the received product.
        initProductPhotos()

        // Products with no dimensions or out of stock have nothing to pick, so the
        // picked-dimension row is hidden.
        if (!productModel.hasAnyDimension || productModel.isOutOfStock()) {
            requireView().dimensionPickedContainer.setVisible(false)
        }

        // For example, a product with descriptions that is out of stock still has this container
        // hidden.
        requireView().productDetailsContainer.setVisible(
                !productModel.descriptions.isNullOrEmpty() && !isOutOfStock)
    }

    private fun initProductPhotos() {
        val files = ToServerAttachmentConverter()
                .convert(productModel.files)
        // The collage is used only for more than one attachment, otherwise a single photo is shown
        val attachments = files.run { if (size > 1) this else null } ?: run {
            requireView().substanceCollageView.setVisible(false)
            requireView().productPhotoCv.setVisible(true)

            if (files.isNotEmpty()) {
                // With exactly one attachment, its fileName is downloaded into the photo view, and
                // the placeholder is shown until the download completes.
                menuController.imageDownloader.downloadArtyGeekImage(requireView().productPhotoIv,
                        files.first().fileName, R.drawable.ic_substance_placeholder)
            } else {
                // With no files, the placeholder is shown with FIT_CENTER scaling.
                requireView().productPhotoIv.apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_substance_placeholder))
                }
            }

            return
        }

        // Reached only with two or more attachments, and the menu controller is set before the
        // attachments.
        requireView().substanceCollageView.apply {
            setMenuController(menuController)

            setAttachments(attachments)
        }
    }

    override fun getLayoutId() = R.layout.fragment_product_details_substance

    override fun getMenuLayoutId() = R.menu.menu_substance_cart

}
