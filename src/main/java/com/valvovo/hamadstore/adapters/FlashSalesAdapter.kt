/*
 * Renders a list of ProductX items in a RecyclerView, either one per row or as a grid, and wires
 * up each row's favourite and cart buttons. Binding fills a row from its item and works out the
 * shown price, after first dropping the item's special price when the current moment falls outside
 * its start and end dates. The favourite icon keeps its state in its view tag. That tag picks an
 * add or a remove call through RestClient, and the response then updates the item's wish_list and
 * the icon. The cart button opens the detail screen for items with options; for other items it
 * edits the cart list held in MainActivity.myCartHistoryList, saves it through the preferences
 * manager and sends a local "CART_ITEM" broadcast. The adapter changes the ProductX objects in
 * flashList directly, and those same objects are the ones added to the in-memory cart list.
 */
package com.valvovo.hamadstore.adapters

import android.annotation.SuppressLint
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
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes the list by reference, so every change made below to its items (special_price, wish_list,
 * productFlag, cartProductQuantity) is seen by anything else holding that list. viewCount picks
 * the row layout for the whole list, as getItemViewType shows.
 */
class FlashSalesAdapter(
    val context: Context,
    val flashList: ArrayList<ProductX>,
    var tabPosition: Int,
    private val viewCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set during a bind only when the item has both a start and an end date, and read only later
     * in that same bind. Its value therefore always belongs to the row most recently bound with
     * such dates.
     */
    lateinit var startDate: Date
    lateinit var endDate: Date
    /**
     * Taken once, when the adapter is built. Every row's sale window is checked against this
     * moment, so a list left on screen past a sale's end still treats the sale as running until a
     * new adapter is made.
     */
    var currentDate: Date =
        CommonMethods.getDate(CommonMethods.getCurrentDate())

    /**
     * Gives one type for the whole list. A viewCount of 1 makes every row type 1 (linear layout);
     * any other value, such as 2, makes every row type 0 (grid layout). Both onCreateViewHolder
     * and onBindViewHolder branch on this number.
     */
    override fun getItemViewType(position: Int): Int {
        if (viewCount == 1) {
            return 1
        }
        return 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 1 pairs product_items_linear_view with SingleView, whose ids end in "Linear". Type
        // 0 pairs product_items with RecentHolder. The bind code looks up ids by type, so each
        // layout and its holder must stay matched.
        if (viewType == 1) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.product_items_linear_view, parent, false)
            return SingleView(view)
        } else {
            val view =
                LayoutInflater.from(context).inflate(R.layout.product_items, parent, false)
            return RecentHolder(view)
        }
    }


    override fun getItemCount(): Int {
        return flashList.size
    }

    /**
     * The suppression covers the text built by concatenation, such as the rating and the price
     * labels.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // data is the very object stored in flashList, not a copy. Setting data.special_price to
        // null below therefore lasts beyond this bind: a later bind of the same item finds no
        // special price and shows the regular price without any date check.
        var data = flashList[position]
        // Type 1 rows use the ids ending in "Linear", and type 0 rows use the plain ids from
        // product_items. The two branches run the same steps in the same order.
        if (holder.itemViewType == 1) {
            if (flashList.size > 0) {
                // wish_list 0 means the item is not a favourite. Tag 1 makes the next tap call
                // postFavrtite, and tag 2 makes it call deleteFavrtite. Any wish_list value other
                // than 0 counts as a favourite.
                if (data.wish_list == 0) {
                    view.findViewById<ImageView>(R.id.ivFavoriteLinear)
                        .setImageResource(R.drawable.favorite_outline)
                    view.findViewById<ImageView>(R.id.ivFavoriteLinear).tag = 1
                } else {
                    view.findViewById<ImageView>(R.id.ivFavoriteLinear)
                        .setImageResource(R.drawable.favorite_fill)
                    view.findViewById<ImageView>(R.id.ivFavoriteLinear).tag = 2
                }
                if (data.rating_percent != null) {
                    // Appends ".0" to the value, so a rating_percent of 4 shows "4.0". A null
                    // value leaves the field as it was.
                    view.findViewById<TextView>(R.id.tvRatingLinear).text = "${data.rating_percent}.0"
                }
                if (!data.sku.isNullOrEmpty()) {
                    view.findViewById<TextView>(R.id.tvSkuNumberLinear).visibility
                } else {
                    view.findViewById<TextView>(R.id.tvSkuNumberLinear).visibility
                }
                if (data.name.isNotEmpty()) {
                    view.findViewById<TextView>(R.id.tvItemNameLinear).text = data.name
                }
                // Glide loads the image only from a non-empty path. A null image or an empty path
                // skips the load.
                if (data.base_image != null) {
                    if (!data.base_image.path.isNullOrEmpty()) {
                        GlideApp.with(context)
                            .load(data.base_image.path)
                            .into(view.findViewById(R.id.ivItemImageLinear))
                    }
                }
                // Shows the badge only for a positive percent, for example 15 shows "15%". Zero or
                // a negative value hides it.
                if (data.special_price_percent >0 ) {
                    view.findViewById<TextView>(R.id.tvDiscountLinear).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tvDiscountLinear).text = "${data.special_price_percent}%"
                } else {
                    view.findViewById<TextView>(R.id.tvDiscountLinear).visibility = View.GONE
                }
                // When is_in_stock is false the sold-out label is shown. The cart handlers check
                // the same field before adding anything.
                if (data.is_in_stock) {
                    view.findViewById<TextView>(R.id.tvSoldOutLinear).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.tvSoldOutLinear).visibility = View.VISIBLE
                }
                // Both dates must be present. If either is missing, the special price is kept
                // whatever the date.
                if (!data.special_price_start.isNullOrEmpty() && !data.special_price_end.isNullOrEmpty()
                ) {
                    // Each date string is reformatted to the pattern dd/M/yyyy HH:mm:ss, and the
                    // result is parsed by getDate into the Date compared below.
                    val dateTimeStartString = CommonMethods.getDateTime(
                        data.special_price_start!!,
                        "dd/M/yyyy HH:mm:ss"
                    );
                    val dateTimeEndString = CommonMethods.getDateTime(
                        data.special_price_end!!,
                        "dd/M/yyyy HH:mm:ss"
                    );
                    startDate =
                        CommonMethods.getDate(dateTimeStartString)
                    endDate =
                        CommonMethods.getDate(dateTimeEndString)
                    Log.i("currentDate", currentDate.toString())
                    Log.i("startDate", startDate.toString())
                    Log.i("endDate", endDate.toString())
                    // The window includes its ends. A current moment equal to the start or the end
                    // keeps the special price; one a second before the start or a second after the
                    // end clears it.
                    if (currentDate < startDate || currentDate > endDate) {
                        // Clearing the price on the shared item sends control to the plain-price
                        // branch below, which also hides the struck-through price and the discount
                        // badge.
                        data.special_price = null
                        // set the price without special price
                    } else {
                        Log.i("hskj", "date")
                    }
                }
                //ORIGINAL PRICE
                if (data.special_price != null) {
                    // The original price and the layout around it are shown whenever a special
                    // price exists. The plain-price branch below hides them again.
                    view.findViewById<TextView>(R.id.tvOriginalPriceLinear).visibility = View.VISIBLE
                    view.findViewById<RelativeLayout>(R.id.rlOriginalPriceLinear).visibility = View.VISIBLE
                    // Chooses where the sale price comes from. The "percent" type cuts the
                    // VAT-inclusive amount; any other type, including null, starts from
                    // special_price.
                    if (data.special_price_type == "percent") {
                        var discount = data.special_price_percent
                        // A nonzero special_price_percent cuts by that percent. Zero falls to the
                        // else branch, which cuts by Constants.VAT_OFF_PERCENT instead.
                        if (discount != 0) {
                            // The struck-through text is the current-currency VAT-inclusive amount
                            // after roundOffDecimal, with the currency and a space in front.
                            // vat_inclusive_price must be non-null here, because the !! throws
                            // otherwise.
                            view.findViewById<TextView>(R.id.tvOriginalPriceLinear).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    data.vat_inclusive_price!!.inCurrentCurrency.amount
                                )
                            // Subtracts discount percent of the current-currency amount from
                            // itself. With an amount of 200 and a discount of 15, the price is
                            // 200 - 30 = 170.
                            val amount = data.vat_inclusive_price!!.inCurrentCurrency.amount -
                                ( (data.vat_inclusive_price!!.inCurrentCurrency.amount * discount) /100)

                            view.findViewById<TextView>(R.id.tvPriceLinear).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    amount
                                )
                        } else {

                            view.findViewById<TextView>(R.id.tvOriginalPriceLinear).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    data.vat_inclusive_price!!.inCurrentCurrency.amount
                                )
                            // With an amount of 200 and Constants.VAT_OFF_PERCENT set to p, this
                            // shows 200 - 2p, while the struck-through text still shows 200.
                            val amount = data.vat_inclusive_price!!.inCurrentCurrency.amount -
                                ((data.vat_inclusive_price!!.inCurrentCurrency.amount * Constants.VAT_OFF_PERCENT) /100)

                            view.findViewById<TextView>(R.id.tvPriceLinear).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    amount
                                )

                        }
                    } else {
                        var discount = data.special_price_percent
                        // special_price is non-null here because of the outer check. Its currency
                        // is never read: both labels take their currency from vat_inclusive_price.
                        if (discount != 0) {
                            view.findViewById<TextView>(R.id.tvOriginalPriceLinear).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    data.vat_inclusive_price!!.inCurrentCurrency.amount
                                )
                            // The special price is without VAT, so 5% VAT is added to it, not the
                            // discount percent. A special price of 100 shows 105.
                            val amount = data.special_price!!.inCurrentCurrency.amount +
                                ((data.special_price!!.inCurrentCurrency.amount * Constants.VAT_OFF_PERCENT) /100)

                            // Combines the currency of vat_inclusive_price with an amount computed
                            // from special_price.
                            view.findViewById<TextView>(R.id.tvPriceLinear).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    amount
                                )


                        } else {
                            view.findViewById<TextView>(R.id.tvOriginalPriceLinear).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    data.vat_inclusive_price!!.inCurrentCurrency.amount
                                )
                            // With a zero percent the special price (without VAT) is shown with
                            // 5% VAT added, so 100 shows 105.
                            val amount = data.special_price!!.inCurrentCurrency.amount +
                                ((data.special_price!!.inCurrentCurrency.amount * Constants.VAT_OFF_PERCENT) /100)

                            // Gives the same price as the nonzero branch. The percent does not
                            // enter this amount; it appears only in the badge set earlier.
                            view.findViewById<TextView>(R.id.tvPriceLinear).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    amount
                                )
                        }
                    }
                } else {
                    // With no special price, or once the date check has cleared it, the
                    // VAT-inclusive amount is the only price shown.
                    view.findViewById<TextView>(R.id.tvPriceLinear).text =
                        data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                            data.vat_inclusive_price!!.inCurrentCurrency.amount
                        )
                    view.findViewById<TextView>(R.id.tvOriginalPriceLinear).visibility = View.GONE
                    view.findViewById<RelativeLayout>(R.id.rlOriginalPriceLinear).visibility =View.GONE
                    // Runs after the badge was set above, so the badge is hidden here even when
                    // special_price_percent is positive.
                    view.findViewById<TextView>(R.id.tvDiscountLinear).visibility = View.GONE
                }
            }
        } else {
            // Grid layout. It follows the same steps as the linear branch but uses the ids without
            // the "Linear" suffix.
            if (flashList.size > 0) {
                if (data.wish_list == 0) {
                    view.findViewById<ImageView>(R.id.ivFavorite).setImageResource(R.drawable.favorite_outline)
                    view.findViewById<ImageView>(R.id.ivFavorite).tag = 1
                } else {
                    view.findViewById<ImageView>(R.id.ivFavorite).setImageResource(R.drawable.favorite_fill)
                    view.findViewById<ImageView>(R.id.ivFavorite).tag = 2
                }
                if (data.rating_percent != null) {
                    view.findViewById<TextView>(R.id.tvRating).text = "${data.rating_percent}.0"
                }
                if (!data.sku.isNullOrEmpty()) {
                    view.findViewById<TextView>(R.id.tvSkuNumber).visibility
                    // Only this layout writes the SKU into its text field.
                    view.findViewById<TextView>(R.id.tvSkuNumber).text = data.sku
                } else {
                    view.findViewById<TextView>(R.id.tvSkuNumber).visibility
                }
                if (data.name.isNotEmpty()) {
                    view.findViewById<TextView>(R.id.tvItemName).text = data.name
                }
                if (data.base_image != null) {
                    if (!data.base_image.path.isNullOrEmpty()) {
                        GlideApp.with(context)
                            .load(data.base_image.path)
                            .into(view.findViewById(R.id.ivItemImage))
                    }
                }
                if (data.special_price_percent > 0) {
                    view.findViewById<TextView>(R.id.tvDiscount).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tvDiscount).text = "${data.special_price_percent}%"
                } else {
                    view.findViewById<TextView>(R.id.tvDiscount).visibility = View.GONE
                }
                if (data.is_in_stock) {
                    view.findViewById<TextView>(R.id.tvSoldOut).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.tvSoldOut).visibility = View.VISIBLE
                }
                if (!data.special_price_start.isNullOrEmpty() && !data.special_price_end.isNullOrEmpty()
                ) {
                    val dateTimeStartString = CommonMethods.getDateTime(
                        data.special_price_start!!,
                        "dd/M/yyyy HH:mm:ss"
                    );
                    val dateTimeEndString = CommonMethods.getDateTime(
                        data.special_price_end!!,
                        "dd/M/yyyy HH:mm:ss"
                    );
                    startDate =
                        CommonMethods.getDate(dateTimeStartString)
                    endDate =
                        CommonMethods.getDate(dateTimeEndString)
                    Log.i("currentDate", currentDate.toString())
                    Log.i("startDate", startDate.toString())
                    Log.i("endDate", endDate.toString())
                    // Uses the same inclusive window as the linear branch, and clearing the price
                    // here also changes the shared item.
                    if (currentDate < startDate || currentDate > endDate) {
                        data.special_price = null
                        // set the price without special price
                    } else {
                        Log.i("hskj", "date")
                    }
                }
                //ORIGINAL PRICE
                if (data.special_price != null) {
                    // Shown only while the item still has a special price after the date check.
                    view.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.VISIBLE
                    view.findViewById<RelativeLayout>(R.id.rlOriginalPrice).visibility = View.VISIBLE
                    if (data.special_price_type == "percent") {
                        var discount = data.special_price_percent
                        if (discount != 0) {
                            view.findViewById<TextView>(R.id.tvOriginalPrice).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    data.vat_inclusive_price!!.inCurrentCurrency.amount
                                )

                            // Percent type in the grid layout: 200 with a discount of 15 shows
                            // 170. The struck-through original is the current-currency amount.
                            val amount = data.vat_inclusive_price!!.inCurrentCurrency.amount -
                                ( (data.vat_inclusive_price!!.inCurrentCurrency.amount * discount) /100)

                            // The price label uses the currency of vat_inclusive_price, the same
                            // as the struck-through text.
                            view.findViewById<TextView>(R.id.tvPrice).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    amount
                                )





                        } else {

                            view.findViewById<TextView>(R.id.tvOriginalPrice).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    data.vat_inclusive_price!!.inCurrentCurrency.amount
                                )
                            // For the percent type with a zero percent, the price is the
                            // VAT-inclusive amount less Constants.VAT_OFF_PERCENT percent of it,
                            // as in the linear layout.
                            val amount = data.vat_inclusive_price!!.inCurrentCurrency.amount -
                                ((data.vat_inclusive_price!!.inCurrentCurrency.amount * Constants.VAT_OFF_PERCENT) /100)


                            view.findViewById<TextView>(R.id.tvPrice).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    amount
                                )
                        }
                    } else {
                        var discount = data.special_price_percent
                        // Unlike the linear layout, a non-percent type with a nonzero percent cuts
                        // the VAT-inclusive amount by that percent here. For example, 200 with 15
                        // shows 170, and special_price's own amount is not read.
                        if (discount != 0) {
                            view.findViewById<TextView>(R.id.tvOriginalPrice).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    data.vat_inclusive_price!!.inCurrentCurrency.amount
                                )
                            val amount = data.vat_inclusive_price!!.inCurrentCurrency.amount -
                                ((data.vat_inclusive_price!!.inCurrentCurrency.amount * discount) /100)

                            view.findViewById<TextView>(R.id.tvPrice).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    amount
                                )
                        } else {
                            view.findViewById<TextView>(R.id.tvOriginalPrice).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    data.vat_inclusive_price!!.inCurrentCurrency.amount
                                )
                            // As in the linear layout, the special price (without VAT) is
                            // shown with 5% VAT added: 100 shows 105.
                            val amount = data.special_price!!.inCurrentCurrency.amount +
                                ((data.special_price!!.inCurrentCurrency.amount * Constants.VAT_OFF_PERCENT) /100)

                            // The price label again takes its currency from vat_inclusive_price,
                            // not from special_price.
                            view.findViewById<TextView>(R.id.tvPrice).text =
                                data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    amount
                                )
                        }
                    }
                } else {
                    // Same plain-price handling as the linear branch: one price shown, with the
                    // original price, its layout and the badge all hidden.
                    view.findViewById<TextView>(R.id.tvPrice).text =
                        data.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                            data.vat_inclusive_price!!.inCurrentCurrency.amount
                        )
                    view.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.GONE
                    view.findViewById<RelativeLayout>(R.id.rlOriginalPrice).visibility = View.GONE
                    view.findViewById<TextView>(R.id.tvDiscount).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Marks the item with this id as a favourite on the server, then updates flashList and the
     * icon inside view. RestClient.get() and the stored sign-up token must both be non-null,
     * because the !! calls throw otherwise. A viewFormat of "Grid" targets ivFavorite; any other
     * string targets ivFavoriteLinear.
     */
    fun postFavrtite(id: String, view: View, viewFormat: String) {
        RestClient.get()!!.markItemFavourite(
            id, ApplicationGlobal.prefsManager?.signUpToken!!
        )
            .enqueue(object : Callback<PostFavourite> {
                // Retrofit delivers this callback on the Android main thread, so views and toasts
                // can be touched directly.
                @SuppressLint("SetTextI18n", "SimpleDateFormat")
                override fun onResponse(
                    call: Call<PostFavourite>,
                    response: Response<PostFavourite>
                ) {

                    if (response.isSuccessful) {
                        // An HTTP success still needs status 1 in the body. Any other status only
                        // shows the server's message and leaves the tag, icon and wish_list
                        // unchanged.
                        if (response.body()!!.status == 1) {
                            // Matches on the string form of the id, the same form the click
                            // handlers pass in. If nothing matches, the list is left unchanged but
                            // the icon still updates.
                            flashList.find { it.id.toString() == id }?.wish_list = 1
                            if (viewFormat == "Grid") {
                                CommonMethods.showToastMessage(context, response.body()!!.message)
                                // Tag 2 makes the next tap on this icon remove the favourite.
                                view.findViewById<ImageView>(R.id.ivFavorite).tag = 2
                                view.findViewById<ImageView>(R.id.ivFavorite)
                                    .setImageResource(R.drawable.favorite_fill)
                            } else {
                                CommonMethods.showToastMessage(context, response.body()!!.message)
                                view.findViewById<ImageView>(R.id.ivFavoriteLinear).tag = 2
                                view.findViewById<ImageView>(R.id.ivFavoriteLinear)
                                    .setImageResource(R.drawable.favorite_fill)
                            }

                        } else {
                            CommonMethods.showToastMessage(context, response.body()!!.message)
                        }

                    } else {
                        // Non-2xx responses pass the error body and status code to
                        // showErrorMessage. The error body must be non-null for the !! here.
                        CommonMethods.showErrorMessage(context,response.errorBody()!!,response.code())
                    }
                }

                // A network failure leaves the tag, icon and wish_list unchanged, so the next tap
                // tries the add again.
                override fun onFailure(call: Call<PostFavourite>, t: Throwable) {
                    // A null throwable message shows the text "null", because toString is called
                    // on the nullable value.
                    CommonMethods.showToastMessage(context, t.message.toString())
                }

            })
    }

    /**
     * Removes the favourite. It mirrors postFavrtite and follows the same token and viewFormat
     * rules.
     */
    fun deleteFavrtite(id: String, view: View, viewFormat: String) {
        RestClient.get()!!.removeItemFavourite(
            id, ApplicationGlobal.prefsManager?.signUpToken!!
        )
            .enqueue(object : Callback<RemoveItemFavourite> {
                @SuppressLint("SetTextI18n")
                override fun onResponse(
                    call: Call<RemoveItemFavourite>,
                    response: Response<RemoveItemFavourite>
                ) {

                    // Any HTTP success counts here. Unlike the add path, no status field in the
                    // body is checked before wish_list becomes 0.
                    if (response.isSuccessful) {
                        flashList.find { it.id.toString() == id }?.wish_list = 0
                        if (viewFormat == "Grid") {
                            CommonMethods.showToastMessage(context, response.body()!!.message)
                            // Tag 1 makes the next tap add the favourite again.
                            view.findViewById<ImageView>(R.id.ivFavorite).tag = 1
                            view.findViewById<ImageView>(R.id.ivFavorite)
                                .setImageResource(R.drawable.favorite_outline)
                        } else {
                            CommonMethods.showToastMessage(context, response.body()!!.message)
                            view.findViewById<ImageView>(R.id.ivFavoriteLinear).tag = 1
                            view.findViewById<ImageView>(R.id.ivFavoriteLinear)
                                .setImageResource(R.drawable.favorite_outline)
                        }

                    } else {
                        // Same error handling as the add call; the icon and tag stay unchanged.
                        CommonMethods.showErrorMessage(context,response.errorBody()!!,response.code())

                    }
                }

                // After a failure the tag still reads 2, so the next tap tries the removal again.
                override fun onFailure(call: Call<RemoveItemFavourite>, t: Throwable) {
                    CommonMethods.showToastMessage(context, t.message.toString())
                }

            })
    }


    /**
     * Holder for the grid layout. Its listeners are set once, when the holder is made, and read
     * flashList[adapterPosition] at tap time, so they act on whichever item the holder shows at
     * that moment.
     */
    inner class RecentHolder(items: View) : RecyclerView.ViewHolder(items) {
        init {
            // Opens the product detail screen by the item's slug, and records the source adapter
            // in the "COMMON_ADAPTER" extra.
            items.findViewById<ImageView>(R.id.ivItemImage).setOnClickListener {
                context.startActivity(
                    Intent(
                        context,
                        ProductDetailActivity::class.java
                    ).putExtra("COMMON_ADAPTER", "FlashSaleAdapter").putExtra(
                        "SLUG_NAME",
                        flashList[adapterPosition].slug
                    )
                )
            }
            items.findViewById<ImageView>(R.id.ivFavorite).setOnClickListener {
                // Reads the tag set in onBindViewHolder or by the network callbacks. Until a call
                // returns, further taps send the same request again.
                if (items.findViewById<ImageView>(R.id.ivFavorite).tag == 1) {
                    postFavrtite(flashList[adapterPosition].id.toString(), items, "Grid")
                } else {
                    deleteFavrtite(flashList[adapterPosition].id.toString(), items, "Grid")
                }

            }
            // Handles add-to-cart. Items with options go to the detail screen; items without
            // options go straight into the stored cart.
            items.findViewById<ImageView>(R.id.ivCart).setOnClickListener {
                if (flashList[adapterPosition].is_in_stock == true) {
                    // Any tap on an in-stock item resets the cart's applied-coupon flag, even when
                    // the tap only opens the detail screen.
                    CartFragment.couponApplied = false
                    // An item with a nonzero options_count needs a choice on the detail screen
                    // before it can go into the cart.
                    if (flashList[adapterPosition].options_count != 0) {
                        context.startActivity(
                            Intent(
                                context,
                                ProductDetailActivity::class.java
                            ).putExtra("COMMON_ADAPTER", "FlashSaleAdapter").putExtra(
                                "SLUG_NAME",
                                flashList[adapterPosition].slug
                            )
                        )
                    } else {


                    if (flashList[adapterPosition].options_count == 0) {
                        // An empty stored cart takes the first-add path. Otherwise the list is
                        // searched for the item first.
                        if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size == 0) {
                            MainActivity.myCartHistoryList =
                                ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                            // productFlag true marks a main product entry. Bundle entries get
                            // false, and the search below matches only entries marked true.
                            flashList[adapterPosition].productFlag = true
                            // The flashList object itself goes into the cart list, so its quantity
                            // is set to 1 below rather than raised from what an earlier add left.
                            MainActivity.myCartHistoryList.add(flashList[adapterPosition])
                            MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].cartProductQuantity = 1

                            // Saved before the bundle loop, because each pass of that loop reloads
                            // the list from the store and would otherwise lose this entry.
                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                MainActivity.myCartHistoryList
                            )
                            CommonMethods.showToastMessage(
                                context,
                                context.getString(R.string.itemaddtocart)
                            )

                            if (flashList[adapterPosition].bundle_products.size != 0) {
                                // Each bundle product whose product is non-null goes in as its own
                                // entry with quantity 1; null ones are skipped. The list is
                                // reloaded and saved on every pass, so each pass builds on the
                                // previous save.
                                for (k in 0 until flashList[adapterPosition].bundle_products.size) {
                                    MainActivity.myCartHistoryList =
                                        ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                    val bundleProduct =
                                        flashList[adapterPosition].bundle_products[k].product
                                    if (bundleProduct != null) {
                                        MainActivity.myCartHistoryList.add(bundleProduct)
                                        MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].productFlag = false
                                        MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1]!!.cartProductQuantity = 1

                                        ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                            MainActivity.myCartHistoryList
                                        )
                                    }
                                }
                            }

                            // Tells in-app receivers registered for "CART_ITEM" that the cart
                            // changed. It is sent only when an entry is added, not when a quantity
                            // rises.
                            val intent = Intent("CART_ITEM")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)


                        } else {


                            // The in-memory list is reloaded first so that index i below points to
                            // the same entry in it as in the list read from the store.
                            MainActivity.myCartHistoryList =
                                ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                            var flag: Boolean = false
                            for (i in 0..(ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size - 1)) {
                                // Matches the first entry with this id and productFlag true.
                                // Bundle entries with the same id are passed over.
                                if (flashList[adapterPosition].id == ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[i].id) {
                                    if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[i].productFlag) {
                                        flag = true
                                        Log.i("test", i.toString())
                                        Log.i("test", ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size.toString())
                                        // qty acts as the limit. With cartProductQuantity 2 and
                                        // qty 3, a tap raises the quantity to 3; the next tap
                                        // shows the out-of-stock message and changes nothing.
                                        if (MainActivity.myCartHistoryList[i].cartProductQuantity == MainActivity.myCartHistoryList[i].qty) {
                                            CommonMethods.showToastMessage(context, context.getString(R.string.textOutOfStock))
                                        } else {
                                            MainActivity.myCartHistoryList[i].cartProductQuantity =
                                                MainActivity.myCartHistoryList[i].cartProductQuantity + 1

                                            // Saved at once, so the next tap, which reads the
                                            // store again, sees the new quantity.
                                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                                MainActivity.myCartHistoryList
                                            )
                                            CommonMethods.showToastMessage(context, context.getString(R.string.itemaddtocart))
                                        }
                                        // Stops at the first match, so only one main entry per
                                        // product is raised.
                                        break
                                    }
                                }
                            }
                            // When no main entry has this id, the item is added as a new entry
                            // with quantity 1, using the same save and bundle steps as for an
                            // empty cart.
                            if (!flag) {
                                /// added didn't match
                                CommonMethods.showToastMessage(
                                    context,
                                    context.getString(R.string.itemaddtocart)
                                )
                                // productFlag is set on the flashList item before it goes in, so
                                // the stored entry counts as a main product.
                                flashList[adapterPosition].productFlag = true
                                MainActivity.myCartHistoryList.add(flashList[adapterPosition])
                                MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].cartProductQuantity = 1

                                ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                    MainActivity.myCartHistoryList
                                )

                                // Bundle entries are added only along with a new main entry.
                                // Raising the quantity of an existing entry leaves its bundle
                                // entries as they are.
                                if (flashList[adapterPosition].bundle_products.size != 0) {
                                    for (k in 0 until flashList[adapterPosition].bundle_products.size) {
                                        MainActivity.myCartHistoryList =
                                            ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                        val bundleProduct =
                                            flashList[adapterPosition].bundle_products[k].product
                                        if (bundleProduct != null) {
                                            MainActivity.myCartHistoryList.add(bundleProduct)
                                            MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].productFlag = false
                                            MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1]!!.cartProductQuantity = 1

                                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                                MainActivity.myCartHistoryList
                                            )
                                        }
                                    }
                                }

                                val intent = Intent("CART_ITEM")
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            }
                        }
                    }
                }
                } else{
                    // Items not in stock never reach the cart; only a message is shown.
                    CommonMethods.showToastMessage(context,context.getString(R.string.textOutOfStock))
                }

            }
        }
    }

    /**
     * Holder for the linear layout. It has the same handlers as RecentHolder, on the "Linear" ids,
     * and passes "Linear" as the favourite format.
     */
    inner class SingleView(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Opens the detail screen by slug, exactly as the grid holder's image tap does.
            view.findViewById<ImageView>(R.id.ivItemImageLinear).setOnClickListener {
                context.startActivity(
                    Intent(
                        context,
                        ProductDetailActivity::class.java
                    ).putExtra("COMMON_ADAPTER", "FlashSaleAdapter").putExtra(
                        "SLUG_NAME",
                        flashList[adapterPosition].slug
                    )
                )
            }
            // Follows the same cart steps as the grid holder. Items with options go to the detail
            // screen; an empty stored cart takes the first-add path; otherwise a main entry with
            // this id is raised up to qty, or a new entry is added.
            view.findViewById<ImageView>(R.id.ivCartLinear).setOnClickListener {
                // The stock check comes first, so an item not in stock triggers no coupon reset
                // and no navigation.
                if(flashList[adapterPosition].is_in_stock == true) {
                    CartFragment.couponApplied = false
                    if (flashList[adapterPosition].options_count != 0) {
                        context.startActivity(
                            Intent(
                                context,
                                ProductDetailActivity::class.java
                            ).putExtra("COMMON_ADAPTER", "FlashSaleAdapter")
                                .putExtra("SLUG_NAME", flashList[adapterPosition].slug)
                        )
                    } else {
                        if (flashList[adapterPosition].options_count == 0) {
                            //checking cart is empty and add first product
                            if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size == 0) {
                                MainActivity.myCartHistoryList =
                                    ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                flashList[adapterPosition].productFlag = true
                                MainActivity.myCartHistoryList.add(flashList[adapterPosition])
                                MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].cartProductQuantity = 1

                                ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                    MainActivity.myCartHistoryList
                                )
                                CommonMethods.showToastMessage(
                                    context,
                                    context.getString(R.string.itemaddtocart)
                                )

                                if (flashList[adapterPosition].bundle_products.size != 0) {
                                    for (k in 0 until flashList[adapterPosition].bundle_products.size) {
                                        MainActivity.myCartHistoryList =
                                            ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                        val bundleProduct =
                                            flashList[adapterPosition].bundle_products[k].product
                                        if (bundleProduct != null) {
                                            MainActivity.myCartHistoryList.add(bundleProduct)
                                            MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].productFlag = false
                                            MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1]!!.cartProductQuantity = 1

                                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                                MainActivity.myCartHistoryList
                                            )
                                        }
                                    }
                                }

                                val intent = Intent("CART_ITEM")
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)


                            } else {


                                // Reloaded before the search so that index i means the same entry
                                // in both lists.
                                MainActivity.myCartHistoryList =
                                    ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                var flag: Boolean = false
                                for (i in 0..(ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size - 1)) {
                                    if (flashList[adapterPosition].id == ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[i].id) {
                                        if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[i].productFlag) {
                                            flag = true
                                            Log.i("test", i.toString())
                                            Log.i("test", ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size.toString())
                                            // When the quantity equals qty, the add is blocked
                                            // with the out-of-stock message. Otherwise the
                                            // quantity rises by one and is saved.
                                            if (MainActivity.myCartHistoryList[i].cartProductQuantity == MainActivity.myCartHistoryList[i].qty) {
                                                CommonMethods.showToastMessage(context, context.getString(R.string.textOutOfStock))
                                            } else {
                                                MainActivity.myCartHistoryList[i].cartProductQuantity =
                                                    MainActivity.myCartHistoryList[i].cartProductQuantity + 1

                                                ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                                    MainActivity.myCartHistoryList
                                                )
                                                CommonMethods.showToastMessage(context, context.getString(R.string.itemaddtocart))
                                            }
                                            break
                                        }
                                    }
                                }
                                // As in the grid holder, only adding a new entry sends the
                                // CART_ITEM broadcast.
                                if (!flag) {
                                    /// added didn't match
                                    CommonMethods.showToastMessage(
                                        context,
                                        context.getString(R.string.itemaddtocart)
                                    )
                                    flashList[adapterPosition].productFlag = true
                                    MainActivity.myCartHistoryList.add(flashList[adapterPosition])
                                    MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].cartProductQuantity = 1
                                    ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                        MainActivity.myCartHistoryList
                                    )
                                    if (flashList[adapterPosition].bundle_products.size != 0) {
                                        for (k in 0 until flashList[adapterPosition].bundle_products.size) {
                                            MainActivity.myCartHistoryList =
                                                ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                            val bundleProduct =
                                                flashList[adapterPosition].bundle_products[k].product
                                            if (bundleProduct != null) {
                                                MainActivity.myCartHistoryList.add(bundleProduct)
                                                MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1].productFlag = false
                                                MainActivity.myCartHistoryList[MainActivity.myCartHistoryList.size - 1]!!.cartProductQuantity = 1

                                                ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                                    MainActivity.myCartHistoryList
                                                )
                                            }
                                        }
                                    }

                                    val intent = Intent("CART_ITEM")
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                                }
                            }
                        }
                    }
                } else{
                    // Same message as the grid holder shows for an item not in stock.
                    CommonMethods.showToastMessage(context,context.getString(R.string.textOutOfStock))
                }
            }

            // The tag set during bind or by the last network response picks add (1) or remove (any
            // other value). "Linear" makes the callback update ivFavoriteLinear.
            view.findViewById<ImageView>(R.id.ivFavoriteLinear).setOnClickListener {
                if (view.findViewById<ImageView>(R.id.ivFavoriteLinear).tag == 1) {
                    postFavrtite(flashList[adapterPosition].id.toString(), view, "Linear")
                } else {
                    deleteFavrtite(flashList[adapterPosition].id.toString(), view, "Linear")
                }

            }
        }
    }
}
