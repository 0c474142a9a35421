/*
 * Attribute value with its translations; isSelected, which defaults to false, is its only mutable
 * field.
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

/**
 * Toggling isSelected changes equals and hashCode.
 */
data class Value (
        var isSelected: Boolean = false,
        val attribute_id: Int?,
        val created_at: String?,
        val id: Int?,
        val position: Int?,
        val translations: ArrayList<TranslationX>?,
        val updated_at: String?,
        val value: String?
)
