/*
 * Wraps one page of review data with a status code and message.
 */
package com.valvovo.hamadstore.api

data class GetReviewResponse(
    val `data`: GetReviewData,
    val message: String,
    val status: Int
) {
}
