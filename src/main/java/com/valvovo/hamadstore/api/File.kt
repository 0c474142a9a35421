/*
 * Identifies a stored file by id, along with its file name and path.
 */
package com.valvovo.hamadstore.api

data class File(
    val filename: String,
    val id: Int,
    val path: String
)
