/*
 * Presenter for the purchase-finalizing screen: it sends coupon, feedback-question and purchase
 * requests to the repositories and computes coupon savings locally. The repositories and the
 * currency id come from the MenuController once, at construction, and are shared by all methods.
 * Each network call passes the presenter's coroutineContext plus a pair of success and error
 * callbacks on the view, so results reach the view asynchronously. Discount results go to the view
 * directly, and a purchase response is turned into a web-payment navigation in runPayment.
 */
package com.ralvevex.app3677.fragment.shop.finalize

import android.app.Activity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.FeedbackRepository
import com.ralvevex.app3677.component.network.repository.ShopRepository
import com.ralvevex.app3677.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app3677.model.shop.coupon.CouponModel
import com.ralvevex.app3677.model.shop.coupon.Discount
import com.ralvevex.app3677.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.shop.purchase.PaymentProviderType
import com.ralvevex.app3677.model.shop.purchase.PurchaseResponse
import com.ralvevex.app3677.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import timber.log.Timber

class FinalizePurchasePresenter(private val view: FinalizePurchaseContract.View,
                                menuController: MenuController)
    : FinalizePurchaseContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository
    private val feedbackRepository: FeedbackRepository = menuController.feedbackRepository
    /**
     * The id is read only once here, so every price below uses the currency that was active when
     * the presenter was created.
     */
    private val currencyId = menuController.currency.id

    override fun runPayment(activity: Activity,
                            menuController: MenuController,
                            response: PurchaseResponse) {
        // Each listed provider, and NONE, opens the web payment page, so redirectUrl must be
        // non-null for them or the !! throws. Any other provider type does nothing.
        when (response.paymentProviderType) {
            PaymentProviderType.VISA,
            PaymentProviderType.LIQ_PAY,
            PaymentProviderType.PAY_PAL,
            PaymentProviderType.CREDIT_GUARD,
            PaymentProviderType.NONE -> menuController.navigationController.goWebPayment(response.redirectUrl!!, true)
            else -> {}
        }
    }

    override fun getDiscountedProducts(productModels: List<ProductModel>?,
                                       couponModel: CouponModel) {
        var discountedProductsList = ArrayList<DiscountedProductModel>()
        var totalEconomy = 0.0
        // Ids without a matching product are skipped, and a repeated id adds its product and
        // savings twice. An empty or null product list yields an empty list and zero savings.
        couponModel.applicantIds.forEach {
            val positiveId = it
            val productModel: ProductModel? = productModels?.firstOrNull { it.id == positiveId }
            productModel?.let {
                val discountedProduct = getDiscountedProduct(it, couponModel)
                discountedProductsList.add(discountedProduct)
                totalEconomy += (discountedProduct.oldPrice - discountedProduct.newPrice)
            }
        }
        view.onGetDiscountedProductsSuccess(discountedProductsList, totalEconomy)
    }

    private fun getDiscountedProduct(productModel: ProductModel, couponModel: CouponModel): DiscountedProductModel {
        val totalPrice = productModel.totalPrice(currencyId)
        // A percent discount takes precedence over fixed discounts: a total of 200 with 15 percent
        // gives 200 - 15*200/100 = 170.
        return DiscountedProductModel(productModel.name, couponModel.percentDiscountAmount?.let {
            totalPrice - it * totalPrice / 100
        } ?: getDiscountedPrice(couponModel.discounts, totalPrice, currencyId), totalPrice)
    }

    private fun getDiscountedPrice(discounts: List<Discount>, oldPrice: Double, currencyId: Int): Double {
        // Only the first discount in the current currency applies. For example, 30 minus 50 gives
        // -20, which is clamped to 0.0, and with no matching currency the price is unchanged.
        discounts.firstOrNull { currencyId == it.currencyId }?.let {
            val discountedPrice = oldPrice - it.value
            return if (discountedPrice > 0) discountedPrice else 0.0
        }
        return oldPrice
    }

    override fun requestFeedbackQuestions(feedbackType: FeedbackTarget) {
        feedbackRepository.getQuestions(feedbackType,
                coroutineContext,
                view::onRequestFeedbackQuestionsSuccess,
                view::onRequestFeedbackQuestionsError)
    }

    /**
     * The coupon is checked against the ids of the given products, and the result or failure goes
     * back through the view callbacks.
     */
    override fun requestCouponDiscount(couponText: String, products: List<ProductModel>) {
        shopRepository.getCouponDiscount(couponText,
                getProductIds(products),
                coroutineContext,
                view::onRequestCouponDiscountSuccess,
                view::onRequestCouponDiscountError)
    }

    private fun getProductIds(data: List<ProductModel>): List<Int> {
        return data.map { it.id }
    }

    /**
     * The request model is passed unchanged to the repository, and the view receives the
     * PurchaseResponse that runPayment then uses.
     */
    override fun requestMakePurchase(requestModel: PurchaseRequestModel) {
        Timber.d("requestMakePurchase")
        shopRepository.makePurchase(requestModel,
                coroutineContext,
                view::onRequestMakePurchaseSuccess,
                view::onRequestMakePurchaseError)
    }
}
