/*
 * Shows a bottom sheet that lists delivery providers and passes the chosen one to a
 * caller-supplied callback. newInstance stores the list in the fragment arguments and keeps the
 * callback in a field. onCreate takes the hosting MenuActivity as the MenuController.
 * onViewCreated then builds the recycler from the stored list, or closes the sheet when the
 * callback is missing.
 */
package com.ralvevex.app3677.fragment.shop.finalize.deliveryprovider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app3677.recycler.adapter.shop.finalize.delivery.DeliveryProviderRecyclerAdapter
import com.ralvevex.app3677.recycler.decoration.LineDividerItemDecorator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import timber.log.Timber

class DeliveryProviderDialogFragment : BottomSheetDialogFragment() {

    private lateinit var menuController: MenuController

    /**
     * Built lazily on first access, which comes from initRecycler, so both menuController and the
     * listener are already set; reading it earlier would fail on an uninitialized lateinit.
     */
    val recyclerAdapter: DeliveryProviderRecyclerAdapter by lazy {
        DeliveryProviderRecyclerAdapter(menuController, onSelectDeliveryProviderListener)
    }

    private lateinit var onSelectDeliveryProviderListener: (DeliveryProvider) -> Unit

    companion object {
        /**
         * Bundle key under which setUpFragment stores the provider list and initRecycler reads it
         * back.
         */
        private const val DELIVERY_PROVIDES_PREF = "DELIVERY_PROVIDES_PREF"

        val TAG = DeliveryProviderDialogFragment::class.java.simpleName

        fun newInstance(deliveryProviders: ArrayList<DeliveryProvider>, listener: (DeliveryProvider) -> Unit): DeliveryProviderDialogFragment {
            // Arguments are set before the fragment is attached, so the list survives recreation
            // while the listener field does not.
            return DeliveryProviderDialogFragment().apply { setUpFragment(deliveryProviders, listener) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity, because the adapter needs it as its MenuController.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_delivery_provider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // The listener is not restored with the fragment, so a recreated sheet closes.
        if (!::onSelectDeliveryProviderListener.isInitialized) {
            dismiss()
            return
        }

        initRecycler()

        requireView().findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener {
            dismiss()
        }
    }

    private fun initRecycler() {
        // This is null when the arguments or the key are absent, and that value is handed to
        // addAll unchanged.
        val deliveryProvider = arguments?.getParcelableArrayList<DeliveryProvider>(DELIVERY_PROVIDES_PREF)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.layoutManager = layoutManager
            // Assigning the adapter here is what triggers its lazy construction.
            adapter = recyclerAdapter
            addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)))
        }
        recyclerAdapter.addAll(deliveryProvider)
    }

    private fun setUpFragment(deliveryProviders: ArrayList<DeliveryProvider>, listener: (DeliveryProvider) -> Unit) {
        onSelectDeliveryProviderListener = listener
        // Replaces any earlier arguments with a fresh bundle that holds only the provider list.
        arguments = Bundle().apply {
            putParcelableArrayList(DELIVERY_PROVIDES_PREF, deliveryProviders)
        }
    }
}
