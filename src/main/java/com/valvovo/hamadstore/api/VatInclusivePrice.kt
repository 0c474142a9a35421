/*
 * Pairs an amount with its currency, formatted text and a current-currency counterpart.
 */
package com.valvovo.hamadstore.api

data class VatInclusivePrice(
    val amount: Double,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyXXX
)
