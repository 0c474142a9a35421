/*
 * Holds one user record with email, social sign-in fields, token and timestamps; only the two name
 * fields can be reassigned.
 */
package com.valvovo.hamadstore.api

data class SignupResposne(
    val created_at: String,
    val email: String,
    var first_name: String,
    val id: Int,
    val last_login: String,
    var last_name: String,
    val social_platform: String,
    val social_platform_user_id: String,
    val social_platform_user_token: String,
    val token: String,
    val updated_at: String,
    val permissions: Any
)
