/*
 * Immutable value holder for an image's id, filename and path, compared field by field through
 * data class equality.
 */
package com.valvovo.hamadstore.api

data class Image(
    val filename: String,
    val id: Int,
    val path: String
)
