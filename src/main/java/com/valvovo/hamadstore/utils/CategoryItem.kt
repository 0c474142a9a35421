/*
 * Pairs an integer image value with display text for a category.
 */
package com.valvovo.hamadstore.utils

data class CategoryItem(
    var image: Int ,
    var text: String
)
