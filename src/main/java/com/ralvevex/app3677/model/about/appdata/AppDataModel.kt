package com.ralvevex.app3677.model.about.appdata

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One contact section of the about screen (locations, phones or email) with its lines.
 */
data class AppDataModel(
    @StringRes val sectionTitleId: Int,
    @DrawableRes val sectionLogoId: Int,
    val dataList: List<String>,
    val sectionType: SectionType
)
