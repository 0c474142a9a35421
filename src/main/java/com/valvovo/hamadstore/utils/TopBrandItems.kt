/*
 * Plain data holder pairing an Int image, a name and a slug name.
 */
package com.valvovo.hamadstore.utils

data class TopBrandItems(var image:Int,var name:String,var slugName:String)
