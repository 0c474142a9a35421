/*
 * Pairs an error code and message with a Data object holding a status.
 */
package com.valvovo.hamadstore.api

data class ErrorBody(
    val code: String,
    val data: Data,
    val message: String
)
