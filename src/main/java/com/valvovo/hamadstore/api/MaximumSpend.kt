/*
 * Same fields as MinimumSpend: text amount, currency, formatted string and an InCurrentCurrency
 * value.
 */
package com.valvovo.hamadstore.api

data class MaximumSpend(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrency
)
