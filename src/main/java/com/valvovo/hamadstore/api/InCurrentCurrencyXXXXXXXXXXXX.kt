/*
 * Holds a Double amount plus currency and formatted strings; equality compares all three fields.
 */
package com.valvovo.hamadstore.api

data class InCurrentCurrencyXXXXXXXXXXXX(val amount: Double,
                                          val currency: String,
                                          val formatted: String)
