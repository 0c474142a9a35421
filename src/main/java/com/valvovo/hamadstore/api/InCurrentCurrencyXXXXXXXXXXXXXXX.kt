package com.valvovo.hamadstore.api

/**
 * Value type for an amount with currency and formatted text; copy() replaces single fields.
 */
data class InCurrentCurrencyXXXXXXXXXXXXXXX(val amount: Double,
                                             val currency: String,
                                             val formatted: String)
