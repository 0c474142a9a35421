// Local stand-in of the shop's REST server and of the card gateway, for local runs and tests. It serves
// under /public/ every endpoint of the app's api/ApiInterface.kt from in-memory state (ShopState, seeded
// from /shop-seed.json), plus the card flow's pages (CardGateway). Point the app at it with the system
// property shop.server=http://127.0.0.1:PORT (see RestClient.url). Run alone: main(), port from args[0].
package shopserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class ShopServer {
    /** Everything the server knows; tests read it to check that a job reached the server. */
    val state = ShopState.load()
    private val api = ShopApi(state)
    private val gateway = CardGateway(state)
    private var server: HttpServer? = null

    private class Route(val method: String, path: String, val handle: (Req) -> Res) {
        val pattern = Regex(path.split("{}").joinToString("([^/]*)") { Regex.escape(it) })
    }

    // The one routing table: method, path ({} = a path value), handler.
    private val routes = listOf(
        Route("POST", "/public/api/v1/register", api::register),
        Route("POST", "/public/api/v1/login", api::login),
        Route("POST", "/public/api/v1/login-social", api::loginSocial),
        Route("POST", "/public/api/v1/update-profile", api::updateProfile),
        Route("POST", "/public/api/v1/logout", api::logout),
        Route("GET", "/public/api/v1/reference/pages/{}", api::page),
        Route("GET", "/public/api/v1/reference/countries", api::countries),
        Route("GET", "/public/api/v1/reference/states/{}", api::states),
        Route("GET", "/public/api/v1/reference/cities/{}", api::cities),
        Route("GET", "/public/api/v1/reference/currencies", api::currencies),
        Route("GET", "/public/api/v1/categories", api::categories),
        Route("GET", "/public/api/v1/brands", api::brands),
        Route("GET", "/public/api/v1/home-page/banners", api::banners),
        Route("GET", "/public/api/v1/home-page/recommended-for-you", api::recommended),
        Route("GET", "/public/api/v1/home-page/recently-added", api::recentlyAdded),
        Route("GET", "/public/api/v1/home-page/flash-sales", api::flashSales),
        Route("GET", "/public/api/v1/products/by/category/{}", api::byCategory),
        Route("GET", "/public/api/v1/products/by/brand/{}", api::byBrand),
        Route("GET", "/public/api/v1/products", api::searchAndFilter),
        Route("GET", "/public/api/v1/products/{}", api::productDetail),
        Route("GET", "/public/api/v1/products/{}/reviews", api::reviews),
        Route("POST", "/public/api/v1/products/{}/reviews", api::postReview),
        Route("GET", "/public/api/v1/wishlist", api::wishlist),
        Route("POST", "/public/api/v1/wishlist/{}", api::addToWishlist),
        Route("DELETE", "/public/api/v1/wishlist/{}", api::removeFromWishlist),
        Route("POST", "/public/api/v1/coupon", api::coupon),
        Route("POST", "/public/api/v1/customers", api::addressList),
        Route("POST", "/public/api/v1/customers/address", api::saveAddress),
        Route("POST", "/public/api/v1/orders/add", api::createOrder),
        Route("POST", "/public/api/v1/orders/all", api::orderList),
        Route("GET", "/public/api/v1/orders/{}", api::orderDetail),
        Route("GET", "/public/en/password/reset", api::passwordResetPage),
        Route("POST", "/public/en/password/reset", api::passwordReset),
        Route("GET", "/public/storage/media/{}", api::image),
        // The card flow (CCAvenuePaymentActivity): key, transaction, return page.
        Route("GET", "/public/payment/GetRSA.php", gateway::rsaKey),
        Route("POST", "/public/payment/GetRSA.php", gateway::rsaKey),
        Route("GET", "/transaction/initTrans", gateway::initTrans),
        Route("POST", "/transaction/initTrans", gateway::initTrans),
        Route("GET", "/public/api/v1/ccavenue-payment/mob-payment", gateway::returnPage),
        Route("POST", "/public/api/v1/ccavenue-payment/mob-payment", gateway::returnPage)
    )

    /** Starts listening on 127.0.0.1 (port 0: any free port) and returns the bound port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.start() // no executor: one thread answers, one request at a time
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val res = try {
            val req = Req(ex)
            val matches = routes.mapNotNull { r -> r.pattern.matchEntire(ex.requestURI.rawPath)?.let { r to it } }
            val (route, match) = matches.firstOrNull { it.first.method == ex.requestMethod }
                ?: throw Fail(if (matches.isEmpty()) 404 else 405, if (matches.isEmpty()) "Not found." else "Method not allowed.")
            req.path = match.groupValues.drop(1).map { decode(it) }
            synchronized(state) { route.handle(req) }
        } catch (e: Fail) {
            Res.json(e.code, mapOf("code" to e.code.toString(), "data" to mapOf("status" to 0), "message" to e.message))
        } catch (e: Exception) {
            e.printStackTrace()
            Res.json(500, mapOf("code" to "500", "data" to mapOf("status" to 0), "message" to "Server error: $e"))
        }
        res.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.responseHeaders.add("Content-Type", res.type)
        ex.sendResponseHeaders(res.code, if (res.body.isEmpty()) -1 else res.body.size.toLong())
        ex.responseBody.use { it.write(res.body) }
    }
}

/** A failed request: answered with the HTTP code and the app's ErrorBody {"code","data":{"status"},"message"}. */
class Fail(val code: Int, override val message: String) : Exception(message)

/** One request, as the handlers see it. */
class Req(ex: HttpExchange) {
    val method: String = ex.requestMethod
    val headers: Headers = ex.requestHeaders
    val body: String = ex.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
    val origin = "http://" + (headers.getFirst("Host") ?: "127.0.0.1")
    val url = origin + ex.requestURI.rawPath
    var path: List<String> = emptyList() // the {} values of the route, decoded
    private val query = parseForm(ex.requestURI.rawQuery ?: "")
    val form by lazy { parseForm(body) }
    val json: JsonObject by lazy {
        try { if (body.isBlank()) JsonObject() else JsonParser().parse(body).asJsonObject } catch (e: RuntimeException) { throw Fail(400, "The request body is not a JSON object.") }
    }

    /** The last non-empty value of a query key (the app may send `?page&page=2`). */
    fun q(key: String): String? = query[key]?.lastOrNull { it.isNotEmpty() }
    fun queryKeys() = query.keys

    /** From the form body or the query, for the card flow's pages. */
    fun param(key: String): String? = form[key]?.lastOrNull { it.isNotEmpty() } ?: q(key)

    /** A string from the JSON body, "" when absent or null. */
    fun str(key: String): String = json.get(key)?.takeIf { it.isJsonPrimitive }?.asString?.trim() ?: ""

    /** The api_token query value, else the raw Authorization header ("" and "null" mean a guest). */
    val token: String = (q("api_token") ?: headers.getFirst("Authorization") ?: "").removePrefix("Bearer ").trim().let { if (it == "null") "" else it }
    val currency: String? = headers.getFirst("Cookie")?.split(";")?.map { it.trim().split("=", limit = 2) }?.firstOrNull { it[0] == "currency" }?.getOrNull(1)
    val lang: String = if (headers.getFirst("locale")?.startsWith("ar") == true) "ar" else "en"
}

class Res(val code: Int, val type: String, val body: ByteArray, val headers: Map<String, String> = emptyMap()) {
    companion object {
        private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
        fun json(code: Int, value: Any?) = Res(code, "application/json; charset=utf-8", gson.toJson(value).toByteArray())
        fun html(code: Int, text: String, headers: Map<String, String> = emptyMap()) = Res(code, "text/html; charset=utf-8", text.toByteArray(), headers)
        fun text(text: String) = Res(200, "text/plain; charset=utf-8", text.toByteArray())
    }
}

/** Percent-decoding that leaves '+' alone (paths), or turns it into a space (forms and queries). */
fun decode(s: String, plusIsSpace: Boolean = false): String = URLDecoder.decode(if (plusIsSpace) s else s.replace("+", "%2B"), "UTF-8")

fun parseForm(text: String): Map<String, List<String>> = text.split("&").filter { it.isNotEmpty() }
    .map { it.split("=", limit = 2) }.groupBy({ decode(it[0], true) }, { decode(it.getOrElse(1) { "" }, true) })

fun main(args: Array<String>) {
    val server = ShopServer()
    val port = server.start(args.getOrNull(0)?.toInt() ?: 8080)
    println("Shop server stand-in on http://127.0.0.1:$port/public/ (seed user test@shop.example / secret123)")
}
