/*
 * A gender, one of exactly two values: MALE or FEMALE.
 */
package com.ralvevex.app3677.model.account.acountmodel

enum class Gender {
    MALE,
    FEMALE
}
