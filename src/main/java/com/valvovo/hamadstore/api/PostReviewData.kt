/*
 * Carries one review's comment, its rating as both a string and an integer percent, approval flag
 * and timestamps.
 */
package com.valvovo.hamadstore.api

/**
 * reviewer_id is typed Any, so callers must check its runtime type before use.
 */
data class PostReviewData(
    val comment: String,
    val created_at: String,
    val created_at_formatted: String,
    val id: Int,
    val is_approved: Boolean,
    val product_id: Int,
    val rating: String,
    val rating_percent: Int,
    val reviewer_id: Any,
    val reviewer_name: String,
    val updated_at: String
)
