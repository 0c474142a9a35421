/*
 * Wraps a list of FlashSaleData entries together with a status number and a message.
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

data class FlashSaleResposne(
    val data: ArrayList<FlashSaleData>,
    val message: String,
    val status: Int
)
