/*
 * Carries only a message and an integer success code, with no data payload.
 */
package com.valvovo.hamadstore.api

data class CommonResponse(
    val message: String,
    val success: Int
)
