package com.ralvevex.app3677.model.about.appdetailsmodel

import com.ralvevex.app3677.model.Location
import com.ralvevex.app3677.model.about.DailySchedule
import com.ralvevex.app3677.model.about.SocialLink
import com.ralvevex.app3677.model.about.TermsOfUse

/**
 * The business information of the about screen.
 */
data class AppDetailsModel(
    val name: String = "",
    val description: String? = null,
    val email: String = "",
    val phoneNumbers: List<PhoneNumber> = emptyList(),
    val locations: List<Location> = emptyList(),
    val socialLinks: List<SocialLink> = emptyList(),
    val dailySchedules: List<DailySchedule> = emptyList(),
    val timeOffsetInHours: Int = 0,
    val imageName: String? = null,
    val imageIconName: String? = null,
    val coverPhoto: String? = null,
    val termsOfUse: TermsOfUse? = null
)

/**
 * The title of the business terms' link, when the business gave one.
 */
fun AppDetailsModel.termsOfUseText(): String? = termsOfUse?.text
