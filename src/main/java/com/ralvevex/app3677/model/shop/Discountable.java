package com.ralvevex.app3677.model.shop;

/**
 * A price that may be lowered by a percentage discount, which applies only while isDiscount is
 * true. Kotlin callers read isDiscount as a property too.
 */
public interface Discountable {
    boolean isDiscount();

    float discount();

    double discountedPrice(int currencyId);
}
