// Stand-in of the shop's REST server, for local runs and tests: its in-memory state, loaded from the
// class path resource /shop-seed.json, and the shop's rules (prices, special prices, shipping, VAT,
// coupons) that every answer is computed from. Prices are kept in the default currency (AED), without VAT.
package shopserver

import com.google.gson.Gson
import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

// Seed and state classes. Every constructor parameter has a default, so Gson builds them through the
// no-argument constructor and keeps the defaults for keys the seed leaves out.
class Currency(val id: Int = 0, val code: String = "", val rate: Double = 1.0, val isDefault: Boolean = false)

class User(
    val id: Int = 0, var firstName: String = "", var lastName: String = "", val email: String = "",
    var password: String? = null, // plain text in the seed only; replaced by passwordHash on load
    var passwordHash: String? = null,
    var socialPlatform: String? = null, var socialPlatformUserId: String? = null, var socialPlatformUserToken: String? = null,
    var createdAt: String = "", var updatedAt: String = "", var lastLogin: String? = null
)

class Category(
    val id: Int = 0, val slug: String = "", val name: String = "", val nameAr: String? = null, val parentId: Int? = null,
    val position: Int = 0, val image: String? = null,
    val rule: String? = null // "special": products with an active special price; "latest": newest first
)

class Brand(val id: Int = 0, val slug: String = "", val name: String = "", val image: String? = null)
class Attribute(val id: Int = 0, val name: String = "", val values: List<String> = emptyList())
class OptionValue(val id: Int = 0, val label: String = "", val price: Double = 0.0, val priceType: String = "fixed", val stock: Int = 0)
class ProductOption(val id: Int = 0, val name: String = "", val type: String = "dropdown", val required: Boolean = false, val values: List<OptionValue> = emptyList())
class Special(val type: String = "fixed", val value: Double = 0.0, val start: String? = null, val end: String? = null)
class QtyPrice(val qty: Int = 0, val price: Int = 0)
class BuyGet(val buy: Int = 0, val get: Int = 0)

class Product(
    val id: Int = 0, val slug: String = "", val sku: String = "", val name: String = "", val nameAr: String? = null,
    val description: String = "", val brand: String? = null, val categories: List<String> = emptyList(),
    val price: Double = 0.0, var qty: Int = 0, val isActive: Boolean = true, val createdAt: String = "2024-01-01T00:00:00Z",
    val images: List<String> = emptyList(), val attributes: Map<String, List<String>> = emptyMap(),
    val options: List<ProductOption> = emptyList(), val special: Special? = null,
    val quantityPrices: List<QtyPrice> = emptyList(), val buyGetFree: List<BuyGet> = emptyList(),
    val bundle: List<String> = emptyList(), // slugs of the products that come with this one
    val heavy: Boolean = false, val recommended: Boolean = false, var viewed: Int = 0
)

class FlashSale(val id: Int = 0, val campaignName: String = "", val products: List<String> = emptyList())
class Slide(val image: String = "", val productSlug: String = "")
class Slider(val id: Int = 0, val name: String = "", val slides: List<Slide> = emptyList())
class Page(val id: Int = 0, val slug: String = "", val name: String = "", val body: String = "", val nameAr: String? = null, val bodyAr: String? = null)

class Coupon(
    val id: Int = 0, val code: String = "", val name: String = "", val value: Double = 0.0, val percent: Boolean = false,
    val minimumSpend: Double = 0.0, val maximumSpend: Double? = null, val startDate: String? = null, val endDate: String? = null,
    val usageLimitPerCoupon: Int? = null, val usageLimitPerCustomer: Int? = null, val isActive: Boolean = true, var used: Int = 0
)

class Shipping(
    val abroad: Double = 85.0, val remote: Double = 50.0, val heavy: Double = 35.0, val standard: Double = 15.0,
    val vatPercent: Double = 5.0, val remoteCities: List<String> = emptyList()
)

/** An address book entry: the app's address keys (first_name, city, shipping_city, ...) as sent. */
class Address(var id: Int = 0, val userId: Int = 0, val fields: MutableMap<String, String> = mutableMapOf(), val createdAt: String = "", var updatedAt: String = "") {
    operator fun get(key: String): String = fields[key] ?: ""
}

class Review(
    val id: Int = 0, val product: String = "", val reviewerName: String = "", val rating: Int = 0, val comment: String = "",
    val createdAt: String = "", var productId: Int = 0, val reviewerId: Int? = null, var approved: Boolean = true
)

class OrderLine(val productId: Int, val qty: Int, val unitPrice: Double, val lineTotal: Double, val options: Map<Int, Int>)

class Order(
    val id: Int, val userId: Int, var status: String, val paymentMethod: String,
    val billing: Map<String, String>, val shipping: Map<String, String>, val customerEmail: String, val customerPhone: String,
    val lines: List<OrderLine>, val subTotal: Double, val shippingCost: Double, val vat: Double, val discount: Double, val total: Double,
    val couponId: Int?, val currency: String, val currencyRate: Double, val locale: String, val createdAt: String,
    var paid: Boolean = false,
    var paymentStatus: String = "unpaid" // card orders: "failed" once the gateway reported the payment as not made
)

/** One card payment try through the gateway stand-in: what it decrypted from enc_val, and the answer. */
class PaymentAttempt(val orderId: Int, val amount: String?, val currency: String?, val result: String, val at: String)

class Seed(
    val currencies: List<Currency> = emptyList(), val users: List<User> = emptyList(), val addresses: List<Address> = emptyList(),
    val categories: List<Category> = emptyList(), val brands: List<Brand> = emptyList(), val attributes: List<Attribute> = emptyList(),
    val products: List<Product> = emptyList(), val flashSales: List<FlashSale> = emptyList(), val slider: Slider = Slider(),
    val pages: List<Page> = emptyList(), val coupons: List<Coupon> = emptyList(), val reviews: List<Review> = emptyList(),
    val shipping: Shipping = Shipping(), val countries: Map<String, String> = emptyMap(),
    val states: Map<String, Map<String, String>> = emptyMap(), val cities: Map<String, Map<String, String>> = emptyMap()
)

class ShopState(seed: Seed) {
    // Read-mostly catalogue and reference data.
    val currencies = seed.currencies
    val categories = seed.categories
    val brands = seed.brands
    val attributes = seed.attributes
    val products = seed.products // qty and viewed change
    val flashSales = seed.flashSales
    val slider = seed.slider
    val pages = seed.pages
    val coupons = seed.coupons // used changes
    val shipping = seed.shipping
    val countries = seed.countries
    val states = seed.states
    val cities = seed.cities

    // What the jobs change; tests read these.
    val users: MutableList<User> = seed.users.toMutableList()
    val tokens: MutableMap<String, Int> = mutableMapOf() // api token -> user id
    val wishlists: MutableMap<Int, MutableSet<Int>> = mutableMapOf() // user id -> product ids
    val addresses: MutableMap<Int, MutableList<Address>> = mutableMapOf() // user id -> address book
    val orders: MutableList<Order> = mutableListOf()
    val reviews: MutableList<Review> = mutableListOf()
    val payments: MutableList<PaymentAttempt> = mutableListOf() // card gateway tries
    val passwordResets: MutableList<String> = mutableListOf() // emails a reset link was asked for

    private var lastId = 1000

    init {
        users.forEach { u -> u.password?.let { u.passwordHash = hash(it); u.password = null }; if (u.updatedAt == "") u.updatedAt = u.createdAt }
        seed.addresses.forEach { a -> addressBook(a.userId).add(Address(nextId(), a.userId, fillNames(a.fields.toMutableMap()), now(), now())) }
        seed.reviews.forEach { r -> reviews.add(Review(nextId(), r.product, r.reviewerName, r.rating, r.comment, iso(Instant.parse(r.createdAt)), productBySlugOrId(r.product)!!.id)) }
    }

    fun nextId() = ++lastId

    fun userByToken(token: String) = tokens[token]?.let { id -> users.first { it.id == id } }
    fun newToken(user: User): String = (1..2).joinToString("") { java.util.UUID.randomUUID().toString().replace("-", "") }.also { tokens[it] = user.id }
    fun addressBook(userId: Int) = addresses.getOrPut(userId) { mutableListOf() }
    fun wishlist(userId: Int) = wishlists.getOrPut(userId) { linkedSetOf() }

    fun currency(code: String?) = currencies.firstOrNull { it.code.equals(code, true) } ?: defaultCurrency
    val defaultCurrency get() = currencies.first { it.isDefault }

    fun countryName(code: String) = countries[code] ?: ""
    fun stateName(country: String, code: String) = states[country]?.get(code) ?: ""
    fun cityName(state: String, code: String) = cities[state]?.get(code) ?: ""

    /** Fills the address's empty country, state and city names (billing and shipping) from their codes. */
    fun fillNames(f: MutableMap<String, String>) = f.apply {
        for (p in listOf("", "shipping_")) {
            val country = this[p + "country"].orEmpty(); val state = this[p + "state_province"].orEmpty()
            if (this[p + "country_name"].isNullOrEmpty()) this[p + "country_name"] = countryName(country)
            if (this[p + "state_province_name"].isNullOrEmpty()) this[p + "state_province_name"] = stateName(country, state)
            if (this[p + "city_name"].isNullOrEmpty()) this[p + "city_name"] = cityName(state, this[p + "city"].orEmpty())
        }
    }

    fun productBySlugOrId(key: String) = products.firstOrNull { it.isActive && (it.slug == key || it.id.toString() == key) }
    fun brandOf(p: Product) = brands.firstOrNull { it.slug == p.brand }
    fun categoriesOf(p: Product) = categories.filter { it.slug in p.categories }

    /** Products of a category: its own, its sub-categories', or those its rule picks. */
    fun productsOfCategory(c: Category): List<Product> = when (c.rule) {
        "special" -> products.filter { it.isActive && specialPrice(it) != null }
        "latest" -> products.filter { it.isActive }.sortedByDescending { it.createdAt }
        else -> {
            val slugs = categoryTree(c).map { it.slug }
            products.filter { p -> p.isActive && p.categories.any { it in slugs } }
        }
    }

    private fun categoryTree(c: Category): List<Category> = listOf(c) + categories.filter { it.parentId == c.id }.flatMap { categoryTree(it) }

    /** The special price (default currency) when the product has one and today is inside its dates. */
    fun specialPrice(p: Product, at: Instant = Instant.now()): Double? {
        val s = p.special ?: return null
        if (s.start != null && at < Instant.parse(s.start) || s.end != null && at > Instant.parse(s.end)) return null
        return if (s.type == "percent") round2(p.price * (100 - s.value) / 100) else s.value
    }

    fun sellingPrice(p: Product) = specialPrice(p) ?: p.price

    /** What an option value adds to the unit price: a fixed amount, or a percent of the price. */
    fun surcharge(p: Product, v: OptionValue) = round2(if (v.priceType == "percent") p.price * v.price / 100 else v.price)

    /** Unit price before VAT, as the cart prices it: the last quantity tier reached, else selling price + options. */
    fun unitPrice(p: Product, qty: Int, surcharge: Double) = p.quantityPrices.lastOrNull { qty >= it.qty }?.price?.toDouble() ?: (sellingPrice(p) + surcharge)

    /** What qty units cost before VAT, as the cart counts them: with no quantity tier reached, a
     *  buy-x-get-y offer leaves `get` units free when more than `buy` are taken. */
    fun lineTotal(p: Product, qty: Int, surcharge: Double): Double {
        val tier = p.quantityPrices.any { qty >= it.qty }
        val charged = if (tier) qty else p.buyGetFree.lastOrNull { it.buy != 0 && qty >= it.buy }?.let { if (qty == it.buy) qty else qty - it.get } ?: qty
        return round2(charged * unitPrice(p, qty, surcharge))
    }

    /** Shipping for an order to country/city: abroad, a remote UAE city, a heavy-only item, or standard. */
    fun shippingCost(country: String, city: String, items: List<Product>) = when {
        country != "AE" -> shipping.abroad
        city in shipping.remoteCities -> shipping.remote
        items.any { it.heavy } -> shipping.heavy
        else -> shipping.standard
    }

    /** Why the coupon cannot be used now by this user, or null when it can. */
    fun couponProblem(c: Coupon, userId: Int?): String? {
        val today = LocalDate.now(ZoneOffset.UTC)
        val perCustomer = if (userId == null) 0 else orders.count { it.userId == userId && it.couponId == c.id }
        return when {
            !c.isActive || c.startDate != null && today < LocalDate.parse(c.startDate) || c.endDate != null && today > LocalDate.parse(c.endDate) ->
                "This coupon has expired."
            c.usageLimitPerCoupon != null && c.used >= c.usageLimitPerCoupon -> "This coupon has been used up."
            c.usageLimitPerCustomer != null && perCustomer >= c.usageLimitPerCustomer -> "You have already used this coupon."
            else -> null
        }
    }

    fun couponDiscount(c: Coupon, subTotal: Double) = round2(if (c.percent) subTotal * c.value / 100 else minOf(c.value, subTotal))

    companion object {
        fun load(): ShopState {
            val text = ShopState::class.java.getResourceAsStream("/shop-seed.json")!!.bufferedReader().use { it.readText() }
            return ShopState(Gson().fromJson(text, Seed::class.java))
        }

        fun hash(password: String): String =
            MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }

        fun now(): String = iso(Instant.now())
        fun iso(t: Instant): String = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC).format(t)
        fun round2(d: Double) = Math.round(d * 100) / 100.0
    }
}
