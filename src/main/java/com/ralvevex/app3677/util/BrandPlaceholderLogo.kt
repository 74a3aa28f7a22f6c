package com.ralvevex.app3677.util

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.view.BrandPlaceholderView

/**
 * The call form of initLogo that the shop's product list uses.
 */
fun BrandPlaceholderView.initLogo(menuController: MenuController) = initLogo(this, menuController)
