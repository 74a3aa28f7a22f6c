package com.ralvevex.app3677.model.feed

/**
 * A report of a post; reportReasonIndex is the chosen reason, 0 to 2.
 */
data class ReportModel(val feedId: Int, val reportReasonIndex: Int)
