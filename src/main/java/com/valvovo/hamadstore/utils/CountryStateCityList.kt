package com.valvovo.hamadstore.utils

/**
 * One entry of the country, state or city lists: key is the code sent to the server, value the
 * name shown.
 */
data class CountryStateCityList(val key: String, val value: String)
