/*
 * Immutable value holder for a Double amount, its currency and an already formatted text form of
 * it.
 */
package com.valvovo.hamadstore.api

data class InCurrentCurrency(
    val amount: Double,
    val currency: String,
    val formatted: String
)
