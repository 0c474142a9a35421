/*
 * Wraps order detail data together with a status code and message.
 */
package com.valvovo.hamadstore.api

data class OrderDetailResponse(
    val `data`: OrderDetailData,
    val message: String,
    val status: Int
)
