/*
 * Holds a billing name and address, every field as a string.
 */
package com.valvovo.hamadstore.api

data class Billing(
    val address_1: String,
    val address_2: String,
    val city: String,
    val country: String,
    val first_name: String,
    val last_name: String,
    val state: String,
    val zip: String
)
