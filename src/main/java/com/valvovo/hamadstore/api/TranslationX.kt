/*
 * Holds one locale's string value, linked by attribute_value_id.
 */
package com.valvovo.hamadstore.api

data class TranslationX(
    val attribute_value_id: Int,
    val id: Int,
    val locale: String,
    val value: String
)
