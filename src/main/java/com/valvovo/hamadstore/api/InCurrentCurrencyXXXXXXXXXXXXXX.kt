package com.valvovo.hamadstore.api

/**
 * Immutable holder of a Double amount, a currency string and its formatted text.
 */
data class InCurrentCurrencyXXXXXXXXXXXXXX(val amount: Double,
                                            val currency: String,
                                            val formatted: String)
