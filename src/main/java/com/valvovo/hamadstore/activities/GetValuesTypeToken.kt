/*
 * Keeps the generic type ArrayList<GetValues> so Gson can deserialize lists of it.
 */
package com.valvovo.hamadstore.activities

import com.google.gson.reflect.TypeToken
import com.valvovo.hamadstore.api.GetValues

class GetValuesTypeToken : TypeToken<ArrayList<GetValues>>()
