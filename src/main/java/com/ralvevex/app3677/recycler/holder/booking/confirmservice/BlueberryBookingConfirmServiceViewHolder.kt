/*
 * Blueberry variant that adds nothing and uses the main-styles confirm binding unchanged.
 */
package com.ralvevex.app3677.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app3677.activity.menu.MenuController

class BlueberryBookingConfirmServiceViewHolder(
    root: View,
    menuController: MenuController
) : MainStylesBookingConfirmServiceViewHolder(root, menuController)
