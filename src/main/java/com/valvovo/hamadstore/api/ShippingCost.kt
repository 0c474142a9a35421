/*
 * Gives a shipping cost in the same amount, currency and formatted shape, nesting
 * InCurrentCurrencyXXXXXXXXXXXXX.
 */
package com.valvovo.hamadstore.api

data class ShippingCost(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyXXXXXXXXXXXXX
)
