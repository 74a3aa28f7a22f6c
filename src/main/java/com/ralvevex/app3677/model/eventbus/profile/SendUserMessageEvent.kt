/*
 * Wraps one UserProfile in a data class, giving equality, hashing and copy based on that value.
 */
package com.ralvevex.app3677.model.eventbus.profile

import com.ralvevex.app3677.model.account.userprofilemodel.UserProfile

data class SendUserMessageEvent(val userProfile: UserProfile)
