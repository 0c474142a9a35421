/*
 * Same fields as SpecialPrice, except inCurrentCurrency uses the InCurrentCurrencyXXXXXXXXXX type.
 */
package com.valvovo.hamadstore.api

data class SpecialPriceX(
    val amount: String,
    val currency: String,
    val formatted: String,
    val inCurrentCurrency: InCurrentCurrencyXXXXXXXXXX
)
