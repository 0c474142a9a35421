/*
 * Holds a response made of an untyped Gson JsonObject payload, a message and an integer status.
 */
package com.valvovo.hamadstore.api

import com.google.gson.JsonObject

data class StateResposne(
    val data: JsonObject,
    val message: String,
    val status: Int
)
