/*
 * Wraps one OnGoingData page with a text message and an integer status.
 */
package com.valvovo.hamadstore.api

data class OnGoingAndCompleteResponse(
    val `data`: OnGoingData,
    val message: String,
    val status: Int
)
