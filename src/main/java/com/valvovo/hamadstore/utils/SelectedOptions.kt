/*
 * Mutable data record of a chosen option, its sub-option, amount and count.
 */
package com.valvovo.hamadstore.utils

data class SelectedOptions(
    var optionId:Int,
    var optionName:String,
    var subOptionId:Int,
    var optionAmount : Double,
    var subOptionName:String,
    var subOptionCount : Int

)
