/*
 * Empty class; an instance conveys only its type and carries no payload.
 */
package com.ralvevex.app3677.model.eventbus.shop

class FinalizePurchaseEvent
