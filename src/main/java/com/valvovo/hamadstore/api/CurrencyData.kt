/*
 * One currency entry; the rate is kept as text, and every field is nullable.
 */
package com.valvovo.hamadstore.api

data class CurrencyData(
    val created_at: String?,
    val currency: String?,
    var id: Int?,
    val rate: String?,
    val updated_at: String?
)
