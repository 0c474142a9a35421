/*
 * Callback contract that passes a country key to a new-address handler.
 */
package com.valvovo.hamadstore.callback

interface NewAddress {
    fun newAddress(countryKey: String)
}
