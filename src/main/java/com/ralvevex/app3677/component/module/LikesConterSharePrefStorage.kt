/*
 * Keeps one FeedModelMock in SharedPreferences as Gson JSON under a fixed key. store overwrites
 * the entry, getCount reads it back and clearStorage blanks it.
 */
package com.ralvevex.app3677.component.module

import android.content.SharedPreferences

import com.ralvevex.app3677.model.feed.FeedModelMock
import com.google.gson.Gson

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LikesConterSharePrefStorage @Inject constructor(private val sharedPreferences: SharedPreferences, private val gson: Gson) {

    private val key = "FEED_MODEL_KEY_LIKES"

    fun store(model: FeedModelMock) {
        sharedPreferences.edit().putString(key, gson.toJson(model)).apply()
    }

    fun getCount(): FeedModelMock? {
        return gson.fromJson(sharedPreferences.getString(key, ""), FeedModelMock::class.java)
    }

    fun clearStorage() {
        // Android treats putString with a null value as removing the key.
        sharedPreferences.edit().putString(key, null).apply()
    }
}
