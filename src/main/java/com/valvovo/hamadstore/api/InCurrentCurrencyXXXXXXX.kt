/*
 * Holds amount, currency and formatted text, but amount here is an Int, so it cannot carry a
 * fractional part.
 */
package com.valvovo.hamadstore.api

data class InCurrentCurrencyXXXXXXX(
    val amount: Int,
    val currency: String,
    val formatted: String
)
