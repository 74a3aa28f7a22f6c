/*
 * Pairs a section id with whether that section was checked or unchecked.
 */
package com.ralvevex.app3677.model.eventbus

data class AddSectionToShareListEvent(val isChecked: Boolean, val sectionId: Int)
