/*
 * Holds amount, currency and formatted text as strings, plus an InCurrentCurrencyXXXXXXXXXXXXXXX.
 */
package com.valvovo.hamadstore.api

data class Amount(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyXXXXXXXXXXXXXXX
)
