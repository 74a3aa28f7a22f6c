package com.ralvevex.app3677.model.file

/**
 * The server's answer to an upload: the stored file's name, its preview and its shown name.
 */
data class UploadedFileModel(
        val fileName: String? = null,
        val thumbnail: String? = null,
        val displayName: String? = null
)
