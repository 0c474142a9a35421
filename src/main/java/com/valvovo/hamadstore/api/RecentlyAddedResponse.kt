/*
 * Wraps a list of ProductX records with a status code and message.
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

data class RecentlyAddedResponse(
        val data: ArrayList<ProductX>,
        val message: String,
        val status: Int
)
