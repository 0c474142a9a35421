/*
 * Plain data holder with an Int image, a heading and a description.
 */
package com.valvovo.hamadstore.utils

data class ViewPagerItem(var image:Int,var heading:String,var description:String)
