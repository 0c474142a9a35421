/*
 * Record of one item's name, slug, position, active and searchable flags, media and files;
 * parent_id is typed Any, so any non-null value fits.
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

data class AllProductData(
    val banner: Banner,
    val created_at: String,
    val files: ArrayList<File>,
    val id: Int,
    val image: Image,
    val is_active: Boolean,
    val is_searchable: Boolean,
    val logo: Logo,
    val name: String,
    val parent_id: Any,
    val position: Int,
    val slug: String,
    val updated_at: String
)
