/*
 * Holds an image's id, file name and path.
 */
package com.valvovo.hamadstore.api

data class BaseImage(
    val filename: String,
    val id: Int,
    val path: String
)
