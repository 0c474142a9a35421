/*
 * Groups amount, currency and formatted price strings with an InCurrentCurrencyXXX value.
 */
package com.valvovo.hamadstore.api

data class PriceX(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyXXX
)
