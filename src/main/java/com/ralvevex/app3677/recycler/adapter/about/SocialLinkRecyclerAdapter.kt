/*
 * Shows social links using a fixed item layout, giving each holder the base contract it receives.
 * addAll replaces the stored links and asks RecyclerView to rebind every visible row.
 */
package com.ralvevex.app3677.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.model.about.SocialLink
import com.ralvevex.app3677.recycler.holder.about.ItemSocialLinkViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class SocialLinkRecyclerAdapter(private val baseContract: BaseContract)
    : RecyclerView.Adapter<ItemSocialLinkViewHolder>() {

    /**
     * This is the adapter's own copy of the links, and it is refreshed only through addAll.
     */
    private val socialLinks = mutableListOf<SocialLink>()

    fun addAll(socialLinks: List<SocialLink>) {
        this.socialLinks.clear()
        this.socialLinks.addAll(socialLinks)
        notifyDataSetChanged()
    }

    /**
     * RecyclerView passes the view type as the second argument, despite the parameter name. It is
     * ignored here because every row uses one layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ItemSocialLinkViewHolder {
        return ItemSocialLinkViewHolder(viewGroup.inflate(R.layout.item_social_link), baseContract)
    }

    /**
     * Holders are recycled, so bind must overwrite every view state it sets; the position indexes
     * straight into the current list.
     */
    override fun onBindViewHolder(itemSocialLinkViewHolder: ItemSocialLinkViewHolder, position: Int) {
        itemSocialLinkViewHolder.bind(socialLinks[position])
    }

    override fun getItemCount(): Int {
        return socialLinks.size
    }
}
