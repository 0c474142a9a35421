/*
 * Wraps one Int image value; data-class equality compares that Int.
 */
package com.valvovo.hamadstore.utils

data class Images(var image : Int)
