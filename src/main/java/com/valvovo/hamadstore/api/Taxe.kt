/*
 * Holds one tax entry: a rate kept as a string, location fields, a position, a tax class id,
 * translations and an OrderTax; city, zip and deleted_at are typed Any, so their shape is not
 * fixed here.
 */
package com.valvovo.hamadstore.api

data class Taxe(
    val city: Any,
    val country: String,
    val created_at: String,
    val deleted_at: Any,
    val id: Int,
    val name: String,
    val order_tax: OrderTax,
    val position: Int,
    val rate: String,
    val state: String,
    val tax_class_id: Int,
    val translations: List<TranslationXX>,
    val updated_at: String,
    val zip: Any
)
