/*
 * Carries one category record: banner, image, logo and file media, active and searchable flags, a
 * position, a slug, a pivot and an untyped parent_id.
 */
package com.valvovo.hamadstore.api

data class Category(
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
        val pivot: Pivot,
        val position: Int,
        val slug: String,
        val updated_at: String
)
