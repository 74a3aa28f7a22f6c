/*
 * Defines the contract between the finalize-purchase view and its presenter. The presenter exposes
 * one request method for each step: feedback questions, purchase, coupon lookup, discounted
 * products and payment. The view gets a success or error callback for each of these steps. Every
 * error callback takes both a nullable string resource id and a nullable message.
 */
package com.ralvevex.app3677.fragment.shop.finalize

import android.app.Activity

import androidx.annotation.StringRes

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app3677.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app3677.model.shop.coupon.CouponModel
import com.ralvevex.app3677.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.shop.purchase.PurchaseResponse
import com.ralvevex.app3677.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app3677.view.coupon.BaseCouponView

interface FinalizePurchaseContract {

    /**
     * Through its parent interfaces the view also takes drawer events and coupon-view button
     * clicks.
     */
    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener {

        fun onRequestMakePurchaseSuccess(response: PurchaseResponse)

        /**
         * Either argument may be null, so the view has to handle errors that come with only a
         * resource id or only a raw message.
         */
        fun onRequestMakePurchaseError(@StringRes errorId: Int?, errorMsg: String?)

        fun onRequestCouponDiscountSuccess(couponModel: CouponModel)

        fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?)

        /**
         * Returns the per-product discounts together with their combined total.
         */
        fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double)

        fun onRequestFeedbackQuestionsError(@StringRes errorId: Int?, errorMsg: String?)

        fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>)

    }

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestFeedbackQuestions(feedbackType: FeedbackTarget)

        internal abstract fun requestMakePurchase(requestModel: PurchaseRequestModel)

        internal abstract fun requestCouponDiscount(couponText: String, products: List<ProductModel>)

        internal abstract fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel)

        /**
         * Needs the PurchaseResponse from a successful requestMakePurchase plus the hosting
         * activity.
         */
        internal abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)

    }

}
