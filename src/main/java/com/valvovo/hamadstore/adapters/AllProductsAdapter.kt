/*
 * Feeds a RecyclerView with product cards from allProductList, choosing a grid card, a
 * single-column row or a pagination spinner from viewCount. Binding fills in each card's name,
 * image, stock label, rating, SKU and price. Before the price is shown, an expired special price
 * is cleared on the product object itself. The holders' click listeners open the product detail
 * screen, toggle the favourite state through two Retrofit calls, or add the product and its bundle
 * items to MainActivity.myCartHistoryList, which is saved through ApplicationGlobal.prefsManager.
 * Each favourite icon's tag (1 not favourite, 2 favourite) is the state that the clicks read and
 * the network callbacks write. Appending a new cart entry ends with a local CART_ITEM broadcast.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.activities.ProductDetailActivity
import com.valvovo.hamadstore.api.PostFavourite
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RemoveItemFavourite
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.fragments.CartFragment
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.Constants
import com.valvovo.hamadstore.utils.GlideApp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

/**
 * Rows are read by position both when binding and when clicked, and the ProductX objects in
 * allProductList are changed in place: binding may clear special_price, favourite callbacks set
 * wish_list, and cart clicks set productFlag. viewCount fixes the layout used for every row.
 */
class AllProductsAdapter(val context: Context, val allProductList: ArrayList<ProductX>, var tabPosition: Int, private val viewCount: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Taken once when the adapter is constructed, so every bind compares special-price windows
     * against that same moment rather than the current clock.
     */
    var currentDate: Date = CommonMethods.getDate(CommonMethods.getCurrentDate())

    /**
     * Maps the value from getItemViewType to a layout: 0 is the grid card, 1 the linear row, and
     * anything else the pagination progress bar. Each holder attaches its click listeners in its
     * init block, once per created view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                RecentHolder(LayoutInflater.from(context).inflate(R.layout.product_items, parent, false))
            }
            1 -> {
                SingleView(LayoutInflater.from(context).inflate(R.layout.product_items_linear_view, parent, false))
            }
            else -> ProgressView(LayoutInflater.from(context).inflate(R.layout.pagination_progress_bar, parent, false))
        }
    }

    /**
     * One row per list entry; no extra footer position is added, so a progress row appears only
     * when getItemViewType returns 2 for a real position.
     */
    override fun getItemCount(): Int {
        return allProductList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items = holder.itemView
        // A non-recyclable holder is not put back in the pool for reuse, so views this method
        // leaves untouched keep their layout defaults rather than a previous product's values.
        // Examples are tvDiscount when special_price_percent is 0, or tvRating when rating_percent
        // is null.
        holder.setIsRecyclable(false)

        // A progress row (type 2) matches neither branch of the when below, so nothing is bound to
        // it.
        val product = allProductList[position]

        if (allProductList.size > 0) {
            when {
                holder.itemViewType == 0 -> {

                    // A wish_list of 0 means not favourite; any other value is shown as favourite.
                    // Tag 1 (outline) and tag 2 (filled) are what RecentHolder's favourite
                    // listener reads to choose between adding and removing.
                    if (product.wish_list == 0) {
                        items.findViewById<ImageView>(R.id.ivFavorite).setImageResource(R.drawable.favorite_outline)
                        items.findViewById<ImageView>(R.id.ivFavorite).tag = 1
                    } else {
                        items.findViewById<ImageView>(R.id.ivFavorite).setImageResource(R.drawable.favorite_fill)
                        items.findViewById<ImageView>(R.id.ivFavorite).tag = 2
                    }

                    // An empty name leaves the layout's default text, since these views are
                    // freshly inflated.
                    if (product.name.isNotEmpty()) {
                        items.findViewById<TextView>(R.id.tvItemName).text = product.name
                    }
                    // Every file with a non-empty path is loaded into the same ImageView. Each
                    // later Glide load into that view replaces the earlier one, so the last usable
                    // path is the image left showing. With no usable path the layout's default
                    // image stays.
                    for (i in 0 until product.files.size) {
                        if (product.files[i].path.isNullOrEmpty()) {
                        } else
                            GlideApp
                                .with(context)
                                .load(product.files[i].path).into(items.findViewById<ImageView>(R.id.ivItemImage))
                    }
                    // The cart button checks this same is_in_stock flag before adding anything.
                    if (product.is_in_stock) {
                        items.findViewById<TextView>(R.id.tvSoldOut).visibility = View.GONE
                    } else {
                        items.findViewById<TextView>(R.id.tvSoldOut).visibility = View.VISIBLE
                    }

                    // The rating is shown as the plain toString of rating_percent, with no
                    // rounding or percent sign.
                    if (product.rating_percent != null) {
                        items.findViewById<TextView>(R.id.tvRating).text = product.rating_percent.toString()
                    }
                    // A non-empty SKU is shown; an empty or null one hides the label.
                    if (!product.sku.isNullOrEmpty()) {
                        items.findViewById<TextView>(R.id.tvSkuNumber).visibility = View.VISIBLE
                        items.findViewById<TextView>(R.id.tvSkuNumber).text = product.sku
                    } else {
                        items.findViewById<TextView>(R.id.tvSkuNumber).visibility = View.GONE
                    }

                    // The badge only turns on for a positive percent; for example, 25 reads "25%".
                    // If special_price ends up null, including when the date check below has just
                    // cleared it, the no-special-price branch hides the badge again.
                    if (product.special_price_percent > 0) {
                        items.findViewById<TextView>(R.id.tvDiscount).visibility = View.VISIBLE
                        items.findViewById<TextView>(R.id.tvDiscount).text = product.special_price_percent.toString() + "%"
                    }

                    // Drop the special price when today is outside its start and end dates

                    if (!product.special_price_start.isNullOrEmpty()) {
                        // Both ends must be present. If either string is null or empty, the window
                        // is not checked and special_price is kept as received. Both strings are
                        // parsed with the pattern dd/M/yyyy HH:mm:ss.
                        if (!product.special_price_end.isNullOrEmpty()) {
                            val startDate =
                                CommonMethods.getDate(CommonMethods.getDateTime(product.special_price_start, "dd/M/yyyy HH:mm:ss"))
                            val endDate =
                                CommonMethods.getDate(CommonMethods.getDateTime(product.special_price_end, "dd/M/yyyy HH:mm:ss"))

                            Log.i("currentDate", currentDate.toString())
                            Log.i("startDate", startDate.toString())
                            Log.i("endDate", endDate.toString())

                            // Both bounds are inclusive, so a currentDate equal to the start or
                            // the end still keeps the special price.
                            if (currentDate >= startDate && currentDate <= endDate) {
                                Log.i("hskj", "date")
                            } else {
                                // This writes to the shared ProductX, not just this row, so the
                                // special price stays cleared on later binds. The price block
                                // below has to run after this check for the clearing to take
                                // effect.
                                product.special_price = null
                            }
                        }
                    }


                    // A non-null special_price with type "percent" discounts the VAT-inclusive
                    // amount. Any other type shows the special amount plus VAT_OFF_PERCENT of it.
                    // A null special_price shows only the VAT-inclusive amount and hides the
                    // original-price views and the badge.
                    if (product.special_price != null) {
                        // The comparison is exact and case-sensitive, so any other spelling of the
                        // type falls into the else branch.
                        if (product.special_price_type == "percent") {
                            if (product.special_price_percent != 0) {
                                // The VAT-inclusive amount goes in tvOriginalPrice and the
                                // discounted amount in tvPrice; the special_price amount itself is
                                // not used in this case. Example: an amount of 200 with
                                // special_price_percent 25 gives 200 - 200 * 25 / 100 = 150, shown
                                // after the currency code.
                                items.findViewById<TextView>(R.id.tvOriginalPrice).text =
                                    product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        product.vat_inclusive_price!!.inCurrentCurrency.amount
                                    )
                                items.findViewById<TextView>(R.id.tvPrice).text = product.vat_inclusive_price!!.inCurrentCurrency.currency + " " +
                                        CommonMethods.roundOffDecimal(
                                            product.vat_inclusive_price?.inCurrentCurrency?.amount!!
                                                    - (product.vat_inclusive_price?.inCurrentCurrency?.amount!! * product.special_price_percent / 100)
                                        )

                            } else {
                                // With a zero percent, the discount falls back to
                                // Constants.VAT_OFF_PERCENT of the VAT-inclusive amount, so
                                // tvPrice shows the amount less that share.
                                items.findViewById<TextView>(R.id.tvOriginalPrice).text =
                                    product.vat_inclusive_price!!.inCurrentCurrency.currency + " " +
                                            CommonMethods.roundOffDecimal(product.vat_inclusive_price!!.inCurrentCurrency.amount)
                                items.findViewById<TextView>(R.id.tvPrice).text = product.vat_inclusive_price!!.inCurrentCurrency.currency + " " +
                                        CommonMethods.roundOffDecimal(
                                            product.vat_inclusive_price?.inCurrentCurrency?.amount!! -
                                                    (product.vat_inclusive_price?.inCurrentCurrency?.amount!! * Constants.VAT_OFF_PERCENT / 100)
                                        )

                            }

                        } else {

                            // For any other special_price_type the shown price is the special
                            // price, which is without VAT, with 5% VAT added. A special price of
                            // 100 reads 105, while the VAT-inclusive amount is shown as the
                            // original price.
                            if (product.special_price_percent != 0) {

                                // Both branches of this if compute the same tvPrice, so
                                // special_price_percent only affects the badge set earlier. The
                                // currency code still comes from vat_inclusive_price even though
                                // the amount comes from special_price.
                                items.findViewById<TextView>(R.id.tvOriginalPrice).text =
                                    product.vat_inclusive_price!!.inCurrentCurrency.currency + " " +
                                            CommonMethods.roundOffDecimal(product.vat_inclusive_price!!.inCurrentCurrency.amount)
                                items.findViewById<TextView>(R.id.tvPrice).text = product.vat_inclusive_price!!.inCurrentCurrency.currency + " " +
                                        CommonMethods.roundOffDecimal(
                                            product.special_price?.inCurrentCurrency?.amount!!
                                                    + (product.special_price?.inCurrentCurrency?.amount!! * Constants.VAT_OFF_PERCENT / 100)
                                        )
                            } else {

                                // With special_price_percent at 0 the same 5% VAT is added, so a
                                // special price of 100 reads 105.
                                items.findViewById<TextView>(R.id.tvOriginalPrice).text =
                                    product.vat_inclusive_price!!.inCurrentCurrency.currency + " " +
                                            CommonMethods.roundOffDecimal(product.vat_inclusive_price!!.inCurrentCurrency.amount)
                                items.findViewById<TextView>(R.id.tvPrice).text = product.vat_inclusive_price!!.inCurrentCurrency.currency + " " +
                                        CommonMethods.roundOffDecimal(
                                            product.special_price?.inCurrentCurrency?.amount!!
                                                    + (product.special_price?.inCurrentCurrency?.amount!! * Constants.VAT_OFF_PERCENT / 100)
                                        )
                            }
                        }

                    } else {
                        // Without a special price, the VAT-inclusive amount is the only price
                        // shown. Hiding the badge here also undoes a badge that the
                        // positive-percent check above turned on.
                        items.findViewById<TextView>(R.id.tvPrice).text = product.vat_inclusive_price!!.inCurrentCurrency.currency + " " +
                                CommonMethods.roundOffDecimal(product.vat_inclusive_price!!.inCurrentCurrency.amount)
                        items.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.GONE
                        items.findViewById<RelativeLayout>(R.id.rlOriginalPrice).visibility = View.GONE
                        items.findViewById<TextView>(R.id.tvDiscount).visibility = View.GONE
                    }
                }
                // Linear row: the same binding steps as the grid card, written to the *Linear view
                // ids that SingleView's listeners read.
                holder.itemViewType == 1 -> {
                    if (product.wish_list == 0) {
                        items.findViewById<ImageView>(R.id.ivFavoriteLinear).setImageResource(R.drawable.favorite_outline)
                        items.findViewById<ImageView>(R.id.ivFavoriteLinear).tag = 1
                    } else {
                        items.findViewById<ImageView>(R.id.ivFavoriteLinear).setImageResource(R.drawable.favorite_fill)
                        items.findViewById<ImageView>(R.id.ivFavoriteLinear).tag = 2

                    }

                    if (product.name.isNotEmpty()) {
                        items.findViewById<TextView>(R.id.tvItemNameLinear).text = product.name
                    }
                    if (product.is_in_stock) {
                        items.findViewById<TextView>(R.id.tvSoldOutLinear).visibility = View.GONE
                    } else {
                        items.findViewById<TextView>(R.id.tvSoldOutLinear).visibility = View.VISIBLE
                    }

                    for (i in 0 until product.files.size) {
                        if (product.files[i].path.isNullOrEmpty()) {
                        } else
                            GlideApp
                                .with(context)
                                .load(product.files[i].path).into(items.findViewById<ImageView>(R.id.ivItemImageLinear))
                    }

                    if (product.rating_percent != null) {
                        items.findViewById<TextView>(R.id.tvRatingLinear).text = product.rating_percent.toString()
                    }

                    if (!product.sku.isNullOrEmpty()) {
                        items.findViewById<TextView>(R.id.tvSkuNumberLinear).visibility
                        items.findViewById<TextView>(R.id.tvSkuNumberLinear).text = product.sku
                    } else {
                        items.findViewById<TextView>(R.id.tvSkuNumberLinear).visibility = View.GONE
                    }

                    if (product.special_price_percent > 0) {
                        items.findViewById<TextView>(R.id.tvDiscountLinear).visibility = View.VISIBLE
                        items.findViewById<TextView>(R.id.tvDiscountLinear).text = product.special_price_percent.toString() + "%"
                    }

                    // Drop the special price when today is outside its start and end dates

                    if (!product.special_price_start.isNullOrEmpty()) {
                        if (!product.special_price_end.isNullOrEmpty()) {
                            val startDate =
                                CommonMethods.getDate(CommonMethods.getDateTime(product.special_price_start, "dd/M/yyyy HH:mm:ss"))
                            val endDate =
                                CommonMethods.getDate(CommonMethods.getDateTime(product.special_price_end, "dd/M/yyyy HH:mm:ss"))

                            Log.i("currentDate", currentDate.toString())
                            Log.i("startDate", startDate.toString())
                            Log.i("endDate", endDate.toString())

                            // Same inclusive window as the grid card; clearing special_price here
                            // also affects the shared product object.
                            if (currentDate >= startDate && currentDate <= endDate) {
                                Log.i("hskj", "date")
                            } else {
                                product.special_price = null
                            }
                        }
                    }


                    // The linear row has no 5 percent fallback for the percent type: with
                    // special_price_percent at 0 it shows the full VAT-inclusive amount. Any other
                    // type shows the special price, which is without VAT, with 5% VAT added.
                    if (product.special_price != null) {
                        if (product.special_price_type == "percent") {


                            items.findViewById<TextView>(R.id.tvOriginalPriceLinear).text =
                                product.vat_inclusive_price!!.inCurrentCurrency.currency + " " +
                                        CommonMethods.roundOffDecimal(product.vat_inclusive_price!!.inCurrentCurrency.amount)
                            // Example: an amount of 200 with special_price_percent 10 gives 200 -
                            // 20 = 180 in tvPriceLinear, with 200 in tvOriginalPriceLinear.
                            items.findViewById<TextView>(R.id.tvPriceLinear).text = product.vat_inclusive_price!!.inCurrentCurrency.currency + " " +
                                    CommonMethods.roundOffDecimal(
                                        product.vat_inclusive_price?.inCurrentCurrency?.amount!!
                                                - (product.vat_inclusive_price?.inCurrentCurrency?.amount!! * product.special_price_percent / 100)
                                    )
                        } else {

                            items.findViewById<TextView>(R.id.tvOriginalPriceLinear).text =
                                product.vat_inclusive_price!!.inCurrentCurrency.currency + " " +
                                        CommonMethods.roundOffDecimal(product.vat_inclusive_price!!.inCurrentCurrency.amount)
                            // The currency code comes from vat_inclusive_price while the amount
                            // comes from special_price.
                            items.findViewById<TextView>(R.id.tvPriceLinear).text = product.vat_inclusive_price!!.inCurrentCurrency.currency + " " +
                                    CommonMethods.roundOffDecimal(
                                        product.special_price?.inCurrentCurrency?.amount!!
                                                + (product.special_price?.inCurrentCurrency?.amount!! * Constants.VAT_OFF_PERCENT / 100)
                                    )
                        }

                    } else {
                        // Same fallback as the grid card: only the VAT-inclusive amount is shown,
                        // and the original-price views and badge are hidden.
                        items.findViewById<TextView>(R.id.tvPriceLinear).text = product.vat_inclusive_price!!.inCurrentCurrency.currency + " " +
                                CommonMethods.roundOffDecimal(product.vat_inclusive_price!!.inCurrentCurrency.amount)
                        items.findViewById<TextView>(R.id.tvOriginalPriceLinear).visibility = View.GONE
                        items.findViewById<RelativeLayout>(R.id.rlOriginalPriceLinear).visibility = View.GONE
                        items.findViewById<TextView>(R.id.tvDiscountLinear).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Every non-null position gets the same type from viewCount: 1 selects the linear row (type
     * 1), and 2 or 3 select the grid card (type 0). Any other viewCount, or a null entry, gives
     * the progress row (type 2), which onBindViewHolder leaves unbound.
     */
    override fun getItemViewType(position: Int): Int {
        return if (allProductList[position] != null && viewCount == 1) 1
        else if (allProductList[position] != null && (viewCount == 2 || viewCount == 3)) 0
        else 2
    }

    /**
     * The listeners are set once in init and look up the product by adapterPosition when clicked,
     * so they act on whatever product the holder is showing at that moment.
     */
    inner class RecentHolder(items: View) : RecyclerView.ViewHolder(items) {
        init {
            // Opens ProductDetailActivity with the product's slug, plus a COMMON_ADAPTER extra
            // naming this adapter as the caller.
            items.findViewById<ImageView>(R.id.ivItemImage).setOnClickListener {
                context.startActivity(
                    Intent(
                        context,
                        ProductDetailActivity::class.java
                    ).putExtra("COMMON_ADAPTER", "AllProductAdapter")
                        .putExtra("SLUG_NAME", allProductList[adapterPosition].slug)
                )
            }

            // Tag 1 sends the add request and any other tag sends the remove request. The icon and
            // tag only change once the server answers with status 1, so a second tap before the
            // reply repeats the same request.
            items.findViewById<ImageView>(R.id.ivFavorite).setOnClickListener {
                if (items.findViewById<ImageView>(R.id.ivFavorite).tag == 1) {
                    postFavrtite(allProductList[adapterPosition].id.toString(), items, "Grid")
                } else {
                    deleteFavrtite(allProductList[adapterPosition].id.toString(), items, "Grid")
                }
            }

            // Out-of-stock products only get a toast. In-stock products with options open the
            // detail screen so options can be picked there, and the rest go straight into the
            // cart. Every in-stock tap first resets CartFragment.couponApplied to false.
            items.findViewById<ImageView>(R.id.ivCart).setOnClickListener {

                val product = allProductList[adapterPosition]

                if (product.is_in_stock) {
                    CartFragment.couponApplied = false

                    if (product.options_count != 0) {
                        context.startActivity(
                            Intent(
                                context,
                                ProductDetailActivity::class.java
                            ).putExtra("COMMON_ADAPTER", "AllProductAdapter").putExtra(
                                "SLUG_NAME", product.slug)
                        )
                    } else {

                        /* Add item in share prefernces */
                        if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size == 0) {
                            // Empty saved cart: the product is marked as a main entry (productFlag
                            // true) and appended with quantity 1. The list is then saved, and the
                            // add-to-cart toast is shown.
                            MainActivity.myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                            allProductList[adapterPosition].productFlag = true
                            MainActivity.myCartHistoryList.add(allProductList[adapterPosition])
                            MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].cartProductQuantity = 1
                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(MainActivity.myCartHistoryList)
                            CommonMethods.showToastMessage(context, context.getString(R.string.itemaddtocart))

                            // Each non-null bundle product is appended after the main entry with
                            // productFlag false and quantity 1. The list is reloaded from
                            // preferences before each append and saved after it, so each step
                            // builds on the previous save.
                            if (allProductList[adapterPosition].bundle_products.size != 0) {
                                for (i in 0 until allProductList[adapterPosition].bundle_products.size) {
                                    MainActivity.myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()

                                    if (allProductList[adapterPosition].bundle_products[i].product != null) {
                                        MainActivity.myCartHistoryList.add(allProductList[adapterPosition].bundle_products[i].product!!)
                                        MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].productFlag = false
                                        MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].cartProductQuantity = 1
                                        ApplicationGlobal.prefsManager!!.saveMyCartHistory(MainActivity.myCartHistoryList)
                                    }
                                }
                            }

                            // Receivers registered with LocalBroadcastManager for CART_ITEM learn
                            // that a new entry was added; the broadcast stays inside this app
                            // process.
                            val intent = Intent("CART_ITEM")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                        } else {
                            // Non-empty cart: search for a main entry (productFlag true) with the
                            // same id. Bundle entries with productFlag false are skipped, so a
                            // product present only as part of a bundle still counts as not yet in
                            // the cart.
                            MainActivity.myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                            var flag = false
                            loop@ for (product_cart in 0..ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size - 1) {
                                if (allProductList[adapterPosition].id == ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[product_cart].id) {
                                    if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[product_cart].productFlag) {
                                        ApplicationGlobal.prefsManager!!.getInt("CartCount")
                                        Log.i("test", product_cart.toString())
                                        Log.i("test", ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size.toString())

                                        // qty is the ceiling for cartProductQuantity. With qty 3,
                                        // a quantity of 2 becomes 3 and is saved, while a quantity
                                        // of 3 only shows the out-of-stock toast. A match ends the
                                        // search either way, and no broadcast is sent for it.
                                        if (MainActivity.myCartHistoryList[product_cart].cartProductQuantity == MainActivity.myCartHistoryList[product_cart].qty) {
                                            CommonMethods.showToastMessage(context, context.getString(R.string.textOutOfStock))
                                        } else {
                                            MainActivity.myCartHistoryList[product_cart].cartProductQuantity += 1
                                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(MainActivity.myCartHistoryList)
                                            CommonMethods.showToastMessage(context, context.getString(R.string.itemaddtocart))
                                        }
                                        flag = true
                                        break@loop
                                    }
                                }
                            }
                            // No main entry matched, so the product and its non-null bundle items
                            // are appended exactly as for an empty cart, followed by the CART_ITEM
                            // broadcast.
                            if (!flag) {
                                CommonMethods.showToastMessage(context, context.getString(R.string.itemaddtocart))
                                allProductList[adapterPosition].productFlag = true
                                MainActivity.myCartHistoryList.add(allProductList[adapterPosition])
                                MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].cartProductQuantity = 1
                                ApplicationGlobal.prefsManager!!.saveMyCartHistory(MainActivity.myCartHistoryList)

                                if (allProductList[adapterPosition].bundle_products.size != 0) {
                                    for (i in 0 until allProductList[adapterPosition].bundle_products.size) {
                                        MainActivity.myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                        if (allProductList[adapterPosition].bundle_products[i].product != null) {
                                            MainActivity.myCartHistoryList.add(allProductList[adapterPosition].bundle_products[i].product!!)
                                            MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].productFlag = false
                                            MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].cartProductQuantity = 1
                                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(MainActivity.myCartHistoryList)
                                        }
                                    }
                                }

                                val intent = Intent("CART_ITEM")
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            }
                        }
                    }
                } else {
                    CommonMethods.showToastMessage(context, context.getString(R.string.textOutOfStock))
                }
            }
        }
    }

    /**
     * Holder for the pagination progress bar; it has no fields, registers no listeners and has
     * nothing bound to it.
     */
    inner class ProgressView(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Same listeners as RecentHolder but on the *Linear views; the whole image container
     * rlImageLinear opens the detail screen.
     */
    inner class SingleView(view: View) : RecyclerView.ViewHolder(view) {
        init {

            view.findViewById<ImageView>(R.id.ivFavoriteLinear).setOnClickListener {
                if (view.findViewById<ImageView>(R.id.ivFavoriteLinear).tag == 1) {
                    postFavrtite(allProductList[adapterPosition].id.toString(), view, "Linear")
                } else {
                    deleteFavrtite(allProductList[adapterPosition].id.toString(), view, "Linear")
                }
            }
            view.findViewById<RelativeLayout>(R.id.rlImageLinear).setOnClickListener {
                context.startActivity(
                    Intent(
                        context,
                        ProductDetailActivity::class.java
                    ).putExtra("COMMON_ADAPTER", "AllProductAdapter")
                        .putExtra("SLUG_NAME", allProductList[adapterPosition].slug)
                )
            }

            // Unlike the grid card, an in-stock product with options_count other than 0 gets no
            // action from this button; only products without options are added, after
            // couponApplied is reset.
            view.findViewById<ImageView>(R.id.ivCartLinear).setOnClickListener {

                val product = allProductList[adapterPosition]

                if (product.is_in_stock) {
                    CartFragment.couponApplied = false
                    if (product.options_count == 0) {

                        // Same steps as the grid card: an empty saved cart receives the product
                        // and its non-null bundle items with quantity 1, then a CART_ITEM
                        // broadcast.
                        if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size == 0) {
                            MainActivity.myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                            allProductList[adapterPosition].productFlag = true
                            MainActivity.myCartHistoryList.add(allProductList[adapterPosition])
                            MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].cartProductQuantity = 1
                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(MainActivity.myCartHistoryList)
                            CommonMethods.showToastMessage(context, context.getString(R.string.itemaddtocart))

                            if (allProductList[adapterPosition].bundle_products.size != 0) {
                                for (i in 0 until allProductList[adapterPosition].bundle_products.size) {
                                    MainActivity.myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()

                                    if (allProductList[adapterPosition].bundle_products[i].product != null) {
                                        MainActivity.myCartHistoryList.add(allProductList[adapterPosition].bundle_products[i].product!!)
                                        MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].productFlag = false
                                        MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].cartProductQuantity = 1
                                        ApplicationGlobal.prefsManager!!.saveMyCartHistory(MainActivity.myCartHistoryList)
                                    }
                                }
                            }

                            val intent = Intent("CART_ITEM")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                        } else {
                            // A matching main entry has its quantity raised unless it already
                            // equals qty. With no match, the product is appended as a new entry
                            // along with its bundle items.
                            MainActivity.myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                            var flag = false
                            loop@ for (product_cart in 0..ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size - 1) {
                                if (allProductList[adapterPosition].id == ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[product_cart].id) {
                                    if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[product_cart].productFlag) {
                                        ApplicationGlobal.prefsManager!!.getInt("CartCount")
                                        Log.i("test", product_cart.toString())
                                        Log.i("test", ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size.toString())

                                        if (MainActivity.myCartHistoryList[product_cart].cartProductQuantity == MainActivity.myCartHistoryList[product_cart].qty) {
                                            CommonMethods.showToastMessage(context, context.getString(R.string.textOutOfStock))
                                        } else {
                                            MainActivity.myCartHistoryList[product_cart].cartProductQuantity += 1
                                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(MainActivity.myCartHistoryList)
                                            CommonMethods.showToastMessage(context, context.getString(R.string.itemaddtocart))
                                        }
                                        flag = true
                                        break@loop
                                    }
                                }
                            }
                            if (!flag) {

                                CommonMethods.showToastMessage(context, context.getString(R.string.itemaddtocart))
                                allProductList[adapterPosition].productFlag = true
                                MainActivity.myCartHistoryList.add(allProductList[adapterPosition])
                                MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].cartProductQuantity = 1
                                ApplicationGlobal.prefsManager!!.saveMyCartHistory(MainActivity.myCartHistoryList)

                                if (allProductList[adapterPosition].bundle_products.size != 0) {
                                    for (i in 0 until allProductList[adapterPosition].bundle_products.size) {
                                        MainActivity.myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                        if (allProductList[adapterPosition].bundle_products[i].product != null) {
                                            MainActivity.myCartHistoryList.add(allProductList[adapterPosition].bundle_products[i].product!!)
                                            MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].productFlag = false
                                            MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].cartProductQuantity = 1
                                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(MainActivity.myCartHistoryList)
                                        }
                                    }
                                }

                                val intent = Intent("CART_ITEM")
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            }
                        }
                    }
                } else {
                    CommonMethods.showToastMessage(context, context.getString(R.string.textOutOfStock))
                }
            }
        }
    }

    /**
     * Asynchronously marks the product as a favourite using the stored sign-up token. view is the
     * row's itemView captured at click time. viewFormat "Grid" selects the grid icon, and any
     * other value selects the linear one. On status 1, wish_list is set to 1 so later binds show
     * it filled, and the icon and tag switch to favourite.
     */
    fun postFavrtite(id: String, view: View, viewFormat: String) {

        val apiService = RestClient.get()
        // Both prefsManager and signUpToken are force-unwrapped, so this throws unless a sign-up
        // token has been stored.
        val call = apiService.markItemFavourite(id, ApplicationGlobal.prefsManager!!.signUpToken!!)

        call.enqueue(object : Callback<PostFavourite> {
            override fun onResponse(call: Call<PostFavourite>, response: Response<PostFavourite>) {
                if (response.isSuccessful) {
                    // A 2xx response can still report failure in its body: a status other than 1
                    // shows the server's message and leaves the icon and tag unchanged.
                    if (response.body()!!.status == 1) {
                        CommonMethods.showToastMessage(context, response.body()!!.message)
                        // Matched by comparing id strings; the first match is updated, and if none
                        // matches only the view changes.
                        allProductList.find { it.id.toString() == id }?.wish_list = 1
                        if (viewFormat == "Grid") {
                            view.findViewById<ImageView>(R.id.ivFavorite).tag = 2
                            view.findViewById<ImageView>(R.id.ivFavorite).setImageResource(R.drawable.favorite_fill)
                        } else {
                            view.findViewById<ImageView>(R.id.ivFavoriteLinear).tag = 2
                            view.findViewById<ImageView>(R.id.ivFavoriteLinear).setImageResource(R.drawable.favorite_fill)

                        }
                    } else {
                        CommonMethods.showToastMessage(context, response.body()!!.message)
                    }
                } else {
                    // Non-2xx responses pass the error body and HTTP code to
                    // CommonMethods.showErrorMessage.
                    CommonMethods.showErrorMessage(context, response.errorBody()!!, response.code())
                }
            }

            // When the call fails without a response, only the throwable's message is shown, and
            // the favourite state stays as it was.
            override fun onFailure(call: Call<PostFavourite>, t: Throwable) {
                CommonMethods.showToastMessage(context, t.message.toString())
            }
        })
    }

    /**
     * Counterpart of postFavrtite: on status 1 it sets wish_list to 0 and returns the icon to
     * outline with tag 1, so the next tap adds the favourite again.
     */
    fun deleteFavrtite(id: String, view: View, viewFormat: String) {

        val apiService = RestClient.get()

        val call = apiService.removeItemFavourite(id, ApplicationGlobal.prefsManager!!.signUpToken!!)

        call.enqueue(object : Callback<RemoveItemFavourite> {
            override fun onResponse(call: Call<RemoveItemFavourite>, response: Response<RemoveItemFavourite>) {
                if (response.isSuccessful) {
                    if (response.body()!!.status == 1) {
                        CommonMethods.showToastMessage(context, response.body()!!.message)
                        allProductList.find { it.id.toString() == id }?.wish_list = 0
                        if (viewFormat == "Grid") {
                            view.findViewById<ImageView>(R.id.ivFavorite).tag = 1
                            view.findViewById<ImageView>(R.id.ivFavorite).setImageResource(R.drawable.favorite_outline)
                        } else {
                            view.findViewById<ImageView>(R.id.ivFavoriteLinear).tag = 1
                            view.findViewById<ImageView>(R.id.ivFavoriteLinear).setImageResource(R.drawable.favorite_outline)
                        }
                    } else {
                        CommonMethods.showToastMessage(context, response.body()!!.message)
                    }
                } else {
                    CommonMethods.showErrorMessage(context, response.errorBody()!!, response.code())
                }
            }

            // As with adding, a call that fails without a response leaves the tag at 2, so the
            // next tap tries the removal again.
            override fun onFailure(call: Call<RemoveItemFavourite>, t: Throwable) {
                CommonMethods.showToastMessage(context, t.message.toString())
            }
        })
    }

}
