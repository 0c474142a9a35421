package com.valvovo.hamadstore.api

/**
 * Nothing links formatted to amount or currency, so each value is stored as given.
 */
data class InCurrentCurrencyXXXXXXXXXXXXX(val amount: Double,
                                           val currency: String,
                                           val formatted: String)
