package com.ralvevex.app3677.model.shop

/**
 * Posted by the shopping dialog when the user chooses to go to the cart after adding a product.
 */
class GoToCartEvent
