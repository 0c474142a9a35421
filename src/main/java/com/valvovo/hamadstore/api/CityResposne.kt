/*
 * Wraps a status code and message around a raw Gson JsonObject payload.
 */
package com.valvovo.hamadstore.api

import com.google.gson.JsonObject

data class CityResposne (
    val data: JsonObject,
    val message: String,
    val status: Int
)
