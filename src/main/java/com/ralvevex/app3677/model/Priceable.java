package com.ralvevex.app3677.model;

/**
 * Something with a price in each of the app's currencies.
 */
public interface Priceable {
    double price(int currencyId);
}
