/*
 * Shows additional services as rows that toggle on and off independently, with one Boolean per
 * service kept in a parallel list. A tap flips that row's flag, redraws the row and passes the
 * service id and its new state to the callback; setAdditionalServices and unSelectAll reset every
 * flag to false.
 */
package com.ralvevex.app3677.recycler.adapter.booking.service.additionalservice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.AdditionalService
import com.ralvevex.app3677.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder

class AdditionalServiceAdapter(
        private val menuController: MenuController,
        private val onAdditionalServiceItemClickListener: (serviceId: Int, isSelected: Boolean) -> Unit
) : RecyclerView.Adapter<BaseAdditionalServiceViewHolder>() {

    private val additionalServices: MutableList<AdditionalService> = mutableListOf()
    /**
     * Holds one flag per entry of additionalServices at the same index; both lists must stay the
     * same length because onBindViewHolder reads both with the same position.
     */
    private val selectedItems: MutableList<Boolean> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdditionalServiceViewHolder {
        // Row views come from the current booking template rather than a fixed layout, so viewType
        // is not used here.
        return menuController.bookingTemplate.getAdditionalServiceViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseAdditionalServiceViewHolder, position: Int) {
        holder.bind(additionalServices[position], selectedItems[position])
        holder.itemView.setOnClickListener {
            selectedItems[position] = !selectedItems[position]
            notifyItemChanged(position)
            onAdditionalServiceItemClickListener(additionalServices[position].id, selectedItems[position])
        }
    }

    override fun getItemCount(): Int {
        return additionalServices.size
    }

    fun setAdditionalServices(additionalServices: List<AdditionalService>) {
        this.additionalServices.clear()
        this.additionalServices.addAll(additionalServices)

        selectedItems.clear()
        this.additionalServices.forEach { _ -> selectedItems.add(false) }
        notifyDataSetChanged()
    }

    fun unSelectAll() {
        selectedItems.clear()
        this.additionalServices.forEach { _ -> selectedItems.add(false) }
        notifyDataSetChanged()
    }
}
