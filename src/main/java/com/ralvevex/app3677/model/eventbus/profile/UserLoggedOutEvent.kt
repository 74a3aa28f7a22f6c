/*
 * Holds no state, and two instances are never equal because equals stays identity-based.
 */
package com.ralvevex.app3677.model.eventbus.profile

class UserLoggedOutEvent
