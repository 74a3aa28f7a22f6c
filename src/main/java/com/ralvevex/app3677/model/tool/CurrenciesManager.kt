package com.ralvevex.app3677.model.tool

import android.content.SharedPreferences
import com.ralvevex.app3677.model.settings.Currency
import com.ralvevex.app3677.util.ListParameterizedType
import com.google.gson.Gson

/**
 * The currencies the app sells in, as the last app config gave them. The first one is the
 * default.
 */
class CurrenciesManager(private val sharedPreferences: SharedPreferences) {

    companion object {
        private const val CURRENCIES_PREF = "com.ralvevex.app3677::CURRENCIES_PREF"
    }

    private val gson = Gson()

    fun store(currencies: List<Currency>) {
        sharedPreferences.edit().putString(CURRENCIES_PREF, gson.toJson(currencies)).apply()
    }

    /**
     * An id that is not among the currencies gives the default one.
     */
    fun findById(id: Int): Currency = restore().firstOrNull { it.id == id } ?: getDefault()

    fun getDefault(): Currency = restore().first()

    private fun restore(): List<Currency> {
        val json = sharedPreferences.getString(CURRENCIES_PREF, null) ?: return emptyList()
        return gson.fromJson(json, ListParameterizedType(Currency::class.java))
    }
}
