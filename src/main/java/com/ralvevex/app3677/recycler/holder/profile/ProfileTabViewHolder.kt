/*
 * One tab of the profile category strip: bind copies brand color, gradient, icon, title, counter
 * and selection state onto a BaseProfileTabView and stores the click callback that the view's
 * listener invokes.
 */
package com.ralvevex.app3677.recycler.holder.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.account.CategoryInformationModel
import com.ralvevex.app3677.view.profiletab.BaseProfileTabView

class ProfileTabViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val baseProfileTabView: BaseProfileTabView
    /**
     * Set in bind, and a click before the first bind throws, since the listener attached in init
     * reads this field.
     */
    private lateinit var onCategoryClickedListener: () -> Unit
    private val defaultTitles = root.resources.getStringArray(R.array.profile_category_titles)

    init {
        baseProfileTabView = root.findViewById(R.id.tab_item)
        baseProfileTabView.setOnClickListener { onCategoryClickedListener.invoke() }
    }

    fun bind(item: CategoryInformationModel, isNewCategoryChosen: Boolean, listener: () -> Unit) {
        val categoryType = item.categoryType
        onCategoryClickedListener = listener
        baseProfileTabView.brandColor = menuController.brandColor
        baseProfileTabView.setIcon(menuController.mainTemplate.getTabIcon(categoryType))
        // categoryType indexes the profile_category_titles array, so it must lie within that
        // array; type 0 takes the first title.
        baseProfileTabView.setTitle(defaultTitles[categoryType])
        baseProfileTabView.setCounter(item.counter.toString())
        baseProfileTabView.setCardGradientBackground(menuController.brandGradient)

        if (isNewCategoryChosen) {
            baseProfileTabView.setSelected()
        } else {
            baseProfileTabView.setDefault()
        }
    }
}
