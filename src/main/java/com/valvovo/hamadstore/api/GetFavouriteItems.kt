/*
 * Wraps a list of favourite products with a status code and message.
 */
package com.valvovo.hamadstore.api

data class GetFavouriteItems(
        val data: ArrayList<ProductX>,
        val message: String,
        val status: Int
) {
}
