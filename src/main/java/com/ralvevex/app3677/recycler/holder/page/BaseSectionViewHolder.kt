/*
 * Base for page section rows: it fills the title, the description and the share toggle, and feeds
 * the section's buttons into a nested vertical list. The constructor sets up the nested list and
 * the share click once. Bind then stores the current section, fills the views and passes photo
 * setup to the subclass through initSectionPhotos. The share click reads the stored section, so
 * bind must run before the first click.
 */
package com.ralvevex.app3677.recycler.holder.page

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.addon.TabSectionsItem
import com.ralvevex.app3677.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app3677.recycler.adapter.page.SectionButtonsRecyclerAdapter
import com.ralvevex.app3677.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app3677.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

abstract class BaseSectionViewHolder(itemView: View,
                                     protected val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    protected val sectionNameTv = itemView.findViewById<TextView>(R.id.section_name_tv)
    protected val sectionDescriptionTv = itemView.findViewById<TextView>(R.id.section_description_tv)
    protected val buttonsRv = itemView.findViewById<RecyclerView>(R.id.buttons_recycler_view)
    protected val shareBtn = itemView.findViewById<CheckedTextView>(R.id.section_send_by_email_tv)
    protected var sectionButtonsRecyclerAdapter = SectionButtonsRecyclerAdapter(menuController)
    /**
     * Set at the start of bind; reading it earlier, as a share click before binding would, throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var sectionItem: TabSectionsItem

    init {
        buttonsRv.adapter = sectionButtonsRecyclerAdapter
        buttonsRv.layoutManager = LinearLayoutManager(itemView.context)
        // The padding dimension is converted to whole pixels by toInt, which drops any fractional
        // part before it reaches the decoration.
        buttonsRv.addItemDecoration(SpaceAfterItemsDecoration(buttonsRv.resources.getDimension(R.dimen.bottom_page_recycler_item_button_padding).toInt()))

        menuController.mainTemplate.apply {
            initAddonSendByEmailCheckBox(shareBtn, menuController)
            shareBtn.setOnClickListener {
                // The new state is the inverse of the current one. It is posted with the section
                // id before the view is updated, so subscribers receive the state the toggle is
                // about to show.
                val isChecked = !shareBtn.isChecked
                EventBus.getDefault().post(AddSectionToShareListEvent(isChecked, sectionItem.id))
                shareBtn.isChecked = isChecked
            }
        }
    }

    fun bind(item: TabSectionsItem, isShowSharing: Boolean) {
        this.sectionItem = item
        sectionNameTv.text = item.title
        sectionDescriptionTv.text = item.description
        shareBtn.setVisible(isShowSharing)
        initSectionPhotos(item)
        initSectionButtonsRecycler(item)
    }

    private fun initSectionButtonsRecycler(sectionsItem: TabSectionsItem) {
        sectionButtonsRecyclerAdapter.isShowLinkAsButton = sectionsItem.displayButtonsAsLink
        sectionButtonsRecyclerAdapter.addAll(sectionsItem.buttons)
    }

    abstract fun initSectionPhotos(sectionItem: TabSectionsItem)
}
