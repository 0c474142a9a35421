/*
 * Holds a reply with a product list, a message and a numeric status.
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

data class RemoveItemFavourite(
        val `data`: ArrayList<Product>,
        val message: String,
        val status: Int
)
