/*
 * Holds an option's name for one locale, keyed by the option id.
 */
package com.valvovo.hamadstore.api

data class GetTranslationX(
        val id: Int,
        val locale: String,
        val name: String,
        val option_id: Int
) {
}
