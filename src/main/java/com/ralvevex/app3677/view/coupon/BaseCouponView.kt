/*
 * Base class for coupon entry views. A subclass supplies the layout, which init inflates into this
 * vertical LinearLayout and then searches for the entry, container, field and button ids. Tapping
 * the underlined enter-coupon text toggles the container with a scale animation, and the apply
 * button hands the trimmed code to the registered listener. The caller verifies the code and
 * reports back through onCouponVerifySuccess or onCouponVerifyError, which set the flag that
 * getCouponCode reads.
 */
package com.ralvevex.app3677.view.coupon

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.ralvevex.app3677.R
import com.google.android.material.textfield.TextInputEditText

abstract class BaseCouponView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var mContainerCoupon: LinearLayout? = null
    private var mOnButtonsClickListener: OnButtonsClickListener? = null
    /**
     * Only the verify callbacks change this, so editing the text after a success does not clear
     * it.
     */
    private var isProperCouponUsed: Boolean = false
    private val mOnClickListener = View.OnClickListener {
        when(it.id) {
            R.id.enter_coupon -> showPromoCodeView()

            R.id.confirm_button ->
                mOnButtonsClickListener?.onApplyButtonClicked(mPromoCodeView?.text?.toString()?.trim { c -> c <= ' ' } ?: "")
        }
    }

    protected var mPromoCodeView: TextInputEditText? = null
    protected var mApplyCouponButton: Button? = null
    private var mUseCouponView: TextView? = null

    init {
        orientation = VERTICAL
        // getCouponLayout runs here, before any subclass properties are initialised, so overrides
        // must not read subclass state.
        View.inflate(context, getCouponLayout(), this)

        mUseCouponView = findViewById(R.id.enter_coupon)
        mContainerCoupon = findViewById(R.id.container_coupon)
        mPromoCodeView = findViewById(R.id.promocode)
        mApplyCouponButton = findViewById(R.id.confirm_button)

        setOnClickListener()
        val useCouponText = SpannableString(mUseCouponView?.text)
        // Underlines the whole text so it reads as a link.
        useCouponText.setSpan(UnderlineSpan(), 0, useCouponText.length, 0)
        mUseCouponView?.text = useCouponText
    }

    /**
     * Returns an empty string until a success has been reported, and after that the current
     * trimmed field text.
     */
    fun getCouponCode() = if (isProperCouponUsed) mPromoCodeView?.text?.toString()?.trim { it <= ' ' } ?: ""
    else ""


    @LayoutRes
    internal abstract fun getCouponLayout(): Int


    private fun setOnClickListener() {
        mApplyCouponButton?.setOnClickListener(mOnClickListener)
        mUseCouponView?.setOnClickListener(mOnClickListener)
    }


    fun setOnButtonsClickListener(listener: OnButtonsClickListener) {
        mOnButtonsClickListener = listener
    }


    private fun showPromoCodeView() {
        // A visible container is hidden, and one that is GONE or INVISIBLE is shown.
        when (mContainerCoupon?.visibility == View.VISIBLE) {
            true -> hideCoupon()
            false -> showCoupon()
        }
    }


    private fun hideCoupon() {
        mContainerCoupon?.animate()?.let {
            it.scaleX(0f)
                    ?.scaleY(0f)
                    ?.withEndAction { mContainerCoupon!!.visibility = View.GONE }
                    ?.start()
        }
    }


    private fun showCoupon() {
        // Visibility must be set before animating. After a hide the scale is 0, so the container
        // grows from nothing.
        mContainerCoupon?.visibility = View.VISIBLE
        mContainerCoupon?.animate()?.let {
            it.scaleX(1f)?.scaleY(1f)?.start()
        }
    }


    /**
     * Overrides must call this method, or the flag stays false and getCouponCode keeps returning
     * an empty string.
     */
    @CallSuper
    open fun onCouponVerifySuccess() {
        mPromoCodeView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_approved, 0)
        isProperCouponUsed = true
    }


    open fun onCouponVerifyError() {
        mPromoCodeView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_not_approved, 0)
        isProperCouponUsed = false
    }


    interface OnButtonsClickListener {
        fun onApplyButtonClicked(couponText: String)
    }
}
