/*
 * Marker interface with no members, giving implementers only a shared supertype.
 */
package com.ralvevex.app3677.model.eventbus

interface Event
