/*
 * Wraps a list of Product items with a message and an integer status.
 */
package com.valvovo.hamadstore.api

data class PostFavourite(
    val data: ArrayList<Product>,
    val message: String,
    val status: Int
)
