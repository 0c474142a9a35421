/*
 * Holds a shipping address as plain strings: recipient names, two address lines, city, state, zip
 * and country.
 */
package com.valvovo.hamadstore.api

data class Shipping(
    val city: String,
    val country: String,
    val first_name: String,
    val last_name: String,
    val zip: String,
    val state: String,
    val address_1: String,
    val address_2: String
)
