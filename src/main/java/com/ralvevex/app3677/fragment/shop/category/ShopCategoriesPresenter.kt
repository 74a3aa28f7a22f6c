/*
 * Forwards category requests for a parent id to the shop repository taken from the menu controller
 * and answers through the view.
 */
package com.ralvevex.app3677.fragment.shop.category

import com.ralvevex.app3677.activity.menu.MenuController

import timber.log.Timber

class ShopCategoriesPresenter(private val view: ShopCategoriesContract.View, menuController: MenuController) : ShopCategoriesContract.Presenter() {

    private val shopRepository = menuController.shopRepository

    override fun requestShopCategories(parentId: Int?) {
        Timber.d("requestShopCategories")
        // Success and failure go straight to the view's callbacks, run under the inherited
        // coroutineContext.
        shopRepository.getShopCategories(parentId, coroutineContext, view::onShopCategoriesRequestSuccess, view::onShopCategoriesRequestError)
    }

}
