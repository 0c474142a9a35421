/*
 * Holds one product record, with its fields named as they stand, for the rest of the app to read.
 * Most properties are read-only. A few vars can be changed after the object is built: the cart
 * quantity, flag, qty, special price, wish list, selected options and additional amount. Fields
 * typed Any accept any value, including null.
 */
package com.valvovo.hamadstore.api

import com.valvovo.hamadstore.utils.SelectedOptions

import java.util.ArrayList

/**
 * As a data class, its equals, hashCode, toString and copy use every constructor property,
 * including the vars. So changing cartProductQuantity or selectedOptions changes equality and
 * hash, and a mutated instance used as a HashSet entry or map key may no longer be found. Only
 * productFlag (true) and cartProductQuantity (0) have defaults, so callers must pass every other
 * argument. copy is shallow, so copies share the same ArrayList instances.
 */
data class ProductX (
    var productFlag : Boolean = true,
    val categories: ArrayList<Category>,
    val options: ArrayList<Option>,
    val pivot: Pivot,
    var cartProductQuantity: Int = 0,
    val related_products: ArrayList<Any>,
    val tags: ArrayList<Any>,
    val up_sell_products: ArrayList<Any>,
    val attributes: ArrayList<Attribute>,
    val barcode: String,
    val base_image: BaseImage,
    val bundle_products: ArrayList<BundleProduct>,
    val buy_get_free: ArrayList<SearchingBuyGetFree>,
    val description: String,
    val files: ArrayList<File>,
    val created_at: String,
    val deleted_at: Any,
    val formatted_price: String,
    val has_percentage_special_price: Boolean,
    val heavy_shipping_enabled: Int,
    val id: Int,
    val reviews: ArrayList<Review>,
    val in_stock: Boolean,
    val is_active: Boolean,
    val brand_id: Int,
    val is_in_stock: Boolean,
    val is_new: Boolean,
    val is_out_of_stock: Boolean,
    val lite_shipping_enabled: Int,
    val manage_stock: Boolean,
    val name: String,
    val new_from: Any,
    val new_to: Any,
    val price: Price,
    var qty: Int,
    val quantity_price_product: ArrayList<QuantityPriceProduct>,
    val rating_percent: Any,
    val selling_price: SellingPrice,
    val shipping_handling_price: ShippingHandlingPrice,
    val short_description: Any,
    val sku: String,
    val slug: String,
    var special_price: SpecialPrice?,
    val special_price_end: String,
    val special_price_percent: Int,
    val special_price_start: String,
    val special_price_type: String,
    val tax_class_id: Any,
    val translations: ArrayList<Translation>,
    val updated_at: String,
    val vat_inclusive_price: VatInclusivePrice?,
    val viewed: Int,
    val options_count: Int,
    var wish_list: Int,
    var selectedOptions: ArrayList<SelectedOptions>,
    var additionalAmount: Double
)
