/*
 * Payload-free class; code handling it can act only on its type.
 */
package com.ralvevex.app3677.model.eventbus.shop

class GoToShopCategoriesEvent
