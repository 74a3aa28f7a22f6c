/*
 * Declares saving, reading and clearing a single remembered gallery page number.
 */
package com.ralvevex.app3677.component

interface GalleryLastPageStorage {

    fun savePage(page: Int)
    fun getPage(): Int
    fun clearPage()
}
