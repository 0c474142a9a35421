package com.valvovo.hamadstore.payment_gateway

import java.io.IOException
import java.io.UnsupportedEncodingException

import org.apache.http.HttpResponse
import org.apache.http.NameValuePair
import org.apache.http.client.ClientProtocolException
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.client.methods.HttpGet
import org.apache.http.client.methods.HttpPost
import org.apache.http.client.utils.URLEncodedUtils
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.util.EntityUtils

/**
 * Blocking HTTP helper. On Android it must run off the main thread, or the platform throws
 * NetworkOnMainThreadException.
 */
class ServiceHandler {


    /**
     * Making service call
     *
     * @url - url to make request
     * @method - http request method
     */
    fun makeServiceCall(url: String?, method: Int): String {
        return this.makeServiceCall(url, method, null)
    }

    fun makeServiceCall(url: String?, method: Int, params: List<NameValuePair>?): String {
        var response = ""
        try {
            // http client
            val httpClient = DefaultHttpClient()

            var httpResponse: HttpResponse? = null

            httpClient.params.setParameter(
                "http.useragent",
                "Mozilla/5.0 (Linux; U; Android-4.0.3; en-us; Galaxy Nexus Build/IML74K) AppleWebKit/535.7 (KHTML, like Gecko) CrMo/16.0.912.75 Mobile Safari/535.7"
            )

            // Checking http request method type
            if (method == GET) {
                // appending params to url
                var getUrl = url
                if (params != null) {
                    // Parameters are UTF-8 form-encoded and appended after "?", so [a=1, b="x y"]
                    // gives "?a=1&b=x+y". url must not already carry a query string.
                    val paramString = URLEncodedUtils.format(params, "utf-8")
                    getUrl = url + "?" + paramString
                }
                val httpGet = HttpGet(getUrl)

                httpResponse = httpClient.execute(httpGet)

            } else if (method == POST) {
                // A null url throws here, and no catch below handles that exception.
                val postUrl = url as String

                val httpPost = HttpPost(postUrl)

                // adding post params
                if (params != null) {
                    // The form body is UTF-8 encoded, as the parameters are for GET.
                    httpPost.entity = UrlEncodedFormEntity(params, "utf-8")
                }

                httpResponse = httpClient.execute(httpPost)

            }
            // A method other than GET or POST leaves httpResponse null, and the uncaught `!!`
            // throws.
            response = EntityUtils.toString(httpResponse!!.entity)

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: ClientProtocolException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // response is this call's own, so after a caught exception this returns "", not an earlier
        // call's body.
        return response
    }

    companion object {
        const val GET = 1
        const val POST = 2
    }

}
