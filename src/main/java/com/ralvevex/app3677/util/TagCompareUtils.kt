/*
 * Returns true when tagToCompare equals any given tag; none gives false.
 */
package com.ralvevex.app3677.util

fun compareTag(tagToCompare: String, vararg tags: String) = tags.any { tagToCompare == it }
