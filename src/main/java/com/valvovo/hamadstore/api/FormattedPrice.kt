/*
 * Carries a Double amount, its currency, a formatted string and an InCurrentCurrencyXXXX value.
 */
package com.valvovo.hamadstore.api

data class FormattedPrice(
    val amount: Double,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyXXXX
)
