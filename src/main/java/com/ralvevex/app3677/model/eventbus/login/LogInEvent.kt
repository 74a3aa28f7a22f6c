/*
 * An empty class whose instances carry no data, only their type.
 */
package com.ralvevex.app3677.model.eventbus.login

class LogInEvent
