/*
 * Has the same fields as FormattedPrice, except that amount is an Int and inCurrentCurrency is an
 * InCurrentCurrencyXXXXXXXX.
 */
package com.valvovo.hamadstore.api

data class FormattedPriceX(
    val amount: Int,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyXXXXXXXX
)
