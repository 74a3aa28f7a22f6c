/*
 * Fieldless class; every instance is interchangeable and is recognised by its type alone.
 */
package com.ralvevex.app3677.model.eventbus.profile

class UserLoggedInEvent
