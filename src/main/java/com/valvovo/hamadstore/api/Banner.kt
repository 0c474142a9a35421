/*
 * Describes one banner entry with loosely typed fields.
 */
package com.valvovo.hamadstore.api

/**
 * id and path are typed Any, so callers must check their runtime type.
 */
data class Banner(
    val exists: Boolean,
    val id: Any,
    val path: Any
)
