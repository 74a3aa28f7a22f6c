/*
 * Stores two separate prompt states in SharedPreferences, and every write uses apply. For the
 * rating prompt, each call to incrementTillRateCounter adds one, and isCounterForRateReached
 * compares the count with DEFAULT_RATE_COUNTER_THRESHOLD. For the share prompt,
 * increaseTillShareDuration adds up session durations, and isSessionForShareExpired compares the
 * total with a threshold. That threshold is stored, or is the default when nothing has been
 * stored.
 */
package com.ralvevex.app3677.component.stat

import android.content.SharedPreferences
import com.ralvevex.app3677.Configuration

/**
 * When to ask for a rating (after a number of attempts) and for a share (after some time spent in
 * the app), kept in SharedPreferences.
 */
class MarketingPopupConfig(private val sharedPreferences: SharedPreferences) {

    companion object {
        private const val IS_RATED_PREF = "com.ralvevex.app3677::IS_RATED_PREF"
        private const val TILL_RATE_COUNTER_PREF = "com.ralvevex.app3677::TILL_RATE_COUNTER_PREF"
        private const val IS_SHARED_PREF = "com.ralvevex.app3677::IS_SHARED_PREF"
        private const val TILL_SHARE_DURATION_PREF = "com.ralvevex.app3677::TILL_SHARE_DURATION_PREF"
        private const val SHARE_TIME_THRESHOLD_PREF = "com.ralvevex.app3677::SHARE_TIME_THRESHOLD_PREF"
    }

    val isRated: Boolean
        get() = sharedPreferences.getBoolean(IS_RATED_PREF, false)

    val isCounterForRateReached: Boolean
        get() = sharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) >= Configuration.DEFAULT_RATE_COUNTER_THRESHOLD

    fun setIsRatedTrue() {
        sharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply()
    }

    fun incrementTillRateCounter() {
        // A missing counter reads as 0, so after three calls on a fresh install it holds 3.
        val counter = sharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0)
        sharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, counter + 1).apply()
    }

    fun clearTillRateCounter() {
        sharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, 0).apply()
    }

    fun isShared(): Boolean = sharedPreferences.getBoolean(IS_SHARED_PREF, false)

    fun setIsSharedTrue() {
        sharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply()
    }

    fun tillShareSessionDuration(): Long = sharedPreferences.getLong(TILL_SHARE_DURATION_PREF, 0)

    fun increaseTillShareDuration(sessionDuration: Long) {
        // The durations add up across sessions; for example, 0 + 300 + 200 gives 500.
        sharedPreferences.edit().putLong(TILL_SHARE_DURATION_PREF, tillShareSessionDuration() + sessionDuration).apply()
    }

    fun isSessionForShareExpired(): Boolean = tillShareSessionDuration() >= shareTimeThreshold()

    /**
     * Declining the share asks again only after twice the time.
     */
    fun doubleShareTimeThreshold() {
        // The current threshold is read first, which is the default T when nothing is stored. It
        // becomes 2T, then 4T on the next call. The accumulated duration is not reset here.
        sharedPreferences.edit().putLong(SHARE_TIME_THRESHOLD_PREF, shareTimeThreshold() * 2).apply()
    }

    private fun shareTimeThreshold(): Long =
            sharedPreferences.getLong(SHARE_TIME_THRESHOLD_PREF, Configuration.DEFAULT_SHARE_TIME_THRESHOLD)
}
