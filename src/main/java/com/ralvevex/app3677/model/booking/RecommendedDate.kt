package com.ralvevex.app3677.model.booking

import org.joda.time.LocalDateTime

/**
 * A date with free time that the server suggests.
 */
data class RecommendedDate(var date: LocalDateTime = LocalDateTime.now())
