/*
 * Captures ArrayList<String> as a runtime type for Gson search-history deserialization.
 */
package com.valvovo.hamadstore.utils

import com.google.gson.reflect.TypeToken

class SearchHistoryTypeToken : TypeToken<ArrayList<String>>()
