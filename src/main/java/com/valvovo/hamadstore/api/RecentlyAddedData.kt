/*
 * Holds one product's catalog record as an immutable value: identity, stock flags and quantity,
 * regular, special, selling and VAT-inclusive prices, shipping charges, buy-get-free offers and
 * reviews.
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

/**
 * Only rating_percent, selling_price, special_price, special_price_percent and vat_inclusive_price
 * may be null; Any-typed fields accept any value, and copy() shares the same ArrayList instances.
 */
data class RecentlyAddedData(
    val barcode: Any,
    val base_image: BaseImage,
    val bundle_products: ArrayList<Any>,
    val buy_get_free: ArrayList<BuyGetFree>,
    val formatted_price: String,
    val has_percentage_special_price: Boolean,
    val heavy_shipping_enabled: Int,
    val id: Int,
    val is_in_stock: Boolean,
    val is_new: Boolean,
    val is_out_of_stock: Boolean,
    val lite_shipping_enabled: Int,
    val manage_stock: Boolean,
    val name: String,
    val new_from: Any,
    val new_to: Any,
    val options_count: Int,
    val price: Price,
    val qty: Int,
    val quantity_price_product: ArrayList<Any>,
    val rating_percent: Int?,
    val reviews: ArrayList<Review>,
    val selling_price: SellingPrice?,
    val shipping_handling_price: ShippingHandlingPrice,
    val sku: String,
    val slug: String,
    val special_price: SpecialPrice?,
    val special_price_end: Any,
    val special_price_percent: Int?,
    val special_price_start: Any,
    val special_price_type: String,
    val vat_inclusive_price: VatInclusivePrice?,
    val wish_list: Int
)
