package com.valvovo.hamadstore.api

/**
 * One row of the country, state or city search: key is the code from the server's data object,
 * value the name shown.
 */
data class CourtriesData(val key: String, val value: String)
