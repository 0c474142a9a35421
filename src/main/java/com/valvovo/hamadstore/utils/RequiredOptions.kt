/*
 * Mutable data pair of an option id and its option name.
 */
package com.valvovo.hamadstore.utils

data class RequiredOptions(
    var optionId:Int,
    var optionName:String
    )
