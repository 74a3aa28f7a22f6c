/*
 * Pairs one WishModel with data-class equality, hashing and toString derived from it.
 */
package com.ralvevex.app3677.model.eventbus.profile

import com.ralvevex.app3677.model.history.WishModel

data class WishDeleteEvent(val wish: WishModel)
