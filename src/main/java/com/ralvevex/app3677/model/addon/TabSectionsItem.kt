package com.ralvevex.app3677.model.addon

import com.ralvevex.app3677.model.serverattachment.ServerAttachment

/**
 * One section of a page tab: its text, media, preview image and links.
 */
data class TabSectionsItem(
    val id: Int = 0,
    val title: String? = null,
    val description: String? = null,
    val imagePreview: String? = null,
    val attachments: List<ServerAttachment> = emptyList(),
    val buttons: List<ButtonsItem> = emptyList(),
    val displayButtonsAsLink: Boolean = false
)
