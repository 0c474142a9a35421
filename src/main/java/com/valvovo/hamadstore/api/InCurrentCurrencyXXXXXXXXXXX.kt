/*
 * Read-only record of an amount, its currency and prebuilt display text.
 */
package com.valvovo.hamadstore.api

data class InCurrentCurrencyXXXXXXXXXXX(val amount: Double,
                                         val currency: String,
                                         val formatted: String)
