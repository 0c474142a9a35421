/*
 * Wraps a single PostReviewData with a message and an integer status.
 */
package com.valvovo.hamadstore.api

data class PostReviewResponse(
    val data: PostReviewData,
    val message: String,
    val status: Int
)
