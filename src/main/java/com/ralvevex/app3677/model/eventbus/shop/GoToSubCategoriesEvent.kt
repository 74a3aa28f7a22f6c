/*
 * Empty class, with identity equality because it overrides no equals.
 */
package com.ralvevex.app3677.model.eventbus.shop

class GoToSubCategoriesEvent
