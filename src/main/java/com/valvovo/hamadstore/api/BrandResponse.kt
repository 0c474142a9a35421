/*
 * Wraps a list of brand records with a message and numeric status.
 */
package com.valvovo.hamadstore.api

data class BrandResponse(
    val data: ArrayList<BrandData>,
    val message: String,
    val status: Int
)
