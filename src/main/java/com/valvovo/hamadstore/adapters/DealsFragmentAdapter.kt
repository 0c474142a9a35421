/*
 * Shows a list of deal products in a RecyclerView, turning each ProductX into a card with image,
 * name, SKU, stock flag, rating, favourite icon and a price worked out from its special-price
 * fields. Null entries get view type 0 and the pagination progress row instead of a card. Taps on
 * a card open the product detail screen, toggle the favourite on the server through RestClient, or
 * add the product and its bundle parts to a cart list stored in prefsManager and mirrored in
 * MainActivity's myCartHistoryList. The favourite icon's tag carries the current state from
 * binding to the click handler. A successful server reply also updates wish_list on the matching
 * list item, so a later bind draws the same icon.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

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

import java.util.Date

import kotlinx.android.synthetic.main.product_items.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * dealList is used as passed in. The wish_list changes, special_price clearing and productFlag
 * marks made here land on the caller's ProductX objects, and those same objects are what get added
 * to the cart.
 */
class DealsFragmentAdapter(val context: Context, val dealList: ArrayList<ProductX>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Taken once when the adapter is built. Every offer window in onBindViewHolder is checked
     * against this moment, not the time a row is bound, so a window that ends while the adapter
     * lives is still treated as open.
     */
    var currentDate: Date = CommonMethods.getDate(CommonMethods.getCurrentDate())

    /**
     * Holder for the view type 0 row; it has no bindings of its own.
     */
    inner class ProgressView(items: View) :
        RecyclerView.ViewHolder(items)

    override fun getItemCount(): Int {
        return dealList.size
    }


    /**
     * Type 0 marks a null placeholder entry and maps to the progress layout in onCreateViewHolder;
     * every non-null product is type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dealList[position] == null) {
            0
        } else {
            1
        }
    }

    /**
     * Marks the product as a favourite for the signed-in user, and the sign-up token must be set
     * before a tap reaches here. Only a reply with status 1 fills the icon, sets tag 2 and sets
     * wish_list to 1 on the first item whose id string equals id. Any other status only shows the
     * server message and leaves tag 1, so the next tap tries the add again.
     */
    fun postFavrtite(id: String, view: View) {
        RestClient.get().markItemFavourite(id, prefsManager!!.signUpToken!!)
            .enqueue(object : Callback<PostFavourite> {
                // Network or conversion failure: only the throwable's message is shown and the
                // icon stays as it was.
                override fun onFailure(call: Call<PostFavourite?>, t: Throwable) {
                    CommonMethods.showToastMessage(context, t.message.toString())
                }

                override fun onResponse(
                    call: Call<PostFavourite?>,
                    response: Response<PostFavourite?>
                ) {
                    if (response!!.isSuccessful) {
                        if (response.body()!!.status == 1) {
                            CommonMethods.showToastMessage(context, response.body()!!.message)
                            view.ivFavorite.tag = 2
                            dealList.find { it.id.toString() == id }?.wish_list = 1
                            view.ivFavorite.setImageResource(R.drawable.favorite_fill)
                        } else {
                            CommonMethods.showToastMessage(context, response.body()!!.message)
                        }
                    } else {
                        // HTTP error codes go to showErrorMessage with the raw error body and
                        // code; no tag, icon or list state changes.
                        CommonMethods.showErrorMessage(context, response.errorBody()!!,response.code())
                    }

                }
            })
    }

    /**
     * Removes the favourite. Unlike postFavrtite there is no status check, so any successful HTTP
     * reply resets tag to 1, wish_list to 0 and the outline icon, and the next tap then calls
     * postFavrtite.
     */
    fun deleteFavrtite(id: String, view: View) {
        RestClient.get().removeItemFavourite(id, prefsManager!!.signUpToken!!)
            .enqueue(object : Callback<RemoveItemFavourite> {
                override fun onFailure(call: Call<RemoveItemFavourite>, t: Throwable) {
                    CommonMethods.showToastMessage(context, t.message.toString())
                }

                override fun onResponse(
                    call: Call<RemoveItemFavourite>,
                    response: Response<RemoveItemFavourite>
                ) {
                    if (response!!.isSuccessful) {
                        CommonMethods.showToastMessage(context, response.body()!!.message)
                        view.ivFavorite.tag = 1
                        dealList.find { it.id.toString() == id }?.wish_list = 0
                        view.ivFavorite.setImageResource(R.drawable.favorite_outline)
                    } else {
                        CommonMethods.showErrorMessage(context, response.errorBody()!!,response.code())
                    }

                }
            })
    }

    /**
     * viewType comes from getItemViewType: 0 gives the progress bar row, any other value a product
     * card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pagination_progress_bar, parent, false)
            return ProgressView(view)
        }

        val view = LayoutInflater.from(parent.context).inflate(R.layout.product_items, parent, false)
        return DealsFragmentViewHolder(view)
    }


    /**
     * Fills a product card from dealList[position]. Several fields are written only when the
     * product supplies a value, so a missing name or rating leaves the layout's own default text
     * in place.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView

        // Holders are kept out of the recycle pool, so a card view is never rebound to a different
        // product. The one-way visibility changes below, such as hiding the SKU or showing the
        // discount badge, rely on each card starting from a freshly inflated layout.
        holder.setIsRecyclable(false)
        val product: ProductX = dealList[position]
        if (holder.getItemViewType() == 1) {
            if (dealList.size > 0) {
                // Tag 1 means not a favourite and tag 2 means favourite. The click handler in
                // DealsFragmentViewHolder reads this tag to pick the add or remove call.
                if (product.wish_list == 0) {
                    itemView.ivFavorite.setImageResource(R.drawable.favorite_outline)
                    itemView.ivFavorite.setTag(1)
                } else {
                    itemView.ivFavorite.setImageResource(R.drawable.favorite_fill)
                    itemView.ivFavorite.setTag(2)
                }


                if (!product.name.equals("")) {
                    itemView.tvItemName.text = product.name
                }

                // Each non-empty path is loaded into the same ImageView in list order. Glide
                // replaces an earlier request on a target with the later one, so the last
                // non-empty file is the image that stays. With no such path the layout's own image
                // remains.
                if (product.files.size > 0) {
                    if (product.files.size - 1 >= 0) {
                        for (file in product.files) {
                            if (!file.path.isNullOrEmpty()) {
                                GlideApp.with(context).load(file.path).into(itemView.ivItemImage)


                            }
                        }
                    }
                }
                if (product.is_in_stock) {
                    itemView.tvSoldOut.visibility = View.GONE
                } else {
                    itemView.tvSoldOut.visibility = View.VISIBLE
                }
                if (product.rating_percent!=null){
                    itemView.tvRating.text=product.rating_percent.toString()
                }
                // An empty or null SKU hides the SKU text; nothing in this method shows it again.
                if (!product.sku.isNullOrEmpty()) {
                    itemView.tvSkuNumber.text = product.sku
                } else {
                    itemView.tvSkuNumber.visibility = View.GONE
                }

                // A percent above zero shows the badge, so 25 gives "25%". The badge is hidden
                // again further down if special_price ends up null.
                if (product.special_price_percent > 0) {
                    itemView.tvDiscount.visibility = View.VISIBLE
                    itemView.tvDiscount.text = product.special_price_percent.toString() + "%"
                }
                // Both ends are parsed with the pattern dd/M/yyyy HH:mm:ss. The window is checked
                // only when both strings are present, so a product with just one end set keeps its
                // special price as received.
                if ((!product.special_price_start.isNullOrEmpty()) && (!product.special_price_end.isNullOrEmpty())) {
                    val startDate: Date = CommonMethods.getDate(
                        CommonMethods.getDateTime(product.special_price_start, "dd/M/yyyy HH:mm:ss")
                    )
                    val endDate: Date = CommonMethods.getDate(
                        CommonMethods.getDateTime(product.special_price_end, "dd/M/yyyy HH:mm:ss")
                    )
                    Log.i("currentDate", currentDate.toString())
                    Log.i("startDate", startDate.toString())
                    Log.i("endDate", endDate.toString())

                    // Outside the offer period the special price is dropped
                    if (currentDate >= startDate && currentDate <= endDate){

                        Log.i("hskj","date")

                    }else{
                        // Setting special_price to null writes through to the shared ProductX.
                        // Later binds, and any cart entry made from this object, also see no
                        // special price.
                        product.special_price=null
                    }
                }
                // Picks the displayed price. In every special case the struck-out label shows the
                // VAT-inclusive amount, and the currency comes from vat_inclusive_price even when
                // the amount is taken from special_price.
                if (product.special_price != null) {
                    if (product.special_price_type == "percent") {
                        if (product.special_price_percent != 0) {
                            itemView.tvOriginalPrice.text =
                                product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    product.vat_inclusive_price!!.inCurrentCurrency.amount
                                )
                            // Percent discount off the VAT-inclusive amount: 200 with
                            // special_price_percent 25 gives 200 - 200*25/100 = 150.
                            val price =
                                product.vat_inclusive_price!!.inCurrentCurrency.amount - (
                                    product.vat_inclusive_price!!.inCurrentCurrency.amount
                                * product.special_price_percent / 100)
                            itemView.tvPrice.text =
                                product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    price
                                )
                        } else {
                            itemView.tvOriginalPrice.text =
                                product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    product.vat_inclusive_price!!.inCurrentCurrency.amount
                                )
                            // With a percent type but a zero percent, Constants.VAT_OFF_PERCENT is
                            // taken off the VAT-inclusive amount in place of the product's own
                            // percent.
                            val price =
                                product.vat_inclusive_price!!.inCurrentCurrency.amount - (
                                    product.vat_inclusive_price!!.inCurrentCurrency.amount
                                * Constants.VAT_OFF_PERCENT / 100)
                            itemView.tvPrice.text =
                                product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    price
                                )
                        }
                    } else {
                        // For non-percent types both sides of this test produce the same two
                        // labels, so special_price_percent matters here only for the badge shown
                        // earlier.
                        if (product.special_price_percent != 0) {
                            itemView.tvOriginalPrice.text =
                                product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    product.vat_inclusive_price!!.inCurrentCurrency.amount
                                )
                            // Other types show the special amount, which is without VAT, with 5%
                            // VAT added, not the percent, so 100 gives 105.
                            val price =
                                product.special_price!!.inCurrentCurrency.amount + (
                                    product.special_price!!.inCurrentCurrency.amount
                                * Constants.VAT_OFF_PERCENT / 100)
                            itemView.tvPrice.text =
                                product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    price
                                )
                        } else {
                            itemView.tvOriginalPrice.text =
                                product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    product.vat_inclusive_price!!.inCurrentCurrency.amount
                                )
                            // With a zero percent the special amount (without VAT) gets 5% VAT,
                            // so 100 gives 105.
                            val price =
                                product.special_price!!.inCurrentCurrency.amount + (
                                    product.special_price!!.inCurrentCurrency.amount
                                * Constants.VAT_OFF_PERCENT / 100)
                            itemView.tvPrice.text =
                                product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                                    price
                                )

                        }
                    }
                } else {
                    // With no active special price only the VAT-inclusive price is shown. The
                    // original-price text, its container and the discount badge are hidden, which
                    // also removes the badge set above for an offer whose window has passed.
                    itemView.tvPrice.text =
                        product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                            product.vat_inclusive_price!!.inCurrentCurrency.amount
                        )
                    itemView.tvOriginalPrice.visibility = View.GONE
                    itemView.rlOriginalPrice.visibility = View.GONE
                    itemView.tvDiscount.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Listeners are attached once per inflated card and read dealList[adapterPosition] at tap
     * time, so they act on the product the holder shows when tapped.
     */
    inner class DealsFragmentViewHolder(items: View) : RecyclerView.ViewHolder(items) {
        init {
            // The detail screen receives the product slug under SLUG_NAME and the fixed value
            // "AllProductAdapter" under COMMON_ADAPTER.
            items.ivItemImage.setOnClickListener {
                context.startActivity(
                    Intent(
                        context,
                        ProductDetailActivity::class.java
                    ).putExtra("COMMON_ADAPTER", "AllProductAdapter").putExtra(
                        "SLUG_NAME", dealList[adapterPosition].slug))

            }
            items.ivFavorite.setOnClickListener {
                // Tag 1, set by binding or by a successful removal, means the item is not yet a
                // favourite. Tag 2 or any other value leads to removal.
                if (items.ivFavorite.tag == 1) {
                    postFavrtite(dealList[adapterPosition].id.toString(), items)
                } else {
                    deleteFavrtite(dealList[adapterPosition].id.toString(), items)
                }

            }
            // Cart button. Out-of-stock items only show a toast. Products with a non-zero
            // options_count go to the detail screen instead of being added, and the rest are added
            // straight to the stored cart.
            items.ivCart.setOnClickListener {
                if (dealList[adapterPosition].is_in_stock) {
                    // Any cart action here clears CartFragment's couponApplied flag, so a coupon
                    // applied earlier is no longer treated as applied.
                    CartFragment.couponApplied=false
                    if (dealList[adapterPosition].options_count != 0) {
                        context.startActivity(
                            Intent(
                                context,
                                ProductDetailActivity::class.java
                            ).putExtra("COMMON_ADAPTER", "AllProductAdapter").putExtra(
                                "SLUG_NAME", dealList[adapterPosition].slug))
                    } else {
                        // For a non-empty stored cart, the list is loaded into myCartHistoryList
                        // and searched for a main entry of this product, meaning the same id and
                        // productFlag true. Bundle-part entries carry productFlag false and never
                        // match.
                        if (prefsManager!!.getmyCartHistoryList().size != 0) {
                            myCartHistoryList = prefsManager!!.getmyCartHistoryList()
                            var cartFlag = false
                            for (j in 0..prefsManager!!.getmyCartHistoryList().size - 1) {
                                if (dealList[adapterPosition].id == prefsManager!!.getmyCartHistoryList()[j].id && prefsManager!!.getmyCartHistoryList()[j].productFlag) {
                                    prefsManager!!.getInt("CartCount")
                                    Log.i("test", j.toString())
                                    Log.i("test", prefsManager!!.getmyCartHistoryList().size.toString())
                                    // qty on the stored entry caps cartProductQuantity. With qty 3
                                    // and 2 already in the cart, a tap raises it to 3 and saves,
                                    // and the next tap shows the out-of-stock toast instead.
                                    if (myCartHistoryList!![j].cartProductQuantity == myCartHistoryList!![j].qty) {
                                        CommonMethods.showToastMessage(
                                            context,
                                            context.getString(R.string.textOutOfStock)
                                        )
                                    } else {
                                        myCartHistoryList!![j].cartProductQuantity =
                                            myCartHistoryList!![j].cartProductQuantity + 1
                                        prefsManager!!.saveMyCartHistory(myCartHistoryList!!)
                                        CommonMethods.showToastMessage(
                                            context,
                                            context.getString(R.string.itemaddtocart)
                                        )
                                    }
                                    // A match ends the scan, so only the first matching entry
                                    // changes and the append path below is skipped.
                                    cartFlag = true
                                    break
                                }
                            }

                            // With no match, the item is appended with quantity 1 and saved, then
                            // each non-null bundle product is appended the same way, marked as a
                            // bundle entry. The CART_ITEM broadcast goes out only on these append
                            // paths, not when an existing entry's quantity is raised.
                            if (!cartFlag) {
                                CommonMethods.showToastMessage(
                                    context,
                                    context.getString(R.string.itemaddtocart)
                                )
                                // productFlag true marks this as the main entry that the scan
                                // above looks for on later taps.
                                dealList[adapterPosition].productFlag=true
                                myCartHistoryList!!.add(dealList[adapterPosition])
                                myCartHistoryList!![myCartHistoryList!!.size - 1].cartProductQuantity = 1
                                prefsManager!!.saveMyCartHistory(myCartHistoryList!!)
                                if (dealList[adapterPosition].bundle_products.size != 0) {
                                    for (j in 0 until dealList[adapterPosition].bundle_products.size) {
                                        // The list is read again from prefsManager before each
                                        // bundle part, so each append starts from what the
                                        // previous save stored.
                                        myCartHistoryList = prefsManager!!.getmyCartHistoryList()
                                        if (dealList[adapterPosition].bundle_products[j].product != null) {
                                            myCartHistoryList!!.add(dealList[adapterPosition].bundle_products[j].product!!)
                                            myCartHistoryList!![myCartHistoryList!!.size - 1].productFlag = false
                                            myCartHistoryList!![myCartHistoryList!!.size - 1].cartProductQuantity = 1
                                            prefsManager!!.saveMyCartHistory(myCartHistoryList!!)
                                        }
                                    }
                                }
                                val intent = Intent("CART_ITEM")
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            }
                        } else {
                            // For an empty stored cart, the same append as the no-match path above
                            // runs without a scan. Here the toast comes after the main entry is
                            // saved.
                            myCartHistoryList = prefsManager!!.getmyCartHistoryList()
                            dealList[adapterPosition].productFlag=true
                            myCartHistoryList!!.add(dealList[adapterPosition])
                            myCartHistoryList!![myCartHistoryList!!.size - 1].cartProductQuantity = 1
                            prefsManager!!.saveMyCartHistory(myCartHistoryList!!)
                            CommonMethods.showToastMessage(
                                context,
                                context.getString(R.string.itemaddtocart)
                            )
                            if (dealList[adapterPosition].bundle_products.size != 0) {
                                for (j in 0 until dealList[adapterPosition].bundle_products.size) {
                                    myCartHistoryList = prefsManager!!.getmyCartHistoryList()
                                    if (dealList[adapterPosition].bundle_products[j].product != null) {
                                        myCartHistoryList!!.add(dealList[adapterPosition].bundle_products[j].product!!)
                                        myCartHistoryList!![myCartHistoryList!!.size - 1].productFlag = false
                                        myCartHistoryList!![myCartHistoryList!!.size - 1].cartProductQuantity = 1
                                        prefsManager!!.saveMyCartHistory(myCartHistoryList!!)
                                    }
                                }
                            }
                            // Local broadcast only, delivered to receivers registered for
                            // CART_ITEM in this app process.
                            val intent = Intent("CART_ITEM")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        }
                    }
                } else {
                    CommonMethods.showToastMessage(context, context.getString(R.string.textOutOfStock))
                }
            }

        }
    }

}
