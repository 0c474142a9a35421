/*
 * Immutable price record: amount as text, currency, formatted string and converted form.
 */
package com.valvovo.hamadstore.api

data class UnitPrice(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyXXXXXXXXXXXX
)
