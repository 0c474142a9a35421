/*
 * Holds a Double amount, its currency and a preformatted display string.
 */
package com.valvovo.hamadstore.api

data class InCurrentCurrencyXXXXXXXXXXXXXXXX(
    val amount: Double,
    val currency: String,
    val formatted: String
)
