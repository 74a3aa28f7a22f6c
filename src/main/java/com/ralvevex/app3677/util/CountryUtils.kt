package com.ralvevex.app3677.util

import java.util.Locale

/**
 * The country's name in the device language, from its ISO code ("DE" gives "Germany").
 */
fun getCountryName(countryCode: String?): String =
        if (countryCode.isNullOrEmpty()) "" else Locale("", countryCode).displayCountry
