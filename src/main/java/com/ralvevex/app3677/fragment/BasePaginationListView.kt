/*
 * Lets a pagination list screen be told to hide its loading indicator.
 */
package com.ralvevex.app3677.fragment

interface BasePaginationListView {

    fun hideLoading()
}
