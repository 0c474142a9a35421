/*
 * Wraps a search reply: its SearchingData payload, a message and a numeric status.
 */
package com.valvovo.hamadstore.api

data class SearchingResponse(
    val data: SearchingData,
    val message: String,
    val status: Int
)
