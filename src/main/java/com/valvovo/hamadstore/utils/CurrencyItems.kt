/*
 * Holds one currency image reference as a mutable String, with data-class equality.
 */
package com.valvovo.hamadstore.utils

data class CurrencyItems(
        var image : String
)
