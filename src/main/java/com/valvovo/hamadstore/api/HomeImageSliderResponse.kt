/*
 * Wraps one HomeImageData together with a message string and an integer status.
 */
package com.valvovo.hamadstore.api

data class HomeImageSliderResponse(
    val data: HomeImageData,
    val message: String,
    val status: Int
)
