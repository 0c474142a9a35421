/*
 * Immutable value pairing a Double amount with a currency string and formatted text.
 */
package com.valvovo.hamadstore.api

data class InCurrentCurrencyXXXXXXXXX(val amount: Double,
                                       val currency: String,
                                       val formatted: String)
