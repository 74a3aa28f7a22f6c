package com.ralvevex.app3677.util

import java.util.Locale

/**
 * Every country the device knows, ISO code to name in the current language, ordered by name.
 */
fun getCountries(): Map<String, String> =
        Locale.getISOCountries()
                .map { it to Locale("", it).displayCountry }
                .sortedBy { it.second }
                .toMap(LinkedHashMap())

/**
 * The ISO code of a country name from getCountries, or an empty string for an unknown name.
 */
fun getCountryCode(countryName: String): String =
        getCountries().entries.firstOrNull { it.value.equals(countryName, true) }?.key ?: ""
