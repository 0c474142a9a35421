/*
 * Gives a discount amount as text, its currency and formatted form, plus an InCurrentCurrency
 * value.
 */
package com.valvovo.hamadstore.api

data class Discount(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrency
)
