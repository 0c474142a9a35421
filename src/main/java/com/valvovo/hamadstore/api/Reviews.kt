/*
 * Holds a product's review summary: average rating, count and rating percent.
 */
package com.valvovo.hamadstore.api

data class Reviews(
        val avg_rating: Double,
        val count: Int,
        val created_at_formatted: Any,
        val rating_percent: Int
)
