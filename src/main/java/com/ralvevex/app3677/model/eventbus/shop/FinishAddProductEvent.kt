/*
 * No fields or methods, so an instance carries nothing beyond its class.
 */
package com.ralvevex.app3677.model.eventbus.shop

class FinishAddProductEvent
