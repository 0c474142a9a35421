/*
 * Holds a Double amount, currency and formatted string, structurally matching the other
 * InCurrentCurrency classes.
 */
package com.valvovo.hamadstore.api

data class InCurrentCurrencyXX(
    val amount: Double,
    val currency: String,
    val formatted: String
)
