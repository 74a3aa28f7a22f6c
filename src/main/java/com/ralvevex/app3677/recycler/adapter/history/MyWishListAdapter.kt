/*
 * Backs a RecyclerView of wish-list entries with a private list. updateWishList loads or extends
 * the list and deleteProductFromWishList shrinks it, and each change is followed by the narrowest
 * notify call that describes it.
 */
package com.ralvevex.app3677.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.WishModel
import com.ralvevex.app3677.recycler.holder.history.wish.BaseMyWishListViewHolder

class MyWishListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyWishListViewHolder>() {

    private val wishes = mutableListOf<WishModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyWishListViewHolder {
        return menuController.mainTemplate.createMyWishListAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyWishListViewHolder, position: Int) {
        val product = wishes[position]
        holder.bind(product)
    }

    override fun getItemCount(): Int {
        return wishes.size
    }

    fun deleteProductFromWishList(wishModel: WishModel) {
        // indexOf matches by equals, so only the first equal entry is removed, and an entry not in
        // the list is ignored without any notify call.
        val index = wishes.indexOf(wishModel)
        if (index != -1) {
            wishes.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun updateWishList(modelList: List<WishModel>, isPagination: Boolean) {
        if (!isPagination) {
            wishes.clear()
            wishes.addAll(modelList)
            // A non-paginated call discards all earlier pages, so the whole data set is reported
            // as changed.
            notifyDataSetChanged()
        } else {
            wishes.addAll(modelList)
            notifyItemRangeInserted(wishes.size - modelList.size, modelList.size)
        }
    }
}
