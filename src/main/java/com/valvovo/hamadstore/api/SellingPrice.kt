/*
 * Describes a selling price as amount and currency strings, a formatted string and an
 * InCurrentCurrencyX value.
 */
package com.valvovo.hamadstore.api

data class SellingPrice(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyX
)
