/*
 * Another distinct holder of amount, currency and formatted text, not interchangeable by type with
 * its siblings.
 */
package com.valvovo.hamadstore.api

data class InCurrentCurrencyXXXXX(
    val amount: Double,
    val currency: String,
    val formatted: String
)
