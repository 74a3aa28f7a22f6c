/*
 * Feeds a RecyclerView with the user's loyalty entries. Each row is inflated from item_my_loyalty
 * into a ProfileLoyaltyViewHolder that also receives the shared MenuController, and binding hands
 * the model at that position to the holder.
 */
package com.ralvevex.app3677.recycler.adapter.loyalty

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.account.MyLoyaltyModel
import com.ralvevex.app3677.recycler.holder.loyalty.ProfileLoyaltyViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class ProfileLoyaltyAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<ProfileLoyaltyViewHolder>() {

    private val loyalties = mutableListOf<MyLoyaltyModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileLoyaltyViewHolder {
        return ProfileLoyaltyViewHolder(parent.inflate(R.layout.item_my_loyalty), menuController)
    }

    override fun onBindViewHolder(holder: ProfileLoyaltyViewHolder, position: Int) {
        holder.bind(loyalties[position])
    }

    override fun getItemCount(): Int = loyalties.size

    /**
     * Replaces the whole list instead of appending, then redraws every row; an empty list leaves
     * the view with no rows.
     */
    fun setLoyalties(modelList: List<MyLoyaltyModel>) {
        loyalties.clear()
        loyalties.addAll(modelList)
        notifyDataSetChanged()
    }
}
