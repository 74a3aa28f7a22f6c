package com.ralvevex.app3677.model.shop.productdetails.option

/**
 * What an option describes. COLOR options hold a colour such as #ff0000 as their value; the others
 * are shown as text.
 */
enum class OptionType {
    SIZE,
    WEIGHT,
    VOLUME,
    DIAGONAL,
    LENGTH,
    WIDTH,
    HEIGHT,
    CUSTOM,
    COLOR
}
