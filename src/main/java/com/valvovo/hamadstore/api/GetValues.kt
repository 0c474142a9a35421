/*
 * Immutable holder for one option value with its price, stock count, sizes and translations.
 */
package com.valvovo.hamadstore.api

/**
 * Fields typed Any carry no type check, so callers must test their runtime type before use.
 */
data class GetValues(
    val barcode: String,
    val created_at: String,
    val description: Any,
    val height: Any,
    val id: Int,
    val label: String,
    val length: Any,
    val option_id: Int,
    val position: Int,
    val price: PriceX,
    val price_type: String,
    val sku: String,
    val stock: Int,
    val translations: ArrayList<TranslationXX>,
    val unit: String,
    val updated_at: String,
    val weight: Any,
    val width: Any
)
