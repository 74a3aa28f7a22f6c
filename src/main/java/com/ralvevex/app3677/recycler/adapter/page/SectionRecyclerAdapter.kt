/*
 * Lists page sections and picks one layout for every row from the total count: one section gets a
 * holder built by the main template, while several get a multi-section holder inflated from a
 * template-supplied layout. Each holder is bound with its section and the isShowSharing flag.
 * updateItems either replaces or appends the list.
 */
package com.ralvevex.app3677.recycler.adapter.page

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.addon.TabSectionsItem
import com.ralvevex.app3677.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app3677.recycler.holder.page.ItemMultiSectionViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class SectionRecyclerAdapter(private val menuController: MenuController, private val isShowSharing: Boolean)
        : RecyclerView.Adapter<BaseSectionViewHolder>() {

    companion object {
        private const val SINGLE_SECTION_VIEW_TYPE = 0
        private const val MULTI_SECTION_VIEW_TYPE = 1
    }

    private val sectionList = mutableListOf<TabSectionsItem>()

    /**
     * With pagination true, sections are appended, so 10 existing plus 5 new gives 15. With false,
     * the list is reset first.
     */
    fun updateItems(sections: List<TabSectionsItem>, pagination: Boolean) {
        if (!pagination) {
            sectionList.clear()
        }
        sectionList.addAll(sections)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder {
        return when (viewType) {
            // The single-section holder is created entirely by the main template, not inflated
            // here.
            SINGLE_SECTION_VIEW_TYPE -> menuController.mainTemplate.getItemSinglePageViewHolder(
                    menuController, parent)
            MULTI_SECTION_VIEW_TYPE -> ItemMultiSectionViewHolder(
                    parent.inflate(menuController.mainTemplate.getItemMultiSelectionLayoutId()), menuController)
            else -> throw IllegalArgumentException("No item view type found")
        }
    }

    override fun getItemCount(): Int = sectionList.size

    override fun onBindViewHolder(holder: BaseSectionViewHolder, position: Int) {
        holder.bind(sectionList[position], isShowSharing)
    }

    /**
     * Decided from itemCount, not the row: zero or one section gives the single type, two or more
     * gives the multi type for all rows. Appending a page can therefore switch every row, which
     * the full notify in updateItems redraws.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemCount <= 1) SINGLE_SECTION_VIEW_TYPE else MULTI_SECTION_VIEW_TYPE
    }
}
