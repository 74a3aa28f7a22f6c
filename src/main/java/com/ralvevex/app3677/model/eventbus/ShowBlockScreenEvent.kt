/*
 * Carries no data, so every instance signals the same thing by type alone.
 */
package com.ralvevex.app3677.model.eventbus

class ShowBlockScreenEvent
