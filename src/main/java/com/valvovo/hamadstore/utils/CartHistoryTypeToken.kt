/*
 * Captures ArrayList<ProductX> as a runtime type for Gson cart deserialization.
 */
package com.valvovo.hamadstore.utils

import com.google.gson.reflect.TypeToken
import com.valvovo.hamadstore.api.ProductX

class CartHistoryTypeToken : TypeToken<java.util.ArrayList<ProductX>>()
