/*
 * Localized name and body for one locale, linked back through page_id.
 */
package com.valvovo.hamadstore.api

data class AboutusTranslation(
    val body: String,
    val id: Int,
    val locale: String,
    val name: String,
    val page_id: Int
)
