package com.valvovo.hamadstore.utils

/**
 * Data class, so equality and copy() cover all three fields.
 */
data class ViewPagerItem(var image:Int,var text1:String,var text2:String)
