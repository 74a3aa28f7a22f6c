/*
 * Bottom sheet that shows additional services in a horizontal list with a Next button. The host
 * passes in the services, category name and description through setAdditions, which stores them in
 * the arguments bundle. onViewCreated reads them back to fill the adapter and wire the button.
 * Item clicks, Next and dismissal are each forwarded to a listener the host must set beforehand,
 * because every listener is lateinit. The host activity, used as MenuController, supplies the
 * adapter's controller and the button's brand gradient.
 */
package com.ralvevex.app3677.fragment.booking.services

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.AdditionalService
import com.ralvevex.app3677.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app3677.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class SubstanceBookingAdditionalServicesPanelFragment : BottomSheetDialogFragment() {
    companion object {
        val TAG: String = SubstanceBookingAdditionalServicesPanelFragment::class.java.simpleName

        /**
         * These keys link setAdditions, which writes the bundle, to onViewCreated, which reads it
         * back.
         */
        private const val EXTRA_ADDITIONAL_SERVICES = "EXTRA_ADDITIONAL_SERVICES"
        private const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
        private const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"

        fun newInstance() = SubstanceBookingAdditionalServicesPanelFragment()
    }

    private val additionalServicesRv: RecyclerView by view(R.id.recycler_additional_services)
    private val nextBtn: Button by view(R.id.next_button)
    /**
     * All three listeners are lateinit and have no default, so clicking or dismissing before the
     * matching setter has run throws UninitializedPropertyAccessException.
     */
    private lateinit var onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener
    private lateinit var onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener
    private lateinit var onPanelCollapsedListener: OnPanelCollapsedListener
    private lateinit var additionalRecyclerAdapter: AdditionalServiceAdapter
    private lateinit var menuController: MenuController
    private lateinit var categoryName: String
    private lateinit var description: String

    interface OnBookingServiceNextButtonClickListener {
        fun onBookingServiceNextButtonClicked(categoryName: String, description: String)
    }

    interface OnPanelCollapsedListener {
        fun onPanelCollapsed()
    }

    interface OnAdditionalServiceItemClickListener {
        fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // menuController must be set here, before onViewCreated, because both the adapter and the
        // button background read it.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_booking_additional_services_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created first because the lines below fill it with the services.
        initAdditionalRecyclerView()
        // The !! throws if setAdditions was not called or gave no category name, while a missing
        // description falls back to an empty string.
        categoryName = arguments?.getString(EXTRA_CATEGORY_NAME)!!
        description = arguments?.getString(EXTRA_DESCRIPTION) ?: ""
        nextBtn.background = nextBtn.resources.substanceButtonBg(menuController.brandGradient)
        nextBtn.setOnClickListener { _ -> onBookingServiceNextButtonClickListener.onBookingServiceNextButtonClicked(categoryName, description) }
        // The list is passed to the adapter as read from the bundle, without any null check.
        val additionalServices = arguments!!.getParcelableArrayList<AdditionalService>(EXTRA_ADDITIONAL_SERVICES)
        additionalRecyclerAdapter.setAdditionalServices(additionalServices)
        // This runs after the new list is set, so each time the view is built the panel starts
        // with no item selected.
        additionalRecyclerAdapter.unSelectAll()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Every dismissal, whatever causes it, tells the host through onPanelCollapsed.
        onPanelCollapsedListener.onPanelCollapsed()
    }

    private fun initAdditionalRecyclerView() {
        additionalServicesRv.setHasFixedSize(true)
        val context = additionalServicesRv.context
        additionalServicesRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The lambda reads onAdditionalServiceItemClickListener on each click, so
        // setOnAdditionalServiceClickListener must be called before an item is clicked.
        additionalRecyclerAdapter = AdditionalServiceAdapter(menuController) { additionalServiceId, isAdd ->
            onAdditionalServiceItemClickListener.onAdditionalServiceItemClick(additionalServiceId, isAdd)
        }
        additionalServicesRv.addItemDecoration(HorizontalSpaceItemDecoration(context))
        additionalServicesRv.adapter = additionalRecyclerAdapter
    }

    fun setOnNextButtonClickListener(onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener) {
        this.onBookingServiceNextButtonClickListener = onBookingServiceNextButtonClickListener
    }

    fun setOnAdditionalServiceClickListener(onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener) {
        this.onAdditionalServiceItemClickListener = onAdditionalServiceItemClickListener
    }

    fun setOnPanelCollapsedListener(onPanelCollapsedListener: OnPanelCollapsedListener) {
        this.onPanelCollapsedListener = onPanelCollapsedListener
    }

    /**
     * Storing the values in arguments lets the framework restore them when the fragment is
     * recreated. The cast requires the caller to pass an actual ArrayList, because any other List
     * implementation fails with ClassCastException.
     */
    fun setAdditions(additionalServices: List<AdditionalService>, categoryName: String, description: String) {
        val bundle = Bundle()
        bundle.putParcelableArrayList(EXTRA_ADDITIONAL_SERVICES, additionalServices as ArrayList<AdditionalService>)
        bundle.putString(EXTRA_CATEGORY_NAME, categoryName)
        bundle.putString(EXTRA_DESCRIPTION, description)
        arguments = bundle
    }
}
