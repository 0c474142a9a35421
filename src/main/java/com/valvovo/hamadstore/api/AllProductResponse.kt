/*
 * Wraps a list of AllProductData with a message and an integer status.
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

data class AllProductResponse(
    val data: ArrayList<AllProductData>,
    val message: String,
    val status: Int
)
