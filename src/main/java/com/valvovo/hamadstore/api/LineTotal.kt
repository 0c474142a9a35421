/*
 * Groups a text amount, its currency and formatted string with a nested InCurrentCurrencyX value.
 */
package com.valvovo.hamadstore.api

data class LineTotal(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyX
)
