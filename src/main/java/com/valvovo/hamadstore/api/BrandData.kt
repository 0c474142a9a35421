/*
 * Holds one brand record with its files, translations, active flag and timestamps, kept as
 * strings.
 */
package com.valvovo.hamadstore.api

data class BrandData(
    val created_at: String,
    val files: ArrayList<File>,
    val id: Int,
    val is_active: Boolean,
    val name: String,
    val slug: String,
    val translations: List<BrandTranslation>,
    val updated_at: String
)
