/*
 * Bundles a ProductX and its Reviews with two lists whose elements are typed Any.
 */
package com.valvovo.hamadstore.api

data class ProductData(
    val product: ProductX,
    val related_products: ArrayList<Any>,
    val reviews: Reviews,
    val up_sell_products: ArrayList<Any>
)
