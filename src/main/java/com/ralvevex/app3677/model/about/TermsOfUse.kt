package com.ralvevex.app3677.model.about

/**
 * The business's own terms: a PDF file on the server and the title of its link.
 */
data class TermsOfUse(
    val fileName: String? = null,
    val text: String = ""
)
