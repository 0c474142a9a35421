/*
 * Binds a paged list of recommended products to a RecyclerView, where null entries show as a
 * loading row and other entries as product cards. onBindViewHolder fills each card from a
 * ProductX: rating, favourite heart, name, image, stock state, and a price picked from the
 * special-price fields and their date window. RecentHolder wires the card's buttons. The heart
 * calls postFavrtite or deleteFavrtite, whose Retrofit callbacks update both the list item and the
 * icon. The cart button merges the product and its bundle items into the cart list saved through
 * prefsManager, then sends a local CART_ITEM broadcast. Binding and these handlers both change the
 * list items in place.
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
import com.valvovo.hamadstore.utils.ApplicationGlobal.Companion.prefsManager
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.Constants
import com.valvovo.hamadstore.utils.GlideApp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

class RecomendedForYouAdapter(context: Context, recomendedList: ArrayList<ProductX?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used for Glide loads, activity starts, toasts and the local broadcast, so it must be a
     * Context that can start activities.
     */
    var context = context
    /**
     * Computed once, when the adapter is built, so every bind compares special-price windows
     * against that moment and not against the time of binding.
     */
    var currentDate = CommonMethods.getDate(CommonMethods.getCurrentDate())
    /**
     * Reassigned on each bind that has both special-price bounds, and only read inside that same
     * branch, so it is never read before it is set.
     */
    lateinit var startDate: Date
    lateinit var endDate: Date
    /**
     * Shared with the holders and the favourite callbacks. They index it by adapterPosition or
     * search it by id, and they change its items directly.
     */
    var recomendedList= recomendedList

    // Null entries are placeholders for the pagination progress row
    override fun getItemViewType(position: Int): Int {

        // Any non-null product gives type 1, the card layout. Type 0 is the progress row, and
        // onCreateViewHolder and onBindViewHolder both rely on these two values.
        if (recomendedList[position] != null) {
            return 1
        }
        return 0

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only 0 maps to the progress layout; every other type value inflates a product card.
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.pagination_progress_bar, parent, false)

            return Progress(view)

        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.recommended_items, parent, false)

            return RecentHolder(view)

        }

    }


    override fun getItemCount(): Int {
        // Counts the null progress placeholders too, so the loading row gets its own position at
        // the end of a page.
        return recomendedList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView

        val product = recomendedList[position]

        // Progress rows have nothing to bind.
        if (holder.itemViewType == 0) {
            return
        }

        if (recomendedList.size > 0 && product != null) {

            // Walks every review and overwrites the label each time one has a rating, so the last
            // non-null rating wins. For ratings [4, null, 3] the label ends as "3.0". If no review
            // has a rating, the text left over from a recycled row stays.
            if (product.reviews.size > 0) {
                var i = 0
                while (i <= product.reviews.size - 1) {
                    if (product.reviews[i].rating != null)
                        itemView.findViewById<TextView>(R.id.tvRating).text = product.reviews[i].rating.toString() + ".0"
                    i++
                }
            } else itemView.findViewById<TextView>(R.id.tvRating).text = ""

            // Tag 1 = not a favourite, tag 2 = favourite
            if (product.wish_list == 0) {
                itemView.findViewById<ImageView>(R.id.ivFavorite).setImageResource(R.drawable.favorite_outline)
                itemView.findViewById<ImageView>(R.id.ivFavorite).tag = 1
            } else {
                itemView.findViewById<ImageView>(R.id.ivFavorite).setImageResource(R.drawable.favorite_fill)
                itemView.findViewById<ImageView>(R.id.ivFavorite).tag = 2
            }


            // A non-empty SKU is written into the view even though the view is set INVISIBLE, so
            // it still takes up space. A missing SKU removes the view from the layout.
            if (!product.sku.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tvSkuNumber).visibility = View.INVISIBLE
                itemView.findViewById<TextView>(R.id.tvSkuNumber).text = product.sku
            } else itemView.findViewById<TextView>(R.id.tvSkuNumber).visibility = View.GONE

            // A null name throws here; an empty name clears the text view.
            if (product.name?.length!! >0)
                itemView.findViewById<TextView>(R.id.tvItemName).text = product.name
            else itemView.findViewById<TextView>(R.id.tvItemName).text = ""


            // Clearing the target when there is no path stops a recycled row from keeping the
            // image of the product it showed before.
            if (product.base_image!=null && !product.base_image.path.isNullOrEmpty())
                GlideApp.with(context).load(product.base_image.path).into(itemView.findViewById<ImageView>(R.id.ivItemImage))
            else GlideApp.with(context).clear(itemView.findViewById<ImageView>(R.id.ivItemImage))

            // A positive percent shows the badge, for example 15 shows "15%". The final else
            // branch of the price logic hides the badge again when no special price survives.
            if (product.special_price_percent > 0) {
                itemView.findViewById<TextView>(R.id.tvDiscount).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvDiscount).text = product.special_price_percent.toString() + "%"
            } else itemView.findViewById<TextView>(R.id.tvDiscount).visibility = View.GONE
            // Sold-out label is the inverse of is_in_stock. The cart button checks the same flag
            // before adding anything.
            if (product.is_in_stock)
                itemView.findViewById<TextView>(R.id.tvSoldOut).visibility = View.GONE
            else itemView.findViewById<TextView>(R.id.tvSoldOut).visibility = View.VISIBLE

            // The window is checked only when both bounds are present. If either is missing,
            // special_price is used as it came from the API.
            if (!product.special_price_start.isNullOrEmpty() && !product.special_price_end.isNullOrEmpty()) {
                // Both bounds are converted with this pattern and then through getDate, the same
                // path currentDate took, so the comparisons below are between Date values.
                startDate = CommonMethods.getDate(CommonMethods.getDateTime(product.special_price_start, "dd/M/yyyy HH:mm:ss"))
                endDate = CommonMethods.getDate(CommonMethods.getDateTime(product.special_price_end, "dd/M/yyyy HH:mm:ss"))


                Log.i("currentDate", currentDate.toString())
                Log.i("startDate", startDate.toString())
                Log.i("endDate", endDate.toString())

                // The special price only applies inside its validity window
                if (currentDate >= startDate && currentDate <=
                        endDate
                ) {
                    Log.i("hskj", "date")
                } else {
                    // Clearing the field on the shared model is permanent for this item, so later
                    // binds and the cart entry built from it also see no special price.
                    product.special_price = null
                }
            }

            // Bounds are inclusive: a current date equal to the start or end still keeps the
            // special price. In every special-price case the struck original price is the
            // VAT-inclusive amount.
            if (product.special_price != null) {
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rlOriginalPrice).visibility = View.VISIBLE
                // In the "percent" type the shown price is taken off the VAT-inclusive amount.
                // Example: amount 200 with percent 15 gives 200 - 200*15/100 = 170.
                if (product.special_price_type == "percent") {
                    if (product.special_price_percent != 0) {
                        itemView.findViewById<TextView>(R.id.tvOriginalPrice).text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal((product.vat_inclusive_price!!.inCurrentCurrency.amount))


                        val available =
                            product.vat_inclusive_price!!.inCurrentCurrency.amount - product.vat_inclusive_price!!.inCurrentCurrency.amount * product.special_price_percent / 100

                        itemView.findViewById<TextView>(R.id.tvPrice).text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                available
                            )
                    } else {
                        itemView.findViewById<TextView>(R.id.tvOriginalPrice).text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal((product.vat_inclusive_price!!.inCurrentCurrency.amount))


                        // With a zero percent, Constants.VAT_OFF_PERCENT is used in place of
                        // special_price_percent in the same reduction.
                        val available =
                            product.vat_inclusive_price!!.inCurrentCurrency.amount - product.vat_inclusive_price!!.inCurrentCurrency.amount * Constants.VAT_OFF_PERCENT / 100
                        itemView.findViewById<TextView>(R.id.tvPrice).text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                available
                            )


                    }
                } else {
                    // For any type other than "percent", the special amount is raised by the
                    // percent instead. Example: special amount 100 with percent 10 gives 100 + 10
                    // = 110. The currency label still comes from vat_inclusive_price.
                    if (product.special_price_percent != 0) {
                        itemView.findViewById<TextView>(R.id.tvOriginalPrice).text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal((product.vat_inclusive_price!!.inCurrentCurrency.amount))


                        val available =
                            product.special_price!!.inCurrentCurrency.amount + product.special_price!!.inCurrentCurrency.amount * product.special_price_percent / 100
                        itemView.findViewById<TextView>(R.id.tvPrice).text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                available
                            )
                    } else {
                        itemView.findViewById<TextView>(R.id.tvOriginalPrice).text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal((product.vat_inclusive_price!!.inCurrentCurrency.amount))


                        // Same raise, using Constants.VAT_OFF_PERCENT when the product's percent
                        // is 0.
                        val available =
                            product.special_price!!.inCurrentCurrency.amount + product.special_price!!.inCurrentCurrency.amount * Constants.VAT_OFF_PERCENT / 100
                        itemView.findViewById<TextView>(R.id.tvPrice).text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                available
                            )
                    }
                }

            } else {
                // With no special price, only the VAT-inclusive amount is shown and the
                // original-price row and discount badge are hidden. vat_inclusive_price must be
                // non-null here, or !! throws.
                itemView.findViewById<TextView>(R.id.tvPrice).text =
                    product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal((product.vat_inclusive_price!!.inCurrentCurrency.amount))
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.GONE

                itemView.findViewById<RelativeLayout>(R.id.rlOriginalPrice).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvDiscount).visibility = View.GONE
            }


        }

    }
    /**
     * Listeners are set once per holder, and each one reads adapterPosition when it fires, so it
     * acts on whichever product the holder shows at that moment.
     */
    inner  class RecentHolder(items: View):RecyclerView.ViewHolder(items){
        init {

            items.findViewById<ImageView>(R.id.ivFavorite).setOnClickListener {

                // The tag written during binding, or by the favourite callbacks, decides the
                // request: 1 adds the favourite, anything else removes it. The view is passed
                // along so the callback can update this row's heart.
                if (items.findViewById<ImageView>(R.id.ivFavorite).tag == 1) {

                    postFavrtite(recomendedList[adapterPosition]!!.id.toString(),items)

                } else {
                    deleteFavrtite(recomendedList[adapterPosition]!!.id.toString(), items)
                }

            }
            items.findViewById<ImageView>(R.id.ivItemImage).setOnClickListener {
                // Opens product details by slug. The COMMON_ADAPTER extra tells the detail screen
                // which list the request came from.
                context.startActivity(
                    Intent(
                        context,
                        ProductDetailActivity::class.java
                    )
                        .putExtra("COMMON_ADAPTER", "RecomendedForYou")
                        .putExtra("SLUG_NAME", recomendedList[adapterPosition]!!.slug)
                )
            }
            items.findViewById<ImageView>(R.id.ivCart).setOnClickListener {

                val product = recomendedList[adapterPosition]!!

                // Out-of-stock products never reach the cart code and only get a toast.
                if (product.is_in_stock) {


                    // Runs before the options check, so tapping the cart button on any in-stock
                    // product resets the coupon flag, even when it only opens the detail screen.
                    CartFragment.setCouponApplied(false);

                    // Products with options are sent to the detail screen instead of being added
                    // directly.
                    if (recomendedList[adapterPosition]!!.options_count != 0) {
                        context.startActivity(
                            Intent(
                                context,
                                ProductDetailActivity::class.java
                            ).putExtra("COMMON_ADAPTER", "RecomendedForYou")
                                .putExtra("SLUG_NAME", recomendedList[adapterPosition]!!.slug)
                        )
                    } else {


                        // Empty-cart path: no duplicate search is needed, so the product is added
                        // at once.
                        if (prefsManager!!.getmyCartHistoryList().size == 0) {

                            myCartHistoryList = prefsManager!!.getmyCartHistoryList()

                            // The adapter's own item gets flagged as a main entry and is itself
                            // appended, so the quantity set below also changes the object held in
                            // recomendedList.
                            recomendedList[adapterPosition]!!.productFlag = true
                            myCartHistoryList.add(recomendedList[adapterPosition]!!)

                            myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity = 1

                            prefsManager!!.saveMyCartHistory(myCartHistoryList)

                            CommonMethods.showToastMessage(
                                context,
                                context.getString(R.string.itemaddtocart)
                            )


                            // Each bundle product is appended, not as a main entry, with quantity
                            // 1, re-reading the stored cart before and saving after each one.
                            if (recomendedList[adapterPosition]!!.bundle_products.size != 0) {
                                for (i in 0..recomendedList[adapterPosition]!!.bundle_products.size - 1) {
                                    myCartHistoryList = prefsManager!!.getmyCartHistoryList()
                                    if (recomendedList[adapterPosition]!!.bundle_products[i].product != null) {
                                        myCartHistoryList.add(recomendedList[adapterPosition]!!.bundle_products[i].product!!)
                                        myCartHistoryList[myCartHistoryList.size - 1].productFlag = false
                                        myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                            1
                                        prefsManager!!.saveMyCartHistory(myCartHistoryList)
                                    }
                                }
                            }

                            // Sent after the new entries are saved. Receivers of CART_ITEM can
                            // then refresh from prefsManager.
                            val intent = Intent("CART_ITEM")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                        } else {

                            // The loop below reads the stored cart again on each step. Indexes
                            // match this copy because nothing is saved between these reads unless
                            // the loop then breaks.
                            myCartHistoryList = prefsManager!!.getmyCartHistoryList()
                            var flag = 0

                            // Same product already in the cart: bump its quantity instead of adding it again
                            for (i in 0..prefsManager!!.getmyCartHistoryList().size - 1) {
                                if (recomendedList[adapterPosition]!!.id == (prefsManager!!.getmyCartHistoryList().get(
                                        i
                                    ))!!.id
                                ) {

                                    // Only main entries (productFlag true) count as a match. A
                                    // product that is in the cart only as a bundle member gets a
                                    // new main entry instead.
                                    if ((prefsManager!!.getmyCartHistoryList().get(i)).productFlag) {
                                        prefsManager!!.getInt("CartCount")


                                        Log.i("test", i.toString())
                                        Log.i(
                                            "test",
                                            prefsManager!!.getmyCartHistoryList().size.toString()
                                        )

                                        // The cart quantity cannot go beyond the product's qty.
                                        // Example: with qty 3 and 2 in the cart, one tap makes 3,
                                        // and the next tap shows the out-of-stock toast.
                                        if (myCartHistoryList[i].cartProductQuantity == myCartHistoryList[i].qty) {

                                            CommonMethods.showToastMessage(
                                                context,
                                                context.getString(R.string.textOutOfStock)
                                            )
                                        } else {
                                            var cartQty = myCartHistoryList[i].cartProductQuantity
                                            myCartHistoryList[i].cartProductQuantity = cartQty + 1
                                            // This path only saves. It sends no CART_ITEM
                                            // broadcast, because the number of entries does not
                                            // change.
                                            prefsManager!!.saveMyCartHistory(myCartHistoryList)

                                            CommonMethods.showToastMessage(
                                                context,
                                                context.getString(R.string.itemaddtocart)
                                            )


                                        }
                                        flag = 1
                                        // Stops at the first matching main entry, so one tap bumps
                                        // only one entry.
                                        break
                                    }
                                }
                            }


                            // No main entry matched, so the product and its bundle items are added
                            // just as in the empty-cart path.
                            if (flag == 0) {

                                CommonMethods.showToastMessage(
                                    context,
                                    context.getString(R.string.itemaddtocart)
                                )

                                // Appended to the copy read earlier, which still matches storage
                                // because the loop saved nothing when no match was found.
                                recomendedList[adapterPosition]!!.productFlag = true
                                myCartHistoryList.add(recomendedList[adapterPosition]!!)

                                myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                    1
                                prefsManager!!.saveMyCartHistory(myCartHistoryList)

                                if (recomendedList[adapterPosition]!!.bundle_products.size != 0) {
                                    for (i in 0..recomendedList[adapterPosition]!!.bundle_products.size - 1) {


                                        myCartHistoryList = prefsManager!!.getmyCartHistoryList()

                                        if (recomendedList[adapterPosition]!!.bundle_products[i].product != null) {
                                            myCartHistoryList.add(recomendedList[adapterPosition]!!.bundle_products[i].product!!)
                                            myCartHistoryList[myCartHistoryList.size - 1].productFlag = false
                                            myCartHistoryList[myCartHistoryList.size - 1].cartProductQuantity =
                                                1
                                            prefsManager!!.saveMyCartHistory(myCartHistoryList)
                                        }


                                    }
                                }


                                // Broadcast only after the main product and every bundle product
                                // are saved.
                                val intent = Intent("CART_ITEM")
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                            }
                        }

                    }

                } else {
                    CommonMethods.showToastMessage(
                        context,
                        context.getString(R.string.textOutOfStock)
                    )
                }
            }
        }
    }


    /**
     * Holds the pagination spinner row and has no bind logic.
     */
    inner class Progress(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Asynchronous. The heart icon and the model change only when the server answers, so the old
     * icon shows until then. A missing saved sign-up token makes !! throw before the request is
     * sent.
     */
    fun postFavrtite(id: String ,view : View){
        val apiService = RestClient.get()
        apiService.markItemFavourite(
            id , prefsManager!!.getSignUpToken()!!
        ).enqueue(object : Callback<PostFavourite> {
            // Network or conversion failures only show the message and leave the tag and icon as
            // they were.
            override fun onFailure(call: Call<PostFavourite>, t: Throwable) {
                CommonMethods.showToastMessage(
                    context,
                    t.message.toString()
                )
            }

            override fun onResponse(
                call: Call<PostFavourite>,
                response: Response<PostFavourite>
            ) {
                if (response.isSuccessful) {
                    // Needs both HTTP success and status 1. Any other status just shows the server
                    // message, so the heart stays outlined.
                    if (response.body()!!.status == 1) {
                        CommonMethods.showToastMessage(
                            context,
                            response.body()!!.message
                        )
                        // Updates the first list item whose id matches, so the next bind of that
                        // row shows it as a favourite too.
                        recomendedList.find { it?.id.toString() == id }?.wish_list = 1
                        view.findViewById<ImageView>(R.id.ivFavorite).tag = 2;
                        view.findViewById<ImageView>(R.id.ivFavorite)
                            .setImageResource(R.drawable.favorite_fill)
                    } else {
                        CommonMethods.showToastMessage(
                            context,
                            response.body()!!.message
                        )
                    }
                } else {

                    // Non-2xx responses go to showErrorMessage with the error body and the code.
                    // errorBody() must be non-null here.
                    CommonMethods.showErrorMessage(
                        context,
                        response.errorBody()!!,
                        response.code()
                    )
                }
            }

        })
    }

    /**
     * Mirrors postFavrtite for removal: same token requirement, same view passed in for the icon
     * update.
     */
    fun deleteFavrtite(id : String , view : View){
        val apiService =
            RestClient.get()
        apiService.removeItemFavourite(
            id, prefsManager!!.getSignUpToken()!!
        )
            .enqueue(object : Callback<RemoveItemFavourite> {
                override fun onFailure(
                    call: Call<RemoveItemFavourite>,
                    t: Throwable
                ) {
                    CommonMethods.showToastMessage(
                        context,
                        t.message.toString()
                    )
                }

                override fun onResponse(
                    call: Call<RemoveItemFavourite>,
                    response: Response<RemoveItemFavourite>
                ) {
                    // Unlike postFavrtite, any successful HTTP response counts as removed. No
                    // status field is checked before the model and icon are reset.
                    if (response.isSuccessful()) {
                        CommonMethods.showToastMessage(
                            context,
                            response.body()!!.message
                        )
                        // Resets wish_list on the matching item so a later bind shows the outlined
                        // heart, and sets tag 1 so the next tap adds the favourite again.
                        recomendedList.find { it?.id.toString() == id }?.wish_list = 0
                        view.findViewById<ImageView>(R.id.ivFavorite).tag = 1;
                        view.findViewById<ImageView>(R.id.ivFavorite)
                            .setImageResource(R.drawable.favorite_outline)
                    } else {
                        CommonMethods.showErrorMessage(
                            context,
                            response.errorBody()!!, response.code()
                        )
                    }
                }
            })
    }

}
