/*
 * Lists product Description entries. Each row is inflated from the layout id given by the
 * MenuController's shop template, so the row design follows the active template. updateList swaps
 * the whole content and rebinds every row, and each Description is handed to its holder unchanged.
 */
package com.ralvevex.app3677.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.productdetails.Description
import com.ralvevex.app3677.recycler.holder.shop.AboutProductViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class AboutProductRecyclerAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<AboutProductViewHolder>() {

    private val aboutProductList = ArrayList<Description>()

    fun updateList(aboutProductModels: List<Description>) {
        aboutProductList.clear()
        aboutProductList.addAll(aboutProductModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AboutProductViewHolder {
        // The layout id is read only when a holder is created, so holders that already exist keep
        // the view they were inflated with.
        val view = viewGroup.inflate(menuController.shopTemplate.aboutProductItemLayoutId)
        return AboutProductViewHolder(view)
    }

    override fun onBindViewHolder(aboutProductViewHolder: AboutProductViewHolder, i: Int) {
        aboutProductViewHolder.bind(aboutProductList[i])
    }

    override fun getItemCount() = aboutProductList.size
}
