/*
 * Wraps one Coordinates value; data-class equality and hashCode compare those coordinates.
 */
package com.ralvevex.app3677.model.eventbus.chat

import com.ralvevex.app3677.model.about.Coordinates

data class OpenMapEvent(val coordinates: Coordinates)
