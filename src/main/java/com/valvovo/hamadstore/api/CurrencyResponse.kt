/*
 * Wraps a list of currency entries with a status code and a message.
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

data class CurrencyResponse(
    val data: ArrayList<CurrencyData>,
    val message: String,
    val status: Int
)
