/*
 * A field-free class; receiving an instance is itself the whole message.
 */
package com.ralvevex.app3677.model.eventbus

class UnauthorizedReceivedEvent
