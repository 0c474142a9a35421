/*
 * Holds one option record with its values, translations and pivot as plain data.
 */
package com.valvovo.hamadstore.api

/**
 * Only name and subName can be reassigned; subName is "-" when not passed.
 */
data class Option(
    val created_at: String,
    val deleted_at: Any,
    val id: Int,
    var subName: String = "-",
    val is_global: Boolean,
    val is_required: Boolean,
    var name: String,
    val pivot: PivotX,
    val position: Int,
    val translations: ArrayList<GetTranslationX>,
    val type: String,
    val updated_at: String,
    val values: ArrayList<GetValues>
)
