/*
 * Holds one product review as the server sends it; rating may be null and reviewer_id has no fixed
 * type.
 */
package com.valvovo.hamadstore.api

data class Review(
        val comment: String,
        val created_at: String,
        val created_at_formatted: String,
        val id: Int,
        val is_approved: Boolean,
        val product_id: Int,
        val rating: Int?,
        val rating_percent: Int,
        val reviewer_id: Any,
        val reviewer_name: String,
        val updated_at: String
)
