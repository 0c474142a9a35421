/*
 * Read-only Double amount with currency code and display string, given equals, hashCode and
 * toString by data class.
 */
package com.valvovo.hamadstore.api

data class InCurrentCurrencyXXXX(
    val amount: Double,
    val currency: String,
    val formatted: String
)
