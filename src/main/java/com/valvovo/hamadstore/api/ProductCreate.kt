package com.valvovo.hamadstore.api

/**
 * options may be null, and its values are typed Any?, so callers must cast each one.
 */
data class ProductCreate(
    val id: Int,
    val qty: Int,
    val options: HashMap<String, Any?>?
)
