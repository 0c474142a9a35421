/*
 * Immutable record of one locale's name and label, with two integer ids.
 */
package com.valvovo.hamadstore.api

data class TranslationXX (
val id: Int,
val locale: String,
val name: String,
val label: String,
val tax_rate_id: Int,
val option_value_id: Int)
