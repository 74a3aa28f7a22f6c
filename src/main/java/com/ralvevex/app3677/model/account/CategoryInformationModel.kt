package com.ralvevex.app3677.model.account

/**
 * One tab of my profile: its category (BaseMyProfileFragment.TAB_*) and how many items it holds.
 */
data class CategoryInformationModel(
    val categoryType: Int,
    var counter: Int
)
