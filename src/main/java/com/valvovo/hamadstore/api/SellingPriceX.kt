/*
 * Has the same price shape as SellingPrice, but nests an InCurrentCurrencyXXXXX instead.
 */
package com.valvovo.hamadstore.api

data class SellingPriceX(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyXXXXX
)
