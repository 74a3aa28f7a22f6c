package com.ralvevex.app3677.fragment.booking.confirm.paymentpanel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.LayoutRes

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.currentCurrency
import com.ralvevex.app3677.util.formatPrice
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import timber.log.Timber

/**
 * The panel for a card payment of a booking: pay the full price or only the deposit. The deposit
 * button is shown only when the services ask for a deposit. The choice goes to the listener, which
 * must be set before the panel is shown.
 */
abstract class BasePaymentPanelFragment : BottomSheetDialogFragment() {

    interface OnConfirmButtonClickListener {
        /**
         * isFull is true for the full price, false for the deposit.
         */
        fun onConfirmButtonClicked(isFull: Boolean)
    }

    protected lateinit var menuController: MenuController
    private lateinit var onConfirmButtonClickListener: OnConfirmButtonClickListener

    protected val payFullBtn: Button by view(R.id.pay_full_button)
    protected val payDepositBtn: Button by view(R.id.pay_deposit_button)

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun styleButtons()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val arguments = arguments!!
        val totalPrice = arguments.getDouble(EXTRA_TOTAL_PRICE)
        val deposit = arguments.getDouble(EXTRA_DEPOSIT)
        val currency = menuController.currentCurrency()

        payFullBtn.text = getString(R.string.PAY_FULL_PRICE, formatPrice(currency, totalPrice))
        payDepositBtn.text = getString(R.string.PAY_DEPOSIT, formatPrice(currency, deposit))
        payDepositBtn.setVisible(deposit > 0)
        styleButtons()

        payFullBtn.setOnClickListener { onConfirmButtonClickListener.onConfirmButtonClicked(true) }
        payDepositBtn.setOnClickListener { onConfirmButtonClickListener.onConfirmButtonClicked(false) }
    }

    /**
     * Used by the subclasses' newInstance, so that onViewCreated can read the prices back.
     */
    protected fun getArgumentsBundle(totalPrice: Double, deposit: Double): Bundle = Bundle().apply {
        putDouble(EXTRA_TOTAL_PRICE, totalPrice)
        putDouble(EXTRA_DEPOSIT, deposit)
    }

    fun setOnConfirmButtonClickListener(onConfirmButtonClickListener: OnConfirmButtonClickListener) {
        this.onConfirmButtonClickListener = onConfirmButtonClickListener
    }

    companion object {
        @JvmStatic
        val TAG: String = BasePaymentPanelFragment::class.java.simpleName

        private const val EXTRA_TOTAL_PRICE = "EXTRA_TOTAL_PRICE"
        private const val EXTRA_DEPOSIT = "EXTRA_DEPOSIT"
    }
}
