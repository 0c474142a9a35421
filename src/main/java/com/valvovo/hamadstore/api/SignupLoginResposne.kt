/*
 * Wraps a SignupResposne payload with a message and two Int codes, success and status.
 */
package com.valvovo.hamadstore.api

data class SignupLoginResposne(
    val data: SignupResposne,
    val message: String,
    val success: Int,
    val status : Int
)
