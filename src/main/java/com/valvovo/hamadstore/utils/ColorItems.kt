/*
 * Wraps one colour name; ByAttribute keeps a list of these.
 */
package com.valvovo.hamadstore.utils

data class ColorItems(
    var colorName:String
)
