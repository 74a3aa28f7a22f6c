/*
 * Selects which Toasty style showToast renders: plain, error, success or info.
 */
package com.ralvevex.app3677.util.toast

enum class ToastType {
    SIMPLE, ERROR, SUCCESS, INFO
}
