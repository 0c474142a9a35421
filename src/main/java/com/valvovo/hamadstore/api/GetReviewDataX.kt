/*
 * Holds one product review with its rating, comment, approval flag and reviewer.
 */
package com.valvovo.hamadstore.api

/**
 * Equality, hashing and copy cover all eleven fields, so two reviews that differ only in a
 * timestamp are unequal.
 */
data class GetReviewDataX(
                                val comment: String,
                                val created_at: String,
                                val created_at_formatted: String,
                                val id: Int,
                                val is_approved: Boolean,
                                val product_id: Int,
                                val rating: Int,
                                val rating_percent: Int,
                                val reviewer_id: Any,
                                val reviewer_name: String,
                                val updated_at: String
) {
}
