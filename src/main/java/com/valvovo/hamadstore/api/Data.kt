/*
 * Carries only a numeric status, nested inside an error body.
 */
package com.valvovo.hamadstore.api

data class Data(
    val status: Int
)
