/*
 * Same string fields as PriceX, but inCurrentCurrency is typed InCurrentCurrencyXXXX.
 */
package com.valvovo.hamadstore.api

data class PriceXX(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyXXXX
)
