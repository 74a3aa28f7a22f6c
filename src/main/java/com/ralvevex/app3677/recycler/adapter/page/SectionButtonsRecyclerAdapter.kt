/*
 * Shows a section's buttons as rows whose layout is chosen for the whole list at once.
 * getItemViewType ignores the position and reads only isShowLinkAsButton. onCreateViewHolder
 * builds either a button-link holder from a fixed layout or a text-link holder from a layout
 * supplied by the main template. onBindViewHolder then casts to the matching holder; changing the
 * flag does not notify the view by itself.
 */
package com.ralvevex.app3677.recycler.adapter.page

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.addon.ButtonsItem
import com.ralvevex.app3677.recycler.holder.page.ItemButtonLinkViewHolder
import com.ralvevex.app3677.recycler.holder.page.ItemTextLinkViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class SectionButtonsRecyclerAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val BUTTON_LINK_VIEW_TYPE = 0
        private const val TEXT_LINK_VIEW_TYPE = 1
    }

    // Flag to show link as text
    internal var isShowLinkAsButton = false
    private val buttonsList = mutableListOf<ButtonsItem>()

    /**
     * Replaces rather than appends: the old buttons are dropped before the new ones are added.
     */
    fun addAll(buttons: List<ButtonsItem>) {
        buttonsList.clear()
        buttonsList.addAll(buttons)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            BUTTON_LINK_VIEW_TYPE -> ItemButtonLinkViewHolder(parent.inflate(R.layout.item_section_button_link),
                    menuController)
            // The text-link layout id comes from the main template, so this row's look follows the
            // template in use.
            TEXT_LINK_VIEW_TYPE -> ItemTextLinkViewHolder(
                    parent.inflate(menuController.mainTemplate.getItemTextLinkLayoutId()), menuController)
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int = buttonsList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the two known types are ever returned, so every holder falls into one of these
        // cases.
        when(getItemViewType(position)) {
            BUTTON_LINK_VIEW_TYPE -> (holder as ItemButtonLinkViewHolder).bind(buttonsList[position])
            TEXT_LINK_VIEW_TYPE -> (holder as ItemTextLinkViewHolder).bind(buttonsList[position])
        }
    }

    override fun getItemViewType(position: Int): Int {
        // True gives the text-link row and false the button-link row, so with the flag false every
        // row uses item_section_button_link.
        return if (isShowLinkAsButton) TEXT_LINK_VIEW_TYPE else BUTTON_LINK_VIEW_TYPE
    }
}
