package com.ralvevex.app3677.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3677.model.account.AppProfile
import com.ralvevex.app3677.model.account.CategoryInformationModel
import com.ralvevex.app3677.recycler.holder.profile.ProfileTabViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

/**
 * The tab strip of my profile: one tab per category added, with its counter from the profile. A
 * tap selects the tab and reports its position.
 */
class ProfileTabAdapter(
    private val menuController: MenuController,
    private val appProfile: AppProfile,
    private val onTabClickListener: (Int) -> Unit
) : RecyclerView.Adapter<ProfileTabViewHolder>() {

    private val categories = mutableListOf<CategoryInformationModel>()

    /**
     * -1 until a tab is chosen; the first tab is then shown as selected.
     */
    private var lastChosenPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileTabViewHolder =
        ProfileTabViewHolder(parent.inflate(menuController.mainTemplate.getTabLayoutId()), menuController)

    override fun onBindViewHolder(holder: ProfileTabViewHolder, position: Int) {
        val selectedPosition = if (lastChosenPosition == -1) 0 else lastChosenPosition
        holder.bind(categories[position], position == selectedPosition) {
            setLastChosenPosition(holder.adapterPosition)
            onTabClickListener(holder.adapterPosition)
        }
    }

    override fun getItemCount() = categories.size

    fun addCategory(categoryType: Int) {
        categories.add(CategoryInformationModel(categoryType, counterOf(categoryType)))
        notifyItemInserted(categories.size - 1)
    }

    fun setLastChosenPosition(position: Int) {
        lastChosenPosition = position
        notifyDataSetChanged()
    }

    /**
     * One item of the category was deleted; the counter never goes below zero.
     */
    fun decreaseCounter(categoryType: Int) {
        val index = categories.indexOfFirst { it.categoryType == categoryType }
        if (index == -1) return
        categories[index].counter = (categories[index].counter - 1).coerceAtLeast(0)
        notifyItemChanged(index)
    }

    private fun counterOf(categoryType: Int) = when (categoryType) {
        BaseMyProfileFragment.TAB_FEEDS -> appProfile.feedsCount
        BaseMyProfileFragment.TAB_PURCHASES -> appProfile.purchasesCount
        BaseMyProfileFragment.TAB_APPOINTMENTS -> appProfile.appointmentsCount
        BaseMyProfileFragment.TAB_WISHES -> appProfile.wishesCount
        else -> 0
    }
}
