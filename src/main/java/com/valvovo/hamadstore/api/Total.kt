/*
 * Holds an amount string with currency and formatted text, nesting its own
 * InCurrentCurrencyXXXXXXXXXXXXXXXX type rather than SubTotal's.
 */
package com.valvovo.hamadstore.api

data class Total(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyXXXXXXXXXXXXXXXX
)
