/*
 * Keeps amount, currency and formatted text as read-only values, and copy() makes changed
 * variants.
 */
package com.valvovo.hamadstore.api

data class InCurrentCurrencyXXX(
    val amount: Double,
    val currency: String,
    val formatted: String
)
