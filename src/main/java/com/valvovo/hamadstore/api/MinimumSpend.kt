/*
 * Same shape as MaximumSpend; the amount is a String, unlike the Double in
 * InCurrentCurrencyXXXXXXXXXXXXXXXX.
 */
package com.valvovo.hamadstore.api

data class MinimumSpend(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrency
)
