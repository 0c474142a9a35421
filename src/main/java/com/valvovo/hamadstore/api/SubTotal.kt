/*
 * Holds an amount kept as a string, with its currency, formatted text and an
 * InCurrentCurrencyXXXXXXXXXXXXXX value.
 */
package com.valvovo.hamadstore.api

data class SubTotal(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyXXXXXXXXXXXXXX
)
