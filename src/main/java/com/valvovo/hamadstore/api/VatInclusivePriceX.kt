/*
 * Same fields as VatInclusivePrice, but the counterpart is typed InCurrentCurrencyXXXXXX instead.
 */
package com.valvovo.hamadstore.api

data class VatInclusivePriceX(
    val amount: Double,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyXXXXXX
)
