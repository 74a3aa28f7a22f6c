package com.ralvevex.app3677.model.feedback

import android.os.Parcelable

/**
 * A question of a questionnaire, whatever its kind.
 */
interface BaseQuestion : Parcelable {
    val text: String?
}
