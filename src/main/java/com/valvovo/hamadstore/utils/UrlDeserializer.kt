/*
 * Lets Gson turn a JSON string into an OkHttp HttpUrl when registered for that type.
 */
package com.valvovo.hamadstore.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

class UrlDeserializer : JsonDeserializer<HttpUrl> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): HttpUrl {
        // A malformed URL string makes toHttpUrl throw IllegalArgumentException, which fails the
        // parse.
        return json.asString.toHttpUrl()
    }
}
