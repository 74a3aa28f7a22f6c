/*
 * Lists delivery providers using holders from the menu controller's shop template. Each row is
 * bound with the controller's currency and a flag saying whether its position equals
 * selectedPosition. A row tap moves the selection, redraws the old and new rows and passes the
 * tapped provider to the listener. The selection is stored as a position, not as a provider, and
 * addAll does not reset it.
 */
package com.ralvevex.app3677.recycler.adapter.shop.finalize.delivery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app3677.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder

/**
 * The shipment providers with their prices in the current currency. A tap marks the provider as
 * selected and hands it to the listener.
 */
class DeliveryProviderRecyclerAdapter(private val menuController: MenuController,
                                      private val onSelectDeliveryProviderListener: (DeliveryProvider) -> Unit)
    : RecyclerView.Adapter<BaseDeliveryProviderViewHolder>() {

    private val providers = mutableListOf<DeliveryProvider>()
    /**
     * Stays NO_SELECTED_POSITION until the first tap; after that it holds an adapter position.
     */
    private var selectedPosition = NO_SELECTED_POSITION

    fun addAll(deliveryProviders: List<DeliveryProvider>?) {
        providers.clear()
        providers.addAll(deliveryProviders.orEmpty())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDeliveryProviderViewHolder =
            menuController.shopTemplate.getDeliveryProviderViewHolder(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: BaseDeliveryProviderViewHolder, position: Int) {
        holder.bind(providers[position], menuController.currency, position == selectedPosition)
        // The click listener captures the position from bind time, so it points at the right
        // provider only while the list is unchanged since that bind.
        holder.itemView.setOnClickListener {
            // Both rows are refreshed so the old highlight clears; a move from row 0 to row 2
            // rebinds rows 0 and 2.
            val previousPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(previousPosition)
            notifyItemChanged(position)
            onSelectDeliveryProviderListener(providers[position])
        }
    }

    override fun getItemCount(): Int = providers.size

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
