/*
 * Holds an option record with translations and values; all properties are read-only, including
 * both List fields.
 */
package com.valvovo.hamadstore.api

data class OptionX(
    val created_at: String,
    val deleted_at: Any,
    val id: Int,
    val is_global: Boolean,
    val is_required: Boolean,
    val name: String,
    val position: Int,
    val translations: List<Translation>,
    val type: String,
    val updated_at: String,
    val values: List<Value>
)
