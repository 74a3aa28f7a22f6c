/*
 * Shows the user's purchases in a RecyclerView, backed by a private list that updatePurchases
 * fills and deletePurchase shrinks. Tapping a bound row opens that purchase's details. A long
 * press shows a delete menu, and choosing delete posts an event on the default EventBus instead of
 * removing the row here. The row disappears only when deletePurchase is later called with that
 * purchase's id.
 */
package com.ralvevex.app3677.recycler.adapter.history

import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app3677.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3677.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder
import com.ralvevex.app3677.util.showPopup
import org.greenrobot.eventbus.EventBus

class MyPurchaseListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyPurchaseListViewHolder>() {

    private val purchases: MutableList<PurchaseModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup,  viewType: Int): BaseMyPurchaseListViewHolder {
        return menuController.mainTemplate.createPurchaseListAdapterViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseMyPurchaseListViewHolder, position: Int) {
        val purchaseModel = purchases[position]
        holder.bind(purchaseModel)

        // Listeners are set again on every bind and capture this position's model, so a recycled
        // view always acts on the purchase it now shows.
        holder.itemView.setOnClickListener {
            menuController.navigationController.goPurchaseInfo(purchaseModel.id)
        }
        // A long press offers deleting the purchase; MyPurchaseListFragment sends the request.
        holder.itemView.setOnLongClickListener {
            showPopup(R.menu.menu_delete_product, it, PopupMenu.OnMenuItemClickListener { item ->
                if (item.itemId == R.id.delete_product_item) EventBus.getDefault().post(PurchaseDeleteEvent(purchaseModel))
                true
            }, emptyList())
            // Returning true consumes the long press, so the ordinary click listener does not also
            // fire.
            true
        }
    }

    override fun getItemCount(): Int {
        return purchases.size
    }

    fun updatePurchases(modelList: List<PurchaseModel>, isPagination: Boolean) {
        if (!isPagination) {
            purchases.clear()
            purchases.addAll(modelList)
            notifyDataSetChanged()
        } else {
            purchases.addAll(modelList)
            // With 20 rows already loaded and 10 appended, the size becomes 30, so the insert is
            // reported from index 20 with a count of 10.
            notifyItemRangeInserted(purchases.size - modelList.size, modelList.size)
        }
    }

    fun deletePurchase(purchaseId: Int) {
        // Only the first row with a matching id is removed, and an id not in the list changes
        // nothing.
        val index = purchases.indexOfFirst { purchaseId == it.id }
        if (index != -1) {
            purchases.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
