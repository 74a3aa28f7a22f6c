/*
 * Builds the booking-confirmation screen in the violet style on BaseBookingConfirmFragment. It
 * adds a discount block made of a subtotal, a list of discounted services and a final total. On
 * top of the base flow, onViewCreated styles the toolbar and status bar and then prepares the
 * discount list. fillViews shows the total only when currencies are configured. updateServices
 * reveals the discount block and fills it from the presenter and the calendar item. The payment
 * buttons are recoloured with fixed violet-green resources rather than the brand gradient,
 * although the confirm button still uses the gradient.
 */
package com.ralvevex.app3677.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app3677.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.booking.bookingservice.isDiscounted
import com.ralvevex.app3677.recycler.adapter.booking.confirmdiscount.VioletBookingConfirmDiscountAdapter
import com.ralvevex.app3677.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.isVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import timber.log.Timber

class VioletBookingConfirmFragment : BaseBookingConfirmFragment() {

    private val statusBar by view<View>(R.id.status_bar)
    private val discountContainer by view<LinearLayout>(R.id.container_discount)
    private val subtotalView by view<TextView>(R.id.subtotal_price)
    private val recyclerDiscount by view<RecyclerView>(R.id.recycler_discounts)
    private val totalView by view<TextView>(R.id.total_price)
    /**
     * Assigned in initDiscountRecycler during onViewCreated; calling updateServices before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var discountsAdapter: VioletBookingConfirmDiscountAdapter

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_confirm_violet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(
            menuController,
            toolbar,
            statusBar
        )

        // Must run before any updateServices call, because that method feeds discountsAdapter.
        initDiscountRecycler()
    }

    private fun initDiscountRecycler() {
        recyclerDiscount.setHasFixedSize(true)
        // Vertical and not reversed, so discounted services are listed top to bottom in the order
        // the filter returns them.
        recyclerDiscount.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        discountsAdapter = VioletBookingConfirmDiscountAdapter(menuController)
        recyclerDiscount.adapter = discountsAdapter
    }

    private fun showDiscountContainer() {
        // Visibility is switched on when the animation starts, then the container scales to full
        // size on both axes; if its scale is already 1, only the visibility change is visible.
        discountContainer.animate()
            .withStartAction { discountContainer.setVisible(true) }
            .scaleX(1F)
            .scaleY(1F)
            .start()
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)

        val brandGradient = menuController.brandGradient
        confirmBtn.background = substanceButtonBg(resources, brandGradient)
    }

    override fun initPaymentRecycler() {
        super.initPaymentRecycler()
        // Adds the violet divider after the base setup; context!! throws if the fragment is
        // detached.
        paymentsRv.addItemDecoration(
            LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet))
        )
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)

        // With no configured currencies the total is hidden and its text is left untouched.
        totalPriceTv.setVisible(!menuController.appConfigStorage.availableCurrencies.isEmptyOrNullCollection())
        if (totalPriceTv.isVisible) {
            totalPriceTv.text = presenter.getSubstanceTotalPrice()
        }
    }

    override fun selectCashButton() {
        val greenColor = ContextCompat.getColor(context!!, R.color.violet_green)
        val greenStrokeColor = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)

        // Each call passes three colours in order. The unselected card button gets white plus the
        // border colour twice, and the selected cash button gets green twice plus white;
        // selectCreditCardButton swaps these roles.
        creditCardBtn.colorizeButtonComponentsBg(Color.WHITE, greenStrokeColor, greenStrokeColor)

        cashBtn.colorizeButtonComponentsBg(greenColor, greenColor, Color.WHITE)
    }

    override fun selectCreditCardButton() {
        val greenColor = ContextCompat.getColor(context!!, R.color.violet_green)
        val greenStrokeColor = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)

        creditCardBtn.colorizeButtonComponentsBg(greenColor, greenColor, Color.WHITE)

        cashBtn.colorizeButtonComponentsBg(
            Color.WHITE,
            greenStrokeColor,
            greenStrokeColor
        )
    }

    override fun updateServices(calendarItem: CalendarItem) {
        // The base updateServices is not called. The order matters: the subtotal copies what
        // totalPriceTv still shows from fillViews, and only then does totalView get the recomputed
        // total. For example, if the label reads 50 and the presenter now returns 40, the subtotal
        // shows 50 and the total shows 40.
        showDiscountContainer()
        subtotalView.text = totalPriceTv.text
        totalView.text = presenter.getSubstanceTotalPrice()
        // Only services that report isDiscounted reach the adapter, so an order with no discounts
        // gives an empty list while the container is still shown.
        discountsAdapter.setData(calendarItem.services.filter { it.isDiscounted() })
    }

    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    companion object {

        val TAG: String = VioletBookingConfirmFragment::class.java.simpleName

        /**
         * Uses the same literal argument keys as the substance variant, so both fragments pass
         * their data to the base class the same way.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): VioletBookingConfirmFragment {
            val instance = VioletBookingConfirmFragment()
            val arguments = Bundle()
            arguments.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            arguments.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            instance.arguments = arguments
            return instance
        }
    }
}
