/*
 * Shows one booking service with its optional add-ons, then forwards the chosen add-ons to the
 * booking calendar. newInstance stores the service as a parcelable argument. onViewCreated reads
 * it, builds the presenter, then sets up the next button, the add-on list and the text fields in
 * that order. The list adapter reports each toggle to the presenter, which keeps the selected ids.
 * The next button sends those ids on together with the service id, title and description.
 */
package com.ralvevex.app3677.fragment.booking.additionalservices

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app3677.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app3677.util.initActionBar
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg

import timber.log.Timber

class VioletBookingAdditionalServicesFragment : BaseFragment(), BookingAdditionalServicesContract.View {

    private val toolbar by view<Toolbar>(R.id.toolbar)

    private val titleTv by view<TextView>(R.id.additional_service_title)

    private val imageView by view<ImageView>(R.id.additional_service_image)

    private val placeholderIv by view<ImageView>(R.id.placeholder)

    private val durationTv by view<TextView>(R.id.booking_additional_service_duration)

    private val priceTv by view<TextView>(R.id.booking_additional_service_price)

    private val additionalServicesRv by view<RecyclerView>(R.id.recycler_additional_services)

    private val nextBtn by view<Button>(R.id.next_button)

    /**
     * Set in onAttach by casting the host context, so a host activity that does not implement
     * MenuController makes attach throw ClassCastException.
     */
    private lateinit var menuController: MenuController

    /**
     * Assigned in onViewCreated; calling getPresenter before then throws
     * UninitializedPropertyAccessException because the property is lateinit.
     */
    private lateinit var presenter: BookingAdditionalServicesContract.Presenter

    private lateinit var additionalRecyclerAdapter: AdditionalServiceAdapter

    override fun getPresenter(): BookingAdditionalServicesContract.Presenter = presenter

    override fun isDrawerEnabled(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs before onViewCreated, which needs the controller for the action bar, the
        // presenter and image loading.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_booking_additional_services_violet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        menuController.initActionBar(toolbar)
        // The !! means a fragment created without newInstance fails here with a
        // NullPointerException, because its arguments are null.
        val bookingService: BookingService = arguments!!.getParcelable(EXTRA_BOOKING_SERVICE)
        // The presenter must exist before the adapter binds its click handler and before fillViews
        // asks it for formatted text. A new presenter is made each time the view is created, so
        // earlier selections start over empty.
        presenter = BookingAdditionalServicesPresenter(menuController, bookingService)
        initViews(bookingService)
        initAdditionalRecyclerView()
        // Runs after initAdditionalRecyclerView because it hands the add-on list to the adapter
        // that method creates.
        fillViews(bookingService)
    }

    override fun onResume() {
        super.onResume()
        // Cleared on every resume, after initActionBar has run, so the toolbar shows no title; the
        // service title appears in titleTv instead.
        toolbar.title = ""
    }

    private fun initViews(bookingService: BookingService) {
        nextBtn.background = nextBtn.resources.substanceButtonBg(menuController.brandGradient)
        nextBtn.setOnClickListener {
            Timber.d("onNextButtonClick")
            // The ids are read from the presenter when the button is clicked, so every toggle made
            // before the click is included.
            menuController.navigationController.goBookingCalendar(
                    (presenter.serviceId),
                    (bookingService.title),
                    (bookingService.description),
                    (presenter.additionalServiceIds))
        }
    }

    private fun initAdditionalRecyclerView() {
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip re-measuring.
        additionalServicesRv.setHasFixedSize(true)
        additionalServicesRv.layoutManager = LinearLayoutManager(additionalServicesRv.context, RecyclerView.VERTICAL, false)
        // Passes a bound reference to the presenter's method, so each add or remove in the adapter
        // updates the presenter's selected ids directly.
        additionalRecyclerAdapter = AdditionalServiceAdapter(menuController, presenter::additionalServiceItemClick)
        additionalServicesRv.addItemDecoration(VerticalSpaceItemDecoration(additionalServicesRv.context))
        additionalServicesRv.adapter = additionalRecyclerAdapter
    }

    private fun fillViews(bookingService: BookingService) {
        titleTv.text = bookingService.title
        // isNullOrEmpty treats both a null and an empty image string as no image. Exactly one of
        // the placeholder and the image view is then visible.
        val hasImg = !bookingService.image.isNullOrEmpty()
        placeholderIv.setVisible(!hasImg)
        imageView.setVisible(hasImg)
        if (hasImg) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, bookingService.image)
        }
        durationTv.text = presenter.getFormattedDuration(bookingService.duration)
        priceTv.text = presenter.getFormattedPrice(bookingService.prices)
        additionalRecyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    companion object {

        /**
         * The Bundle key used by both newInstance and onViewCreated; both must use the same key
         * for the service to be found.
         */
        private const val EXTRA_BOOKING_SERVICE = "EXTRA_BOOKING_SERVICE"
        val TAG: String = VioletBookingAdditionalServicesFragment::class.java.simpleName

        /**
         * The way to build this fragment, because onViewCreated requires the booking service
         * argument to be present.
         */
        fun newInstance(bookingService: BookingService): VioletBookingAdditionalServicesFragment {
            val fragment = VioletBookingAdditionalServicesFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_BOOKING_SERVICE, bookingService)
            fragment.arguments = bundle
            return fragment
        }
    }
}
