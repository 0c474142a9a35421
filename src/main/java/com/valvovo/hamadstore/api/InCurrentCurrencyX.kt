/*
 * Same three fields as InCurrentCurrency, but as a separate class its instances never compare
 * equal to those.
 */
package com.valvovo.hamadstore.api

data class InCurrentCurrencyX(
    val amount: Double,
    val currency: String,
    val formatted: String
)
