/*
 * Pairs an item name with its list of ColorItems colour options.
 */
package com.valvovo.hamadstore.utils

import java.util.ArrayList

data class ByAttribute(
     var itemName: String,
     var color:ArrayList<ColorItems>
 )
