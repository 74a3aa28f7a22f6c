/*
 * Shows the details of one appointment and lets the user decline it, leaving layout, toolbar
 * setup, deposit and discount text and divider drawable to subclasses. The host activity is taken
 * as the MenuController in onAttach. onViewCreated then reads the appointment id from the
 * arguments, sets up the toolbar, recyclers and decline button, creates the presenter and asks it
 * for the appointment. The presenter answers through onAppointmentReceived or showErrorToast, and
 * either way the ViewFlipper switches to its content child. Declining goes from the button to a
 * confirmation dialog, then the presenter, then onAppointmentDeclined, which removes the calendar
 * entry before leaving the screen.
 */
package com.ralvevex.app3677.fragment.history.myappointmentinfo

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.model.history.appointment.AppointmentService
import com.ralvevex.app3677.model.history.appointment.AppointmentStaff
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentStatus
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app3677.recycler.adapter.profile.MyBookingServiceAdapter
import com.ralvevex.app3677.recycler.adapter.profile.MyBookingStaffAdapter
import com.ralvevex.app3677.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3677.util.CalendarHelper
import com.ralvevex.app3677.util.getDefaultDate
import com.ralvevex.app3677.util.msToHours
import com.ralvevex.app3677.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.showInfoToast
import com.ralvevex.app3677.util.extension.android.showSuccessToast
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast

import timber.log.Timber

abstract class BaseMyAppointmentInfoFragment : BaseFragment(), BaseMyAppointmentInfoContract.View {

    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)
    private val appointmentIdTv: TextView by view(R.id.appointment_id)
    private val appointmentDateTv: TextView by view(R.id.appointment_date)
    private val depositAmountTv: TextView by view(R.id.deposit_amount)
    private val discountAmountTv: TextView by view(R.id.discount_amount)
    private val declineBookingBtn: Button by view(R.id.decline_booking_button)
    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val serviceRv: RecyclerView by view(R.id.service_recycler)
    private val staffRv: RecyclerView by view(R.id.staff_recycler)

    /**
     * Created in onViewCreated, so getPresenter called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: BaseMyAppointmentInfoContract.Presenter

    private lateinit var recyclerAdapterService: MyBookingServiceAdapter
    private lateinit var recyclerAdapterStaff: MyBookingStaffAdapter
    private lateinit var calendarHelper: CalendarHelper

    /**
     * Assigned in onAttach from the host activity and shared with the adapters, the presenter, the
     * dialog builder and the button template.
     */
    protected lateinit var menuController: MenuController
    /**
     * Assigned only in initContent, so code reading it before the presenter delivers a response
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var appointment: AppointmentModel

    @LayoutRes
    abstract fun getLayoutId(): Int
    protected abstract fun initToolbar()
    protected abstract fun getDepositAmountText(): String
    protected abstract fun getDiscountAmountText(): String
    @DrawableRes
    protected abstract fun getDrawableDividerId(): Int

    /**
     * The host must implement MenuController; a null context or any other activity type fails at
     * this cast.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(getLayoutId(), container, false)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Expects a bundle built by getArgumentsBundle; missing arguments throw, and a missing key
        // gives getInt's default of 0.
        val id = arguments!!.getInt(APPOINTMENT_ID_EXTRA)
        calendarHelper = CalendarHelper(this)
        initToolbar()
        setToolbarTitle()
        initRecyclers()
        initDeclineButton()
        // Built only after the recyclers and button exist, because its callbacks fill those
        // adapters and views.
        presenter = BaseMyAppointmentInfoPresenter(this, menuController)
        presenter.requestAppointmentInfo(id)
    }

    override fun isDrawerEnabled(): Boolean = false

    private fun setToolbarTitle() {
        toolbar.setTitle(R.string.APPOINTMENTS)
    }

    /**
     * Both lists get a vertical LinearLayoutManager, a divider from the subclass drawable and
     * their adapter, and the adapters must exist before initContent calls setModelList.
     */
    private fun initRecyclers() {
        serviceRv.context.let { context ->
            serviceRv.layoutManager = LinearLayoutManager(context)
            val drawable = ContextCompat.getDrawable(context!!, getDrawableDividerId())
            serviceRv.addItemDecoration(LineDividerItemDecorator(drawable))
            recyclerAdapterService = MyBookingServiceAdapter(menuController)
            serviceRv.adapter = recyclerAdapterService
        }

        staffRv.context.let { context ->
            staffRv.layoutManager = LinearLayoutManager(context)
            val drawable = ContextCompat.getDrawable(context!!, getDrawableDividerId())
            staffRv.addItemDecoration(LineDividerItemDecorator(drawable))
            recyclerAdapterStaff = MyBookingStaffAdapter(menuController)
            staffRv.adapter = recyclerAdapterStaff
        }
    }

    private fun initDeclineButton() {
        declineBookingBtn.let {
            // The button is styled by the current main template before its click handler is
            // attached.
            val mainTemplate: AbstractMainTemplate = menuController.mainTemplate
            mainTemplate.initButton(it, menuController)
            it.setOnClickListener {
                // Cancellation is allowed only when the model says so; otherwise the user gets a
                // toast naming the cancellation window in hours.
                if (appointment.isAbleToCancel) {
                    showWouldLikeToDeclineDialog()
                } else {
                    showCantDeclineToast()
                }
            }
        }
    }

    @CallSuper
    protected open fun initContent(response: AppointmentModel) {
        // Stored before the subclass text getters run below, so overrides of getDepositAmountText
        // and getDiscountAmountText can read appointment.
        appointment = response
        // For a bookingId of 42 the id is passed to the format string as the text "42".
        appointmentIdTv.text = getString(R.string.ORDER_ID_WITH_NUMBER, response.bookingId.toString())
        appointmentDateTv.text = getString(R.string.ORDER_DATE_WITH_TEXT, getDefaultDate(response.bookingDate))
        initRecyclerServices(response.appointmentServices)
        initRecyclerStaff(response.appointmentStaffs)
        depositAmountTv.text = getDepositAmountText()
        discountAmountTv.text = getDiscountAmountText()
        // Only a BOOKED appointment shows the decline button; every other status hides it.
        declineBookingBtn.setVisible(response.status == AppointmentStatus.BOOKED)
    }

    private fun initRecyclerServices(appointmentServices: List<AppointmentService>) {
        recyclerAdapterService.setModelList(appointmentServices)
    }

    private fun initRecyclerStaff(appointmentStaffs: List<AppointmentStaff>?) {
        // A null or empty staff list hides the whole staff recycler and leaves its adapter's
        // contents unchanged.
        if (appointmentStaffs != null && appointmentStaffs.isNotEmpty()) {
            staffRv.setVisible(true)
            recyclerAdapterStaff.setModelList(appointmentStaffs)
        } else {
            staffRv.setVisible(false)
        }
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // Switching to the content child keeps an error from leaving the flipper on its other
        // child.
        viewFlipper.displayedChild = CONTENT_CHILD
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun onAppointmentDeclined(appointmentModel: AppointmentModel) {
        Timber.d("onAppointmentDeclined")
        // The success toast, status change and back navigation run only inside the helper's
        // callback, after its permission request and calendar deletion.
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointmentModel) {
            showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
            // Marks this fragment's own appointment as cancelled, not the model passed in by the
            // presenter.
            appointment.setStatusCancelled()
            activity!!.onBackPressed()
        }
    }

    override fun onAppointmentReceived(response: AppointmentModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(response)
    }

    private fun showWouldLikeToDeclineDialog() {
        Timber.d("showWouldLikeToDeclineDialog")
        // Cancel only closes the dialog, while Decline closes it and then asks the presenter to
        // decline the stored appointment.
        ConfirmationDialogBuilder(context!!, menuController)
            .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
            .setNegativeButton(R.string.CANCEL, Dialog::dismiss)
            .setPositiveButton(R.string.DECLINE) { dialog: Dialog ->
                dialog.dismiss()
                presenter.requestDeclineBooking(appointment)
            }
            .show()
    }

    private fun showCantDeclineToast() {
        // The window comes from the app settings in milliseconds and is converted with msToHours
        // before being formatted into the message.
        showInfoToast(getString(R.string.CANT_DECLINE_BEFORE_TIME,
            msToHours(menuController.appConfigStorage.appSettings.bookingCancellationTimeMs)))
    }

    /**
     * Permission results are forwarded so the calendar helper can continue a deletion that was
     * waiting for calendar permission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    override fun getPresenter(): BaseMyAppointmentInfoContract.Presenter = presenter

    companion object {
        private val TAG = BaseMyAppointmentInfoFragment::class.java.simpleName
        fun getTAG() = TAG

        /**
         * The same key is written by getArgumentsBundle and read in onViewCreated.
         */
        private const val APPOINTMENT_ID_EXTRA = "APPOINTMENT_ID_EXTRA"
        fun getArgumentsBundle(appointmentId: Int) = Bundle().apply { putInt(APPOINTMENT_ID_EXTRA, appointmentId) }

        /**
         * Flipper index of the content view; both the success and error paths switch to it.
         */
        private const val CONTENT_CHILD = 1
    }
}
