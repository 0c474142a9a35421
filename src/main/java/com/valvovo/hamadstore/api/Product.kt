/*
 * Holds one product's catalogue data (identity, text, prices, stock, shipping flags, translations
 * and attached files) as a plain immutable record with no logic of its own.
 */
package com.valvovo.hamadstore.api

/**
 * Equality and hashCode cover every constructor property, list contents included, and copy()
 * shares the same ArrayList instances. Only special_price and special_price_percent accept null,
 * so every Any-typed field still needs a non-null value. No check ties in_stock, is_in_stock,
 * is_out_of_stock, qty and manage_stock together, so they can disagree.
 */
data class Product(
    val barcode: Any,
    val base_image: BaseImage,
    val brand_id: Int,
    val bundle_products: ArrayList<BundleProduct>,
    val buy_get_free: ArrayList<BuyGetFree>,
    val created_at: String,
    val deleted_at: Any,
    val description: String,
    val files: ArrayList<File>,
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
    val quantity_price_product: ArrayList<QuantityPriceProduct>,
    val rating_percent: Int,
    val selling_price: SellingPrice,
    val shipping_handling_price: ShippingHandlingPrice,
    val short_description: Any,
    val sku: String,
    val slug: String,
    val special_price: SpecialPrice?,
    val special_price_end: Any,
    val special_price_percent: Int?,
    val special_price_start: Any,
    val special_price_type: Any,
    val tax_class_id: Any,
    val translations: ArrayList<SearchTranslation>,
    val updated_at: String,
    val vat_inclusive_price: VatInclusivePrice,
    val viewed: Int,
    val wish_list: Int
)
