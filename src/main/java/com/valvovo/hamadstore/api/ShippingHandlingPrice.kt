/*
 * Pairs two Int switches for heavy and lite shipping.
 */
package com.valvovo.hamadstore.api

data class ShippingHandlingPrice(
    val heavy_shipping_enabled: Int,
    val lite_shipping_enabled: Int
)
