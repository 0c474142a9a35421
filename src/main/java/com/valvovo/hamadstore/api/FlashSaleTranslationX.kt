/*
 * Gives a campaign name for one locale, tied to its sale through flash_sale_id.
 */
package com.valvovo.hamadstore.api

data class FlashSaleTranslationX(
    val campaign_name: String,
    val flash_sale_id: Int,
    val id: Int,
    val locale: String
)
