/*
 * Callback for a failed profile request, taking a string resource id or a message.
 */
package com.ralvevex.app3677.fragment.profile

import androidx.annotation.StringRes

interface BaseProfileView {
    fun onProfileRequestError(@StringRes errorId: Int?, errorMsg: String?)
}
