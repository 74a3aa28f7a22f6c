/*
 * The kinds of album file: image, video, or a hosted video address.
 */
package com.ralvevex.app3677.model.gallery

enum class AlbumFileType {
    IMAGE,
    VIDEO,
    URL
}
