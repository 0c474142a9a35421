/*
 * Groups search results as a list of Attribute entries plus one Products value.
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

data class SearchingData(
    val attributes: ArrayList<Attribute>,
    val products: Products
)
