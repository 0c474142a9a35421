/*
 * Holds one product record as read-only constructor properties, with several pricing parts grouped
 * into nested types and list fields held as mutable ArrayList instances.
 */
package com.valvovo.hamadstore.api

/**
 * As a data class, its equality, hashCode, toString and copy cover every property listed here;
 * copy keeps the same list instances, so a list changed through one copy also changes in the
 * other. Fields typed Any carry no checked shape, so callers must cast them before use.
 */
data class GetProductX(
    val barcode: Any,
    val base_image: Any,
    val brand_id: Int,
    val bundle_products: ArrayList<Any>,
    val buy_get_free: ArrayList<Any>,
    val created_at: String,
    val deleted_at: Any,
    val description: String,
    val files: ArrayList<Any>,
    val formatted_price: String,
    val has_percentage_special_price: Boolean,
    val heavy_shipping_enabled: Int,
    val id: Int,
    val in_stock: Boolean,
    val is_active: Boolean,
    val is_in_stock: Boolean,
    val is_new: Boolean,
    val is_out_of_stock: Boolean,
    val lite_shipping_enabled: Int,
    val manage_stock: Boolean,
    val name: String,
    val new_from: Any,
    val new_to: Any,
    val price: Price,
    val qty: Int,
    val quantity_price_product: ArrayList<Any>,
    val rating_percent: Any,
    val selling_price: SellingPrice,
    val shipping_handling_price: ShippingHandlingPrice,
    val short_description: Any,
    val sku: String,
    val slug: String,
    val special_price: Any,
    val special_price_end: Any,
    val special_price_percent: Any,
    val special_price_start: Any,
    val special_price_type: Any,
    val tax_class_id: Any,
    val translations: ArrayList<Translation>,
    val updated_at: String,
    val vat_inclusive_price: VatInclusivePrice,
    val viewed: Int,
    val wish_list: Int
)
