/*
 * Has the same three fields as File: id, file name and path.
 */
package com.valvovo.hamadstore.api

data class FileX(
    val filename: String,
    val id: Int,
    val path: String
)
