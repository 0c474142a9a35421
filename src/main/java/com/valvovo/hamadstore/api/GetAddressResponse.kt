/*
 * Pairs a list of GetAddresData records with a message string and an Int success value.
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

data class GetAddressResponse(
    val data: ArrayList<GetAddresData>,
    val message: String,
    val success: Int
)
