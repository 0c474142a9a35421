/*
 * Holds a logo's numeric id, its path and an exists flag.
 */
package com.valvovo.hamadstore.api

data class Logo(
    val exists: Boolean,
    val id: Int,
    val path: String
)
