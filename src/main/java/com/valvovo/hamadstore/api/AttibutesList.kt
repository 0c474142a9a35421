/*
 * Wraps a list of product attributes as one object.
 */
package com.valvovo.hamadstore.api

data class AttibutesList(
    val attributes: ArrayList<Attribute>
)
