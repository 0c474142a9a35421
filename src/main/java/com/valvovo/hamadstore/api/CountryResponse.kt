/*
 * Same as CityResposne, except the integer field is success rather than status.
 */
package com.valvovo.hamadstore.api

import com.google.gson.JsonObject

data class CountryResponse(
    val data: JsonObject,
    val message: String,
    val success: Int
)
