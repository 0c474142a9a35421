/*
 * Loads one product by its slug, fills the screen from the response and then fetches its first
 * reviews, while option picks arriving as local broadcasts feed the shown price and the cart
 * entry. init builds the adapters on the activity's own lists, registers the receiver and then
 * calls productDetailApi. Its success runs showProduct, which sets product, price, currency,
 * optionList and the companion's productId before reviewApi, the favourite calls and the review
 * screens use that id. The receiver keeps the option from a "STOCKITEM" event so that the
 * following "Text" event knows which option its value belongs to. addToCart reads product,
 * selectedOptions and optionList, and writes the cart list held in MainActivity and saved through
 * the prefs manager.
 */
package com.valvovo.hamadstore.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.InStockAdapter
import com.valvovo.hamadstore.adapters.RatingAdapter
import com.valvovo.hamadstore.adapters.SwipeImageAdapter
import com.valvovo.hamadstore.api.GetReviewDataX
import com.valvovo.hamadstore.api.GetReviewResponse
import com.valvovo.hamadstore.api.Option
import com.valvovo.hamadstore.api.PostFavourite
import com.valvovo.hamadstore.api.ProductData
import com.valvovo.hamadstore.api.ProductDetailResponse
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RemoveItemFavourite
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.fragments.BottomSheetFragment
import com.valvovo.hamadstore.fragments.CartFragment
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.SelectedOptions

import kotlinx.android.synthetic.main.activity_product_detail.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Product detail screen, loaded by the SLUG_NAME extra: image pager, name, price, description,
 * options with their stock (a bottom sheet picks each option's value), the first reviews, the
 * favourite heart and add to cart.
 */
class ProductDetailActivity : BaseActivity() {
    var slugName = ""
    // Which list opened the screen; the values are only passed along by the callers.
    var commonAdapter = ""
    /**
     * Null until productDetailApi succeeds; until then addToCart returns without doing anything.
     */
    var product: ProductX? = null
    /**
     * Both are set in showProduct: price is the VAT-inclusive amount, or the adjusted special
     * price while one is active, and showPrice adds the picked option amounts on top of it.
     */
    var currency = ""
    var price = 0.0
    /**
     * init builds the adapters on these same list objects, so showProduct and reviewApi clear and
     * refill them in place and then notify, rather than assigning new lists.
     */
    var imageList = ArrayList<String>()
    var optionList = ArrayList<Option>()
    var reviewList = ArrayList<GetReviewDataX>()
    /**
     * Holds at most one entry per optionId, because the receiver removes before it adds. addToCart
     * compares it with == to each cart entry's list, which for lists goes element by element in
     * order.
     */
    var selectedOptions = ArrayList<SelectedOptions>()
    // The option whose values the bottom sheet is showing.
    var optionPosition = -1
    /**
     * Both come from the last "STOCKITEM" broadcast; the "Text" branch tags the picked value with
     * them.
     */
    var optionId = 0
    var optionName = ""
    /**
     * The sheet shown last; it is dismissed when a value arrives from it.
     */
    var bottomSheetFragment: BottomSheetFragment? = null
    var inStockAdapter: InStockAdapter? = null
    var ratingAdapter: RatingAdapter? = null

    /**
     * The review screens opened through CommonActivity read the product from here.
     */
    companion object {
        /**
         * Set in showProduct and sent by reviewApi, the favourite calls and openCommonActivity. It
         * stays "" until a product has loaded, and because it lives in the companion, a later
         * instance of this screen overwrites it.
         */
        var productId = ""
        var productName = ""
    }

    override fun getLayoutToInsert(): Int {
        return R.layout.activity_product_detail
    }

    /**
     * Adapters are attached before productDetailApi runs, so that showProduct can notify them when
     * the response arrives.
     */
    override fun init() {
        commonToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.grayF8F8F8))
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black))
        ivSeach.visibility = View.GONE
        ivLogoHome.visibility = View.GONE
        // Arabic gets a different back arrow drawable from the other languages.
        ivBackIcon.setImageResource(if (CommonMethods.getLanugage(this) == "ar") R.drawable.arrow_back else R.drawable.back_black)
        ivNotification.visibility = View.GONE
        ivBackIcon.setOnClickListener { onBackPressed() }

        // A missing extra gives the text "null" here, because toString() is called on a null
        // String? value.
        slugName = intent.getStringExtra("SLUG_NAME").toString()
        commonAdapter = intent.getStringExtra("COMMON_ADAPTER").toString()

        vpProductImage.adapter = SwipeImageAdapter(this, imageList)
        inStockAdapter = InStockAdapter(this, optionList, -1)
        rvStock.layoutManager = LinearLayoutManager(this)
        rvStock.adapter = inStockAdapter
        rvStock.isNestedScrollingEnabled = false
        ratingAdapter = RatingAdapter(this, reviewList, "ShowFewReviews")
        rvReview.layoutManager = LinearLayoutManager(this)
        rvReview.adapter = ratingAdapter
        rvReview.isNestedScrollingEnabled = false

        tvViewAllReview.setOnClickListener { openCommonActivity("VIEWALLRATING") }
        tvWriteReview.setOnClickListener { openCommonActivity("WRITE_RATING") }
        // Tag 1 (set with the outline heart) posts the favourite. Any other tag removes it.
        ivFavorite.setOnClickListener {
            if (ivFavorite.tag == 1) postFavourite() else deleteFavourite()
        }
        btnAddToCart.setOnClickListener { addToCart() }

        // The same receiver is registered for both actions, so the single unregister in onDestroy
        // drops both filters.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("STOCKITEM"))
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("Text"))
        productDetailApi()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    // "STOCKITEM" (an option row tapped) opens the bottom sheet with that option's values; "Text"
    // (a value tapped in the sheet) selects it for the option.
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "STOCKITEM") {
                // Defaults to -1 when the sender leaves the extra out.
                optionPosition = intent.getIntExtra("STOCK_ADAPTER_POSITION", -1)
                optionId = intent.getIntExtra("OPTION_ID", 0)
                optionName = intent.getStringExtra("STOCK_POSITION_TEXT").toString()
                val bundle = Bundle()
                // The option's value list is passed to the sheet as the string that came with the
                // broadcast.
                bundle.putString("SelectedItemList", intent.getStringExtra("STOCKPOSITION"))
                bundle.putString("SelectedItemName", optionName)
                bottomSheetFragment = BottomSheetFragment()
                bottomSheetFragment!!.arguments = bundle
                bottomSheetFragment!!.show(supportFragmentManager, "BottomSheetFragment")
            } else if (intent?.action == "Text") {
                bottomSheetFragment?.dismiss()
                val subOptionName = intent.getStringExtra("SubOptionName").toString()
                // One value per option: a new pick replaces the option's earlier one.
                selectedOptions.removeAll { it.optionId == optionId }
                selectedOptions.add(
                    SelectedOptions(
                        optionId, optionName, intent.getIntExtra("SUB_OPTION_ID", 0),
                        intent.getDoubleExtra("AMOUNT", 0.0), subOptionName, intent.getIntExtra("SubOptionQuantity", 0)
                    )
                )
                // optionPosition still refers to the row whose tap opened the sheet, so the value
                // is shown on that row.
                optionList[optionPosition].subName = subOptionName
                inStockAdapter!!.selectedValuePosition = optionPosition
                inStockAdapter!!.notifyDataSetChanged()
                // The price is re-summed with the new set of picks.
                showPrice()
            }
        }
    }

    private fun openCommonActivity(fragmentName: String) {
        startActivity(
            Intent(this, CommonActivity::class.java).putExtra("FRAGMENT_NAME", fragmentName)
                .putExtra("PRODUCT_ID", productId).putExtra("SLUG_NAME", slugName)
        )
    }

    private fun showProduct(data: ProductData) {
        val product = data.product
        this.product = product
        // productId is set here, before reviewApi runs at the end of this method.
        productId = product.id.toString()
        productName = product.name
        tvProductName.text = product.name

        imageList.clear()
        // Files with a null or empty path are skipped, so imageList can be shorter than files.
        product.files.forEach { if (!it.path.isNullOrEmpty()) imageList.add(it.path) }
        vpProductImage.adapter!!.notifyDataSetChanged()

        if (product.wish_list == 0) {
            ivFavorite.setImageResource(R.drawable.favorite_outline)
            ivFavorite.tag = 1
        } else {
            ivFavorite.setImageResource(R.drawable.favorite_fill)
            ivFavorite.tag = 2
        }
        // A product without an SKU hides the SKU view instead of showing empty text.
        if (!product.sku.isNullOrEmpty()) tvSkuNumber.text = product.sku else tvSkuNumber.visibility = View.GONE
        tvSoldOut.visibility = if (product.is_in_stock) View.GONE else View.VISIBLE
        if (!product.description.isNullOrEmpty())
            tvDescription.text = HtmlCompat.fromHtml(product.description, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Same special-price window and price rules as the product lists.
        if (!product.special_price_start.isNullOrEmpty() && !product.special_price_end.isNullOrEmpty()) {
            // A special price is dropped unless the current date lies from start to end, both
            // included; with it set to null, the branch below is skipped and the plain VAT price
            // stays.
            val currentDate = CommonMethods.getDate(CommonMethods.getCurrentDate())
            val startDate = CommonMethods.getDate(CommonMethods.getDateTime(product.special_price_start, "dd/M/yyyy HH:mm:ss"))
            val endDate = CommonMethods.getDate(CommonMethods.getDateTime(product.special_price_end, "dd/M/yyyy HH:mm:ss"))
            if (currentDate < startDate || currentDate > endDate) product.special_price = null
        }
        // The !! means a response without vat_inclusive_price throws here.
        val vatPrice = product.vat_inclusive_price!!.inCurrentCurrency
        currency = vatPrice.currency
        price = vatPrice.amount
        if (product.special_price != null) {
            // A percent of 0 is replaced by 5.
            val percent = if (product.special_price_percent != 0) product.special_price_percent else 5
            // Percent type: amount 200 with percent 10 gives 200 - 20 = 180. Other types: special
            // amount 100 with percent 10 gives 100 + 10 = 110, and with percent 0 (so 5) it gives
            // 105.
            price = if (product.special_price_type == "percent") vatPrice.amount - (vatPrice.amount * percent) / 100
            else product.special_price!!.inCurrentCurrency.amount + (product.special_price!!.inCurrentCurrency.amount * percent) / 100
            tvOriginalPrice.text = currency + " " + CommonMethods.roundOffDecimal(vatPrice.amount)
            tvOriginalPrice.visibility = View.VISIBLE
            // The discount label appears only for a positive percent; the fallback 5 is never
            // shown.
            if (product.special_price_percent > 0) {
                tvDiscount.text = product.special_price_percent.toString() + "%"
                tvDiscount.visibility = View.VISIBLE
            }
        }
        showPrice()

        optionList.clear()
        // Each option row shows "-" until a value is picked. These are the same objects that
        // optionList then holds.
        product.options.forEach { it.subName = "-" }
        optionList.addAll(product.options)
        inStockAdapter!!.notifyDataSetChanged()

        ratingBar.rating = data.reviews.avg_rating.toFloat()
        tvRatingCount.text = "(" + data.reviews.count + ")"
        // Runs after productId is set, so it asks for this product's reviews.
        reviewApi()
    }

    // The picked values' amounts are added to the price, as the cart does with additionalAmount.
    private fun showPrice() {
        // Example: price 180 with picks of amount 10 and 5.5 passes 195.5 to roundOffDecimal.
        tvPrice.text = currency + " " + CommonMethods.roundOffDecimal(price + selectedOptions.sumOf { it.optionAmount })
    }

    /**
     * Adds the product with the picked option values, by the list adapters' cart rules. An entry
     * counts as the same only with the same id, productFlag and option values.
     */
    private fun addToCart() {
        val product = product ?: return
        if (!product.is_in_stock) {
            CommonMethods.showToastMessage(this, getString(R.string.textOutOfStock))
            return
        }
        // The coupon flag is cleared before the required-option check, so it is cleared even when
        // that check then stops the add.
        CartFragment.couponApplied = false
        // The first required option with no pick stops the add, and its name goes into the toast.
        optionList.firstOrNull { option -> option.is_required && selectedOptions.none { it.optionId == option.id } }?.let {
            CommonMethods.showToastMessage(this, "Please select " + it.name)
            return
        }
        // The cart is reloaded from prefs first, so the match below and the save work on the last
        // saved list.
        MainActivity.myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
        val index = MainActivity.myCartHistoryList.indexOfFirst {
            it.id == product.id && it.productFlag && it.selectedOptions.orEmpty() == selectedOptions
        }
        if (index >= 0) {
            val cartItem = MainActivity.myCartHistoryList[index]
            // When the entry's count has reached its qty, the add is refused with the out-of-stock
            // toast. Otherwise the count grows by one, for example 2 becomes 3.
            if (cartItem.cartProductQuantity == cartItem.qty) {
                CommonMethods.showToastMessage(this, getString(R.string.textOutOfStock))
            } else {
                cartItem.cartProductQuantity += 1
                ApplicationGlobal.prefsManager!!.saveMyCartHistory(MainActivity.myCartHistoryList)
                CommonMethods.showToastMessage(this, getString(R.string.itemaddtocart))
            }
            // Raising an existing entry sends no "CART_ITEM" broadcast; only new entries do.
            return
        }
        product.productFlag = true
        product.cartProductQuantity = 1
        // A copy, so picks made later on this screen do not change the list stored in the cart.
        product.selectedOptions = ArrayList(selectedOptions)
        product.additionalAmount = selectedOptions.sumOf { it.optionAmount }
        MainActivity.myCartHistoryList.add(product)
        // Each bundled product is appended with quantity 1, without any check for an entry that is
        // already there.
        product.bundle_products.forEach {
            if (it.product != null) {
                it.product.cartProductQuantity = 1
                MainActivity.myCartHistoryList.add(it.product)
            }
        }
        ApplicationGlobal.prefsManager!!.saveMyCartHistory(MainActivity.myCartHistoryList)
        CommonMethods.showToastMessage(this, getString(R.string.itemaddtocart))
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("CART_ITEM"))
    }

    private fun productDetailApi() {
        // When offline, only the error is shown and no request is made.
        if (CommonMethods.isNetworkConnected(this)) {
            CommonMethods.showProgressDialog(this)
            RestClient.get().productDetail(slugName, ApplicationGlobal.prefsManager!!.signUpToken)
                .enqueue(object : Callback<ProductDetailResponse> {
                    override fun onResponse(call: Call<ProductDetailResponse>, response: Response<ProductDetailResponse>) {
                        CommonMethods.dismissProgressDialog()
                        if (response.isSuccessful) {
                            // Status 1 fills the screen; any other status shows the server's
                            // message.
                            if (response.body()!!.status == 1) showProduct(response.body()!!.data)
                            else CommonMethods.showToastMessage(this@ProductDetailActivity, response.body()!!.message)
                        } else {
                            CommonMethods.showErrorMessage(this@ProductDetailActivity, response.errorBody()!!, response.code())
                        }
                    }

                    override fun onFailure(call: Call<ProductDetailResponse>, t: Throwable) {
                        CommonMethods.dismissProgressDialog()
                        CommonMethods.showToastMessage(this@ProductDetailActivity, t.message.toString())
                    }
                })
        } else {
            CommonMethods.showInternetNotConnectedError(this)
        }
    }

    // The first page of reviews; RatingAdapter shows at most three of them.
    private fun reviewApi() {
        // Offline, the reviews are skipped silently.
        if (!CommonMethods.isNetworkConnected(this)) return
        RestClient.get().getReview(productId, 1).enqueue(object : Callback<GetReviewResponse> {
            override fun onResponse(call: Call<GetReviewResponse>, response: Response<GetReviewResponse>) {
                // The list is replaced only on success with status 1; otherwise the current
                // reviews stay.
                if (response.isSuccessful && response.body()!!.status == 1) {
                    reviewList.clear()
                    reviewList.addAll(response.body()!!.data.data)
                    ratingAdapter!!.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<GetReviewResponse>, t: Throwable) {
                CommonMethods.showToastMessage(this@ProductDetailActivity, t.message.toString())
            }
        })
    }

    /**
     * Any successful response toasts the message, but the heart is filled only on status 1.
     */
    private fun postFavourite() {
        RestClient.get().markItemFavourite(productId, ApplicationGlobal.prefsManager!!.signUpToken)
            .enqueue(object : Callback<PostFavourite> {
                override fun onResponse(call: Call<PostFavourite>, response: Response<PostFavourite>) {
                    if (response.isSuccessful) {
                        CommonMethods.showToastMessage(this@ProductDetailActivity, response.body()!!.message)
                        if (response.body()!!.status == 1) {
                            ivFavorite.tag = 2
                            ivFavorite.setImageResource(R.drawable.favorite_fill)
                        }
                    } else {
                        CommonMethods.showErrorMessage(this@ProductDetailActivity, response.errorBody()!!, response.code())
                    }
                }

                override fun onFailure(call: Call<PostFavourite>, t: Throwable) {
                    CommonMethods.showToastMessage(this@ProductDetailActivity, t.message.toString())
                }
            })
    }

    // As in NewArrivallAdapter, a removal tells the wishlist screen to reload.
    private fun deleteFavourite() {
        // Any successful HTTP response empties the heart and notifies the wishlist, whatever the
        // body's status.
        RestClient.get().removeItemFavourite(productId, ApplicationGlobal.prefsManager!!.signUpToken)
            .enqueue(object : Callback<RemoveItemFavourite> {
                override fun onResponse(call: Call<RemoveItemFavourite>, response: Response<RemoveItemFavourite>) {
                    if (response.isSuccessful) {
                        CommonMethods.showToastMessage(this@ProductDetailActivity, response.body()!!.message)
                        ivFavorite.tag = 1
                        ivFavorite.setImageResource(R.drawable.favorite_outline)
                        LocalBroadcastManager.getInstance(this@ProductDetailActivity).sendBroadcast(Intent("MY_WISHLIST_NOTIFY"))
                    } else {
                        CommonMethods.showErrorMessage(this@ProductDetailActivity, response.errorBody()!!, response.code())
                    }
                }

                override fun onFailure(call: Call<RemoveItemFavourite>, t: Throwable) {
                    CommonMethods.showToastMessage(this@ProductDetailActivity, t.message.toString())
                }
            })
    }
}
