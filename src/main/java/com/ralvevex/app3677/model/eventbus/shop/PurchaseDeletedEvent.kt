/*
 * Class without properties, so instances differ only by reference.
 */
package com.ralvevex.app3677.model.eventbus.shop

class PurchaseDeletedEvent
