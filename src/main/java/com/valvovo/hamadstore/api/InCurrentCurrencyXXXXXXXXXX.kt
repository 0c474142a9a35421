/*
 * Data class keeping amount, currency and formatted text, compared and copied by value.
 */
package com.valvovo.hamadstore.api

data class InCurrentCurrencyXXXXXXXXXX(val amount: Double,
                                        val currency: String,
                                        val formatted: String)
