/*
 * Shows the saved shopping cart and prices it. The stored cart list is loaded and bound to a list
 * view, then turned into a subtotal, shipping, VAT, a coupon discount and a grand total; these are
 * kept in this fragment's fields and written to text views. Each resume first asks the server for
 * the user's addresses so the shipping country is known, and setData prices the cart only after
 * that request ends. Local broadcasts for a deleted item or a changed quantity re-price the cart
 * while the fragment is resumed. A coupon is validated by the server and taken off the total, and
 * a companion flag tells setData whether to keep or clear it. Proceeding passes every amount to
 * the payment screen as intent extras.
 */
package com.valvovo.hamadstore.fragments

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.CommonActivity
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.adapters.MycartAdapter
import com.valvovo.hamadstore.api.CouponResponse
import com.valvovo.hamadstore.api.GetAddressResponse
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.Constants
import kotlinx.android.synthetic.main.dialog_logout.view.*
import kotlinx.android.synthetic.main.fragment_cart.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The cart totals live in mutable fields. setData and the broadcast receiver recompute them from
 * zero, while the coupon paths in onClick and applyCouponApi only add or subtract the discount on
 * TotalAmount. applyCouponApi reads subTotalAmount as the last pricing left it. Any new path that
 * changes the cart must therefore recompute the subtotal before a coupon is checked against it.
 */
class CartFragment : BaseFragment(), View.OnClickListener {
    companion object {
        /**
         * Kept in the companion, so every CartFragment shares one value and it outlives a single
         * fragment instance. A server-accepted coupon sets it to true and proceeding to payment
         * clears it. setData reads it to decide whether to reset the coupon views and discount or
         * keep them and subtract the discount.
         */
        var isCouponApplied: Boolean = false
        // Other names callers use for isCouponApplied; JvmName keeps them apart from its setter.
        var couponApplied: Boolean
            get() = isCouponApplied
            @JvmName("couponApplied") set(value) { isCouponApplied = value }
        /**
         * Kotlin callers call this setCouponApplied. On the JVM it is named applyCouponFlag,
         * because the setter of isCouponApplied already takes the JVM name setCouponApplied.
         */
        @JvmName("applyCouponFlag") fun setCouponApplied(applied: Boolean) { isCouponApplied = applied }
    }

    /**
     * A new dialog is built on each tap of the clear-cart text. Because the field is lateinit,
     * reading it before the first tap throws UninitializedPropertyAccessException.
     */
    lateinit var alertDialog: AlertDialog
    /**
     * Each setData call that finds items replaces this with a new adapter over the freshly loaded
     * list. The broadcast paths do not rebind it.
     */
    var mycartAdapter: MycartAdapter? = null
    /**
     * Sum of the item prices before shipping, VAT and discount. The coupon spend limits and a
     * percentage discount are both measured against this value.
     */
    var subTotalAmount = 0.0
    var vatAmount = 0.0
    var shippingAmount = 0.0
    /**
     * Grand total shown in tvTotalIncTax and sent as TOTAL_AMOUNT: subtotal plus shipping plus
     * VAT, less any coupon discount currently taken off.
     */
    var TotalAmount = 0.0
    var count = 1
    /**
     * Currency label taken from the last item that was priced. It keeps its previous value, at
     * first empty, when no item is priced.
     */
    var currencyName = ""
    var myCartList = arrayListOf<ProductX>()
    /**
     * Only a successful address response sets this. Until then it is empty, and the shipping rules
     * treat empty as a country other than AE.
     */
    var currentCountry = ""
    /**
     * Amount of the active coupon. applyCouponApi sets it, setData subtracts it again while
     * isCouponApplied is true, and every coupon reset or cancel sets it back to 0.
     */
    var discount = 0.0
    /**
     * Sent to the payment screen as COUPON. An empty value means no coupon is active.
     */
    var appliedCoupon = ""
    /**
     * Spend limits from the last coupon response, in the current currency. A value of 0 means no
     * limit on that side, for this field and for maximumSpend.
     */
    var minimumSpend = 0.0
    var maximumSpend = 0.0
    var max = false
    var min = false
    var apicalled = false
    /**
     * Holds one item's quantity-tier price. It is reset for each tier the quantity reaches, so it
     * ends holding only one tier's amount.
     */
    var offerSubTotalAmount = 0.0

    override fun setLayout(): Int {
        return R.layout.fragment_cart
    }

    /**
     * The synthetic view references resolve only once the fragment's view exists, so the listeners
     * are attached here. All four views share onClick, which tells them apart by view id.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        btnProceed.setOnClickListener(this)
        btnStartShoping.setOnClickListener(this)
        tvClearCart.setOnClickListener(this)
        tvCouponApply.setOnClickListener(this)
    }


    /**
     * Totals are not worked out here directly. getAddressApi first fixes currentCountry, and in
     * this class setData runs only once its request ends, so shipping uses the country from a
     * successful response.
     */
    override fun onResume() {
        super.onResume()
        // Started before the receivers are registered. Retrofit delivers the callback later on the
        // main thread, so a broadcast can re-price the cart before setData has run for this
        // resume.
        getAddressApi()
        // Both actions go to the same receiver, which tells them apart by intent.action. It is
        // unregistered in the paired onPause.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(
            broadcastReceiver, IntentFilter("EXTRAS_ADDRESS_ITEM_DELETE")
        )
        LocalBroadcastManager.getInstance(context!!).registerReceiver(
            broadcastReceiver, IntentFilter("EXTRAS_CART_QUANTITY_UPDATE")
        )
    }

    /**
     * Re-prices the cart for each broadcast action. Each branch repeats the pricing and shipping
     * rules inline rather than sharing a routine, so a change to those rules must be made in every
     * branch and in setData alike. The non-empty delete branch and the quantity branch both clear
     * any applied coupon from the views and from discount, so the user must apply it again after
     * the cart changes.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                // The list is reloaded from preferences before the action is checked, so each
                // branch prices what is stored, not what this fragment last held.
                myCartList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                if (intent.action == "EXTRAS_ADDRESS_ITEM_DELETE") {
                    // A delete that leaves items re-prices the cart and finally calls setData. A
                    // delete that leaves none empties the shared list, saves it and switches to
                    // the empty-cart view.
                    if (myCartList.size > 0) {
                        llMycart.visibility = LinearLayout.VISIBLE
                        emptyCartContainer.visibility = LinearLayout.GONE
                        rlDiscount.visibility = RelativeLayout.GONE
                        rlDiscount.visibility = RelativeLayout.GONE
                        etCouponCode.setText("")
                        etCouponCode.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
                        etCouponCode.isEnabled = true
                        tvCouponApply.text = getString(R.string.textApply)
                        rlCouponBackground.setBackgroundDrawable(
                            ContextCompat.getDrawable(requireActivity(), R.drawable.round_outline_boarder)
                        )
                        appliedCoupon = ""
                        // With discount at 0, the setData call below subtracts nothing even if
                        // isCouponApplied is still true, and the reset coupon views match that.
                        discount = 0.0
                        Log.i("SubTotalAmount", subTotalAmount.toString())
                        subTotalAmount -= intent.getDoubleExtra(
                            "EXTRA_KEY_ITEM_POSITION_SPECIAL_PRICE", 0.0
                        )
                        Log.i("SubTotalAmount", subTotalAmount.toString())

                        MainActivity.myCartHistoryList = myCartList

                        subTotalAmount = 0.0
                        vatAmount = 0.0
                        shippingAmount = 0.0
                        if (myCartList.size > 0) {
                            for (i in myCartList.indices) {
                                // Only items whose productFlag is true add to the subtotal. The
                                // shipping loop below still looks at every item, flagged or not.
                                if (myCartList.get(i).productFlag == true) {
                                    val count = myCartList.get(i).cartProductQuantity
                                    val sellingPrice =
                                        myCartList.get(i).selling_price.inCurrentCurrency.amount + myCartList[i].additionalAmount
                                    currencyName = myCartList.get(i).selling_price.inCurrentCurrency.currency
                                    // Here a quantity of 0 is priced as one unit. With a price of
                                    // 20, quantity 0 adds 20 and quantity 3 adds 60. The quantity
                                    // branch and setData add 0 for the same item.
                                    if (count > 0) {
                                        subTotalAmount += count * sellingPrice
                                        TotalAmount = subTotalAmount + subTotalAmount
                                    } else {
                                        subTotalAmount += sellingPrice
                                        TotalAmount = subTotalAmount + subTotalAmount
                                    }
                                }
                            }
                        }
                        // String.format with no locale uses the device default locale, so in some
                        // locales the decimal mark is a comma. Every amount label in this class is
                        // built the same way.
                        tvSubTotal.text =
                            currencyName + " " + String.format("%.2f", subTotalAmount)
                        // Shipping is picked per item with an early exit, as in setData. Outside AE
                        // (an empty country included; the full name counts as AE) the first
                        // item gives 85 and stops. In AE, a heavy-only item gives 35 and stops,
                        // and otherwise 15 is kept while the loop goes on. For example, AE with
                        // [light item, heavy-only item] gives 15 and then 35. An empty list leaves
                        // shippingAmount at 0 and the label unchanged.
                        for (i in 0 until myCartList.size) {
                            if (currentCountry != null) {
                                if (currentCountry != "AE" && currentCountry != "United Arab Emirates") {
                                    shippingAmount = 85.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                            .isNullOrEmpty()
                                    ) 1.0
                                    else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                    tvShippingPrice.text =
                                        currencyName + " " + String.format("%.2f", shippingAmount)
                                    TotalAmount = subTotalAmount + shippingAmount
                                    break
                                } else if (myCartList[i].lite_shipping_enabled == 0 && myCartList[i].heavy_shipping_enabled != 0) {
                                    shippingAmount = 35.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                            .isNullOrEmpty()
                                    ) 1.0
                                    else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                    tvShippingPrice.text =
                                        currencyName + " " + String.format("%.2f", shippingAmount)
                                    TotalAmount = subTotalAmount + shippingAmount
                                    break
                                } else {
                                    shippingAmount = 15.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                            .isNullOrEmpty()
                                    ) 1.0
                                    else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                    tvShippingPrice.text =
                                        currencyName + " " + String.format("%.2f", shippingAmount)
                                    TotalAmount = subTotalAmount + shippingAmount
                                }
                            } else {
                                if (myCartList[i].lite_shipping_enabled == 0 && myCartList[i].heavy_shipping_enabled != 0) {
                                    shippingAmount = 35.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                            .isNullOrEmpty()
                                    ) 1.0
                                    else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                    tvShippingPrice.text =
                                        currencyName + " " + String.format("%.2f", shippingAmount)
                                    TotalAmount = subTotalAmount + shippingAmount
                                    break
                                } else {
                                    shippingAmount = 15.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                            .isNullOrEmpty()
                                    ) 1.0
                                    else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                    tvShippingPrice.text =
                                        currencyName + " " + String.format("%.2f", shippingAmount)
                                    TotalAmount = subTotalAmount + shippingAmount
                                }
                            }
                        }
                        // vatAmount was reset to 0 above, so += yields just this cart's VAT. A
                        // subtotal of 200 gives 200 × VAT_OFF_PERCENT / 100. The VAT is then added
                        // to the subtotal-plus-shipping total left by the loop.
                        vatAmount += ((subTotalAmount * Constants.VAT_OFF_PERCENT) / 100)
                        tvVatValue.text = currencyName + " " + String.format("%.2f", vatAmount)
                        TotalAmount += vatAmount
                        tvTotalIncTax.text = currencyName + " " + String.format("%.2f", TotalAmount)
                        // The amounts above leave out quantity tiers and buy/get-free offers, so the
                        // cart is priced again as setData prices it. setData empties the list shared
                        // with MainActivity, which then gets the new one.
                        setData()
                        MainActivity.myCartHistoryList = myCartList
                    } else {
                        subTotalAmount = 0.0
                        vatAmount = 0.0
                        shippingAmount = 0.0


                        // The list is cleared in place rather than replaced, so every holder of
                        // this list object sees it empty. Saving the empty list makes the next
                        // load from preferences empty too.
                        MainActivity.myCartHistoryList.clear()
                        ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                            MainActivity.myCartHistoryList
                        )
                        llMycart.visibility = LinearLayout.GONE
                        emptyCartContainer.visibility = LinearLayout.VISIBLE
                    }
                } else if (intent.action == "EXTRAS_CART_QUANTITY_UPDATE") {
                    // Unlike the delete branch, this path does not call setData. The adapter keeps
                    // its current rows and only the amount labels are redrawn.
                    discount = 0.0
                    subTotalAmount = 0.0
                    vatAmount = 0.0
                    shippingAmount = 0.0
                    offerSubTotalAmount = 0.0

                    rlDiscount.visibility = RelativeLayout.GONE
                    etCouponCode.setText("")
                    etCouponCode.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
                    etCouponCode.isEnabled = true
                    tvCouponApply.text = getString(R.string.textApply)
                    rlCouponBackground.setBackgroundDrawable(
                        ContextCompat.getDrawable(requireActivity(), R.drawable.round_outline_boarder)
                    )
                    appliedCoupon = ""
                    if (myCartList.size > 0) {
                        for (i in myCartList.indices) {
                            var priceByQtySet = false
                            if (myCartList.get(i).productFlag == true) {
                                if (myCartList.get(i).quantity_price_product.size > 0) {
                                    // Tiers are checked in list order, and the last tier the
                                    // quantity reaches wins, whatever its qty. With tiers [5 → 9,
                                    // 10 → 8] and quantity 12 the item costs 12 × 8 = 96. Listed
                                    // as [10 → 8, 5 → 9], the same quantity costs 12 × 9 = 108.
                                    for (j in myCartList.get(i).quantity_price_product.indices) {
                                        if (myCartList[i].cartProductQuantity >= myCartList[i].quantity_price_product[j].qty) {
                                            offerSubTotalAmount = 0.0
                                            val cartProductQuantity = myCartList[i].cartProductQuantity
                                            val price = myCartList[i].quantity_price_product[j].price
                                            currencyName = myCartList.get(i).selling_price.inCurrentCurrency.currency
                                            offerSubTotalAmount += (cartProductQuantity * price)
                                            priceByQtySet = true
                                        }
                                    }
                                    if (priceByQtySet) subTotalAmount += offerSubTotalAmount
                                    TotalAmount = subTotalAmount + subTotalAmount
                                }
                                // Buy/get-free offers are tried only when no quantity tier
                                // matched. An offer with buy 0 is skipped, so a quantity of 0
                                // cannot meet it.
                                if (!priceByQtySet && myCartList[i].buy_get_free.size != 0) {
                                    for (k in myCartList.get(i).buy_get_free.indices) {
                                        if (myCartList.get(i).buy_get_free[k].buy != 0 && myCartList[i].cartProductQuantity >= myCartList.get(
                                                i
                                            ).buy_get_free[k].buy
                                        ) {
                                            // For buy 2 get 1: quantity 2 pays for 2 units,
                                            // quantity 3 pays for 3 − 1 = 2, and quantity 5 pays
                                            // for 4, because get is subtracted only once. The unit
                                            // price includes additionalAmount.
                                            val count = if (myCartList.get(i).cartProductQuantity == myCartList.get(i).buy_get_free[k].buy) {
                                                myCartList.get(i).cartProductQuantity
                                            } else {
                                                myCartList.get(i).cartProductQuantity - myCartList.get(i).buy_get_free[k].get
                                            }
                                            val sellingPrice =
                                                myCartList.get(i).selling_price.inCurrentCurrency.amount + myCartList[i].additionalAmount
                                            currencyName = myCartList.get(i).selling_price.inCurrentCurrency.currency
                                            subTotalAmount += count * sellingPrice
                                            TotalAmount = subTotalAmount + subTotalAmount
                                            priceByQtySet = true
                                        }
                                    }
                                }
                                // Fallback plain price. Here a quantity of 0 adds nothing.
                                if (!priceByQtySet) {
                                    val count = myCartList[i].cartProductQuantity
                                    val sellingPrice =
                                        myCartList.get(i).selling_price.inCurrentCurrency.amount + myCartList[i].additionalAmount
                                    currencyName = myCartList.get(i).selling_price.inCurrentCurrency.currency
                                    subTotalAmount += count * sellingPrice
                                    TotalAmount = subTotalAmount + subTotalAmount
                                }
                            }
                        }
                    }
                    tvSubTotal.text =
                        currencyName + " " + String.format("%.2f", subTotalAmount)

                    // Same shipping choice as in the delete branch: 85 outside AE, otherwise a
                    // heavy-only item gives 35 and ends the loop, else 15. It uses currentCountry
                    // as the last address response left it.
                    for (i in 0 until myCartList.size) {
                        if (currentCountry != null) {
                            if (currentCountry != "AE" && currentCountry != "United Arab Emirates") {
                                shippingAmount = 85.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                        .isNullOrEmpty()
                                ) 1.0
                                else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                tvShippingPrice.text =
                                    currencyName + " " + String.format("%.2f", shippingAmount)
                                TotalAmount = subTotalAmount + shippingAmount
                                break
                            } else if (myCartList[i].lite_shipping_enabled == 0 && myCartList[i].heavy_shipping_enabled != 0) {
                                shippingAmount = 35.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                        .isNullOrEmpty()
                                ) 1.0
                                else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                tvShippingPrice.text =
                                    currencyName + " " + String.format("%.2f", shippingAmount)
                                TotalAmount = subTotalAmount + shippingAmount
                                break
                            } else {
                                shippingAmount = 15.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                        .isNullOrEmpty()
                                ) 1.0
                                else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                tvShippingPrice.text =
                                    currencyName + " " + String.format("%.2f", shippingAmount)
                                TotalAmount = subTotalAmount + shippingAmount
                            }
                        } else {
                            if (myCartList[i].lite_shipping_enabled == 0 && myCartList[i].heavy_shipping_enabled != 0) {
                                shippingAmount = 35.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                        .isNullOrEmpty()
                                ) 1.0
                                else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                tvShippingPrice.text =
                                    currencyName + " " + String.format("%.2f", shippingAmount)
                                TotalAmount = subTotalAmount + shippingAmount
                                break
                            } else {
                                shippingAmount = 15.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                        .isNullOrEmpty()
                                ) 1.0
                                else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                tvShippingPrice.text =
                                    currencyName + " " + String.format("%.2f", shippingAmount)
                                TotalAmount = subTotalAmount + shippingAmount
                            }
                        }
                    }
                    // vatAmount starts from 0 in this branch, so the label shows only the VAT on
                    // the newly computed subtotal.
                    vatAmount += ((subTotalAmount * Constants.VAT_OFF_PERCENT) / 100)
                    tvVatValue.text = currencyName + " " + String.format("%.2f", vatAmount)
                    TotalAmount += vatAmount
                    tvTotalIncTax.text = currencyName + " " + String.format("%.2f", TotalAmount)
                } else if (intent.action == "AddressApiCalled") {
                    val newCountryKey = intent.getStringExtra("NewCountryKey").toString()
                    discount = 0.0
                    subTotalAmount = 0.0
                    vatAmount = 0.0
                    shippingAmount = 0.0
                    offerSubTotalAmount = 0.0

                    rlDiscount.visibility = RelativeLayout.GONE
                    etCouponCode.setText("")
                    etCouponCode.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
                    etCouponCode.isEnabled = true
                    tvCouponApply.text = getString(R.string.textApply)
                    rlCouponBackground.setBackgroundDrawable(
                        ContextCompat.getDrawable(requireActivity(), R.drawable.round_outline_boarder)
                    )
                    appliedCoupon = ""
                    if (myCartList.size > 0) {
                        for (i in myCartList.indices) {
                            var priceByQtySet = false
                            if (myCartList.get(i).productFlag == true) {
                                if (myCartList.get(i).quantity_price_product.size > 0) {
                                    for (j in myCartList.get(i).quantity_price_product.indices) {
                                        if (myCartList[i].cartProductQuantity >= myCartList[i].quantity_price_product[j].qty) {
                                            offerSubTotalAmount = 0.0
                                            val cartProductQuantity = myCartList[i].cartProductQuantity
                                            val price = myCartList[i].quantity_price_product[j].price
                                            currencyName = myCartList.get(i).selling_price.inCurrentCurrency.currency
                                            offerSubTotalAmount += (cartProductQuantity * price)
                                            priceByQtySet = true
                                        }
                                    }
                                    if (priceByQtySet) subTotalAmount += offerSubTotalAmount
                                    TotalAmount = subTotalAmount + subTotalAmount
                                }
                                if (!priceByQtySet && myCartList[i].buy_get_free.size != 0) {
                                    for (k in myCartList.get(i).buy_get_free.indices) {
                                        if (myCartList.get(i).buy_get_free[k].buy != 0 && myCartList[i].cartProductQuantity >= myCartList.get(
                                                i
                                            ).buy_get_free[k].buy
                                        ) {
                                            val count = if (myCartList.get(i).cartProductQuantity == myCartList.get(i).buy_get_free[k].buy) {
                                                myCartList.get(i).cartProductQuantity
                                            } else {
                                                myCartList.get(i).cartProductQuantity - myCartList.get(i).buy_get_free[k].get
                                            }
                                            val sellingPrice =
                                                myCartList.get(i).selling_price.inCurrentCurrency.amount + myCartList[i].additionalAmount
                                            currencyName = myCartList.get(i).selling_price.inCurrentCurrency.currency
                                            subTotalAmount += count * sellingPrice
                                            TotalAmount = subTotalAmount + subTotalAmount
                                            priceByQtySet = true
                                        }
                                    }
                                }
                                if (!priceByQtySet) {
                                    val count = myCartList[i].cartProductQuantity
                                    val sellingPrice =
                                        myCartList.get(i).selling_price.inCurrentCurrency.amount + myCartList[i].additionalAmount
                                    currencyName = myCartList.get(i).selling_price.inCurrentCurrency.currency
                                    subTotalAmount += count * sellingPrice
                                    TotalAmount = subTotalAmount + subTotalAmount
                                }
                            }
                        }
                    }
                    tvSubTotal.text =
                        currencyName + " " + String.format("%.2f", subTotalAmount)

                    for (i in 0 until myCartList.size) {
                        if (currentCountry != "" && currentCountry != null) {
                            if (newCountryKey != "AE") {
                                shippingAmount = 85.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                        .isNullOrEmpty()
                                ) 1.0
                                else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                tvShippingPrice.text =
                                    currencyName + " " + String.format("%.2f", shippingAmount)
                                TotalAmount = subTotalAmount + shippingAmount
                                break
                            } else if (myCartList[i].lite_shipping_enabled == 0 && myCartList[i].heavy_shipping_enabled != 0) {
                                shippingAmount = 35.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                        .isNullOrEmpty()
                                ) 1.0
                                else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                tvShippingPrice.text =
                                    currencyName + " " + String.format("%.2f", shippingAmount)
                                TotalAmount = subTotalAmount + shippingAmount
                                break
                            } else {
                                shippingAmount = 15.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                        .isNullOrEmpty()
                                ) 1.0
                                else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                tvShippingPrice.text =
                                    currencyName + " " + String.format("%.2f", shippingAmount)
                                TotalAmount = subTotalAmount + shippingAmount
                            }
                        } else {
                            if (myCartList[i].lite_shipping_enabled == 0 && myCartList[i].heavy_shipping_enabled != 0) {
                                shippingAmount = 35.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                        .isNullOrEmpty()
                                ) 1.0
                                else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                tvShippingPrice.text =
                                    currencyName + " " + String.format("%.2f", shippingAmount)
                                TotalAmount = subTotalAmount + shippingAmount
                                break
                            } else {
                                shippingAmount = 15.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                                        .isNullOrEmpty()
                                ) 1.0
                                else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                                tvShippingPrice.text =
                                    currencyName + " " + String.format("%.2f", shippingAmount)
                                TotalAmount = subTotalAmount + shippingAmount
                            }
                        }
                    }
                    vatAmount += ((subTotalAmount * Constants.VAT_OFF_PERCENT) / 100)
                    tvVatValue.text = currencyName + " " + String.format("%.2f", vatAmount)
                    TotalAmount += vatAmount
                    tvTotalIncTax.text = currencyName + " " + String.format("%.2f", TotalAmount)
                }
            }
        }
    }

    /**
     * Routes the four views registered in onActivityCreated by id. The v!! assertion throws if the
     * view is null.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnProceed -> {
                // Cleared before leaving, so when this fragment resumes, setData resets the coupon
                // views and the discount.
                isCouponApplied = false
                // The amounts are sent as they stand. TOTAL_AMOUNT already has any discount taken
                // off, and DISCOUNT_AMOUNT and COUPON describe that discount separately.
                startActivity(
                    Intent(activity!!, CommonActivity::class.java)
                        .putExtra("FRAGMENT_NAME", "PAYMENT")
                        .putExtra("SUB_TOTAL", subTotalAmount)
                        .putExtra("VAT_AMOUNT", vatAmount)
                        .putExtra("SHIPPING_AMOUNT", shippingAmount)
                        .putExtra("CURRENCY_NAME", currencyName)
                        .putExtra("TOTAL_AMOUNT", TotalAmount)
                        .putExtra("DISCOUNT_AMOUNT", discount)
                        .putExtra("COUPON", appliedCoupon)
                )
            }
            R.id.btnStartShoping -> {
                // Sends a MY_WISHLIST local broadcast carrying a marker extra, then leaves the
                // screen through the activity's back handling.
                val intent = Intent("MY_WISHLIST")
                intent.putExtra("MY_WISHLIST_RESPONSE", "MY_WISHLIST_RESPONSE")
                LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
                requireActivity().onBackPressed()
            }
            R.id.tvClearCart -> {
                // The confirmation reuses the dialog_logout layout with its title and message
                // replaced. setCancelable(false) below means only Yes or No closes it.
                val alertDialogBuilder = AlertDialog.Builder(requireActivity())
                val dialogView: View = layoutInflater.inflate(R.layout.dialog_logout, null)
                dialogView.tvtitle.setText(R.string.clear_item)
                dialogView.tvMessage.setText(R.string.do_you_really_want_to_delete_cart)
                alertDialogBuilder.setView(dialogView)
                alertDialog = alertDialogBuilder.create()
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
                alertDialog.setCancelable(false)
                dialogView.btnYes.setOnClickListener {
                    llMycart.visibility = LinearLayout.GONE
                    emptyCartContainer.visibility = LinearLayout.VISIBLE
                    // myCartList is emptied in place, handed to MainActivity and saved. The
                    // in-memory list, MainActivity's reference and the stored cart are then all
                    // empty, and a CART_ITEM broadcast follows.
                    myCartList.clear()
                    MainActivity.myCartHistoryList = myCartList
                    ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                        MainActivity.myCartHistoryList
                    )
                    rlDiscount.visibility = RelativeLayout.GONE
                    etCouponCode.setText("")
                    discount = 0.0
                    rlCouponBackground.setBackgroundDrawable(
                        ContextCompat.getDrawable(requireActivity(), R.drawable.round_outline_boarder)
                    )
                    etCouponCode.isEnabled = true
                    etCouponCode.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.black
                        )
                    )
                    tvCouponApply.text = getString(R.string.textApply)
                    val intent = Intent("CART_ITEM")
                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
                    alertDialog.dismiss()
                }
                dialogView.btnNo.setOnClickListener {
                    alertDialog.dismiss()
                }
                alertDialog.show()
            }
            R.id.tvCouponApply -> {
                // The button label doubles as the coupon state. While it reads textCancel, a
                // coupon is on and a tap removes it; with any other label, a tap applies the typed
                // code.
                if (tvCouponApply.text != getString(R.string.textCancel)) {
                    // Blank or whitespace-only input only shows a toast and sends no request.
                    // Otherwise the trimmed code is sent.
                    if (etCouponCode.text.toString().trim().isEmpty()) CommonMethods.showToastMessage(
                        requireActivity(), getString(R.string.toastNoCouponCodeFound)
                    )
                    else {
                        applyCouponApi(etCouponCode.text.toString().trim())
                    }
                } else {
                    etCouponCode.setText("")
                    etCouponCode.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.black
                        )
                    )
                    etCouponCode.isEnabled = true
                    rlDiscount.visibility = RelativeLayout.GONE
                    // The discount is added back before it is zeroed. If the total was 105 and a
                    // discount of 20 showed 85, cancelling shows 105 again.
                    TotalAmount += discount
                    tvTotalIncTax.text = currencyName + " " + String.format("%.2f", TotalAmount)
                    discount = 0.0
                    tvCouponApply.text = getString(R.string.textApply)
                    rlCouponBackground.setBackgroundDrawable(
                        ContextCompat.getDrawable(requireActivity(), R.drawable.round_outline_boarder)
                    )
                    appliedCoupon = ""
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver)
    }

    /**
     * Checks a coupon code with the server. If the current subtotal fits the coupon's spend
     * limits, the discount is taken off TotalAmount once and the code field is locked. It reads
     * subTotalAmount and TotalAmount as the last pricing left them and does not re-price the cart.
     */
    private fun applyCouponApi(couponCode: String) {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            // Sets up keyboard hiding on touches to the cart's root view while the request runs.
            CommonMethods.setOnTouchKeyboardHide(
                requireContext(), requireActivity().findViewById(R.id.rootViewCart)
            )
            CommonMethods.showProgressDialog(requireActivity())
            // signUpToken!! throws if no token is stored. getAddressApi instead turns a null token
            // into text.
            val call = RestClient.get().applyCoupon(
                couponCode, ApplicationGlobal.prefsManager!!.signUpToken!!
            )
            call.enqueue(object : Callback<CouponResponse> {
                override fun onFailure(call: Call<CouponResponse>, tResult: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    CommonMethods.showToastMessage(requireActivity(), tResult.toString())
                    Log.i("ResponeNotComing", " on failure " + tResult)
                }

                override fun onResponse(
                    call: Call<CouponResponse>, response: Response<CouponResponse>
                ) {
                    CommonMethods.dismissProgressDialog()
                    if (response.isSuccessful) {
                        // response.body()!! throws when a successful response has no body. A
                        // status of 1 means the code was accepted.
                        var success = response.body()!!.status
                        if (success == 1) {
                            // Set as soon as the server accepts the code, before the spend checks
                            // below run.
                            isCouponApplied = true
                            appliedCoupon = couponCode
                            // minimum_spend is read without a null check, unlike maximum_spend
                            // just below.
                            minimumSpend = response.body()!!.data.minimum_spend.inCurrentCurrency.amount
                            // When maximum_spend is absent, maximumSpend is 0: no maximum.
                            maximumSpend = if (response.body()!!.data.maximum_spend != null)
                                response.body()!!.data.maximum_spend.inCurrentCurrency.amount else 0.0
                            val currency = response.body()!!.data.minimum_spend.inCurrentCurrency.currency

                            // The limits pick one of four checks, all strict. With no limits the
                            // subtotal must be above 0, with only a minimum it must be above that
                            // minimum, with only a maximum it must be below that maximum, and with
                            // both it must lie strictly between them. A subtotal exactly equal to
                            // a limit is refused with a toast.
                            if (minimumSpend == 0.0 && maximumSpend == 0.0) {
                                if (subTotalAmount > maximumSpend) {
                                    // When is_percent is 1, value is a percentage of the subtotal:
                                    // a subtotal of 200 with value 10 gives 20. Otherwise value is
                                    // a flat amount of 10. Shipping and VAT do not affect the
                                    // percentage.
                                    discount = if (response.body()!!.data.is_percent == 1) {
                                        (subTotalAmount * response.body()!!.data.value.toDouble() / 100)
                                    } else {
                                        (response.body()!!.data.value.toDouble())
                                    }
                                    rlCouponBackground.background = null
                                    etCouponCode.isEnabled = false
                                    etCouponCode.setTextColor(
                                        ContextCompat.getColor(
                                            requireContext(), R.color.lightGreen
                                        )
                                    )
                                    tvCouponApply.text = getString(R.string.textCancel)
                                    CommonMethods.showToastMessage(
                                        requireActivity(), getString(R.string.couponAppliedSuccessfully)
                                    )
                                    rlDiscount.visibility = RelativeLayout.VISIBLE
                                    tvTotalDiscount.text =
                                        "-" + currency + " " + String.format("%.2f", discount)

                                    // Subtracted once. The label now reads Cancel, so the apply
                                    // path cannot run again until the cancel path has added this
                                    // discount back.
                                    TotalAmount -= discount
                                    tvTotalIncTax.text =
                                        currencyName + " " + String.format("%.2f", TotalAmount)
                                }
                            } else if (minimumSpend != 0.0 && maximumSpend == 0.0) {
                                if (subTotalAmount > minimumSpend) {
                                    discount = if (response.body()!!.data.is_percent == 1) {
                                        (subTotalAmount * response.body()!!.data.value.toDouble() / 100)
                                    } else {
                                        (response.body()!!.data.value.toDouble())
                                    }
                                    rlCouponBackground.background = null
                                    CommonMethods.showToastMessage(
                                        requireActivity(), getString(R.string.couponAppliedSuccessfully)
                                    )
                                    etCouponCode.isEnabled = false
                                    etCouponCode.setTextColor(
                                        ContextCompat.getColor(
                                            requireContext(), R.color.lightGreen
                                        )
                                    )
                                    tvCouponApply.text = getString(R.string.textCancel)
                                    rlDiscount.visibility = RelativeLayout.VISIBLE
                                    TotalAmount -= discount
                                    tvTotalIncTax.text =
                                        currencyName + " " + String.format("%.2f", TotalAmount)

                                    tvTotalDiscount.text =
                                        "-" + currency + " " + String.format("%.2f", discount)
                                } else {
                                    // The refusal message is followed by the coupon's currency and
                                    // its minimum spend.
                                    CommonMethods.showToastMessage(
                                        requireActivity(),
                                        getString(R.string.couponValidForMinimumAmount) + " " + currency + " " + minimumSpend
                                    )
                                }
                            } else if (minimumSpend == 0.0 && maximumSpend != 0.0) {
                                if (subTotalAmount < maximumSpend) {
                                    discount = if (response.body()!!.data.is_percent == 1) {
                                        (subTotalAmount * response.body()!!.data.value.toDouble() / 100)
                                    } else {
                                        (response.body()!!.data.value.toDouble())
                                    }
                                    etCouponCode.isEnabled = false
                                    etCouponCode.setTextColor(
                                        ContextCompat.getColor(
                                            requireContext(), R.color.lightGreen
                                        )
                                    )
                                    tvCouponApply.text = getString(R.string.textCancel)
                                    rlCouponBackground.background = null
                                    CommonMethods.showToastMessage(
                                        requireActivity(), getString(R.string.couponAppliedSuccessfully)
                                    )
                                    rlDiscount.visibility = RelativeLayout.VISIBLE
                                    tvTotalDiscount.text =
                                        "-" + currency + " " + String.format("%.2f", discount)

                                    TotalAmount -= discount
                                    tvTotalIncTax.text =
                                        currencyName + " " + String.format("%.2f", TotalAmount)
                                } else {
                                    // The same message resource is shown here, followed by the
                                    // maximum spend instead.
                                    CommonMethods.showToastMessage(
                                        requireActivity(),
                                        getString(R.string.couponValidForMinimumAmount) + " " + currency + " " + maximumSpend
                                    )
                                }
                            } else if (minimumSpend != 0.0 && maximumSpend != 0.0) {
                                if (subTotalAmount > minimumSpend && subTotalAmount < maximumSpend) {
                                    discount = if (response.body()!!.data.is_percent == 1) {
                                        (subTotalAmount * response.body()!!.data.value.toDouble() / 100)
                                    } else {
                                        (response.body()!!.data.value.toDouble())
                                    }
                                    etCouponCode.isEnabled = false
                                    etCouponCode.setTextColor(
                                        ContextCompat.getColor(
                                            requireContext(), R.color.lightGreen
                                        )
                                    )
                                    tvCouponApply.text = getString(R.string.textCancel)
                                    rlCouponBackground.background = null
                                    CommonMethods.showToastMessage(
                                        requireActivity(), getString(R.string.couponAppliedSuccessfully)
                                    )
                                    rlDiscount.visibility = RelativeLayout.VISIBLE
                                    tvTotalDiscount.text =
                                        "-" + currency + " " + String.format("%.2f", discount)

                                    TotalAmount -= discount
                                    tvTotalIncTax.text =
                                        currencyName + " " + String.format("%.2f", TotalAmount)
                                } else {
                                    // The message names the limit the subtotal missed. With a
                                    // minimum of 50 and a maximum of 200, a subtotal of 250 shows
                                    // 200 and a subtotal of 40 shows 50.
                                    CommonMethods.showToastMessage(
                                        requireActivity(),
                                        getString(R.string.couponValidForMinimumAmount) + " " + currency + " " + (if (subTotalAmount > minimumSpend) maximumSpend else minimumSpend)
                                    )
                                }
                            }
                        } else {
                            // A status other than 1 shows the server's own message, and nothing
                            // else changes.
                            CommonMethods.showToastMessage(
                                requireActivity(), response.body()!!.message
                            )
                        }
                    } else {
                        CommonMethods.showToastMessage(
                            requireActivity(), response.message()
                        )
                        // errorBody()!! throws if an unsuccessful response carries no error body.
                        CommonMethods.showErrorMessage(
                            requireActivity(), response.errorBody()!!, response.code()
                        )
                    }
                }
            })
        } else {
            // Without a network no request is made. The progress dialog is dismissed and a toast
            // is shown.
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastInternetNotConnected))
        }
    }

    /**
     * Loads the user's addresses to find the shipping country. The token goes through toString, so
     * a null token is sent as "null". Every outcome leads on to setData; only a success of 1 changes
     * currentCountry first.
     */
    private fun getAddressApi() {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            val call = RestClient.get().getAddress(
                ApplicationGlobal.prefsManager!!.signUpToken.toString()
            )
            // Every callback dismisses the progress dialog first. Each path that reaches the
            // server, or fails trying, then prices the cart.
            call.enqueue(object : Callback<GetAddressResponse> {
                override fun onFailure(call: Call<GetAddressResponse>, tResult: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    Log.i("ResponeNotComing", " on failure " + tResult)
                    CommonMethods.showToastMessage(requireActivity(), tResult.message.toString())
                    // A failed request still prices the cart, with currentCountry as it was
                    // before.
                    setData()
                }

                override fun onResponse(call: Call<GetAddressResponse>, response: Response<GetAddressResponse>) {
                    CommonMethods.dismissProgressDialog()
                    if (response.isSuccessful) {
                        if (response.body()!!.success == 1) {
                            // When the list is null or empty, currentCountry keeps its earlier
                            // value and setData uses that.
                            if (!response.body()!!.data.isNullOrEmpty()) {
                                // the last address decides the country, preferring its shipping country
                                for (i in 0 until response.body()!!.data.size) {
                                    if (response.body()!!.data[i]!!.shipping_country.isNullOrEmpty()) currentCountry =
                                        response.body()!!.data[i]!!.country
                                    else currentCountry = response.body()!!.data[i]!!.shipping_country
                                }
                            }
                            setData()
                        } else {
                            CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                            setData()
                        }
                    } else {
                        CommonMethods.showToastMessage(requireActivity(), response.message())
                        CommonMethods.showErrorMessage(
                            requireActivity(), response.errorBody()!!, response.code()
                        )
                        setData()
                    }
                }
            })
        } else {
            // Offline, setData is not reached on this resume, so the list and the totals keep what
            // the views last showed.
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastInternetNotConnected))
        }
    }

    /**
     * Reloads the saved cart, rebinds the list and computes every amount from zero: items first,
     * then shipping, then VAT, then the discount of a coupon still flagged as applied. It runs
     * when the address request ends and after a deletion broadcast. currentCountry has to be set
     * before the call for shipping to use the user's country.
     */
    fun setData() {
        // clear() empties whatever list object myCartList held before. The next line then points
        // the field at the freshly loaded list.
        myCartList.clear()
        myCartList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
        // While a coupon is flagged as applied, its views and discount are kept, and the discount
        // is subtracted from the new total at the end.
        if (!isCouponApplied) {
            rlDiscount.visibility = RelativeLayout.GONE
            etCouponCode.setText("")
            discount = 0.0
            rlCouponBackground.setBackgroundDrawable(
                ContextCompat.getDrawable(requireActivity(), R.drawable.round_outline_boarder)
            )
            etCouponCode.isEnabled = true
            etCouponCode.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            tvCouponApply.text = getString(R.string.textApply)
            appliedCoupon = ""
        }
        if (myCartList.size > 0) {
            llMycart.visibility = LinearLayout.VISIBLE
            emptyCartContainer.visibility = LinearLayout.GONE
            // The adapter is built over this same list object, so changes made to myCartList are
            // visible to it.
            mycartAdapter = MycartAdapter(
                requireActivity(), myCartList
            )
            rvCartItem.layoutManager = LinearLayoutManager(requireActivity())
            rvCartItem.adapter = mycartAdapter
            rvCartItem.isNestedScrollingEnabled = true
            // TotalAmount is not reset here. It is overwritten by the shipping loop, which always
            // runs because the list is non-empty.
            subTotalAmount = 0.0
            vatAmount = 0.0
            shippingAmount = 0.0
            offerSubTotalAmount = 0.0
            if (myCartList.size > 0) {
                for (i in myCartList.indices) {
                    var priceByQtySet = false
                    if (myCartList[i].productFlag == true) {
                        if (myCartList.get(i).quantity_price_product.size > 0) {
                            // every reached quantity tier resets the offer amount, so the last one reached applies
                            for (j in myCartList.get(i).quantity_price_product.indices) {
                                if (myCartList[i].cartProductQuantity >= myCartList[i].quantity_price_product[j].qty) {
                                    offerSubTotalAmount = 0.0
                                    val cartProductQuantity = myCartList[i].cartProductQuantity
                                    val price = myCartList[i].quantity_price_product[j].price
                                    currencyName = myCartList[i].selling_price.inCurrentCurrency.currency
                                    offerSubTotalAmount += (cartProductQuantity * price)
                                    priceByQtySet = true
                                }
                            }
                            if (priceByQtySet) subTotalAmount += offerSubTotalAmount
                            TotalAmount = subTotalAmount + subTotalAmount
                        }
                        // The order is the same as in the broadcast branches: a reached quantity
                        // tier wins, else a buy/get-free offer, else the plain price.
                        if (!priceByQtySet && myCartList[i].buy_get_free.size != 0) {
                            for (k in myCartList.get(i).buy_get_free.indices) {
                                if (myCartList.get(i).buy_get_free[k].buy != 0 && myCartList[i].cartProductQuantity >= myCartList.get(
                                        i
                                    ).buy_get_free[k].buy
                                ) {
                                    val count = if (myCartList[i].cartProductQuantity == myCartList[i].buy_get_free[k].buy) {
                                        myCartList[i].cartProductQuantity
                                    } else {
                                        myCartList[i].cartProductQuantity - myCartList[i].buy_get_free[k].get
                                    }
                                    val sellingPrice =
                                        myCartList[i].selling_price.inCurrentCurrency.amount + myCartList[i].additionalAmount
                                    currencyName = myCartList[i].selling_price.inCurrentCurrency.currency
                                    subTotalAmount += count * sellingPrice
                                    TotalAmount = subTotalAmount + subTotalAmount
                                    priceByQtySet = true
                                }
                            }
                        }
                        // Plain price is (selling amount + additionalAmount) × quantity. An amount
                        // of 40 with 5 additional and quantity 3 adds 135, and a quantity of 0
                        // adds nothing.
                        if (!priceByQtySet) {
                            val count = myCartList[i].cartProductQuantity
                            val sellingPrice =
                                myCartList[i].selling_price.inCurrentCurrency.amount + myCartList[i].additionalAmount
                            currencyName = myCartList[i].selling_price.inCurrentCurrency.currency
                            subTotalAmount += count * sellingPrice
                            TotalAmount = subTotalAmount + subTotalAmount
                        }
                    }
                }
            }
            // currencyName comes from the last priced item. If no item has productFlag true, the
            // subtotal is 0 and the label keeps the previous currency.
            tvSubTotal.text = currencyName + " " + String.format("%.2f", subTotalAmount)
            // 85 outside the UAE, otherwise 35 for heavy-only items or 15, scaled by the selected currency rate
            for (i in 0 until myCartList.size) {
                // An empty currentCountry counts as outside AE and gets 85. The full name
                // "United Arab Emirates" is accepted as AE too.
                if (currentCountry != "AE" && currentCountry != "United Arab Emirates") {
                    shippingAmount = 85.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                            .isNullOrEmpty()
                    ) 1.0
                    else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                    tvShippingPrice.text =
                        currencyName + " " + String.format("%.2f", shippingAmount)
                    TotalAmount = subTotalAmount + shippingAmount
                    break
                } else if (myCartList[i].lite_shipping_enabled == 0 && myCartList[i].heavy_shipping_enabled != 0) {
                    shippingAmount = 35.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                            .isNullOrEmpty()
                    ) 1.0
                    else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                    tvShippingPrice.text =
                        currencyName + " " + String.format("%.2f", shippingAmount)
                    TotalAmount = subTotalAmount + shippingAmount
                    break
                } else {
                    // 15 is kept but the loop continues, so a later heavy-only item still raises
                    // it to 35. With [light, light] the result is 15.
                    shippingAmount = 15.0 * (if (ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY")
                            .isNullOrEmpty()
                    ) 1.0
                    else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
                    tvShippingPrice.text =
                        currencyName + " " + String.format("%.2f", shippingAmount)
                    TotalAmount = subTotalAmount + shippingAmount
                }
            }
            // VAT is 5% of the subtotal, added on top of the subtotal + shipping left by the loop,
            // less the discount of a coupon still applied. The cart is non-empty here, so the loop
            // always ran.
            vatAmount += ((subTotalAmount * Constants.VAT_OFF_PERCENT) / 100)
            tvVatValue.text = currencyName + " " + String.format("%.2f", vatAmount)
            // TotalAmount enters as subtotal + shipping from the loop. With a subtotal of 200,
            // shipping of 15 and a discount of 20, the total is 195 + VAT, where VAT = 200 ×
            // VAT_OFF_PERCENT / 100.
            TotalAmount += vatAmount - discount
            tvTotalIncTax.text = currencyName + " " + String.format("%.2f", TotalAmount)
        } else {
            // For an empty cart only the views switch. The amount fields keep whatever they last
            // held, and the labels are not rewritten.
            llMycart.visibility = LinearLayout.GONE
            emptyCartContainer.visibility = LinearLayout.VISIBLE
        }
    }
}
