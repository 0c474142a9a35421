/*
 * Holds one option value: identifiers, label, stock count, and its nested price and pivot objects.
 */
package com.valvovo.hamadstore.api

/**
 * Description, dimension and weight fields are typed Any, so callers must check their runtime type
 * before use.
 */
data class ValueX(
    val barcode: String,
    val created_at: String,
    val description: Any,
    val height: Any,
    val id: Int,
    val label: String,
    val length: Any,
    val option_id: Int,
    val pivot: Pivot,
    val position: Int,
    val price: PriceXX,
    val price_type: String,
    val sku: String,
    val stock: Int,
    val translations: List<Any>,
    val unit: String,
    val updated_at: String,
    val weight: Any,
    val width: Any
)
