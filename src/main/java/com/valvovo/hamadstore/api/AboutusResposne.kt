/*
 * Wraps one AboutusData with a message string and an integer status.
 */
package com.valvovo.hamadstore.api

data class AboutusResposne(
    val data: AboutusData,
    val message: String,
    val status: Int
)
