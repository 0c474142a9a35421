/*
 * Bundles a Double amount with its currency and formatted text; fields cannot be reassigned after
 * construction.
 */
package com.valvovo.hamadstore.api

data class InCurrentCurrencyXXXXXX(
    val amount: Double,
    val currency: String,
    val formatted: String
)
