/*
 * Provides one shared GalleryLastPageStorage that keeps the page number under a single
 * SharedPreferences key.
 */
package com.ralvevex.app3677.component.module

import android.content.SharedPreferences

import com.ralvevex.app3677.component.GalleryLastPageStorage

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class GalleryLastPageStorageModule {

    @Provides
    @Singleton
    fun provideGalleryLastPageStorage(sharedPreferences: SharedPreferences): GalleryLastPageStorage {
        return object : GalleryLastPageStorage {

            private val key = "GalleryPage_key"

            override fun savePage(page: Int) {
                sharedPreferences.edit().putInt(key, page).apply()
            }

            override fun getPage(): Int {
                // A result of -1 means no page is saved, either because none was ever stored or
                // because clearPage removed it. For example, after savePage(3) this returns 3, and
                // after clearPage it returns -1.
                return sharedPreferences.getInt(key, -1)
            }

            override fun clearPage() {
                sharedPreferences.edit().remove(key).apply()
            }
        }
    }
}
