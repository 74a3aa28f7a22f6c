package com.ralvevex.app3677.util.extension

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.settings.Currency

/**
 * The currency prices are shown in now.
 */
fun MenuController.currentCurrency(): Currency = currency
