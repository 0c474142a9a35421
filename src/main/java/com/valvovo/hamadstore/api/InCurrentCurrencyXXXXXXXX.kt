/*
 * Holds an amount as a Double together with its currency and ready-made display text.
 */
package com.valvovo.hamadstore.api

data class InCurrentCurrencyXXXXXXXX(val amount: Double,
                                      val currency: String,
                                      val formatted: String)
