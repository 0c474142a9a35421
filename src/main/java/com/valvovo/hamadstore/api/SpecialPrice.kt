/*
 * Holds a special price as amount, currency, formatted text and an inCurrentCurrency object.
 */
package com.valvovo.hamadstore.api

data class SpecialPrice(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyXX
)
