/*
 * Shows a list of ProductX items as product cards, in one of two layouts chosen by the stored
 * "Language" preference. The value "en" uses RecentHolder with recentally_added_item, and any
 * other value uses RtlView with rtl_view. Binding fills the matching view ids and works out the
 * shown price from vat_inclusive_price, special_price, special_price_type and
 * special_price_percent. It sets special_price to null on the item itself when currentDate is
 * outside the special price window. The holders' click listeners open ProductDetailActivity by
 * slug, toggle the wishlist through postFavrtite and deleteFavrtite, or add the product and its
 * bundle parts to the cart list kept in prefsManager and in MainActivity's myCartHistoryList.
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
import com.valvovo.hamadstore.activities.MainActivity.Companion.myCartHistoryList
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

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The adapter keeps the caller's list by reference and changes its items in place. Binding may
 * clear special_price, cart clicks set productFlag, and the favourite callbacks set wish_list, so
 * the caller's list sees all of these changes. The context is used for preferences, Glide loads,
 * toasts, broadcasts and for starting ProductDetailActivity, so it must be able to start
 * activities.
 */
class RecentlyAddedAdapter(
    var context: Context,
    var recentAddedList: java.util.ArrayList<ProductX>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var imageView: ImageView? = null

    //For Checked Date Time
    var currentDate: Date =
        CommonMethods.getDate(CommonMethods.getCurrentDate())

    /**
     * The viewType argument is ignored. The layout depends only on the stored language, which is
     * read again on every call. prefsManagerLanguage and the result of with(context) are both
     * force-unwrapped, so the language manager must be set up before the list is first laid out.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (ApplicationGlobal.prefsManagerLanguage!!.with(context)!!
                .getString("Language") == "en"
        ) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.recentally_added_item, parent, false)
            // RecentHolder sets its click listeners once, in its init block, on the left-to-right
            // ids such as ivFavorite and ivCart.
            RecentHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.rtl_view, parent, false)
            // RtlView does the same on the RTL-suffixed ids. It passes "ar" to the favourite
            // calls, so their callbacks update ivFavoriteRTL.
            RtlView(view)
        }
    }

    /**
     * The lint warning is suppressed because rating, discount and price texts are built with
     * string templates, for example "4.0", "10%" or a currency followed by an amount, rather than
     * from string resources.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every widget below is looked up again with findViewById on the row's root view during
        // each bind. The holder classes keep no view references of their own.
        val item = holder.itemView
        // Several views are only changed on one side of a condition. For example, tvDiscount is
        // made visible when the percent is above 0 and hidden only in the no-special-price branch.
        // This holder is kept out of the recycle pool, so every row gets a fresh view rather than
        // one still set up for another product.
        holder.setIsRecyclable(false)
        // With an empty list getItemCount is 0, so this guard only matters if the list is emptied
        // after the adapter has already counted its items.
        if (recentAddedList.size > 0) {
            // This branch must match the one taken in onCreateViewHolder, because each branch
            // looks up its own set of view ids in the row.
            if (ApplicationGlobal.prefsManagerLanguage!!.with(context)!!
                    .getString("Language") == "en"
            ) {
                if (recentAddedList[position] != null) {
                    // Each review with a non-null rating overwrites the label, so the last rated
                    // review wins. For example, ratings 4, null, 3 show "3.0". If no review has a
                    // rating, the label keeps its text from the layout.
                    if (recentAddedList[position].reviews.size > 0) {
                        for (index in 0..recentAddedList[position].reviews.size - 1) {
                            if (recentAddedList[position].reviews[index].rating != null) {
                                item.findViewById<TextView>(R.id.tvRating).text =
                                    "${recentAddedList[position].reviews[index].rating}.0"
                            }
                        }
                    }
                    val skuName = recentAddedList[position].sku
                    // A null or empty sku removes the label from the layout with GONE. A non-empty
                    // sku sets the label's text.
                    if (skuName != null && skuName.isNotEmpty()) {
                        item.findViewById<TextView>(R.id.tvSkuNumber).visibility = View.INVISIBLE
                        item.findViewById<TextView>(R.id.tvSkuNumber).text = skuName
                    } else {
                        item.findViewById<TextView>(R.id.tvSkuNumber).visibility = View.GONE
                    }

                    // An empty name leaves whatever text the layout already holds.
                    if (recentAddedList[position].name.isNotEmpty()) {
                        item.findViewById<TextView>(R.id.tvItemName).text =
                            recentAddedList[position].name
                    }
                    // The tag records the heart's state for the click listener: 1 means not in the
                    // wishlist (wish_list 0), and 2 means in it (any other wish_list value). The
                    // holder checks this tag, not wish_list, to decide between adding and
                    // removing.
                    if (recentAddedList[position].wish_list == 0) {
                        item.findViewById<ImageView>(R.id.ivFavorite)
                            .setImageResource(R.drawable.favorite_outline)
                        item.findViewById<ImageView>(R.id.ivFavorite).tag = 1
                    } else {
                        item.findViewById<ImageView>(R.id.ivFavorite)
                            .setImageResource(R.drawable.favorite_fill)
                        item.findViewById<ImageView>(R.id.ivFavorite).tag = 2
                    }
                    // The discount badge is only turned on here. It is hidden further down, in the
                    // branch with no special price.
                    if (recentAddedList[position].special_price_percent > 0) {
                        item.findViewById<TextView>(R.id.tvDiscount).visibility = View.VISIBLE
                        item.findViewById<TextView>(R.id.tvDiscount).text =
                            "${recentAddedList[position].special_price_percent}%"
                    }
                    // The small image is loaded even when the no-special-price branch below later
                    // hides ivItemImage and shows ivItemImageLarge instead.
                    if (recentAddedList[position].base_image != null) {
                        GlideApp.with(context)
                            .load(recentAddedList[position].base_image!!.path)
                            .into(item.findViewById<ImageView>(R.id.ivItemImage))
                    }
                    if (recentAddedList[position].is_in_stock) {
                        item.findViewById<TextView>(R.id.tvSoldOut).visibility = View.GONE
                    } else {
                        item.findViewById<TextView>(R.id.tvSoldOut).visibility = View.VISIBLE
                    }
                    //Check Date between start and end date
                    if (recentAddedList[position].special_price_start != null && recentAddedList[position].special_price_start!!.isNotEmpty()
                        && recentAddedList[position].special_price_end != null && recentAddedList[position].special_price_end!!.isNotEmpty()
                    ) {
                        // The window check only runs when both special_price_start and
                        // special_price_end are non-empty. Both strings are parsed with the
                        // pattern dd/M/yyyy HH:mm:ss by getDateTime, then turned into Date values
                        // by getDate, the same helper that built currentDate.
                        val startDate = CommonMethods.getDate(
                            CommonMethods.getDateTime(
                                recentAddedList[position].special_price_start,
                                "dd/M/yyyy HH:mm:ss"
                            )
                        )
                        val endDate = CommonMethods.getDate(
                            CommonMethods.getDateTime(
                                recentAddedList[position].special_price_end,
                                "dd/M/yyyy HH:mm:ss"
                            )
                        )

                        Log.i("currentDate", currentDate.toString())
                        Log.i("startDate", startDate.toString())
                        Log.i("endDate", endDate.toString())
                        // currentDate is set once, when the adapter is built, so every bind
                        // compares against that moment rather than the time of binding. The Date
                        // range is inclusive at both ends. Outside it, special_price is set to
                        // null on the list item itself. That sends this bind and every later bind
                        // of the item to the plain price branch.
                        if (this.currentDate in startDate..endDate) {
                            Log.i("hskj", "date")
                        } else {
                            recentAddedList[position].special_price = null
                        }
                    }
                    //Check Special Price its Null and return appropriate values
                    if (recentAddedList[position].special_price != null) {
                        // With special_price_type "percent", both the struck-through price and the
                        // discounted price come from vat_inclusive_price. special_price only has
                        // to be non-null to reach this branch.
                        if (recentAddedList[position].special_price_type == "percent") {
                            // The discount is a percent of the VAT-inclusive amount. For example,
                            // an amount of 200 with percent 10 gives 200 - 200*10/100 = 180, which
                            // roundOffDecimal formats after the currency.
                            if (recentAddedList[position].special_price_percent != 0) {
                                item.findViewById<TextView>(R.id.tvOriginalPrice).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount
                                        )
                                    }"
                                //Calculate Special Price
                                val totalSpecialPrice =
                                    (recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount) - (((recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount) * (recentAddedList[position].special_price_percent).toDouble()) / 100)
                                //Set In Price TextView
                                item.findViewById<TextView>(R.id.tvPrice).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            totalSpecialPrice
                                        )
                                    }"
                            } else {
                                // With percent 0 the same subtraction uses
                                // Constants.VAT_OFF_PERCENT in place of the item's percent. An
                                // amount of 200 shows 200 minus VAT_OFF_PERCENT percent of 200.
                                item.findViewById<TextView>(R.id.tvOriginalPrice).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount
                                        )
                                    }"
                                //Calculate Special Price
                                val totalSpecialPrice =
                                    (recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount) - ((Constants.VAT_OFF_PERCENT * (recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount) / 100))
                                //Set In Price TextView
                                item.findViewById<TextView>(R.id.tvPrice).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            totalSpecialPrice
                                        )
                                    }"
                            }
                        } else {
                            // For any other special_price_type, the shown price starts from
                            // special_price and the percent is added on top of it. For example, a
                            // special amount of 100 with percent 5 gives 100 + 100*5/100 = 105.
                            // The struck-through line still shows vat_inclusive_price.
                            if (recentAddedList[position].special_price_percent != 0) {
                                item.findViewById<TextView>(R.id.tvOriginalPrice).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount
                                        )
                                    }"
                                //Calculate Special Price
                                val totalSpecialPrice =
                                    (recentAddedList[position].special_price!!.inCurrentCurrency.amount) + ((((recentAddedList[position].special_price!!.inCurrentCurrency.amount) * (recentAddedList[position].special_price_percent).toDouble()) / 100))
                                //Set In Price TextView
                                item.findViewById<TextView>(R.id.tvPrice).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            totalSpecialPrice
                                        )
                                    }"

                            } else {
                                // With percent 0, Constants.VAT_OFF_PERCENT is added to the
                                // special amount instead. A special amount of 100 shows 100 plus
                                // VAT_OFF_PERCENT percent of 100.
                                item.findViewById<TextView>(R.id.tvOriginalPrice).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount
                                        )
                                    }"
                                //Calculate Special Price
                                val totalSpecialPrice =
                                    (recentAddedList[position].special_price!!.inCurrentCurrency.amount) + (((recentAddedList[position].special_price!!.inCurrentCurrency.amount) * Constants.VAT_OFF_PERCENT.toDouble()) / 100)
                                //Set In Price TextView
                                item.findViewById<TextView>(R.id.tvPrice).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            totalSpecialPrice
                                        )
                                    }"
                            }
                        }
                    } else {
                        // With no special price, either from the server or cleared by the date
                        // check above, the VAT-inclusive amount is the only price shown. The
                        // original-price row and the discount badge are hidden.
                        item.findViewById<TextView>(R.id.tvPrice).text =
                            "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                CommonMethods.roundOffDecimal(
                                    recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount
                                )
                            }"
                        item.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.GONE
                        item.findViewById<RelativeLayout>(R.id.rlOriginalPrice).visibility =
                            View.GONE
                        item.findViewById<TextView>(R.id.tvDiscount).visibility = View.GONE
                        // This branch also swaps the small image for the large one. Both image
                        // views have click listeners in RecentHolder, so either one opens the
                        // detail screen.
                        item.findViewById<ImageView>(R.id.ivItemImage).visibility = View.GONE
                        item.findViewById<ImageView>(R.id.ivItemImageLarge).visibility =
                            View.VISIBLE
                        if (recentAddedList[position].base_image != null) {
                            // The image is loaded into the large view only when both the image
                            // path and the view exist.
                            if (item.findViewById<ImageView>(R.id.ivItemImageLarge) != null) {
                                GlideApp.with(context)
                                    .load(recentAddedList[position].base_image!!.path)
                                    .into(item.findViewById<ImageView>(R.id.ivItemImageLarge))
                            }
                        }
                    }
                }
            } else {
                // The right-to-left branch repeats the steps above on the RTL-suffixed ids,
                // including the last-rating-wins loop and the tag values 1 and 2 on ivFavoriteRTL.
                if (recentAddedList[position] != null) {
                    if (recentAddedList[position].reviews.size > 0) {
                        for (index in 0..recentAddedList[position].reviews.size - 1) {
                            if (recentAddedList[position].reviews[index].rating != null) {
                                item.findViewById<TextView>(R.id.tvRatingRTL).text =
                                    "${recentAddedList[position].reviews[index].rating}.0"
                            }
                        }
                    }
                    val skuName = recentAddedList[position].sku
                    if (skuName != null && skuName.isNotEmpty()) {
                        // Here a non-empty sku makes the RTL label VISIBLE before setting its
                        // text. A null or empty sku removes it with GONE.
                        item.findViewById<TextView>(R.id.tvSkuNumberRTL).visibility = View.VISIBLE
                        item.findViewById<TextView>(R.id.tvSkuNumberRTL).text = skuName
                    } else {
                        item.findViewById<TextView>(R.id.tvSkuNumberRTL).visibility = View.GONE
                    }

                    if (recentAddedList[position].name.isNotEmpty()) {
                        item.findViewById<TextView>(R.id.tvItemNameRTL).text =
                            recentAddedList[position].name
                    }
                    if (recentAddedList[position].wish_list == 0) {
                        item.findViewById<ImageView>(R.id.ivFavoriteRTL)
                            .setImageResource(R.drawable.favorite_outline)
                        item.findViewById<ImageView>(R.id.ivFavoriteRTL).tag = 1
                    } else {
                        item.findViewById<ImageView>(R.id.ivFavoriteRTL)
                            .setImageResource(R.drawable.favorite_fill)
                        item.findViewById<ImageView>(R.id.ivFavoriteRTL).tag = 2
                    }
                    // As in the other branch, the RTL badge is only turned on here and is hidden
                    // in the no-special-price branch.
                    if (recentAddedList[position].special_price_percent > 0) {
                        item.findViewById<TextView>(R.id.tvDiscountRTL).visibility = View.VISIBLE
                        item.findViewById<TextView>(R.id.tvDiscountRTL).text =
                            "${recentAddedList[position].special_price_percent}%"
                    }
                    if (recentAddedList[position].base_image != null) {
                        GlideApp.with(context)
                            .load(recentAddedList[position].base_image!!.path)
                            .into(item.findViewById<ImageView>(R.id.ivItemImageRTL))
                    }
                    if (recentAddedList[position].is_in_stock) {
                        item.findViewById<TextView>(R.id.tvSoldOutRTL).visibility = View.GONE
                    } else {
                        item.findViewById<TextView>(R.id.tvSoldOutRTL).visibility = View.VISIBLE
                    }
                    //Check Date between Start and End Date
                    if (recentAddedList[position].special_price_start != null && recentAddedList[position].special_price_start!!.isNotEmpty()
                        && recentAddedList[position].special_price_end != null && recentAddedList[position].special_price_end!!.isNotEmpty()
                    ) {
                        // The RTL window check uses the same parse pattern and runs only when both
                        // ends are non-empty.
                        val startDate = CommonMethods.getDate(
                            CommonMethods.getDateTime(
                                recentAddedList[position].special_price_start,
                                "dd/M/yyyy HH:mm:ss"
                            )
                        )
                        val endDate = CommonMethods.getDate(
                            CommonMethods.getDateTime(
                                recentAddedList[position].special_price_end,
                                "dd/M/yyyy HH:mm:ss"
                            )
                        )

                        Log.i("currentDate", currentDate.toString())
                        Log.i("startDate", startDate.toString())
                        Log.i("endDate", endDate.toString())
                        // Only the outside-the-window case acts here. It sets special_price to
                        // null on the shared item, just as the left-to-right branch does.
                        if (this.currentDate !in startDate..endDate) {
                            recentAddedList[position].special_price = null
                        }
                    }
                    //Check Special Price its Null
                    if (recentAddedList[position].special_price != null) {
                        if (recentAddedList[position].special_price_type == "percent") {
                            // The percent type with a non-zero percent subtracts that percent from
                            // the VAT-inclusive amount. For example, 200 at 10 shows 180.
                            if (recentAddedList[position].special_price_percent != 0) {
                                item.findViewById<TextView>(R.id.tvOriginalPriceRTL).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount
                                        )
                                    }"
                                //Calculate Special Price
                                val totalSpecialPrice =
                                    (recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount) - (((recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount) * (recentAddedList[position].special_price_percent).toDouble()) / 100)
                                //Set In Price TextView
                                item.findViewById<TextView>(R.id.tvPriceRTL).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            totalSpecialPrice
                                        )
                                    }"
                            } else {
                                // With percent 0 the subtraction uses Constants.VAT_OFF_PERCENT of
                                // the VAT-inclusive amount.
                                item.findViewById<TextView>(R.id.tvOriginalPriceRTL).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount
                                        )
                                    }"
                                //Calculate Special Price
                                val totalSpecialPrice =
                                    (recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount) - ((Constants.VAT_OFF_PERCENT * (recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount) / 100))
                                //Set In Price TextView
                                item.findViewById<TextView>(R.id.tvPriceRTL).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            totalSpecialPrice
                                        )
                                    }"
                            }
                        } else {
                            // For other types the percent is added to the special amount. For
                            // example, 100 with 5 shows 105.
                            if (recentAddedList[position].special_price_percent != 0) {
                                item.findViewById<TextView>(R.id.tvOriginalPriceRTL).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount
                                        )
                                    }"
                                //Calculate Special Price
                                val totalSpecialPrice =
                                    (recentAddedList[position].special_price!!.inCurrentCurrency.amount) + (((recentAddedList[position].special_price!!.inCurrentCurrency.amount) * (recentAddedList[position].special_price_percent).toDouble()) / 100)
                                //Set In Price TextView
                                item.findViewById<TextView>(R.id.tvPriceRTL).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            totalSpecialPrice
                                        )
                                    }"
                            } else {
                                // With percent 0, Constants.VAT_OFF_PERCENT of the special amount
                                // is added.
                                item.findViewById<TextView>(R.id.tvOriginalPriceRTL).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount
                                        )
                                    }"
                                //Calculate Special Price
                                val totalSpecialPrice =
                                    (recentAddedList[position].special_price!!.inCurrentCurrency.amount) + (((recentAddedList[position].special_price!!.inCurrentCurrency.amount) * Constants.VAT_OFF_PERCENT.toDouble()) / 100)
                                //Set In Price TextView
                                item.findViewById<TextView>(R.id.tvPriceRTL).text =
                                    "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                        CommonMethods.roundOffDecimal(
                                            totalSpecialPrice
                                        )
                                    }"
                            }
                        }
                    } else {
                        // With no special price only the VAT-inclusive amount is shown. The
                        // original-price row and the badge are hidden, and the large RTL image
                        // takes the place of the small one.
                        item.findViewById<TextView>(R.id.tvPriceRTL).text =
                            "${recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.currency} ${
                                CommonMethods.roundOffDecimal(
                                    recentAddedList[position].vat_inclusive_price!!.inCurrentCurrency.amount
                                )
                            }"
                        item.findViewById<TextView>(R.id.tvOriginalPriceRTL).visibility = View.GONE
                        item.findViewById<RelativeLayout>(R.id.rlOriginalPriceRTL).visibility =
                            View.GONE
                        item.findViewById<TextView>(R.id.tvDiscountRTL).visibility = View.GONE
                        item.findViewById<ImageView>(R.id.ivItemImageRTL).visibility = View.GONE
                        item.findViewById<ImageView>(R.id.ivItemImageLargeRTL).visibility =
                            View.VISIBLE
                        if (recentAddedList[position].base_image != null) {
                            GlideApp.with(context)
                                .load(recentAddedList[position].base_image!!.path)
                                .into(item.findViewById<ImageView>(R.id.ivItemImageLargeRTL))
                        }
                    }
                }
            }
        }
    }

    /**
     * The count is read from the live list, so adding or removing items from it only shows up
     * after the caller notifies the adapter.
     */
    override fun getItemCount(): Int {
        return recentAddedList.size
    }

    /**
     * The listeners are attached once, when the holder is created. Each one reads adapterPosition
     * at click time, so it acts on whichever product the row currently shows.
     */
    inner class RecentHolder(var items: View) : RecyclerView.ViewHolder(items) {
        init {
            // The detail screen gets the fixed COMMON_ADAPTER value "RecomendedForYou" and the
            // product's slug as SLUG_NAME.
            items.findViewById<ImageView>(R.id.ivItemImage).setOnClickListener {
                context.startActivity(
                    Intent(
                        context,
                        ProductDetailActivity::class.java
                    ).putExtra(
                        "COMMON_ADAPTER",
                        "RecomendedForYou"
                    ).putExtra("SLUG_NAME", recentAddedList[adapterPosition].slug)
                )
            }
            // The large image opens the same detail screen, because binding shows it in place of
            // the small image when there is no special price.
            items.findViewById<ImageView>(R.id.ivItemImageLarge).setOnClickListener {
                context.startActivity(
                    Intent(
                        context,
                        ProductDetailActivity::class.java
                    ).putExtra(
                        "COMMON_ADAPTER",
                        "RecomendedForYou"
                    ).putExtra("SLUG_NAME", recentAddedList[adapterPosition].slug)
                )
            }
            // A tag of 1 adds the product to the wishlist. Any other tag removes it. "en" tells
            // the callback to update ivFavorite inside this row's view once the server answers.
            items.findViewById<ImageView>(R.id.ivFavorite).setOnClickListener {
                if (items.findViewById<ImageView>(R.id.ivFavorite).tag == 1) {
                    postFavrtite(
                        recentAddedList[adapterPosition].id.toString(),
                        items,
                        "en"
                    )
                } else {
                    deleteFavrtite(
                        recentAddedList[adapterPosition].id.toString(),
                        items,
                        "en"
                    )
                }
            }
            // The cart button runs in four steps: stock check, coupon reset, a check for options,
            // and then either a first entry in an empty cart, a higher quantity for an existing
            // main entry, or a new entry.
            items.findViewById<ImageView>(R.id.ivCart).setOnClickListener {
                // An out-of-stock product only gets the out-of-stock toast further down. Nothing
                // is stored.
                if (recentAddedList[adapterPosition].is_in_stock == true) {
                    // Any cart click on an in-stock product clears the coupon state in
                    // CartFragment, even if the quantity later turns out to be at its limit.
                    CartFragment.setCouponApplied(false)
                    // A product with a non-zero options_count is not added here. The user is sent
                    // to the detail screen instead.
                    if (recentAddedList[adapterPosition].options_count != 0) {
                        context.startActivity(
                            Intent(
                                context,
                                ProductDetailActivity::class.java
                            ).putExtra(
                                "COMMON_ADAPTER",
                                "RecomendedForYou"
                            ).putExtra("SLUG_NAME", recentAddedList[adapterPosition].slug)
                        )
                    } else {
                        // An empty stored cart takes the simple path: a single main entry, its
                        // bundle parts, then a broadcast.
                        if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size == 0) {
                            // MainActivity's shared myCartHistoryList is replaced with the stored
                            // list first, so the appended entry is saved on top of what is already
                            // in preferences.
                            myCartHistoryList =
                                ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                            // productFlag true marks a main entry. The lookup in the non-empty
                            // path only raises the quantity of entries marked this way.
                            recentAddedList[adapterPosition].productFlag = true
                            myCartHistoryList.add(recentAddedList[adapterPosition])
                            myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                1
                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                myCartHistoryList
                            )
                            // The toast is shown right after the main entry is saved and before
                            // any bundle parts are appended.
                            CommonMethods.showToastMessage(
                                context, context.getString(R.string.itemaddtocart)
                            )
                            if (recentAddedList[adapterPosition].bundle_products.size != 0) {
                                // Each bundle part with a non-null product is appended, not as a
                                // main entry, with quantity 1. The list is reloaded from prefs on
                                // every pass and saved after each append, so the stored cart grows
                                // one entry at a time. Parts whose product is null are skipped.
                                for (index in 0 until recentAddedList[adapterPosition].bundle_products.size) {
                                    myCartHistoryList =
                                        ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                    if (recentAddedList[adapterPosition].bundle_products[index].product != null) {
                                        myCartHistoryList.add(recentAddedList[adapterPosition].bundle_products[index].product!!)
                                        myCartHistoryList[myCartHistoryList.size - 1].productFlag = false
                                        myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                            1
                                        ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                            myCartHistoryList
                                        )
                                    }
                                }
                            }
                            // The "CART_ITEM" broadcast is sent once, after every bundle part has
                            // been saved. LocalBroadcastManager only delivers it to receivers
                            // inside this app's process.
                            LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(Intent("CART_ITEM"))
                        } else {
                            // In the non-empty path the shared list is reloaded from preferences.
                            // Indices found by the loop below are then used on this list, so the
                            // two reads must hold the same entries in the same order.
                            myCartHistoryList =
                                ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                            var flag: Boolean
                            flag = false
                            for (index in 0 until (ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size)) {
                                // Only entries with productFlag true count as a match. Bundle
                                // parts are added with it false, so a product that is in the
                                // cart only as part of a bundle gets a new main entry instead of a
                                // quantity increase. The loop stops at the first match.
                                if (recentAddedList[adapterPosition].id == ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[index].id && ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[index].productFlag == true) {
                                    flag = true
                                    //Check Quantity in Cart Array
                                    ApplicationGlobal.prefsManager!!.getInt("CartCount")
                                    Log.i("test", index.toString())
                                    val currentProductList =
                                        ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                    Log.i("test", currentProductList.size.toString())
                                    // The quantity stops at the product's qty. For example, with
                                    // qty 3 and quantity 3 the out-of-stock toast is shown and
                                    // nothing changes, while quantity 2 becomes 3 and is saved.
                                    if (myCartHistoryList[index].cartProductQuantity == myCartHistoryList[index].qty) {
                                        CommonMethods.showToastMessage(
                                            context,
                                            context.getString(R.string.textOutOfStock)
                                        )
                                    } else {
                                        myCartHistoryList[index].cartProductQuantity =
                                            myCartHistoryList[index].cartProductQuantity + 1
                                        ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                            myCartHistoryList
                                        )
                                        CommonMethods.showToastMessage(
                                            context,
                                            context.getString(R.string.itemaddtocart)
                                        )
                                    }
                                    // The increase path sends no "CART_ITEM" broadcast. Only a
                                    // newly added entry does.
                                    break
                                } else {
                                    flag = false
                                }
                            }
                            // If no main entry matched, the product is added as a new main entry
                            // with quantity 1, followed by its bundle parts. This works like the
                            // empty-cart path, except that the toast comes before the save.
                            if (!flag) {
                                CommonMethods.showToastMessage(
                                    context,
                                    context.getString(R.string.itemaddtocart)
                                )
                                recentAddedList[adapterPosition].productFlag = true
                                myCartHistoryList.add(recentAddedList[adapterPosition])
                                myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                    1
                                ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                    myCartHistoryList
                                )
                                // Bundle parts are appended one at a time, just as in the
                                // empty-cart path. Each one is reloaded, added with productFlag
                                // false and quantity 1, and saved. Parts with a null product are
                                // skipped.
                                if (recentAddedList[adapterPosition].bundle_products.size != 0) {
                                    for (index in 0 until recentAddedList[adapterPosition].bundle_products.size) {
                                        myCartHistoryList =
                                            ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                        if (recentAddedList[adapterPosition].bundle_products[index].product != null) {
                                            myCartHistoryList.add(
                                                recentAddedList[adapterPosition].bundle_products[index].product!!
                                            )
                                            myCartHistoryList[myCartHistoryList.size - 1].productFlag = false
                                            myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                                1
                                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                                myCartHistoryList
                                            )
                                        }
                                    }
                                }
                                // The broadcast goes out after the main entry and all bundle parts
                                // have been saved.
                                LocalBroadcastManager.getInstance(context)
                                    .sendBroadcast(Intent("CART_ITEM"))
                            }
                        }
                    }
                } else {
                    // Nothing is written to the cart for an out-of-stock product.
                    CommonMethods.showToastMessage(
                        context,
                        context.getString(R.string.textOutOfStock)
                    )
                }
            }
        }
    }

    /**
     * This holder wires the RTL layout the same way RecentHolder wires the left-to-right one. It
     * passes "ar" so that the favourite callbacks change ivFavoriteRTL.
     */
    inner class RtlView(items: View) : RecyclerView.ViewHolder(items) {
        init {
            // The small and large RTL images both open the detail screen with the same
            // COMMON_ADAPTER and SLUG_NAME extras.
            items.findViewById<ImageView>(R.id.ivItemImageRTL).setOnClickListener {
                context.startActivity(
                    Intent(
                        context,
                        ProductDetailActivity::class.java
                    ).putExtra(
                        "COMMON_ADAPTER",
                        "RecomendedForYou"
                    ).putExtra("SLUG_NAME", recentAddedList[adapterPosition].slug)
                )
            }
            items.findViewById<ImageView>(R.id.ivItemImageLargeRTL).setOnClickListener {
                context.startActivity(
                    Intent(
                        context,
                        ProductDetailActivity::class.java
                    ).putExtra(
                        "COMMON_ADAPTER",
                        "RecomendedForYou"
                    ).putExtra("SLUG_NAME", recentAddedList[adapterPosition].slug)
                )
            }
            // A tag of 1 adds the product to the wishlist and any other tag removes it, as in
            // RecentHolder.
            items.findViewById<ImageView>(R.id.ivFavoriteRTL).setOnClickListener {
                if (items.findViewById<ImageView>(R.id.ivFavoriteRTL).tag == 1) {
                    postFavrtite(
                        recentAddedList[adapterPosition].id.toString(),
                        items,
                        "ar"
                    )
                } else {
                    deleteFavrtite(
                        recentAddedList[adapterPosition].id.toString(),
                        items,
                        "ar"
                    )
                }
            }
            // The cart flow matches RecentHolder step for step: stock check, coupon reset, options
            // redirect, then the empty-cart or non-empty-cart path.
            items.findViewById<ImageView>(R.id.ivCartRTL).setOnClickListener {
                if (recentAddedList[adapterPosition].is_in_stock == true) {
                    CartFragment.setCouponApplied(false)
                    if (recentAddedList[adapterPosition].options_count != 0) {
                        context.startActivity(
                            Intent(
                                context,
                                ProductDetailActivity::class.java
                            ).putExtra(
                                "COMMON_ADAPTER",
                                "RecomendedForYou"
                            ).putExtra("SLUG_NAME", recentAddedList[adapterPosition].slug)
                        )
                    } else {
                        // Empty stored cart: a main entry with productFlag true and quantity 1 is
                        // saved, then the bundle parts one by one, then the "CART_ITEM" broadcast.
                        if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size == 0) {
                            myCartHistoryList =
                                ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                            recentAddedList[adapterPosition].productFlag = true
                            myCartHistoryList.add(recentAddedList[adapterPosition])
                            myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                1
                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                myCartHistoryList
                            )
                            CommonMethods.showToastMessage(
                                context, context.getString(R.string.itemaddtocart)
                            )
                            if (recentAddedList[adapterPosition].bundle_products.size != 0) {
                                // Each bundle part with a non-null product is added as a non-main
                                // entry with quantity 1, after reloading the stored list and
                                // followed by a save.
                                for (index in 0 until recentAddedList[adapterPosition].bundle_products.size) {
                                    myCartHistoryList =
                                        ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                    if (recentAddedList[adapterPosition].bundle_products[index].product != null) {
                                        myCartHistoryList.add(recentAddedList[adapterPosition].bundle_products[index].product!!)
                                        myCartHistoryList[myCartHistoryList.size - 1].productFlag = false
                                        myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                            1
                                        ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                            myCartHistoryList
                                        )
                                    }
                                }
                            }
                            LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(Intent("CART_ITEM"))
                        } else {
                            // The shared list is reloaded, and then the stored entries are
                            // searched for a main entry with the same id.
                            myCartHistoryList =
                                ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                            var flag: Boolean
                            flag = false
                            for (index in 0 until (ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size)) {
                                // The same rule as in RecentHolder: only an entry with a matching
                                // id and productFlag true counts, and the loop ends at the first
                                // one.
                                if (recentAddedList[adapterPosition].id == ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[index].id && ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[index].productFlag == true) {
                                    flag = true
                                    //Check Quantity in Cart Array
                                    ApplicationGlobal.prefsManager!!.getInt("CartCount")
                                    Log.i("test", index.toString())
                                    val currentProductList =
                                        ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                    Log.i("test", currentProductList.size.toString())
                                    // A quantity already equal to qty only shows the out-of-stock
                                    // toast. Otherwise the quantity goes up by one and is saved.
                                    // No broadcast is sent on this path.
                                    if (myCartHistoryList[index].cartProductQuantity == myCartHistoryList[index].qty) {
                                        CommonMethods.showToastMessage(
                                            context,
                                            context.getString(R.string.textOutOfStock)
                                        )
                                    } else {
                                        myCartHistoryList[index].cartProductQuantity =
                                            myCartHistoryList[index].cartProductQuantity + 1
                                        ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                            myCartHistoryList
                                        )
                                        CommonMethods.showToastMessage(
                                            context,
                                            context.getString(R.string.itemaddtocart)
                                        )
                                    }
                                    break
                                } else {
                                    flag = false
                                }
                            }
                            // If no main entry matched, the product is added with quantity 1, its
                            // bundle parts follow, and the broadcast is sent.
                            if (!flag) {
                                CommonMethods.showToastMessage(
                                    context,
                                    context.getString(R.string.itemaddtocart)
                                )
                                recentAddedList[adapterPosition].productFlag = true
                                myCartHistoryList.add(recentAddedList[adapterPosition])
                                myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                    1
                                ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                    myCartHistoryList
                                )
                                if (recentAddedList[adapterPosition].bundle_products.size != 0) {
                                    for (index in 0 until recentAddedList[adapterPosition].bundle_products.size) {
                                        myCartHistoryList =
                                            ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                                        if (recentAddedList[adapterPosition].bundle_products[index].product != null) {
                                            myCartHistoryList.add(
                                                recentAddedList[adapterPosition].bundle_products[index].product!!
                                            )
                                            myCartHistoryList[myCartHistoryList.size - 1].productFlag = false
                                            myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                                1
                                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                                myCartHistoryList
                                            )
                                        }
                                    }
                                }
                                LocalBroadcastManager.getInstance(context)
                                    .sendBroadcast(Intent("CART_ITEM"))
                            }
                        }
                    }
                } else {
                    // An out-of-stock product only produces the toast.
                    CommonMethods.showToastMessage(
                        context,
                        context.getString(R.string.textOutOfStock)
                    )
                }
            }
        }
    }

    //Function to Post Favourite Products
    fun postFavrtite(id: String, view: View, language: String) {
        // Sends the product id with the stored signUpToken, which is force-unwrapped and so must
        // be set first. The call runs asynchronously, and Retrofit on Android delivers the
        // callback on the main thread, so the callback can safely change views.
        val call: Call<PostFavourite> = RestClient.get()
            .markItemFavourite(id, ApplicationGlobal.prefsManager!!.signUpToken!!)
        call.enqueue(object : Callback<PostFavourite> {
            override fun onResponse(
                call: Call<PostFavourite>,
                response: Response<PostFavourite>
            ) {
                // A successful HTTP response can still be a refusal. Only a status of 1 in the
                // body changes local state, and both outcomes show the server's message.
                if (response.isSuccessful) {
                    if (response.body()!!.status == 1) {
                        CommonMethods.showToastMessage(
                            context,
                            response.body()!!.message
                        )
                        // wish_list is updated on the item so that a later bind draws the filled
                        // heart. If no item has that id, the heart is still updated on the row's
                        // view.
                        recentAddedList.find { it.id.toString() == id }?.wish_list = 1
                        // The language flag picks which heart id to update, because the row's view
                        // only holds the ids of its own layout.
                        if (language == "en") {
                            // Setting the tag to 2 makes the next click on this heart call
                            // deleteFavrtite.
                            view.findViewById<ImageView>(R.id.ivFavorite).tag = 2
                            view.findViewById<ImageView>(R.id.ivFavorite)
                                .setImageResource(R.drawable.favorite_fill)
                        } else {
                            view.findViewById<ImageView>(R.id.ivFavoriteRTL).tag = 2
                            view.findViewById<ImageView>(R.id.ivFavoriteRTL)
                                .setImageResource(R.drawable.favorite_fill)
                        }
                    } else {
                        CommonMethods.showToastMessage(
                            context,
                            response.body()!!.message
                        )
                    }
                } else {
                    // For a non-2xx response the error body is passed with the status code to
                    // showErrorMessage, and local state is left as it was.
                    val error: ResponseBody = response.errorBody()!!
                    CommonMethods.showErrorMessage(context, error, response.code())
                }
            }

            // Network or conversion failures only show the throwable's message. The heart, its tag
            // and wish_list are left unchanged.
            override fun onFailure(call: Call<PostFavourite>, t: Throwable) {
                CommonMethods.showToastMessage(context, t.message.toString())
            }
        })
    }


    //Function to Delete Products from Wishlist
    fun deleteFavrtite(id: String, view: View, language: String) {
        // Removes the product from the wishlist with the same id and token as postFavrtite.
        val call: Call<RemoveItemFavourite> = RestClient.get()
            .removeItemFavourite(id, ApplicationGlobal.prefsManager!!.signUpToken!!)
        call.enqueue(object : Callback<RemoveItemFavourite> {
            override fun onResponse(
                call: Call<RemoveItemFavourite>,
                response: Response<RemoveItemFavourite>
            ) {
                // Any successful HTTP response counts as removed here. The body has no status
                // check, unlike the add call.
                if (response.isSuccessful) {
                    CommonMethods.showToastMessage(context, response.body()!!.message)
                    // wish_list is set to 0 so that a later bind draws the outline heart.
                    recentAddedList.find { it.id.toString() == id }?.wish_list = 0
                    if (language == "en") {
                        // Tag 1 makes the next click on this heart call postFavrtite again.
                        view.findViewById<ImageView>(R.id.ivFavorite).tag = 1
                        view.findViewById<ImageView>(R.id.ivFavorite)
                            .setImageResource(R.drawable.favorite_outline)

                    } else {
                        view.findViewById<ImageView>(R.id.ivFavoriteRTL).tag = 1
                        view.findViewById<ImageView>(R.id.ivFavoriteRTL)
                            .setImageResource(R.drawable.favorite_outline)
                    }
                } else {
                    // An error response is reported through showErrorMessage, and the heart keeps
                    // its filled state.
                    val error: ResponseBody = response.errorBody()!!
                    CommonMethods.showErrorMessage(context, error, response.code())
                }
            }

            // A failed call only shows the throwable's message. The wishlist state stays as it
            // was.
            override fun onFailure(call: Call<RemoveItemFavourite>, t: Throwable) {
                CommonMethods.showToastMessage(context, t.message.toString())
            }
        })
    }


}
