/*
 * Empty class; its type alone is all an instance conveys.
 */
package com.ralvevex.app3677.model.eventbus.shop

class WishDeletedEvent
