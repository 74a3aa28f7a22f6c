/*
 * Base for feed rows that show a product. init finds the photo, name, price and buy button and
 * makes the row the click handler for the photo and button, bindModel fills them from the model's
 * product, and onClick opens product details. Subclasses style the buy button and give the
 * placeholder drawable.
 */
package com.ralvevex.app3677.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.recycler.util.getValidCurrency
import com.ralvevex.app3677.recycler.util.showListProductPrices

abstract class BaseFeedProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseFeedView(context, attrs, defStyle), View.OnClickListener {

    private lateinit var photoView: ImageView
    private lateinit var buyProductButton: TextView
    private lateinit var productName: TextView
    private lateinit var productPrice: TextView

    public override fun init() {
        super.init()

        photoView = findViewById(R.id.photo)
        productName = findViewById(R.id.product_name)
        productPrice = findViewById(R.id.product_price)
        buyProductButton = findViewById(R.id.product_buy)
        buyProductButton.setOnClickListener(this)
        photoView.setOnClickListener(this)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initBuyButton(buyProductButton)

        val currency = getValidCurrency(menuController)
        val pricesHidden: Boolean = menuController.appConfigStorage.appSettings.isPricesHidden
        // The row requires a product, so a model without one throws here.
        model.productModel!!.let {
            showListProductPrices(pricesHidden, it, currency, null, productPrice, null)
            productName.text = it.name
            // Falls back to an empty name when there are no files or the first has no image name;
            // an empty file list gives "", so the placeholder loads and the scale type below is
            // FIT_CENTER.
            var fileName = ""
            it.files.firstOrNull()?.let {
                fileName = it.imageName ?: ""
            }
            menuController.imageDownloader.downloadArtyGeekImage(photoView, fileName, placeholderId)
            // INVISIBLE rather than GONE keeps the button's space, so deleted products do not
            // shift the layout.
            buyProductButton.visibility = if (it.isDeleted) View.INVISIBLE else View.VISIBLE
            photoView.scaleType = if (fileName.isEmpty()) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        // Both views lead to the same details screen, and a deleted product opens nothing.
        if (id == R.id.photo || id == R.id.product_buy) {
            val productModel = feedModel.productModel!!
            if (!productModel.isDeleted) {
                menuController.navigationController.goProductDetails(productModel.id)
            }
        }
    }

    protected abstract fun initBuyButton(buyButton: TextView)

    protected abstract val placeholderId: Int
}
