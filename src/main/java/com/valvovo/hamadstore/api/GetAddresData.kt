/*
 * Holds one saved address record: a billing set of name, street, city, state, postcode and country
 * fields, a parallel shipping_ set, the owning user_id, and timestamps.
 */
package com.valvovo.hamadstore.api

/**
 * Properties keep snake_case spellings; deleted_at is typed Any, so it accepts any non-null value,
 * and every property is non-nullable.
 */
data class GetAddresData(
    val city: String,
    val city_name: String,
    val country: String,
    val country_name: String,
    val created_at: String,
    val deleted_at: Any,
    val first_name: String,
    val id: Int,
    val last_name: String,
    val postcode_zip: String,
    val shipping_city: String,
    val shipping_city_name: String,
    val shipping_contact: String,
    val shipping_country: String,
    val shipping_country_name: String,
    val shipping_first_name: String,
    val shipping_last_name: String,
    val shipping_postcode_zip: String,
    val shipping_state_province: String,
    val shipping_state_province_name: String,
    val shipping_street_address_line_1: String,
    val shipping_street_address_line_2: String,
    val state_province: String,
    val state_province_name: String,
    val street_address_line_1: String,
    val street_address_line_2: String,
    val updated_at: String,
    val user_id: Int
)
