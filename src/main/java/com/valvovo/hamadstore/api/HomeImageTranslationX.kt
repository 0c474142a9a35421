/*
 * Immutable value holder pairing a locale and a name with its own id and a slider_id.
 */
package com.valvovo.hamadstore.api

data class HomeImageTranslationX(
    val id: Int,
    val locale: String,
    val name: String,
    val slider_id: Int
)
