/*
 * Holds one flash-sale campaign with its products, per-locale translations and its timestamps,
 * which are kept as strings.
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

data class FlashSaleData(
    val campaign_name: String,
    val created_at: String,
    val id: Int,
    val products: ArrayList<ProductX>,
    val translations: ArrayList<FlashSaleTranslationX>,
    val updated_at: String
)
