/*
 * Carries no data; any instance conveys nothing beyond its class.
 */
package com.ralvevex.app3677.model.eventbus.shop

class UpdateFreeCounterEvent
