// Stand-in of the shop's REST server, for local runs and tests: the handlers of the app's ApiInterface
// endpoints, each computing its answer from ShopState and the request, in the JSON the app's api/*.kt
// data classes read (keys are their property names). Money is {amount, currency, formatted,
// inCurrentCurrency} in the currency of the request's `Cookie: currency=XXX`.
package shopserver

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.time.Instant
import java.util.Locale
import javax.imageio.ImageIO
import kotlin.math.roundToInt
import shopserver.ShopState.Companion.hash
import shopserver.ShopState.Companion.iso
import shopserver.ShopState.Companion.now
import shopserver.ShopState.Companion.round2

class ShopApi(private val s: ShopState) {

    // ---- envelope, who is asking, checks, paging

    /** Success: both flags, as some callers read `status` and others `success`. */
    private fun ok(data: Any?, message: String) = Res.json(200, mapOf("data" to data, "message" to message, "status" to 1, "success" to 1))

    /** The token's user; null for a guest (no token). An unknown token is 401 (the app then logs out). */
    private fun guestOrUser(r: Req): User? = if (r.token.isEmpty()) null else s.userByToken(r.token) ?: throw Fail(401, "Unauthenticated.")

    /** A signed-in user; a guest gets 403 (a toast, without the app's 401 logout). */
    private fun user(r: Req): User = guestOrUser(r) ?: throw Fail(403, "Please log in first.")

    /** Validation failures are 422 + ErrorBody. */
    private fun need(ok: Boolean, message: String) { if (!ok) throw Fail(422, message) }

    private fun perPage(r: Req, default: Int) = r.q("per_page")?.toIntOrNull()?.takeIf { it > 0 } ?: default

    /** A plain list page; the home page counts recommended pages from 0, the others from 1. */
    private fun <T> slice(r: Req, items: List<T>, zeroBased: Boolean): List<T> {
        val page = r.q("page")?.toIntOrNull() ?: if (zeroBased) 0 else 1
        val per = perPage(r, 10)
        return items.drop((if (zeroBased) maxOf(page, 0) else maxOf(page, 1) - 1) * per).take(per)
    }

    /** A Laravel-style paginator (pages from 1). */
    private fun <T> paginator(r: Req, items: List<T>, defaultPerPage: Int, shape: (T) -> Any?): Map<String, Any?> {
        val per = perPage(r, maxOf(defaultPerPage, 1))
        val last = maxOf(1, (items.size + per - 1) / per)
        val page = maxOf(r.q("page")?.toIntOrNull() ?: 1, 1)
        val part = items.drop((page - 1) * per).take(per)
        val from = (page - 1) * per + 1
        fun link(n: Int) = "${r.url}?page=$n"
        return mapOf(
            "current_page" to page, "data" to part.map(shape), "first_page_url" to link(1), "from" to (if (part.isEmpty()) null else from),
            "last_page" to last, "last_page_url" to link(last), "next_page_url" to (if (page < last) link(page + 1) else null), "path" to r.url,
            "per_page" to per, "prev_page_url" to (if (page > 1) link(page - 1) else null), "to" to (if (part.isEmpty()) null else from + part.size - 1),
            "total" to items.size
        )
    }

    // ---- JSON shapes, for one request (its currency, locale and user)

    // Image ids: the catalogue's files in seed order.
    private val fileIds = (s.categories.map { it.image } + s.brands.map { it.image } + s.products.flatMap { it.images } + s.slider.slides.map { it.image })
        .filterNotNull().distinct().withIndex().associate { (i, name) -> name to i + 1 }.toMutableMap()

    private inner class View(val r: Req, val user: User?) {
        val cur = s.currency(r.currency)
        val seeded = "2024-01-01T00:00:00.000000Z"

        fun tr(en: String, ar: String?) = if (r.lang == "ar" && ar != null) ar else en
        fun date(t: String?) = t?.let { iso(Instant.parse(it)) }
        fun fmt(code: String, amount: Double) = code + " " + String.format(Locale.ROOT, "%.2f", amount)

        fun money(amount: Double): Map<String, Any?> {
            val inCur = round2(amount * cur.rate)
            return mapOf("amount" to round2(amount), "currency" to s.defaultCurrency.code, "formatted" to fmt(s.defaultCurrency.code, amount),
                "inCurrentCurrency" to mapOf("amount" to inCur, "currency" to cur.code, "formatted" to fmt(cur.code, inCur)))
        }

        fun img(file: String?) = file?.let { mapOf("id" to fileIds.getOrPut(it) { fileIds.size + 1 }, "filename" to it, "path" to "${r.origin}/public/storage/media/$it") }

        fun user(u: User, token: String) = mapOf(
            "id" to u.id, "email" to u.email, "first_name" to u.firstName, "last_name" to u.lastName, "token" to token,
            "created_at" to date(u.createdAt), "updated_at" to date(u.updatedAt), "last_login" to date(u.lastLogin),
            "social_platform" to u.socialPlatform, "social_platform_user_id" to u.socialPlatformUserId,
            "social_platform_user_token" to u.socialPlatformUserToken, "permissions" to emptyMap<String, Any>()
        )

        fun category(c: Category, p: Product? = null) = mapOf(
            "id" to c.id, "name" to tr(c.name, c.nameAr), "slug" to c.slug, "parent_id" to c.parentId, "position" to c.position,
            "is_active" to true, "is_searchable" to true, "files" to listOfNotNull(img(c.image)), "image" to img(c.image),
            "logo" to mapOf("exists" to (c.image != null), "id" to img(c.image)?.get("id"), "path" to img(c.image)?.get("path")),
            "banner" to mapOf("exists" to false, "id" to null, "path" to null),
            "pivot" to p?.let { mapOf("category_id" to c.id, "product_id" to it.id) }, "created_at" to seeded, "updated_at" to seeded
        )

        fun attribute(a: Attribute, values: List<String>) = mapOf(
            "id" to a.id, "attribute_set_id" to 1, "name" to a.name, "slug" to a.name.lowercase().replace(' ', '-'), "is_filterable" to true,
            "translations" to listOf(mapOf("id" to a.id, "attribute_id" to a.id, "locale" to "en", "name" to a.name)),
            "values" to values.map { v ->
                val id = a.id * 100 + a.values.indexOf(v) + 1
                mapOf("id" to id, "attribute_id" to a.id, "value" to v, "position" to a.values.indexOf(v) + 1,
                    "translations" to listOf(mapOf("id" to id, "attribute_value_id" to id, "locale" to "en", "value" to v)),
                    "created_at" to seeded, "updated_at" to seeded)
            },
            "created_at" to seeded, "updated_at" to seeded
        )

        /** The attributes the products have, with the values found among them. */
        fun attributes(products: List<Product>) = s.attributes.mapNotNull { a ->
            a.values.filter { v -> products.any { v in it.attributes[a.name].orEmpty() } }.takeIf { it.isNotEmpty() }?.let { attribute(a, it) }
        }

        fun optionValue(p: Product, o: ProductOption, v: OptionValue) = mapOf(
            "id" to v.id, "option_id" to o.id, "label" to v.label, "price" to money(s.surcharge(p, v)), "price_type" to v.priceType,
            "stock" to v.stock, "sku" to "${p.sku}-${v.id}", "barcode" to "", "position" to o.values.indexOf(v) + 1, "unit" to "",
            "pivot" to mapOf("category_id" to 0, "product_id" to p.id),
            "translations" to listOf(mapOf("id" to v.id, "locale" to "en", "name" to o.name, "label" to v.label, "tax_rate_id" to 0, "option_value_id" to v.id)),
            "description" to null, "height" to null, "length" to null, "weight" to null, "width" to null, "created_at" to seeded, "updated_at" to seeded
        )

        fun option(p: Product, o: ProductOption, values: List<OptionValue> = o.values) = mapOf(
            "id" to o.id, "name" to o.name, "type" to o.type, "is_required" to o.required, "is_global" to false,
            "position" to p.options.indexOf(o) + 1, "pivot" to mapOf("option_id" to o.id, "product_id" to p.id),
            "translations" to listOf(mapOf("id" to o.id, "locale" to "en", "name" to o.name, "option_id" to o.id)),
            "values" to values.map { optionValue(p, o, it) }, "created_at" to seeded, "updated_at" to seeded, "deleted_at" to null
        )

        fun review(v: Review) = mapOf(
            "id" to v.id, "product_id" to v.productId, "reviewer_id" to v.reviewerId, "reviewer_name" to v.reviewerName, "rating" to v.rating,
            "rating_percent" to v.rating * 20, "comment" to v.comment, "is_approved" to v.approved, "created_at" to v.createdAt,
            "created_at_formatted" to ago(v.createdAt), "updated_at" to v.createdAt
        )

        fun product(p: Product, withBundle: Boolean = true): Map<String, Any?> {
            val specialPrice = s.specialPrice(p)
            val special = p.special.takeIf { specialPrice != null }
            val vat = 1 + s.shipping.vatPercent / 100
            val reviews = s.reviews.filter { it.productId == p.id && it.approved }
            val categories = s.categoriesOf(p)
            val shipping = mapOf("heavy_shipping_enabled" to (if (p.heavy) 1 else 0), "lite_shipping_enabled" to (if (p.heavy) 0 else 1))
            return mapOf(
                "id" to p.id, "name" to tr(p.name, p.nameAr), "slug" to p.slug, "sku" to p.sku, "barcode" to p.sku,
                "description" to p.description, "short_description" to null, "brand_id" to s.brandOf(p)?.id, "tax_class_id" to 1,
                "qty" to p.qty, "in_stock" to (p.qty > 0), "is_in_stock" to (p.qty > 0), "is_out_of_stock" to (p.qty <= 0), "manage_stock" to true,
                "is_active" to p.isActive, "is_new" to Instant.parse(p.createdAt).isAfter(Instant.now().minus(Duration.ofDays(30))),
                "new_from" to null, "new_to" to null, "viewed" to p.viewed,
                "wish_list" to (if (user != null && s.wishlists[user.id]?.contains(p.id) == true) 1 else 0),
                "options_count" to p.options.size,
                // The lists show this number as the star rating ("4" -> "4.0"): the rounded average.
                "rating_percent" to (if (reviews.isEmpty()) null else reviews.map { it.rating }.average().roundToInt()),
                "reviews" to reviews.map { review(it) },
                "base_image" to img(p.images.firstOrNull()), "files" to p.images.map { img(it) },
                "price" to money(p.price), "selling_price" to money(specialPrice ?: p.price), "vat_inclusive_price" to money(p.price * vat),
                "special_price" to specialPrice?.let { money(it) }, "special_price_type" to special?.type,
                "special_price_percent" to (if (special?.type == "percent") special.value.roundToInt() else 0),
                "special_price_start" to date(special?.start), "special_price_end" to date(special?.end),
                "has_percentage_special_price" to (special?.type == "percent"),
                "formatted_price" to fmt(cur.code, round2((specialPrice ?: p.price) * vat * cur.rate)),
                "quantity_price_product" to p.quantityPrices.mapIndexed { i, t ->
                    mapOf("id" to p.id * 100 + i + 1, "product_id" to p.id, "qty" to t.qty, "price" to t.price, "formatted_price" to money(t.price.toDouble()),
                        "created_at" to seeded, "updated_at" to seeded, "deleted_at" to null)
                },
                "buy_get_free" to p.buyGetFree.mapIndexed { i, b ->
                    mapOf("id" to p.id * 100 + i + 1, "product_id" to p.id, "buy" to b.buy, "get" to b.get, "activated" to 1,
                        "created_at" to seeded, "updated_at" to seeded, "deleted_at" to null)
                },
                "bundle_products" to (if (!withBundle) emptyList() else p.bundle.mapNotNull { s.productBySlugOrId(it) }.map { b ->
                    mapOf("id" to p.id * 100 + b.id, "name" to b.name, "parent_product_id" to p.id, "product_id" to b.id, "product" to product(b, false),
                        "created_at" to seeded, "updated_at" to seeded, "deleted_at" to null)
                }),
                "lite_shipping_enabled" to shipping["lite_shipping_enabled"], "heavy_shipping_enabled" to shipping["heavy_shipping_enabled"],
                "shipping_handling_price" to shipping,
                "attributes" to p.attributes.mapNotNull { (name, values) -> s.attributes.firstOrNull { it.name == name }?.let { attribute(it, values) } },
                "options" to p.options.map { option(p, it) }, "categories" to categories.map { category(it, p) },
                "pivot" to categories.firstOrNull()?.let { mapOf("category_id" to it.id, "product_id" to p.id) },
                "translations" to listOfNotNull("en" to p.name, p.nameAr?.let { "ar" to it }).mapIndexed { i, (locale, name) ->
                    mapOf("id" to p.id * 10 + i, "product_id" to p.id, "attribute_id" to 0, "locale" to locale, "name" to name, "description" to p.description,
                        "short_description" to null, "sku" to p.sku, "barcode" to p.sku)
                },
                "related_products" to emptyList<Any>(), "tags" to emptyList<Any>(), "up_sell_products" to emptyList<Any>(),
                "created_at" to date(p.createdAt), "updated_at" to date(p.createdAt), "deleted_at" to null
            )
        }

        fun address(a: Address) = mapOf("id" to a.id, "user_id" to a.userId) + ADDRESS_KEYS.associateWith { a[it] } +
            mapOf("created_at" to a.createdAt, "updated_at" to a.updatedAt, "deleted_at" to null)

        fun coupon(c: Coupon) = mapOf(
            "id" to c.id, "code" to c.code, "name" to c.name, "value" to String.format(Locale.ROOT, "%.4f", c.value), "is_percent" to (if (c.percent) 1 else 0),
            "free_shipping" to false, "is_active" to c.isActive, "minimum_spend" to money(c.minimumSpend), "maximum_spend" to c.maximumSpend?.let { money(it) },
            "start_date" to c.startDate, "end_date" to c.endDate, "usage_limit_per_coupon" to c.usageLimitPerCoupon,
            "usage_limit_per_customer" to c.usageLimitPerCustomer, "usage_per_customer_reached" to false, "used" to c.used,
            "categories" to emptyList<Any>(), "products" to emptyList<Any>(),
            "translations" to listOf(mapOf("id" to c.id, "coupon_id" to c.id, "locale" to "en", "name" to c.name)),
            "created_at" to seeded, "updated_at" to seeded, "deleted_at" to null
        )

        fun order(o: Order) = mapOf(
            "id" to o.id, "customer_id" to o.userId, "customer_email" to o.customerEmail, "customer_phone" to o.customerPhone,
            "customer_first_name" to o.billing["first_name"], "customer_last_name" to o.billing["last_name"]
        ) + o.billing.mapKeys { "billing_" + it.key } + o.shipping.mapKeys { "shipping_" + it.key } + mapOf(
            "shipping_method" to "flat_rate", "payment_method" to o.paymentMethod, "payment_status" to o.paymentStatus, "paid" to o.paid,
            "currency" to o.currency, "currency_rate" to String.format(Locale.ROOT, "%.4f", o.currencyRate), "locale" to o.locale,
            "status" to o.status, "note" to null, "coupon_id" to o.couponId,
            "sub_total" to money(o.subTotal), "shipping_cost" to money(o.shippingCost), "discount" to money(o.discount), "total" to money(o.total),
            "taxes" to listOf(mapOf(
                "id" to 1, "name" to "VAT", "rate" to String.format(Locale.ROOT, "%.4f", s.shipping.vatPercent), "country" to "AE", "state" to "*",
                "city" to null, "zip" to null, "position" to 1, "tax_class_id" to 1,
                "translations" to listOf(mapOf("id" to 1, "locale" to "en", "name" to "VAT", "label" to "VAT", "tax_rate_id" to 1, "option_value_id" to 0)),
                "order_tax" to mapOf("order_id" to o.id, "tax_rate_id" to 1, "amount" to money(o.vat)),
                "created_at" to seeded, "updated_at" to seeded, "deleted_at" to null
            )),
            "products" to o.lines.mapIndexed { i, l ->
                val p = s.products.first { it.id == l.productId }
                mapOf(
                    "id" to o.id * 100 + i + 1, "order_id" to o.id, "product_id" to p.id, "qty" to l.qty, "unit_price" to money(l.unitPrice),
                    "line_total" to money(l.lineTotal), "product" to product(p),
                    "options" to l.options.map { (optionId, valueId) ->
                        val opt = p.options.first { it.id == optionId }
                        mapOf("id" to o.id * 1000 + optionId, "order_product_id" to o.id * 100 + i + 1, "option_id" to optionId, "value" to null,
                            "option" to option(p, opt, emptyList()) - "values", "values" to opt.values.filter { it.id == valueId }.map { optionValue(p, opt, it) })
                    }
                )
            },
            "created_at" to o.createdAt, "updated_at" to o.createdAt, "deleted_at" to null
        )
    }

    // ---- users and tokens

    fun register(r: Req): Res {
        val first = r.str("first_name"); val last = r.str("last_name"); val email = r.str("email").lowercase(); val password = r.str("password")
        need(first.isNotEmpty() && last.isNotEmpty(), "The first name and last name are required.")
        need(EMAIL.matches(email), "The email must be a valid email address.")
        need(s.users.none { it.email.equals(email, true) }, "The email has already been taken.")
        need(password.length >= 8, "The password must be at least 8 characters.")
        val t = now()
        val u = User(s.nextId(), first, last, email, passwordHash = hash(password), createdAt = t, updatedAt = t, lastLogin = t)
        s.users.add(u)
        return ok(View(r, u).user(u, s.newToken(u)), "You have registered successfully.")
    }

    fun login(r: Req): Res {
        val email = r.str("email"); val password = r.str("password")
        val u = s.users.firstOrNull { it.email.equals(email, true) && it.passwordHash != null && it.passwordHash == hash(password) }
            ?: throw Fail(422, "These credentials do not match our records.")
        u.lastLogin = now()
        return ok(View(r, u).user(u, s.newToken(u)), "You have logged in successfully.")
    }

    fun loginSocial(r: Req): Res {
        val platform = r.str("social_platform"); val id = r.str("social_platform_user_id"); val ident = r.str("social_platform_user_identification")
        need(platform in listOf("google", "facebook") && id.isNotEmpty(), "The social platform and its user id are required.")
        val email = if ('@' in ident) ident.lowercase() else ""
        val u = s.users.firstOrNull { it.socialPlatform == platform && it.socialPlatformUserId == id }
            ?: s.users.firstOrNull { email.isNotEmpty() && it.email.equals(email, true) }
            ?: now().let { t -> User(s.nextId(), r.str("first_name"), r.str("last_name"), email, createdAt = t, updatedAt = t).also { s.users.add(it) } }
        u.socialPlatform = platform; u.socialPlatformUserId = id; u.socialPlatformUserToken = r.str("social_platform_user_token")
        if (u.firstName.isEmpty()) u.firstName = r.str("first_name")
        if (u.lastName.isEmpty()) u.lastName = r.str("last_name")
        u.lastLogin = now()
        return ok(View(r, u).user(u, s.newToken(u)), "You have logged in successfully.")
    }

    /** Names, and the password too when one is sent (with the old one). */
    fun updateProfile(r: Req): Res {
        val u = user(r)
        val first = r.str("first_name"); val last = r.str("last_name")
        need(first.isNotEmpty() && last.isNotEmpty(), "The first name and last name are required.")
        val changesPassword = r.json.has("password")
        if (changesPassword) {
            need(u.passwordHash != null && u.passwordHash == hash(r.str("old_password")), "The old password is incorrect.")
            need(r.str("password").length >= 8, "The password must be at least 8 characters.")
            u.passwordHash = hash(r.str("password"))
        }
        u.firstName = first; u.lastName = last; u.updatedAt = now()
        return ok(View(r, u).user(u, r.token), if (changesPassword) "Your password has been changed." else "Your profile has been updated.")
    }

    fun logout(r: Req): Res {
        user(r)
        s.tokens.remove(r.token)
        return Res.json(200, mapOf("message" to "You have logged out successfully.", "success" to 1, "status" to 1))
    }

    // ---- reference data and pages (callers crash on anything but 2xx with flag 1, so these always succeed)

    fun page(r: Req): Res {
        val pg = s.pages.firstOrNull { it.slug == r.path[0] } ?: throw Fail(404, "Page not found.")
        val v = View(r, null)
        val translations = listOf(Triple("en", pg.name, pg.body), Triple("ar", pg.nameAr ?: pg.name, pg.bodyAr ?: pg.body)).sortedBy { it.first != r.lang }
        return ok(mapOf(
            "id" to pg.id, "name" to v.tr(pg.name, pg.nameAr), "slug" to pg.slug, "body" to v.tr(pg.body, pg.bodyAr), "is_active" to true,
            "translations" to translations.map { (locale, name, body) ->
                mapOf("id" to pg.id * 10 + (if (locale == "en") 1 else 2), "page_id" to pg.id, "locale" to locale, "name" to name, "body" to body)
            },
            "created_at" to v.seeded, "updated_at" to v.seeded
        ), pg.name)
    }

    fun countries(r: Req) = ok(s.countries, "Countries")
    fun states(r: Req) = ok(s.states[r.path[0]].orEmpty(), "States")
    fun cities(r: Req) = ok(s.cities[r.path[0]].orEmpty(), "Cities")

    fun currencies(r: Req) = ok(s.currencies.map {
        mapOf("id" to it.id, "currency" to it.code, "rate" to String.format(Locale.ROOT, "%.4f", it.rate), "created_at" to View(r, null).seeded, "updated_at" to View(r, null).seeded)
    }, "Currencies")

    // ---- catalogue

    fun categories(r: Req): Res = View(r, null).let { v -> ok(s.categories.sortedBy { it.position }.map { v.category(it) }, "Categories") }

    fun brands(r: Req): Res = View(r, null).let { v ->
        ok(s.brands.map { b ->
            mapOf("id" to b.id, "name" to b.name, "slug" to b.slug, "is_active" to true, "files" to listOfNotNull(v.img(b.image)),
                "translations" to listOf(mapOf("id" to b.id, "brand_id" to b.id, "locale" to "en", "name" to b.name)),
                "created_at" to v.seeded, "updated_at" to v.seeded)
        }, "Brands")
    }

    fun banners(r: Req): Res {
        val v = View(r, guestOrUser(r))
        val sl = s.slider
        val effect = mapOf("delay" to null, "effect" to "fadeInRight")
        return ok(mapOf(
            "id" to sl.id, "name" to sl.name, "arrows" to 1, "autoplay" to 1, "autoplay_speed" to 3000, "dots" to 1, "fade" to 0, "speed" to 300,
            "slides" to sl.slides.mapIndexed { i, sd ->
                val file = v.img(sd.image)
                mapOf("id" to i + 1, "slider_id" to sl.id, "file_id" to file?.get("id"), "file" to file, "product_slug" to sd.productSlug, "position" to i + 1,
                    "call_to_action_text" to null, "call_to_action_url" to "${r.origin}/public/products/${sd.productSlug}", "caption_1" to null, "caption_2" to null,
                    "direction" to "left", "open_in_new_window" to false,
                    "options" to mapOf("call_to_action" to effect, "caption_1" to effect, "caption_2" to effect), "translations" to emptyList<Any>(),
                    "created_at" to v.seeded, "updated_at" to v.seeded)
            },
            "translations" to listOf(mapOf("id" to sl.id, "locale" to "en", "name" to sl.name, "slider_id" to sl.id)),
            "created_at" to v.seeded, "updated_at" to v.seeded
        ), "Banners")
    }

    private fun active() = s.products.filter { it.isActive }

    fun recommended(r: Req): Res = View(r, guestOrUser(r)).let { v ->
        ok(slice(r, active().filter { it.recommended }.sortedByDescending { it.viewed }, zeroBased = true).map { v.product(it) }, "Recommended for you")
    }

    fun recentlyAdded(r: Req): Res = View(r, guestOrUser(r)).let { v ->
        ok(slice(r, active().sortedByDescending { it.createdAt }, zeroBased = false).map { v.product(it) }, "Recently added")
    }

    fun flashSales(r: Req): Res = View(r, guestOrUser(r)).let { v ->
        ok(s.flashSales.map { f ->
            mapOf("id" to f.id, "campaign_name" to f.campaignName, "products" to f.products.mapNotNull { s.productBySlugOrId(it) }.map { v.product(it) },
                "translations" to listOf(mapOf("id" to f.id, "flash_sale_id" to f.id, "locale" to "en", "campaign_name" to f.campaignName)),
                "created_at" to v.seeded, "updated_at" to v.seeded)
        }, "Flash sales")
    }

    /** {attributes of the products, products: paginator}: the SearchingResponse shape. */
    private fun products(r: Req, v: View, list: List<Product>, defaultPerPage: Int) =
        ok(mapOf("attributes" to v.attributes(list), "products" to paginator(r, list, defaultPerPage) { v.product(it) }), "Products")

    fun byCategory(r: Req): Res {
        val c = s.categories.firstOrNull { it.slug == r.path[0] } ?: throw Fail(404, "Category not found.")
        return products(r, View(r, guestOrUser(r)), s.productsOfCategory(c), 15)
    }

    fun byBrand(r: Req): Res {
        val b = s.brands.firstOrNull { it.slug == r.path[0] } ?: throw Fail(404, "Brand not found.")
        return products(r, View(r, guestOrUser(r)), active().filter { it.brand == b.slug }, 15)
    }

    /** Search (`query`) and filter (`category`, `fromPrice`..`toPrice` on the shown price with VAT,
     *  `attribute[Name][i]=value`: all names must match, any value of a name). No per_page: all of them. */
    fun searchAndFilter(r: Req): Res {
        val v = View(r, guestOrUser(r))
        var list = active()
        r.q("query")?.let { text ->
            list = list.filter { p -> listOf(p.name, p.nameAr.orEmpty(), p.sku, p.description, s.brandOf(p)?.name.orEmpty()).any { it.contains(text, true) } }
        }
        r.q("category")?.let { key -> scope(key)?.let { ids -> list = list.filter { it.id in ids } } }
        val from = r.q("fromPrice")?.toDoubleOrNull() ?: 0.0
        val to = r.q("toPrice")?.toDoubleOrNull() ?: Double.MAX_VALUE
        list = list.filter { round2(s.sellingPrice(it) * (1 + s.shipping.vatPercent / 100) * v.cur.rate) in from..to }
        r.queryKeys().mapNotNull { ATTRIBUTE_KEY.matchEntire(it) }.groupBy({ it.groupValues[1] }, { r.q(it.value) }).forEach { (name, values) ->
            list = list.filter { p -> p.attributes[name].orEmpty().any { it in values } }
        }
        return products(r, v, list, list.size)
    }

    /** What a filter's `category` names: a category, a brand, or a product (its flash sale); else nothing (an
     *  empty `category` is no limit). */
    private fun scope(key: String): Set<Int>? {
        s.categories.firstOrNull { it.slug == key }?.let { c -> return s.productsOfCategory(c).map { it.id }.toSet() }
        s.brands.firstOrNull { it.slug == key }?.let { b -> return active().filter { it.brand == b.slug }.map { it.id }.toSet() }
        val sales = s.flashSales.filter { key in it.products }.takeIf { it.isNotEmpty() } ?: return emptySet()
        return sales.flatMap { f -> f.products.mapNotNull { s.productBySlugOrId(it)?.id } }.toSet()
    }

    fun productDetail(r: Req): Res {
        val p = s.productBySlugOrId(r.path[0]) ?: throw Fail(404, "Product not found.")
        val v = View(r, guestOrUser(r))
        p.viewed++
        val ratings = s.reviews.filter { it.productId == p.id && it.approved }.map { it.rating }
        val avg = if (ratings.isEmpty()) 0.0 else round2(ratings.average())
        val related = active().filter { it.id != p.id && it.categories.any { c -> c in p.categories } }.take(4)
        return ok(mapOf(
            "product" to v.product(p), "related_products" to related.map { v.product(it) },
            "reviews" to mapOf("avg_rating" to avg, "count" to ratings.size, "created_at_formatted" to null, "rating_percent" to (avg * 20).roundToInt()),
            "up_sell_products" to emptyList<Any>()
        ), "Product")
    }

    // ---- reviews

    fun reviews(r: Req): Res {
        val p = s.productBySlugOrId(r.path[0]) ?: throw Fail(404, "Product not found.")
        val v = View(r, null)
        val list = s.reviews.filter { it.productId == p.id && it.approved }.sortedByDescending { it.createdAt }
        return ok(paginator(r, list, 10) { v.review(it) }, "Reviews")
    }

    fun postReview(r: Req): Res {
        val p = s.productBySlugOrId(r.path[0]) ?: throw Fail(404, "Product not found.")
        val u = guestOrUser(r)
        val rating = r.str("rating").toDoubleOrNull()?.roundToInt() ?: 0
        need(r.str("reviewer_name").isNotEmpty(), "The reviewer name is required.")
        need(rating in 1..5, "The rating must be between 1 and 5.")
        need(r.str("comment").isNotEmpty(), "The comment is required.")
        val review = Review(s.nextId(), p.slug, r.str("reviewer_name"), rating, r.str("comment"), now(), p.id, u?.id)
        s.reviews.add(review)
        return ok(View(r, u).review(review), "Thank you for your review.")
    }

    // ---- wishlist

    private fun wishlistOf(v: View, u: User) = s.wishlists[u.id].orEmpty().mapNotNull { id -> s.products.firstOrNull { it.id == id } }.map { v.product(it) }

    fun wishlist(r: Req): Res {
        val u = user(r)
        return ok(wishlistOf(View(r, u), u), "Wishlist")
    }

    fun addToWishlist(r: Req): Res {
        val u = user(r)
        val p = s.productBySlugOrId(r.path[0]) ?: throw Fail(404, "Product not found.")
        val added = s.wishlist(u.id).add(p.id)
        return ok(wishlistOf(View(r, u), u), if (added) "The product has been added to your wishlist." else "The product is already in your wishlist.")
    }

    fun removeFromWishlist(r: Req): Res {
        val u = user(r)
        val p = s.productBySlugOrId(r.path[0]) ?: throw Fail(404, "Product not found.")
        if (s.wishlists[u.id]?.remove(p.id) != true) throw Fail(404, "The product is not in your wishlist.")
        return ok(wishlistOf(View(r, u), u), "The product has been removed from your wishlist.")
    }

    // ---- coupons

    fun coupon(r: Req): Res {
        val code = r.q("coupon_code") ?: throw Fail(422, "The coupon code is required.")
        val u = guestOrUser(r)
        val c = s.coupons.firstOrNull { it.code.equals(code, true) } ?: throw Fail(404, "The coupon code is invalid.")
        s.couponProblem(c, u?.id)?.let { throw Fail(422, it) }
        return ok(View(r, u).coupon(c), "The coupon is valid.")
    }

    // ---- addresses

    /** The address book; a guest gets an empty one (the cart asks on every visit). */
    fun addressList(r: Req): Res {
        val u = guestOrUser(r) ?: return ok(emptyList<Any>(), "No addresses.")
        val v = View(r, u)
        return ok(s.addresses[u.id].orEmpty().map { v.address(it) }, "Addresses")
    }

    /** Adds an address, or updates the one whose `id` is sent. Names left empty come from the codes. */
    fun saveAddress(r: Req): Res {
        val u = user(r)
        val f = ADDRESS_KEYS.associateWith { r.str(it) }.toMutableMap()
        need(f.getValue("first_name").isNotEmpty() && f.getValue("last_name").isNotEmpty(), "The first name and last name are required.")
        need(f.getValue("street_address_line_1").isNotEmpty() && f.getValue("country").isNotEmpty(), "The street address and country are required.")
        s.fillNames(f)
        val book = s.addressBook(u.id)
        val id = r.str("id").toIntOrNull()?.takeIf { it != 0 }
        val a = if (id == null) Address(s.nextId(), u.id, f, now(), now()).also { book.add(it) }
        else (book.firstOrNull { it.id == id } ?: throw Fail(404, "Address not found.")).also { it.fields.clear(); it.fields.putAll(f); it.updatedAt = now() }
        return ok(View(r, u).address(a), "The address has been saved.")
    }

    // ---- orders

    private fun place(o: com.google.gson.JsonObject): Map<String, String> {
        val f = PLACE_KEYS.associateWith { k -> o.get(k)?.takeIf { !it.isJsonNull }?.asString?.trim() ?: "" }
        return f + mapOf("city_name" to s.cityName(f.getValue("state"), f.getValue("city")).ifEmpty { f.getValue("city") },
            "state_name" to s.stateName(f.getValue("country"), f.getValue("state")).ifEmpty { f.getValue("state") },
            "country_name" to s.countryName(f.getValue("country")).ifEmpty { f.getValue("country") })
    }

    /** CreateOrders -> an order priced here (the app sends only ids, quantities, options and the coupon):
     *  lines as the cart prices them, shipping by place, VAT on the sub-total, coupon within its spend limits. */
    fun createOrder(r: Req): Res {
        val u = user(r)
        val json = r.json
        val billing = json.get("billing")?.takeIf { it.isJsonObject }?.let { place(it.asJsonObject) } ?: throw Fail(422, "The billing address is required.")
        val shipping = json.get("shipping")?.takeIf { it.isJsonObject }?.let { place(it.asJsonObject) } ?: billing
        need(billing.getValue("first_name").isNotEmpty() && billing.getValue("address_1").isNotEmpty() && billing.getValue("country").isNotEmpty(),
            "The billing address is incomplete.")
        need(json.get("terms_and_conditions")?.takeIf { it.isJsonPrimitive }?.asBoolean == true, "Please accept the terms and conditions.")
        val method = r.str("payment_method")
        need(method == "cod" || method == "ccavenue", "The payment method is invalid.")
        val items = json.get("products")?.takeIf { it.isJsonArray }?.asJsonArray
        need(items != null && items.size() > 0, "Your order has no products.")
        val lines = items!!.map { e ->
            val o = e.asJsonObject
            val p = s.productBySlugOrId(o.get("id")?.asString ?: "") ?: throw Fail(422, "Product ${o.get("id")} does not exist.")
            val qty = o.get("qty")?.asInt ?: 0
            need(qty >= 1, "The quantity of ${p.name} must be at least 1.")
            val chosen = o.get("options")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet().orEmpty()
                .associate { (k, v) -> (k.toIntOrNull() ?: 0) to (v.asString.toDoubleOrNull()?.toInt() ?: 0) }
            val values = chosen.map { (optionId, valueId) ->
                p.options.firstOrNull { it.id == optionId }?.values?.firstOrNull { it.id == valueId }
                    ?: throw Fail(422, "Option $optionId of ${p.name} has no value $valueId.")
            }
            p.options.firstOrNull { it.required && it.id !in chosen }?.let { throw Fail(422, "Please choose the ${it.name} of ${p.name}.") }
            val surcharge = values.sumOf { s.surcharge(p, it) }
            OrderLine(p.id, qty, s.unitPrice(p, qty, surcharge), s.lineTotal(p, qty, surcharge), chosen)
        }
        val bought = lines.groupBy { it.productId }.map { (id, ls) -> s.products.first { it.id == id } to ls.sumOf { it.qty } }
        bought.forEach { (p, qty) -> need(qty <= p.qty, if (p.qty <= 0) "${p.name} is out of stock." else "Only ${p.qty} of ${p.name} left in stock.") }
        val subTotal = round2(lines.sumOf { it.lineTotal })
        val coupon = r.str("coupon_code").takeIf { it.isNotEmpty() }?.let { code ->
            val c = s.coupons.firstOrNull { it.code.equals(code, true) } ?: throw Fail(422, "The coupon code is invalid.")
            s.couponProblem(c, u.id)?.let { throw Fail(422, it) }
            need(subTotal >= c.minimumSpend && (c.maximumSpend == null || subTotal <= c.maximumSpend), "The coupon ${c.code} does not apply to this amount.")
            c
        }
        val discount = coupon?.let { s.couponDiscount(it, subTotal) } ?: 0.0
        val shippingCost = s.shippingCost(shipping.getValue("country"), shipping.getValue("city"), bought.map { it.first })
        val vat = round2(subTotal * s.shipping.vatPercent / 100)
        bought.forEach { (p, qty) -> p.qty -= qty }
        coupon?.let { it.used++ }
        val cur = s.currency(r.currency)
        val order = Order(s.nextId(), u.id, if (method == "cod") "pending" else "pending_payment", method, billing, shipping,
            r.str("customer_email").ifEmpty { u.email }, r.str("customer_phone"), lines, subTotal, shippingCost, vat, discount,
            round2(subTotal + shippingCost + vat - discount), coupon?.id, cur.code, cur.rate, r.lang, now())
        s.orders.add(order)
        val redirect = if (method == "ccavenue") "${r.origin}/public/api/v1/ccavenue-payment/mob-payment?order_id=${order.id}" else "${r.origin}/public/api/v1/orders/${order.id}"
        return ok(mapOf("orderId" to order.id, "redirectUrl" to redirect), "Your order has been placed.")
    }

    /** `status=ongoing` (not yet closed) or `completed`; newest first. */
    fun orderList(r: Req): Res {
        val u = user(r)
        val v = View(r, u)
        val status = r.q("status")
        val mine = s.orders.filter { it.userId == u.id }.filter {
            when (status) { "completed" -> it.status == "completed"; "ongoing" -> it.status !in CLOSED; else -> true }
        }.sortedByDescending { it.id }
        return ok(paginator(r, mine, 10) { v.order(it) }, "Orders")
    }

    fun orderDetail(r: Req): Res {
        val u = user(r)
        val o = s.orders.firstOrNull { it.id.toString() == r.path[0] && it.userId == u.id } ?: throw Fail(404, "Order not found.")
        return ok(View(r, u).order(o), "Order")
    }

    // ---- pages the app opens in a WebView, and catalogue images

    fun passwordResetPage(r: Req) = Res.html(200, """<html><body><h3>Reset Password</h3>
        |<form method="post"><input name="email" type="email" placeholder="E-Mail Address"><button type="submit">Send Password Reset Link</button></form>
        |</body></html>""".trimMargin())

    fun passwordReset(r: Req): Res {
        val email = r.param("email").orEmpty()
        if (s.users.none { it.email.equals(email, true) }) return Res.html(422, "<html><body><p>We can't find a user with that email address.</p></body></html>")
        s.passwordResets.add(email)
        return Res.html(200, "<html><body><p>We have emailed your password reset link!</p></body></html>")
    }

    /** A small plain PNG, its colour made from the file name. */
    fun image(r: Req): Res {
        val name = r.path[0]
        if (!name.endsWith(".png")) throw Fail(404, "Not found.")
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color(name.hashCode() and 0xFFFFFF); fillRect(0, 0, 64, 64); dispose() }
        return Res(200, "image/png", ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray())
    }

    private fun ago(t: String): String {
        val seconds = maxOf(Duration.between(Instant.parse(t), Instant.now()).seconds, 1)
        val (size, unit) = listOf(31536000L to "year", 2592000L to "month", 604800L to "week", 86400L to "day", 3600L to "hour", 60L to "minute", 1L to "second")
            .first { seconds >= it.first }
        val n = seconds / size
        return "$n $unit${if (n == 1L) "" else "s"} ago"
    }

    companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        val ATTRIBUTE_KEY = Regex("attribute\\[(.+)]\\[\\d*]")
        val CLOSED = setOf("completed", "canceled", "refunded")
        val PLACE_KEYS = listOf("first_name", "last_name", "address_1", "address_2", "city", "state", "country", "zip")
        val ADDRESS_KEYS = listOf("", "shipping_").flatMap { p ->
            listOf("first_name", "last_name", "street_address_line_1", "street_address_line_2", "city", "city_name", "state_province",
                "state_province_name", "country", "country_name", "postcode_zip").map { p + it }
        } + listOf("shipping_contact", "email")
    }
}
