/*
 * Immutable record of a body, name, slug, active flag and string timestamps, plus its list of
 * translations.
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

data class AboutusData(
    val body: String,
    val created_at: String,
    val id: Int,
    val is_active: Boolean,
    val name: String,
    val slug: String,
    val translations: ArrayList<AboutusTranslation>,
    val updated_at: String
)
