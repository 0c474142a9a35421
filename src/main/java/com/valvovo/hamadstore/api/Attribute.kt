package com.valvovo.hamadstore.api

/**
 * Every property is nullable, so a missing value stays null rather than failing.
 */
data class Attribute(
    val attribute_set_id: Int?,
    val created_at: String?,
    val id: Int?,
    val is_filterable: Boolean?,
    val name: String?,
    val slug: String?,
    val translations: ArrayList<Translation>?,
    val updated_at: String?,
    val values: ArrayList<Value>?
)
