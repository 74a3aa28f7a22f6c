/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.ralvevex.app3677.model.eventbus

class DrawerOpenedEvent
