/*
 * Same two Int fields as ShippingHandlingPrice, but a distinct type, so their instances never
 * compare equal.
 */
package com.valvovo.hamadstore.api

data class ShippingHandlingPriceX(
    val heavy_shipping_enabled: Int,
    val lite_shipping_enabled: Int
)
