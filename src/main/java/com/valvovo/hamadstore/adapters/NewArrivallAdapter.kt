/*
 * Shows a list of ProductX items in a RecyclerView as linear rows, grid cells or a pagination
 * progress row, chosen by gridCount, and handles the favourite and add-to-cart taps on each item.
 * Each bind works out the shown price from vat_inclusive_price or special_price. When the sale
 * window does not contain the current time, it first clears special_price on the shared product.
 * That current time is fixed when the adapter is built. On success, favourite taps call the add or
 * remove endpoint through RestClient and update both the product's wish_list and the tapped icon's
 * tag, which the next tap reads. Cart taps read and write the cart list kept by prefsManager and
 * mirrored in MainActivity's companion myCartHistoryList, then send a local "CART_ITEM" broadcast.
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
import com.valvovo.hamadstore.activities.MainActivity.Companion.myCartHistoryList
import com.valvovo.hamadstore.activities.ProductDetailActivity
import com.valvovo.hamadstore.api.PostFavourite
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RemoveItemFavourite
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.fragments.CartFragment
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.ApplicationGlobal.Companion.prefsManager
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.Constants
import com.valvovo.hamadstore.utils.GlideApp

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * productList is shared with callers and is both read and changed here: the favourite calls set
 * wish_list, binding can set special_price to null, and cart taps set productFlag and
 * cartProductQuantity on its items. gridCount picks the layout for every row, not per item.
 */
class NewArrivallAdapter (
    val context: Context,
    var productList: ArrayList<ProductX>,
    var gridCount: Int,

) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Worked out once, when the adapter is constructed, so every later bind compares sale windows
     * against that moment and not against the time of the bind.
     */
    var currentDate = CommonMethods.getDate(CommonMethods.getCurrentDate())

    /**
     * Each view type from getItemViewType maps to one layout and holder type. Any value other than
     * 2 or 0 gets the linear layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return when (viewType) {

            // Grid cell, handled by RecentHolder, which wires the grid ids such as ivFavorite and
            // ivCart.
            2 -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.product_items, parent, false)
                RecentHolder(view)
            }
            // Pagination row. ProgressView has no binding or click code, and onBindViewHolder
            // matches neither of its branches for this type.
            0 -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.pagination_progress_bar, parent, false)
                ProgressView(view)
            }
            else -> {
                // Linear row, handled by SingleView with the "Linear" suffixed ids.
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.product_items_linear_view, parent, false)
                SingleView(view)
            }

        }
    }


    /**
     * The type comes from gridCount, not from the item, so all non-null items share one type. For
     * example, gridCount 1 gives 1 (linear), 2 or 3 gives 2 (grid), and any other count such as 4
     * gives 0, the progress row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            productList[position] != null && gridCount == 1 -> {
                1
            }
            productList[position] != null && (gridCount == 2 || gridCount == 3) -> {
                2
            }
            else -> {
                0
            }
        }
    }

    /**
     * One row per list entry. No extra slot is added for the progress row, so a progress row only
     * appears through getItemViewType.
     */
    override fun getItemCount(): Int {
        return productList.size
    }


    /**
     * Marks a product as a favourite on the server using the signed-up token. On success it syncs
     * the local model and the icon inside view. Both prefsManager and signUpToken are
     * force-unwrapped, so a missing token throws before any request is sent.
     */
    fun postFavourite(id: String, view: View, viewFormat: String) {
        RestClient.get()
            .markItemFavourite(id, prefsManager!!.signUpToken!!)
            .enqueue(object : Callback<PostFavourite?> {
                override fun onResponse(
                    call: Call<PostFavourite?>,
                    response: Response<PostFavourite?>
                ) {
                    // The dialog is dismissed before the response is checked, so it closes on
                    // every HTTP result.
                    CommonMethods.dismissProgressDialog()

                    // An HTTP success can still carry a refusal in the body: only status 1 changes
                    // state. Any other status only shows the server's message.
                    if (response.isSuccessful) {
                        if (response.body()!!.status == 1) {

                            CommonMethods.showToastMessage(context, response.body()!!.message)
                            // Matches on the id's string form against the id passed in. Only the
                            // first match is changed, and no match leaves productList as it was.
                            productList.find { it.id.toString() == id }?.wish_list = 1
                            // Any viewFormat other than "Grid" is treated as linear. Tag 2 means
                            // "in wish list", so the next tap on this icon goes to
                            // deleteFavourite.
                            if (viewFormat == "Grid") {
                                view.findViewById<ImageView>(R.id.ivFavorite).tag = 2
                                view.findViewById<ImageView>(R.id.ivFavorite)
                                    .setImageResource(R.drawable.favorite_fill)
                            } else {
                                view.findViewById<ImageView>(R.id.ivFavoriteLinear).tag = 2
                                view.findViewById<ImageView>(R.id.ivFavoriteLinear)
                                    .setImageResource(R.drawable.favorite_fill)
                            }
                        } else {
                            CommonMethods.showToastMessage(context, response.body()!!.message)
                        }
                    } else {
                        // A non-2xx reply hands the error body and code to CommonMethods. The body
                        // is force-unwrapped here.
                        CommonMethods.showErrorMessage(
                            context,
                            response.errorBody()!!,
                            response.code()
                        )
                    }
                }

                // Network or parsing failure: shows the throwable's message and closes the dialog.
                // The model and icon stay as they were, so the tag still routes the next tap to
                // another add.
                override fun onFailure(call: Call<PostFavourite?>, t: Throwable) {
                    CommonMethods.showToastMessage(context, t.message.toString())
                    CommonMethods.dismissProgressDialog()
                }
            })

    }

    /**
     * Removes a product from favourites on the server. It mirrors postFavourite, with two
     * differences: it does not check a status field in the body, and it notifies listeners
     * afterward.
     */
    fun deleteFavourite(id: String, view: View, viewFormat: String) {
        RestClient.get()
            .removeItemFavourite(id, prefsManager!!.signUpToken!!)
            .enqueue(object : Callback<RemoveItemFavourite?> {
                override fun onResponse(
                    call: Call<RemoveItemFavourite?>,
                    response: Response<RemoveItemFavourite?>
                ) {
                    CommonMethods.dismissProgressDialog()
                    // Any 2xx reply counts as removed. Unlike postFavourite, no body status is
                    // consulted before wish_list is set to 0.
                    if (response.isSuccessful) {

                        CommonMethods.showToastMessage(context, response.body()!!.message)
                        productList.find { it.id.toString() == id }?.wish_list = 0
                        // Tag 1 routes the next tap on this icon back to postFavourite.
                        if (viewFormat == "Grid") {
                            view.findViewById<ImageView>(R.id.ivFavorite).tag = 1
                            view.findViewById<ImageView>(R.id.ivFavorite)
                                .setImageResource(R.drawable.favorite_outline)
                        } else {
                            view.findViewById<ImageView>(R.id.ivFavoriteLinear).tag = 1
                            view.findViewById<ImageView>(R.id.ivFavoriteLinear)
                                .setImageResource(R.drawable.favorite_outline)
                        }
                        // Local broadcast sent only after a removal, not after an add, so
                        // receivers of "MY_WISHLIST_NOTIFY" hear about removals alone.
                        val intent = Intent("MY_WISHLIST_NOTIFY")

                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    } else {
                        CommonMethods.showErrorMessage(
                            context,
                            response.errorBody()!!,
                            response.code()
                        )
                    }
                }

                // Same handling as the add call's failure: the dialog closes and the message is
                // shown, with no change to the model or tag.
                override fun onFailure(call: Call<RemoveItemFavourite?>, t: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    CommonMethods.showToastMessage(context, t.message.toString())
                }
            })

    }

    /**
     * Fills one row from productList[position]. Layout 1 uses the "Linear" ids and layout 2 the
     * grid ids, so the two branches differ mainly in their id sets. The grid branch also shows the
     * discount label only when the percent is above 0.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        // Stops RecyclerView from recycling this holder. Several fields below are only written in
        // some cases (rating, name, discount label), so a reused view could otherwise show values
        // left by another product.
        holder.setIsRecyclable(false)
        // With an empty list no rows exist, so this guard only matters if onBindViewHolder is
        // called directly.
        if (productList.size > 0) {
            val product: ProductX = productList[position]

            // Progress rows (type 0) fall through both branches and get no binding.
            product.let { productItem ->
                if (holder.itemViewType == 1) {

                    // Tag 1 means the product is not in the wish list, and tag 2 means it is. The
                    // favourite click listener chooses between add and remove from this tag. The
                    // tag is set from wish_list here, which the favourite calls keep up to date.
                    if (productItem.wish_list == 0) {
                        (itemView.findViewById(R.id.ivFavoriteLinear) as ImageView)
                            .setImageResource(R.drawable.favorite_outline)
                        (itemView.findViewById(R.id.ivFavoriteLinear) as ImageView).tag = 1
                    } else {
                        (itemView.findViewById(R.id.ivFavoriteLinear) as ImageView)
                            .setImageResource(R.drawable.favorite_fill)
                        (itemView.findViewById(R.id.ivFavoriteLinear) as ImageView).tag = 2
                    }
                    // Every review with a non-null rating overwrites the same label, so the last
                    // rated review wins. For example, ratings 4, null, 3 show "3.0". With no
                    // reviews the label keeps whatever the layout holds.
                    if (productItem.reviews != null && productItem.reviews.isNotEmpty())
                        for (index in 0..productItem.reviews.size - 1) {

                            if (productItem.reviews[index].rating != null)
                                (itemView.findViewById(R.id.tvRatingLinear) as TextView).text =
                                    productItem.reviews[index].rating.toString() + ".0"
                        }

                    // Null and empty SKUs both hide the SKU label, so an empty string never shows
                    // as a blank line.
                    if (!productItem.sku.isNullOrEmpty()) {
                        (itemView.findViewById(R.id.tvSkuNumberLinear) as TextView).setVisibility(View.VISIBLE)
                        (itemView.findViewById(R.id.tvSkuNumberLinear) as TextView).text = productItem.sku
                    } else {
                        (itemView.findViewById(R.id.tvSkuNumberLinear) as TextView).setVisibility(View.GONE)
                    }

                    // An empty name leaves the name label untouched rather than clearing it.
                    if (productItem.name.isNotEmpty()) {
                        (itemView.findViewById(R.id.tvItemNameLinear) as TextView).text =
                            productItem.name
                    }

                    (itemView.findViewById(R.id.tvDiscountLinear) as TextView).text =
                        productItem.special_price_percent.toString() + "%"

                    // Without base_image no Glide load is started, and the image view keeps its
                    // layout drawable.
                    if (productItem.base_image != null)
                        GlideApp.with(context)
                            .load(productItem.base_image.path)
                            .into(itemView.findViewById<ImageView>(R.id.ivItemImageLinear))

                    if (productItem.is_in_stock)
                        (itemView.findViewById(R.id.tvSoldOutLinear) as TextView).setVisibility(View.GONE)
                    else
                        (itemView.findViewById(R.id.tvSoldOutLinear) as TextView).setVisibility(View.VISIBLE)


                    // The sale window is only checked when both ends are present. If either end is
                    // missing, special_price is used as it is.
                    if (!productItem.special_price_start.isNullOrEmpty() && !productItem.special_price_end.isNullOrEmpty()){

                        // Both dates must be in the form "dd/M/yyyy HH:mm:ss" to be read.
                        val startDate =
                            CommonMethods.getDate(CommonMethods.getDateTime(productItem.special_price_start.toString(), "dd/M/yyyy HH:mm:ss"))
                        // Parsed through the same two CommonMethods steps as the start, so both
                        // ends and currentDate are compared as the same type.
                        val endDate =
                            CommonMethods.getDate(CommonMethods.getDateTime(productItem.special_price_end.toString(), "dd/M/yyyy HH:mm:ss"))
                        Log.i("currentDate", currentDate.toString())
                        Log.i("startDate", startDate.toString())
                        Log.i("endDate", endDate.toString())

                        // Both bounds are inclusive: a current time equal to the start or the end
                        // still counts as on sale.
                        if ((currentDate.compareTo(startDate) >= 0) && currentDate.compareTo(endDate) <= 0) {
                            Log.i("hskj", "date")
                        }else{
                            // Outside the window the special price is removed from the shared
                            // product itself, not just from this row. Later binds, and other
                            // readers of productList, then see no special price and take the
                            // plain-price branch.
                            productItem.special_price = null
                        }
                    }

                    // Four price cases follow, chosen by special_price_type and whether
                    // special_price_percent is 0. Every case shows the currency from
                    // vat_inclusive_price, and vat_inclusive_price is force-unwrapped throughout.
                    if (productItem.special_price != null) {

                        // "percent" type: the shown price is taken from vat_inclusive_price.
                        // special_price itself only decides that a special exists.
                        if (productItem.special_price_type == "percent") {

                            // Discount from the VAT-inclusive amount. For example, amount 200 and
                            // percent 25 give 200 - 200*25/100 = 150, shown under the struck 200.
                            if (productItem.special_price_percent != 0) {

                                (itemView.findViewById(R.id.tvOriginalPriceLinear) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        productItem.vat_inclusive_price!!.inCurrentCurrency.amount
                                    )
                                val price =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.amount - (productItem.vat_inclusive_price!!.inCurrentCurrency.amount * productItem.special_price_percent) / 100
                                (itemView.findViewById(R.id.tvPriceLinear) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        price
                                    )
                            } else {
                                (itemView.findViewById(R.id.tvOriginalPriceLinear) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        productItem.vat_inclusive_price!!.inCurrentCurrency.amount
                                    )
                                // With no percent, Constants.VAT_OFF_PERCENT is taken off instead.
                                // For an amount of 200 and a VAT_OFF_PERCENT of p, the price is
                                // 200 - 2p.
                                val tax =
                                    (productItem.vat_inclusive_price!!.inCurrentCurrency.amount * Constants.VAT_OFF_PERCENT) / 100
                                val price =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.amount - tax
                                (itemView.findViewById(R.id.tvPriceLinear) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        price
                                    )
                            }
                        } else {
                            // Non-percent type: the price starts from special_price's amount and
                            // is raised, not lowered. For example, special 100 and percent 15 give
                            // 100 + 15 = 115.
                            if (productItem.special_price_percent != 0) {
                                (itemView.findViewById(R.id.tvOriginalPriceLinear) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        productItem.vat_inclusive_price!!.inCurrentCurrency.amount
                                    )
                                val price =
                                    productItem.special_price!!.inCurrentCurrency.amount + (productItem.special_price!!.inCurrentCurrency.amount * productItem.special_price_percent) / 100
                                (itemView.findViewById(R.id.tvPriceLinear) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        price
                                    )
                            } else {
                                (itemView.findViewById(R.id.tvOriginalPriceLinear) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        productItem.vat_inclusive_price!!.inCurrentCurrency.amount
                                    )
                                // With no percent, VAT_OFF_PERCENT is added on top of the special
                                // amount. For a special of 100 and a VAT_OFF_PERCENT of p, the
                                // price is 100 + p.
                                val tax =
                                    (productItem.special_price!!.inCurrentCurrency.amount * Constants.VAT_OFF_PERCENT) / 100
                                // special_price is force-unwrapped in this branch, which is safe
                                // only because the enclosing check found it non-null after the
                                // window test.
                                val price =
                                    productItem.special_price!!.inCurrentCurrency.amount + tax
                                (itemView.findViewById(R.id.tvPriceLinear) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        price
                                    )
                            }
                        }
                    } else {
                        (itemView.findViewById(R.id.tvPriceLinear) as TextView).text =
                            productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                productItem.vat_inclusive_price!!.inCurrentCurrency.amount
                            )
                        (itemView.findViewById(R.id.tvOriginalPriceLinear) as TextView).visibility = View.GONE
                        (itemView.findViewById(R.id.rlOriginalPriceLinear) as RelativeLayout).visibility =
                            View.GONE
                        (itemView.findViewById(R.id.tvDiscountLinear) as TextView).visibility = View.GONE
                    }


                } else if (holder.itemViewType == 2) {
                    //for grid view
                    if (productItem.wish_list == 0) {
                        (itemView.findViewById(R.id.ivFavorite) as ImageView).setImageResource(R.drawable.favorite_outline)
                        (itemView.findViewById(R.id.ivFavorite) as ImageView).tag = 1
                    } else {
                        (itemView.findViewById(R.id.ivFavorite) as ImageView).setImageResource(R.drawable.favorite_fill)
                        (itemView.findViewById(R.id.ivFavorite) as ImageView).tag = 2
                    }
                    // Grid branch from here on: the same rules as the linear branch above, applied
                    // to the grid ids (ivFavorite, tvRating, tvPrice and so on).
                    if (productItem.reviews != null && productItem.reviews.isNotEmpty())
                        for (index in 0..productItem.reviews.size - 1) {

                            if (productItem.reviews[index].rating != null)
                                (itemView.findViewById(R.id.tvRating) as TextView).text =
                                    productItem.reviews[index].rating.toString() + ".0"
                        }

                    if (!productItem.sku.isNullOrEmpty()) {
                        (itemView.findViewById(R.id.tvSkuNumber) as TextView).setVisibility(View.VISIBLE)
                        (itemView.findViewById(R.id.tvSkuNumber) as TextView).text = productItem.sku
                    } else {
                        (itemView.findViewById(R.id.tvSkuNumber) as TextView).setVisibility(View.GONE)
                    }

                    if (productItem.name.isNotEmpty()) {
                        (itemView.findViewById(R.id.tvItemName) as TextView).text =
                            productItem.name
                    }

                    // Unlike the linear row, the grid only shows the discount label for a positive
                    // percent. For 0 or below it keeps the layout's visibility unless the
                    // no-special branch hides it.
                    if (productItem.special_price_percent > 0) {
                        (itemView.findViewById(R.id.tvDiscount) as TextView).setVisibility(View.VISIBLE)
                        (itemView.findViewById(R.id.tvDiscount) as TextView).text =
                            productItem.special_price_percent.toString() + "%"
                    }


                    if (productItem.base_image != null)
                        GlideApp.with(context)
                            .load(productItem.base_image.path)
                            .into(itemView.findViewById<ImageView>(R.id.ivItemImage))

                    if (productItem.is_in_stock)
                        (itemView.findViewById(R.id.tvSoldOut) as TextView).setVisibility(View.GONE)
                    else
                        (itemView.findViewById(R.id.tvSoldOut) as TextView).setVisibility(View.VISIBLE)


                    // Same inclusive sale-window test against the adapter's fixed currentDate.
                    // Failing it clears special_price on the shared product.
                    if (!productItem.special_price_start.isNullOrEmpty() && !productItem.special_price_end.isNullOrEmpty()){

                        val startDate =
                            CommonMethods.getDate(CommonMethods.getDateTime(productItem.special_price_start.toString(), "dd/M/yyyy HH:mm:ss"))
                        val endDate =
                            CommonMethods.getDate(CommonMethods.getDateTime(productItem.special_price_end.toString(), "dd/M/yyyy HH:mm:ss"))
                        Log.i("currentDate", currentDate.toString())
                        Log.i("startDate", startDate.toString())
                        Log.i("endDate", endDate.toString())

                        if ((currentDate.compareTo(startDate) >= 0) && currentDate.compareTo(endDate) <= 0) {
                            Log.i("hskj", "date")
                        }else{
                            productItem.special_price = null
                        }
                    }
                    // Same four price cases as the linear branch, writing to tvOriginalPrice and
                    // tvPrice.
                    if (productItem.special_price != null) {

                        if (productItem.special_price_type == "percent") {

                            if (productItem.special_price_percent != 0) {

                                (itemView.findViewById(R.id.tvOriginalPrice) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        productItem.vat_inclusive_price!!.inCurrentCurrency.amount
                                    )
                                // For example, an amount of 80 with 10 percent shows 80 - 8 = 72.
                                val price =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.amount - (productItem.vat_inclusive_price!!.inCurrentCurrency.amount * productItem.special_price_percent) / 100
                                (itemView.findViewById(R.id.tvPrice) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        price
                                    )
                            } else {
                                (itemView.findViewById(R.id.tvOriginalPrice) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        productItem.vat_inclusive_price!!.inCurrentCurrency.amount
                                    )
                                val tax =
                                    (productItem.vat_inclusive_price!!.inCurrentCurrency.amount * Constants.VAT_OFF_PERCENT) / 100
                                val price =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.amount - tax
                                (itemView.findViewById(R.id.tvPrice) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        price
                                    )
                            }
                        } else {
                            if (productItem.special_price_percent != 0) {
                                (itemView.findViewById(R.id.tvOriginalPrice) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        productItem.vat_inclusive_price!!.inCurrentCurrency.amount
                                    )
                                // For example, a special of 50 with 20 percent shows 50 + 10 = 60,
                                // in vat_inclusive_price's currency.
                                val price =
                                    productItem.special_price!!.inCurrentCurrency.amount + (productItem.special_price!!.inCurrentCurrency.amount * productItem.special_price_percent) / 100
                                (itemView.findViewById(R.id.tvPrice) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        price
                                    )
                            } else {
                                (itemView.findViewById(R.id.tvOriginalPrice) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        productItem.vat_inclusive_price!!.inCurrentCurrency.amount
                                    )
                                val tax =
                                    (productItem.special_price!!.inCurrentCurrency.amount * Constants.VAT_OFF_PERCENT) / 100
                                val price =
                                    productItem.special_price!!.inCurrentCurrency.amount + tax
                                (itemView.findViewById(R.id.tvPrice) as TextView).text =
                                    productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                        price
                                    )
                            }
                        }
                    } else {
                        (itemView.findViewById(R.id.tvPrice) as TextView).text =
                            productItem.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                productItem.vat_inclusive_price!!.inCurrentCurrency.amount
                            )
                        (itemView.findViewById(R.id.tvOriginalPrice) as TextView).visibility = View.GONE
                        (itemView.findViewById(R.id.rlOriginalPrice) as RelativeLayout).visibility =
                            View.GONE
                        (itemView.findViewById(R.id.tvDiscount) as TextView).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Holder for the pagination row. It has no views to wire and gets no binding.
     */
    inner class ProgressView(items: View) : RecyclerView.ViewHolder(items)

    /**
     * Grid cell holder. It wires its listeners once, when it is built, and reads adapterPosition
     * at tap time, so taps act on the product currently in that slot.
     */
    inner class RecentHolder(items: View) : RecyclerView.ViewHolder(items) {
        init {
            // Opens the product page by slug, tagging the launch with "NewArrival" under
            // COMMON_ADAPTER.
            items.findViewById<ImageView>(R.id.ivItemImage).setOnClickListener {

                context.startActivity(
                    Intent(context, ProductDetailActivity::class.java)
                        .putExtra(
                            "COMMON_ADAPTER",
                            "NewArrival"
                        ).putExtra(
                            "SLUG_NAME",
                            productList[adapterPosition].slug
                        )
                )

            }
            // The tag set during binding, and flipped by the favourite calls, picks the request.
            // Tag 1 adds. Any other tag, null included, removes.
            items.findViewById<ImageView>(R.id.ivFavorite).setOnClickListener {
                if (items.findViewById<ImageView>(R.id.ivFavorite).tag == 1)
                    postFavourite(productList[adapterPosition].id.toString(), items, "Grid")
                else
                    deleteFavourite(productList[adapterPosition].id.toString(), items, "Grid")

            }
            // Add-to-cart flow. An out-of-stock item only shows a toast. An item with options
            // opens its detail page instead of being added. An item with no options is added to
            // the stored cart or has its count raised.
            items.findViewById<ImageView>(R.id.ivCart).setOnClickListener {

                if (productList[adapterPosition].is_in_stock) {
                    // Clears the static coupon flag on CartFragment before any cart change,
                    // including the path that only opens the detail page.
                    CartFragment.couponApplied = false

                    // Any non-zero options_count, negative included, goes to the detail page. The
                    // nested == 0 check below always holds in this else.
                    if (productList[adapterPosition].options_count != 0) {
                        context.startActivity(
                            Intent(context, ProductDetailActivity::class.java)
                                .putExtra(
                                    "COMMON_ADAPTER",
                                    "NewArrival"
                                ).putExtra(
                                    "SLUG_NAME",
                                    productList[adapterPosition].slug
                                )
                        )
                    } else {
                        if (productList[adapterPosition].options_count == 0) {
                            // Empty stored cart: the item becomes the first main entry, with no
                            // search needed.
                            if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size == 0) {

                                // Reloads the shared companion list from prefs so the saved cart
                                // and MainActivity's list start out the same.
                                myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()

                                // The object added is the adapter's own product, so productFlag
                                // and the quantity set below also change the item in productList.
                                // productFlag true marks a main entry, which is what the search
                                // for an existing entry matches.
                                productList[adapterPosition].productFlag = true
                                myCartHistoryList.add(productList[adapterPosition])

                                // The new entry starts at 1, whatever count the list item holds.
                                myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                    1

                                prefsManager!!.saveMyCartHistory(myCartHistoryList)

                                CommonMethods.showToastMessage(
                                    context,
                                    context.getString(R.string.itemaddtocart)
                                )

                                // Each bundle part is appended as its own entry, not a main one,
                                // with a count of 1, and the list is saved after each part. Null parts
                                // are skipped. The list is reloaded from prefs on every pass, so
                                // each pass starts from what was just saved.
                                if (productList[adapterPosition].bundle_products.size != 0) {
                                    for (i in 0..productList[adapterPosition].bundle_products.size - 1) {

                                        myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()

                                        if (productList[adapterPosition].bundle_products[i].product != null) {

                                            myCartHistoryList.add(productList[adapterPosition].bundle_products[i].product)
                                            myCartHistoryList[myCartHistoryList.size - 1].productFlag = false

                                            myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                                1

                                            prefsManager!!.saveMyCartHistory(myCartHistoryList)
                                        }
                                    }
                                }

                                // Sent once, after the main item and all bundle parts are saved.
                                val intent = Intent("CART_ITEM")
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            } else {

                                // Non-empty cart: look for an existing main entry with the same
                                // id. Bundle parts carry productFlag false, so an item added only
                                // as part of a bundle is not matched and gets its own main entry.
                                myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                var found = false
                                // The loop reads prefs on each pass, but nothing is saved before
                                // the break, so its indexes line up with myCartHistoryList loaded
                                // just above.
                                for (index in 0..prefsManager!!.getmyCartHistoryList().size - 1) {

                                    if (productList[adapterPosition].id == prefsManager!!.getmyCartHistoryList()[index].id && prefsManager!!.getmyCartHistoryList()[index].productFlag) {

                                        found = true
                                        prefsManager!!.getInt("CartCount")

                                        Log.i("test", index.toString())
                                        Log.i(
                                            "test",
                                            prefsManager!!.getmyCartHistoryList().size.toString()
                                        )

                                        // The stored entry's qty caps its cart count. For example,
                                        // qty 3 with 2 in the cart goes to 3. A further tap finds
                                        // 3 == 3 and only shows the out-of-stock toast.
                                        if (myCartHistoryList[index].cartProductQuantity == myCartHistoryList[index].qty) {
                                            CommonMethods.showToastMessage(
                                                context,
                                                context.getString(R.string.textOutOfStock)
                                            )
                                        } else {
                                            // The count rises by one and the whole list is saved.
                                            // No "CART_ITEM" broadcast is sent on this path.
                                            myCartHistoryList[index].cartProductQuantity =
                                                myCartHistoryList[index].cartProductQuantity + 1
                                            prefsManager!!.saveMyCartHistory(myCartHistoryList)

                                            CommonMethods.showToastMessage(
                                                context,
                                                context.getString(R.string.itemaddtocart)
                                            )
                                        }
                                        // Only the first matching main entry is updated, even if
                                        // several share the id.
                                        break
                                    }
                                }

                                // No main entry found: add the item as a new main entry plus its
                                // bundle parts, the same steps as the empty-cart path. Here the
                                // toast comes before the save.
                                if (!found) {
                                    CommonMethods.showToastMessage(
                                        context,
                                        context.getString(R.string.itemaddtocart)
                                    )
                                    // The same shared-object effect as the empty-cart path: the
                                    // product in productList is changed too.
                                    productList[adapterPosition].productFlag = true
                                    myCartHistoryList.add(productList[adapterPosition])

                                    myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                        1

                                    prefsManager!!.saveMyCartHistory(myCartHistoryList)

                                    // Each bundle part reloads the list from prefs before
                                    // appending, so it builds on the save just made.
                                    if (productList[adapterPosition].bundle_products.size != 0) {
                                        for (i in 0..productList[adapterPosition].bundle_products.size - 1) {
                                            myCartHistoryList =
                                                ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                            if (productList[adapterPosition].bundle_products[i].product != null) {
                                                myCartHistoryList.add(
                                                    productList[adapterPosition].bundle_products[i].product
                                                )
                                                myCartHistoryList[myCartHistoryList.size - 1].productFlag = false

                                                myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                                    1

                                                prefsManager!!.saveMyCartHistory(myCartHistoryList)
                                            }
                                        }
                                    }

                                    // Broadcast only on the new-entry path, after all saves.
                                    val intent = Intent("CART_ITEM")
                                    LocalBroadcastManager.getInstance(context)
                                        .sendBroadcast(intent)
                                }
                            }
                        }
                    }
                } else {
                    // Out-of-stock items never touch the cart or the coupon flag.
                    CommonMethods.showToastMessage(
                        context,
                        context.getString(R.string.textOutOfStock)
                    )
                }
            }
        }
    }

    /**
     * Linear row holder. It has the same tap handling as RecentHolder, wired to the "Linear" ids
     * and passing "Linear" to the favourite calls so they update ivFavoriteLinear.
     */
    inner class SingleView(view: View) : RecyclerView.ViewHolder(view) {

        init {
            // Opens the product page for the slug at the tapped position, tagged "NewArrival".
            view.findViewById<ImageView>(R.id.ivItemImageLinear).setOnClickListener {
                context.startActivity(
                    Intent(context, ProductDetailActivity::class.java)
                        .putExtra(
                            "COMMON_ADAPTER",
                            "NewArrival"
                        ).putExtra(
                            "SLUG_NAME",
                            productList[adapterPosition].slug
                        )
                )

            }

            // The tag chooses add (1) or remove (anything else). The call then flips the tag on
            // success, so repeated taps alternate only after each request succeeds.
            view.findViewById<ImageView>(R.id.ivFavoriteLinear).setOnClickListener {
                if ((view.findViewById(R.id.ivFavoriteLinear) as ImageView).tag == 1) {
                    postFavourite(productList[adapterPosition].id.toString(), view, "Linear")
                } else {
                    deleteFavourite(productList[adapterPosition].id.toString(), view, "Linear")
                }
            }

            // Same cart flow as the grid holder: the stock check, the coupon reset, options
            // sending the user to the detail page, then adding or raising the count in the
            // prefs-backed cart.
            view.findViewById<ImageView>(R.id.ivCartLinear).setOnClickListener {
                if (productList[adapterPosition].is_in_stock) {
                    CartFragment.couponApplied = false


                    // A product with options is not added here. It is opened on the detail page
                    // instead.
                    if (productList[adapterPosition].options_count != 0) {
                        context.startActivity(
                            Intent(context, ProductDetailActivity::class.java)
                                .putExtra(
                                    "COMMON_ADAPTER",
                                    "NewArrival"
                                ).putExtra(
                                    "SLUG_NAME",
                                    productList[adapterPosition].slug
                                )
                        )
                    } else {
                        if (productList[adapterPosition].options_count == 0) {
                            // First item in an empty cart: added as a main entry with count 1,
                            // followed by its non-null bundle parts, then one broadcast.
                            if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size == 0) {

                                myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()

                                productList[adapterPosition].productFlag = true
                                myCartHistoryList.add(productList[adapterPosition])

                                myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                    1

                                prefsManager!!.saveMyCartHistory(myCartHistoryList)

                                CommonMethods.showToastMessage(
                                    context,
                                    context.getString(R.string.itemaddtocart)
                                )

                                if (productList[adapterPosition].bundle_products.size != 0) {
                                    for (i in 0..productList[adapterPosition].bundle_products.size - 1) {

                                        myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()

                                        if (productList[adapterPosition].bundle_products[i].product != null) {

                                            myCartHistoryList.add(productList[adapterPosition].bundle_products[i].product)
                                            myCartHistoryList[myCartHistoryList.size - 1].productFlag = false

                                            myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                                1

                                            prefsManager!!.saveMyCartHistory(myCartHistoryList)
                                        }
                                    }
                                }

                                // Lets local receivers of "CART_ITEM" know the stored cart gained
                                // entries.
                                val intent = Intent("CART_ITEM")
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            } else {

                                // The search is limited to main entries (productFlag true) with a
                                // matching id, so bundle copies of the same product are skipped.
                                myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                var found = false
                                for (index in 0..prefsManager!!.getmyCartHistoryList().size - 1) {

                                    // Index positions from this prefs read are applied to
                                    // myCartHistoryList, which was loaded from the same saved
                                    // state just before.
                                    if (productList[adapterPosition].id == prefsManager!!.getmyCartHistoryList()[index].id && prefsManager!!.getmyCartHistoryList()[index].productFlag) {

                                        found = true
                                        prefsManager!!.getInt("CartCount")

                                        Log.i("test", index.toString())
                                        Log.i(
                                            "test",
                                            prefsManager!!.getmyCartHistoryList().size.toString()
                                        )

                                        // The count stops at the entry's qty. At the cap only the
                                        // out-of-stock toast shows, and nothing is saved.
                                        if (myCartHistoryList[index].cartProductQuantity == myCartHistoryList[index].qty) {
                                            CommonMethods.showToastMessage(
                                                context,
                                                context.getString(R.string.textOutOfStock)
                                            )
                                        } else {
                                            myCartHistoryList[index].cartProductQuantity =
                                                myCartHistoryList[index].cartProductQuantity + 1
                                            prefsManager!!.saveMyCartHistory(myCartHistoryList)

                                            CommonMethods.showToastMessage(
                                                context,
                                                context.getString(R.string.itemaddtocart)
                                            )
                                        }
                                        break
                                    }
                                }

                                // New main entry: count 1, saved, then each non-null bundle part
                                // appended with productFlag false and count 1, then the broadcast.
                                if (!found) {
                                    CommonMethods.showToastMessage(
                                        context,
                                        context.getString(R.string.itemaddtocart)
                                    )
                                    productList[adapterPosition].productFlag = true
                                    myCartHistoryList.add(productList[adapterPosition])

                                    myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                        1

                                    prefsManager!!.saveMyCartHistory(myCartHistoryList)

                                    if (productList[adapterPosition].bundle_products.size != 0) {
                                        for (i in 0..productList[adapterPosition].bundle_products.size - 1) {
                                            myCartHistoryList =
                                                ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                            if (productList[adapterPosition].bundle_products[i].product != null) {
                                                myCartHistoryList.add(
                                                    productList[adapterPosition].bundle_products[i].product
                                                )
                                                myCartHistoryList[myCartHistoryList.size - 1].productFlag = false

                                                myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                                    1

                                                prefsManager!!.saveMyCartHistory(myCartHistoryList)
                                            }
                                        }
                                    }

                                    val intent = Intent("CART_ITEM")
                                    LocalBroadcastManager.getInstance(context)
                                        .sendBroadcast(intent)
                                }
                            }
                        }
                    }
                } else {
                    // Items not in stock only produce this toast. Neither the cart nor the coupon
                    // flag changes.
                    CommonMethods.showToastMessage(
                        context,
                        context.getString(R.string.textOutOfStock)
                    )
                }
            }


        }
    }
}
