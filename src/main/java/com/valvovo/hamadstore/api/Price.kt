/*
 * Holds amount and currency as strings, preformatted text and an InCurrentCurrency value.
 */
package com.valvovo.hamadstore.api

data class Price(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrency
)
