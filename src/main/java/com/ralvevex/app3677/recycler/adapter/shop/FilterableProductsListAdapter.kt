/*
 * Base adapter that keeps a full product list and a filtered view of it, and serves rows only from
 * the filtered view. setData and appendData both reapply the last stored query through filterList,
 * so the filter survives reloads and appends. updateProduct replaces one product by id in both
 * lists and redraws only that row, and only if it is shown.
 */
package com.ralvevex.app3677.recycler.adapter.shop

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel

abstract class FilterableProductsListAdapter<T: RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {

    private val productsList: MutableList<ProductModel> = mutableListOf()
    /**
     * This starts as the same list object as productsList, so until filterList first runs every
     * product is shown.
     */
    private var filteredProducts: List<ProductModel> = productsList
    /**
     * Holds the last query passed to filterList. The initial empty query matches every name, since
     * every string contains the empty string.
     */
    var filterQueue: String = ""
        private set

    val isEmpty: Boolean
        get() = filteredProducts.isEmpty()

    /**
     * Id of the last product in the unfiltered list. On an empty list lastIndex is -1 and the
     * lookup throws.
     */
    val lastItemId: Int
        get() = productsList[productsList.lastIndex].id

    fun setData(productModels: List<ProductModel>) {
        productsList.clear()
        productsList.addAll(productModels)
        filterList(filterQueue)
        notifyDataSetChanged()
    }

    fun updateProduct(productModel: ProductModel) {
        val index = productsList.indexOfFirst { it.id == productModel.id }
        // indexOfFirst returns -1 when no product matches, which equals RecyclerView.NO_POSITION,
        // so an unknown id changes nothing.
        if (index != RecyclerView.NO_POSITION) {
            productsList[index] = productModel
            val shownIndex = filteredProducts.indexOfFirst { it.id == productModel.id }
            if (shownIndex != RecyclerView.NO_POSITION) {
                // The shown list is remapped to the new object instead of being filtered again. A
                // product whose name no longer matches the query therefore stays visible until the
                // next filterList call.
                filteredProducts = filteredProducts.map { if (it.id == productModel.id) productModel else it }
                notifyItemChanged(shownIndex)
            }
        }
    }

    fun appendData(productModels: List<ProductModel>) {
        productsList.addAll(productModels)
        filterList(filterQueue)
        notifyDataSetChanged()
    }

    fun filterList(queue: String) {
        filterQueue = queue
        // Names are lowercased and trimmed before the substring test; the queue is lowercased.
        val filteredList = productsList.filter { it.name.toLowerCase().trim().contains(queue.toLowerCase()) }
        filteredProducts = filteredList
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = filteredProducts[position]

    override fun getItemCount() = filteredProducts.size
}
