/*
 * Declares an empty primary constructor and no fields; only the type carries meaning.
 */
package com.ralvevex.app3677.model.eventbus.chat

class UpdateMenuAdapterEvent()
