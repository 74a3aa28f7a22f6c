/*
 * Holds a nullable product and component, built either directly or through the nested Builder,
 * whose setters each store one value and return the same Builder for chaining.
 */
package com.ralvevex.app3677.model.eventbus.shop

import com.ralvevex.app3677.model.shop.productdetails.component.Component
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel

data class CartComponentRemovedEvent(
        val product: ProductModel?,
        val component: Component?) {

    class Builder {

        private var product: ProductModel? = null
        private var component: Component? = null

        fun setProduct(product: ProductModel) : Builder {
            this.product = product
            return this
        }

        fun setSubProduct(component: Component) : Builder {
            this.component = component
            return this
        }

        /**
         * Any setter not called before this leaves its field null in the event.
         */
        fun build() : CartComponentRemovedEvent {
            return CartComponentRemovedEvent(product, component)
        }
    }
}
