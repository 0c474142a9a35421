/*
 * Builds the Retrofit client that turns ApiInterface calls into HTTP requests to the shop server.
 * Each get() call rebuilds retrofit with a fresh OkHttpClient and the shared Gson, and stores it
 * for retrofitInstance. Every request first passes an interceptor that adds authorization, locale
 * and currency headers from ApplicationGlobal. A network logging interceptor then prints full
 * bodies.
 */
package com.valvovo.hamadstore.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.UrlDeserializer
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RestClient {

    companion object {

        /**
         * Used for both connect and read timeouts in minutes, so each waits up to one minute.
         */
        private val OK_HTTP_CLIENT_TIMEOUT: Long = 1
        /**
         * Reading retrofitInstance before the first get() throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var retrofit: Retrofit
        val retrofitInstance: Retrofit
            get() = retrofit

        /**
         * Builds a new Retrofit instance and returns an ApiInterface created from it.
         */
        fun get(): ApiInterface {
            // The base URL goes through url(), so a shop.server property replaces its scheme and
            // host but keeps the /public/ path.
            retrofit = Retrofit.Builder()
                    .baseUrl(url("https://shop.example/public/")).client(okHttpClient)
                    // Callbacks on the main thread, as Retrofit does by itself on a device.
                    .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
                    .addConverterFactory(
                            GsonConverterFactory.create(gson))
                    .build()

            return retrofit.create(ApiInterface::class.java)
        }

        /**
         * A URL of the shop server or the card gateway as the code names it, unless the system
         * property "shop.server" gives another origin (scheme, host and port) for them all.
         */
        fun url(named: String): String =
                System.getProperty("shop.server")?.let { named.replaceFirst(Regex("^https?://[^/]+"), it.trimEnd('/')) } ?: named

        /**
         * This is a getter, so every read builds a new client; get() reads it once per call.
         */
        val okHttpClient: OkHttpClient
            get() {
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.BODY
                interceptor.redactHeader("Authorization")
                val httpClient = OkHttpClient.Builder()
                httpClient.connectTimeout(OK_HTTP_CLIENT_TIMEOUT, TimeUnit.MINUTES)
                httpClient.readTimeout(OK_HTTP_CLIENT_TIMEOUT, TimeUnit.MINUTES)
                httpClient.addNetworkInterceptor(interceptor)
                // Application interceptors run before network ones, so the logger sees these
                // headers, with the Authorization value redacted.
                httpClient.addInterceptor { chain ->
                    val original = chain.request()
                    // header() replaces any earlier value of the same name, including a Cookie the
                    // caller set, and the !! throws if prefsManager is null.
                    val request = original
                            .newBuilder()
                            .header("Authorization", ApplicationGlobal.prefsManager!!.signUpToken.toString())
                            .header("Accept", "application/json")
                            .header("locale", ApplicationGlobal.lang)
                            .header("Cookie", "currency=" + ApplicationGlobal.currency)
                            .build()
                    chain.proceed(request)
                }
                return httpClient.build()
            }

        /**
         * Shared by every Retrofit instance built in get(); UrlDeserializer reads HttpUrl fields.
         */
        val gson: Gson = GsonBuilder()
                .registerTypeAdapter(HttpUrl::class.java, UrlDeserializer())
                .create()

    }


}
