/*
 * Dagger module that supplies one component-wide MenuConfigStorage backed by SharedPreferences.
 * The menu config and its navigation items are kept as two Gson JSON strings. Reads go through two
 * cached delegated properties tied to one ResettableLazyManager. store writes both keys and then
 * resets that manager, and the lookup methods search the cached item list.
 */
package com.ralvevex.app3677.component.module

import android.content.SharedPreferences
import com.ralvevex.app3677.component.MenuConfigStorage
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.model.settings.menu.MenuConfig
import com.ralvevex.app3677.util.ListParameterizedType
import com.ralvevex.app3677.util.ResettableLazyManager
import com.ralvevex.app3677.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MenuConfigStorageModule {

    /**
     * Preference keys; the navigation item list is saved under its own key beside the full config.
     */
    companion object {
        private const val MENU_CONFIG_PREF = "MENU_CONFIG_PREF"
        private const val NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF"
    }

    @Provides
    @Singleton
    internal fun provideMenuConfigStorage(
            sharedPreferences: SharedPreferences,
            gson: Gson
    ): MenuConfigStorage = object : MenuConfigStorage {

        private val resettableLazyManager = ResettableLazyManager()
        // The !! throws NullPointerException when no config string is stored, since Gson returns
        // null for a null input.
        override val menuConfig: MenuConfig by resettableLazy(resettableLazyManager) {
            restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java)!!
        }

        override val navigationItems: List<NavigationItem> by resettableLazy(resettableLazyManager) {
            val navigationItems = ArrayList<NavigationItem>()
            navigationItems.addAll(restoreJsonList(NAVIGATION_ITEMS_PREF, NavigationItem::class.java))
            navigationItems
        }

        // The config check reads straight from preferences rather than the cached menuConfig,
        // while the item check goes through the cached list.
        override fun isValid() = (restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java) != null) && navigationItems.isNotEmpty()

        // apply() updates the in-memory preferences before returning, so anything read after the
        // following reset comes from the new strings.
        override fun store(menuConfig: MenuConfig) {
            storeJsonObject(menuConfig, MENU_CONFIG_PREF)
            storeJsonObject(menuConfig.navigationItems, NAVIGATION_ITEMS_PREF)
            resettableLazyManager.reset()
        }

        override fun disposeCache() {
            resettableLazyManager.reset()
        }

        // first throws NoSuchElementException when no item matches, and with duplicates the
        // earliest item in stored order wins; findNavigationItemId returns null instead.
        override fun findNavigationItemTitleByType(type: NavigationItem.MenuType)
                    = navigationItems.first { it.type == type }.name

        override fun findNavigationItemTitleById(itemId: Int)
                    = navigationItems.first { it.itemId == itemId }.name

        override fun findNavigationItemId(type: NavigationItem.MenuType): Int?
                    = navigationItems.firstOrNull { it.type == type }?.itemId

        private fun storeJsonObject(src: Any, key: String) {
            val content = gson.toJson(src)
            sharedPreferences.edit().putString(key, content).apply()
        }

        private fun <T> restoreJsonObject(key: String, classOfT: Class<T>): T? {
            val content = sharedPreferences.getString(key, null)
            return gson.fromJson(content, classOfT)
        }

        // Gson decodes with the Type built from classOfT; an absent key is read as an empty string
        // here, not as null.
        private fun <T> restoreJsonList(key: String, classOfT: Class<T>): List<T> {
            val content = sharedPreferences.getString(key, "")
            return gson.fromJson(content, ListParameterizedType(classOfT))
        }
    }

}
