/*
 * Runs the checkout screen. When the view is created it reads the amounts and the coupon from its
 * arguments, turns the flagged cart entries into order lines and preselects cash on delivery. On
 * every resume it fetches the saved addresses, copies the last one into shippingAddress and the
 * shared AddressFragment values, then lets setData price shipping and the total. Pressing pay
 * copies the address into a CreateOrders request and posts it through RestClient. A cash order
 * that succeeds clears the cart and shows the order detail screen; any other method opens
 * CCAvenuePaymentActivity. Paying depends on getAddressApi having succeeded first.
 */
package com.valvovo.hamadstore.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.CCAvenuePaymentActivity
import com.valvovo.hamadstore.activities.CommonActivity
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.adapters.PaymentDetailAdapter
import com.valvovo.hamadstore.api.Billing
import com.valvovo.hamadstore.api.CreateOrderResponse
import com.valvovo.hamadstore.api.CreateOrders
import com.valvovo.hamadstore.api.GetAddresData
import com.valvovo.hamadstore.api.GetAddressResponse
import com.valvovo.hamadstore.api.ProductCreate
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.api.Shipping
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.CountryStateCityList
import kotlinx.android.synthetic.main.fragment_payment.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the saved address on the payment screen and decides whether cash on delivery is offered.
 * Results are written into static fields on AddressFragment.
 *
 * Holds the inputs for one order: the saved address, the line items, a coupon and a ship_to_diff
 * value. shippingAddessData combines them with the user profile into orderData.
 *
 * Places an order through the API, then either finishes a cash-on-delivery checkout in-app or
 * opens the CCAvenue payment screen.
 */
class PaymentFragment : BaseFragment() {

    /**
     * Created in onActivityCreated only when the cart history is non-empty, and left null
     * otherwise. Within this class it is only assigned and attached to rvPriceDetail.
     */
    var paymentDetailAdapter: PaymentDetailAdapter? = null
    /**
     * Rebuilt from orderList on each call of onActivityCreated.
     * Every CreateOrders built below receives this list as its line items. Nothing here checks for
     * an empty list, so an empty one is sent as it stands.
     */
    var productOrderList: ArrayList<ProductCreate> = ArrayList()
    /**
     * This must be set before shippingAddessData runs. Every read goes through !!, so a null here
     * throws NullPointerException at the first check, and no order is built or sent.
     * Must be non-null before a non-COD order succeeds, because every payment branch dereferences
     * it.
     */
    var shippingAddress: GetAddresData? = null
    /**
     * Read from the SUB_TOTAL argument, defaulting to 0.0. setData adds shipping to it to form
     * totalAmount, and it goes unchanged as the subTotalAmount extra to the card payment screen.
     */
    var subTotalAmount = 0.0
    private var offerSubTotalAmount = 0.0
    /**
     * Starts from the SHIPPING_AMOUNT argument. setData overwrites it with a flat rate times the
     * currency factor whenever orderList has at least one entry, so the argument value survives
     * only when orderList is empty.
     */
    var shippingAmount = 0.0
    /**
     * Taken from VAT_AMOUNT. setData adds it to the total after shipping, and it is not multiplied
     * by the currency factor the way shippingAmount is.
     */
    var vatAmount = 0.0
    /**
     * Changed only in setData: subtotal plus shipping plus VAT minus discount, shown on screen,
     * then divided by the SELECTED_CURRENCY factor. The divided figure is what createOrderApi
     * sends as the amount extra, not the displayed one.
     */
    var totalAmount = 0.0
    /**
     * Set only when DISCOUNT_AMOUNT is non-zero, which also reveals the discount row. Otherwise it
     * stays 0.0, and the subtraction in setData changes nothing.
     */
    var discountAmount = 0.0
    /**
     * Label passed to every amount formatter. It stays empty when the CURRENCY_NAME argument is
     * missing or empty.
     */
    var currencyName = ""
    /**
     * Holds "COD" or "CARD". createOrderApi reads it again when the reply arrives, not when the
     * request is built. Switching the radio button while the request is in flight therefore
     * changes which success path runs.
     */
    var selectedRadioButton = ""
    /**
     * Overwritten by billingAddessData or shippingAddessData on each pay press and passed straight
     * to createOrderApi. It keeps the last request built.
     */
    var orderData: CreateOrders? = null
    /**
     * Language code from CommonMethods.getLanugage. Only "ar" changes anything here: it swaps the
     * back icon drawable.
     */
    var lang: String = ""
    /**
     * From the COUPON argument, or empty when the argument is missing or empty. It is copied into
     * every CreateOrders unchanged, with no check in this class.
     */
    var coupon:String =""
    /**
     * City keys that get the 50-unit base rate in setData when newCountryKey is "AE". setData only
     * queries it with contains against newCityKey.
     */
    val cityListShipping: ArrayList<String> = ArrayList()
    /**
     * Taken from the create-order reply only when that reply carries a non-empty redirectUrl.
     * Otherwise it keeps its earlier value.
     */
    var redirectUrl:String =""
    /**
     * 0 means goods ship to the billing address, and 1 means a separate shipping address exists.
     * getAddressApi sets it and setData reads it.
     * Sent unchanged as the last CreateOrders argument on every path. shippingAddessData never reads or
     * changes it, so 0 goes out unless it was assigned before the call.
     */
    var ship_to_diff:Int=0
    var countryShippingAmount:Double=0.0
    /**
     * Country key of the last address getAddressApi processed: the billing country when
     * shipping_country is empty, otherwise the shipping country. setData matches it against
     * MainActivity.countryList keys and compares it with "AE" to choose the rate.
     */
    var newCountryKey:String=""
    /**
     * City key chosen the same way as newCountryKey. It is only replaced when its source field is
     * non-null, so an address without a city keeps the previous key. setData looks it up in
     * cityListShipping and, for ship_to_diff 1, in MainActivity.cityList.
     */
    var newCityKey:String=""
    var token = ""
    private var pos = 0

    /**
     * Attaches an empty Bundle. The arguments != null test in onActivityCreated therefore passes,
     * and each getDouble falls back to 0.0 unless a caller adds entries to the bundle.
     */
    companion object { fun newInstance() =
        PaymentFragment().apply {
            arguments = Bundle().apply { }
        }

        var placeOrderData: String = ""
        /**
         * Shared by every instance and kept across fragment recreation. It is cleared only when
         * the cart history is non-empty, so with an empty cart it still holds the items from an
         * earlier run.
         * It is also cleared after a successful COD order.
         */
        private var orderList = arrayListOf<ProductX>()
        /**
         * Returns the shared list object itself, not a copy. Changes made through it are seen by
         * every PaymentFragment and by the order building in onActivityCreated.
         */
        fun getOrderList(): ArrayList<ProductX> {
            return orderList
        }

        /**
         * Replaces the shared reference. The next onActivityCreated clears and refills it from the
         * cart only when the cart history is non-empty; with an empty history the list set here is
         * used as it stands.
         */
        fun setOrderList(arrayList: ArrayList<ProductX>) {
            orderList = arrayList
        }

        /**
         * Opens CommonActivity on its order billing screen. The address is attached as JSON only
         * when the edit button shows the edit-address text. getAddressApi sets that text once at
         * least one address has loaded, so the extra follows whether an address exists.
         */
        private fun onEditAddressClick(payment: PaymentFragment, view: View) {
            // payment.view is read through !!, so calling this before the view exists or after it
            // is destroyed throws NullPointerException.
            if (payment.view?.findViewById<TextView>(R.id.tvBtnEditAddress)!!.text.toString()==
                payment.getString(R.string.textEditAddress)){

                // Gson serializes the whole GetAddresData object under SHIPPING_BILLING_ADDESS,
                // and the receiving screen has to read it back in that shape. A null
                // shippingAddress would be written as the JSON literal null.
                payment.startActivity(
                    Intent(
                        payment.requireActivity(),
                        CommonActivity::class.java
                    ).putExtra("SHIPPING_BILLING_ADDESS", Gson().toJson(payment.shippingAddress))
                        .putExtra("FRAGMENT_NAME", "ORDER_BILLING_TAG"))
            }
            else{
                payment.startActivity(
                    Intent(
                        payment.requireActivity(),
                        CommonActivity::class.java
                    ).putExtra("FRAGMENT_NAME", "ORDER_BILLING_TAG")
                )
            }
        }
    }

    /**
     * Layout resource for this screen, handed to BaseFragment through setLayout.
     */
    override fun setLayout(): Int {
        return R.layout.fragment_payment
    }

    /**
     * Must complete before the pay button can work. It reads the amounts from the arguments,
     * builds productOrderList from orderList and installs every click listener. The address and
     * the totals are filled later, from onResume.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Restyles the shared toolbar for this screen: gray background, a visible black title and
        // back icon, and the search, notification and logo icons hidden.
        requireView().findViewById<Toolbar>(R.id.commonToolbar).setBackgroundColor(
                ContextCompat.getColor(requireActivity(), R.color.grayF8F8F8)
        )
        // Filled here, before onResume can start getAddressApi. getAddressApi is the only route
        // into setData, so the list is ready by the time setData reads it.
        cityListShipping.add("AZ-Swehan")
        cityListShipping.add("AZ-Nahil")
        cityListShipping.add("AZ-Al  Ajban")
        cityListShipping.add("AL-Al Quaa")
        cityListShipping.add("AL-Bu Kirayyah")
        cityListShipping.add("AZ-Swehan")
        cityListShipping.add("AL-Al Wagan")
        cityListShipping.add("DU-Hatta")
        cityListShipping.add("SH-Muzairah")
        cityListShipping.add("SH-Maleha")
        cityListShipping.add("RK-Shawka")
        cityListShipping.add("RK-Huwaylat")
        cityListShipping.add("RK-Munay")
        cityListShipping.add("WR-Al Mirfa")
        cityListShipping.add("WR-Zayed City")
        cityListShipping.add("WR-Al Ruwais")
        cityListShipping.add("WR-Al Selaa")
        cityListShipping.add("WR-Bida Zayed")

        requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.black
            )
        )
        requireView().findViewById<ImageView>(R.id.ivBackIcon).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivSeach).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivNotification).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivLogoHome).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.titlePayments)

        // Read only here, so the icon choice below follows the language at the time the view was
        // created.
        lang = CommonMethods.getLanugage(requireActivity())
        // Only "ar" swaps in the arrow_back drawable. Every other language keeps the icon the
        // layout declares.
        if (lang == "ar"){
            requireView().findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back)
        }

        // The amounts are copied into fields because setData, which runs later from onResume, and
        // the card payment intent read the fields, not the bundle.
        if (arguments != null) {
            // isNullOrEmpty rejects both a missing key and an empty string. toString therefore
            // never turns a null into the text "null" in currencyName or coupon.
            if (!(arguments?.getString("CURRENCY_NAME").isNullOrEmpty())) currencyName =
                arguments?.getString("CURRENCY_NAME").toString()
            if (!(arguments?.getString("COUPON").isNullOrEmpty())) coupon =
                arguments?.getString("COUPON").toString()
            // Missing amounts default to 0.0. For example, a bundle holding only SUB_TOTAL 100.0
            // leaves VAT and shipping at zero until setData computes shipping.
            subTotalAmount = requireArguments().getDouble("SUB_TOTAL", 0.0)
            vatAmount = requireArguments().getDouble("VAT_AMOUNT", 0.0)
            shippingAmount = requireArguments().getDouble("SHIPPING_AMOUNT", 0.0)
            Log.i("sdfsdf",totalAmount.toString())

            // A value of exactly 0.0 keeps the discount row hidden and discountAmount at its
            // default. Any other value, including a negative one, is stored and shown.
            if (requireArguments().getDouble("DISCOUNT_AMOUNT", 0.0) != 0.0) {
                discountAmount = requireArguments().getDouble("DISCOUNT_AMOUNT", 0.0)
                requireView().findViewById<RelativeLayout>(R.id.rlDiscountedAmount).visibility =
                    View.VISIBLE
                // The discount label uses showDiscountedAmountInDecimal, while every other amount
                // label is written with showAmountInDecimal in setData.
                requireView().findViewById<TextView>(R.id.tvTotalDiscount).text =
                    CommonMethods.showDiscountedAmountInDecimal(currencyName, discountAmount)
            }
        }

        // Only cart items flagged for checkout go into the order
        if (ApplicationGlobal.prefsManager?.myCartHistoryList!!.size != 0) {
            orderList.clear()
            // Example: three cart entries whose productFlag values are true, false, true leave
            // orderList with the first and third entries, in cart order.
            for (i in 0..(ApplicationGlobal.prefsManager?.myCartHistoryList!!.size - 1)) {
                if (ApplicationGlobal.prefsManager?.myCartHistoryList!![i].productFlag) {
                    orderList.add(ApplicationGlobal.prefsManager?.myCartHistoryList!![i])
                }
            }
        }

        // Cleared before rebuilding, so each view creation yields exactly one ProductCreate per
        // orderList entry, in the same order.
        productOrderList.clear()
        for (i in 0..orderList.size - 1) {
            // Each option id is turned into a string key mapped to its sub-option id. Options (3,
            // 10) and (8, 21) give {"3": 10, "8": 21}. If two options share an id, only the later
            // sub-option id is kept.
            val selectedOptionMap = HashMap<String, Any?>()
            // A null option list and an empty one both produce a ProductCreate with a null option
            // map, never an empty map.
            if (orderList[i].selectedOptions != null) {
                if (orderList[i].selectedOptions.size > 0) {
                    for (j in 0..orderList[i].selectedOptions.size - 1) {
                        selectedOptionMap[orderList[i].selectedOptions[j].optionId.toString()] =
                            orderList[i].selectedOptions[j].subOptionId

                    }
                    // ProductCreate takes the product id, the cart quantity and the option map, in
                    // that order. The quantity is sent exactly as stored on the cart entry.
                    productOrderList.add(
                        ProductCreate(
                            orderList[i].id,
                            orderList[i].cartProductQuantity,
                            selectedOptionMap
                        )
                    )
                } else {
                    productOrderList.add(
                        ProductCreate(
                            orderList[i].id,
                            orderList[i].cartProductQuantity,
                            null
                        )
                    )
                }
            } else {
                productOrderList.add(
                    ProductCreate(
                        orderList[i].id,
                        orderList[i].cartProductQuantity,
                        null
                    )
                )
            }

        }
        // The adapter receives the whole cart history, so it lists every entry whether or not
        // productFlag is set. With an empty history the RecyclerView gets no adapter at all.
        if (ApplicationGlobal.prefsManager?.myCartHistoryList!!.size > 0) {
            paymentDetailAdapter =
                PaymentDetailAdapter(requireActivity(), ApplicationGlobal.prefsManager?.myCartHistoryList!!)
            requireView().findViewById<RecyclerView>(R.id.rvPriceDetail).layoutManager =
                LinearLayoutManager(
                    requireActivity()
                )
            requireView().findViewById<RecyclerView>(R.id.rvPriceDetail).adapter =
                paymentDetailAdapter
            requireView().findViewById<RecyclerView>(R.id.rvPriceDetail).isNestedScrollingEnabled =
                true
        }

        // The radio button is checked before the listener below is attached, so this default does
        // not pass through the listener. When getAddressApi later checks the online button for
        // another country, the listener does fire and switches selectedRadioButton to "CARD".
        selectedRadioButton = "COD"
        requireView().findViewById<RadioButton>(R.id.radioCashOnDelivery).isChecked = true

        // Only the two known ids change the choice. Any other checked id leaves the previous value
        // in place.
        requireView().findViewById<RadioGroup>(R.id.radioGrp).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radioCashOnDelivery -> {
                    selectedRadioButton = "COD"
                }
                R.id.radioOnlinePayment -> {
                    selectedRadioButton = "CARD"
                }
            }
        }


        // The back icon hands control to the activity's own back handling.
        requireView().findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The pay button is gated on the address text. That text is non-empty only after
        // getAddressApi has processed at least one address, which is also when shippingAddress is
        // set. The !! reads below rely on that pairing.
        requireView().findViewById<Button>(R.id.btnPay).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.tvShippingAddress).text.isEmpty()) {
                CommonMethods.showToastMessage(
                        requireActivity(),
                        getString(R.string.toastAddressRequired)
                )
            } else {
                if (selectedRadioButton.isNullOrEmpty()) {
                    CommonMethods.showToastMessage(requireActivity(), "Please select at least one payment option")
                } else {
                    // The method string sent to the API is the lower-case literal passed below,
                    // not the upper-case value held in selectedRadioButton.
                    if (selectedRadioButton == "COD"){
                        // A non-empty shipping_country selects shippingAddessData, which sends
                        // separate billing and shipping objects. Otherwise billingAddessData sends
                        // billing only, with a null shipping object.
                        if (!shippingAddress!!.shipping_country.isNullOrEmpty()){
                            shippingAddessData("cod")
                        }else{
                            // This path also sends ship_to_diff, which getAddressApi set to 0 for
                            // an address without a shipping country.
                            billingAddessData("cod")
                        }
                    }else{
                        if (!shippingAddress!!.shipping_country.isNullOrEmpty()){
                            shippingAddessData("ccavenue")
                        }else{
                            billingAddessData("ccavenue")
                        }
                    }
                }
            }
        }

        // This listener only navigates back to the previous screen; it does not start
        // CommonActivity itself.
        requireView().findViewById<TextView>(R.id.tvBtnEditAddress).setOnClickListener {
            requireActivity().onBackPressed()
        }

    }

    // Builds the order from the shipping address, leaving city or postcode blank when missing, and submits it.
    fun billingAddessData(paymentMethod: String){

        // The four branches differ only in whether city and postcode are copied or replaced by an
        // empty string; every other billing field is copied as stored. Example: postcode present
        // and city null takes the second branch, which sends city "" with the stored postcode.
        if (!shippingAddress!!.postcode_zip.isNullOrEmpty() && !shippingAddress!!.city.isNullOrEmpty()){
            val billing= Billing(shippingAddress!!.street_address_line_1,shippingAddress!!.street_address_line_2,
                shippingAddress!!.city, shippingAddress!!.country,shippingAddress!!.first_name, shippingAddress!!.last_name,
                shippingAddress!!.state_province,shippingAddress!!.postcode_zip)

            // Shipping is null because this path runs only when shipping_country is empty. The
            // phone still comes from shipping_contact, and the email and user id come from
            // ApplicationGlobal.userProfile, which must be non-null here.
            orderData = CreateOrders(
                billing,
                null,
                ApplicationGlobal.userProfile!!.email,
                shippingAddress!!.shipping_contact,
                paymentMethod,
                productOrderList,
                true,
                ApplicationGlobal.userProfile!!.id,
                coupon,
                ship_to_diff
            )
        }
        else if(!shippingAddress!!.postcode_zip.isNullOrEmpty()){
            val billing= Billing(shippingAddress!!.street_address_line_1,shippingAddress!!.street_address_line_2,
                "", shippingAddress!!.country,shippingAddress!!.first_name, shippingAddress!!.last_name,
                shippingAddress!!.state_province,shippingAddress!!.postcode_zip)

            orderData = CreateOrders(
                billing,
                null,
                ApplicationGlobal.userProfile!!.email,
                shippingAddress!!.shipping_contact,
                paymentMethod,
                productOrderList,
                true,
                ApplicationGlobal.userProfile!!.id,
                coupon,
                ship_to_diff
            )
        }
        else if(!shippingAddress!!.city.isNullOrEmpty()){
            val billing= Billing(shippingAddress!!.street_address_line_1,shippingAddress!!.street_address_line_2,
                shippingAddress!!.city,shippingAddress!!.country,shippingAddress!!.first_name, shippingAddress!!.last_name,
                shippingAddress!!.state_province,"")

            orderData = CreateOrders(
                billing,
                null,
                ApplicationGlobal.userProfile!!.email,
                shippingAddress!!.shipping_contact,
                paymentMethod,
                productOrderList,
                true,
                ApplicationGlobal.userProfile!!.id,
                coupon,
                ship_to_diff
            )
        }
        else{
            val billing= Billing(shippingAddress!!.street_address_line_1,shippingAddress!!.street_address_line_2,
                "", shippingAddress!!.country,shippingAddress!!.first_name, shippingAddress!!.last_name,
                shippingAddress!!.state_province,"")

            orderData = CreateOrders(
                billing,
                null,
                ApplicationGlobal.userProfile!!.email,
                shippingAddress!!.shipping_contact,
                paymentMethod,
                productOrderList,
                true,
                ApplicationGlobal.userProfile!!.id,
                coupon,
                ship_to_diff
            )
        }
        // Kotlin print writes to System.out, not through android.util.Log like the other messages
        // in this class.
        print("Errorrrrr  :- $orderData")
        // Every branch above assigns orderData, so the !! here cannot fail. The request is sent
        // only if createOrderApi finds a network connection.
        createOrderApi(orderData!!)
    }

    // Builds the order from the saved shipping address, choosing the billing and
    // shipping values by which address fields are empty, and then sends it on.
    fun shippingAddessData(paymentMethod: String) {
        // Four nested tests, on postcode_zip, shipping_postcode_zip, city and shipping_city, give
        // sixteen leaves. In each leaf a non-empty tested field is copied and an empty or null one
        // is sent as "", with one exception marked below. Country, names, state and both street
        // lines are copied unchanged in every leaf.
        if (!shippingAddress!!.postcode_zip.isNullOrEmpty()) {
            // Example: postcode_zip set, shipping_postcode_zip empty, and city and shipping_city
            // both set reach the first leaf under this test's else branch. That leaf sends the
            // shipping postcode as "" and everything else as stored.
            if (!shippingAddress!!.shipping_postcode_zip.isNullOrEmpty()){
                if (!shippingAddress!!.city.isNullOrEmpty()){
                    if (!shippingAddress!!.shipping_city.isNullOrEmpty()) {
                        //shipping data
                        val shippingPostcode = shippingAddress!!.shipping_postcode_zip
                        // All four tested fields are present in this leaf, so every value is
                        // copied through unchanged.
                        val shippingCity = shippingAddress!!.shipping_city
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            shippingCity,
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity = shippingAddress!!.city
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = shippingAddress!!.postcode_zip
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    } else {
                        //shipping data
                        val shippingPostcode = shippingAddress!!.shipping_postcode_zip
                        // shipping_city is empty in this leaf, so the Shipping below gets "" as
                        // its first argument.
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            "",
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity = shippingAddress!!.city
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = shippingAddress!!.postcode_zip
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    }
                }else{
                    // city tested empty, so both leaves under this test set billingCity to "" and
                    // keep the stored billing postcode.
                    if (!shippingAddress!!.shipping_city.isNullOrEmpty()) {
                        //shipping data
                        val shippingPostcode = shippingAddress!!.shipping_postcode_zip
                        val shippingCity = shippingAddress!!.shipping_city
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            shippingCity,
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity =""
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = shippingAddress!!.postcode_zip
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    } else {
                        //shipping data
                        val shippingPostcode = shippingAddress!!.shipping_postcode_zip
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            "",
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity =""
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = shippingAddress!!.postcode_zip
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    }

                }
            } else {
                if (!shippingAddress!!.city.isNullOrEmpty()) {
                    if (!shippingAddress!!.shipping_city.isNullOrEmpty()) {
                        //shipping data
                        val shippingPostcode = ""
                        // shipping_postcode_zip tested empty, so this leaf sends "" as the
                        // shipping postcode while both cities are copied.
                        val shippingCity = shippingAddress!!.shipping_city
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            shippingCity,
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity = shippingAddress!!.city
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = shippingAddress!!.postcode_zip
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    } else {
                        //shipping data
                        val shippingPostcode = shippingAddress!!.shipping_postcode_zip
                        // This leaf copies shipping_postcode_zip and shipping_city directly, even
                        // though both tested empty. A null in either reaches Shipping as null,
                        // instead of the "" the other leaves send.
                        val shippingCity = shippingAddress!!.shipping_city
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            shippingCity,
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity = shippingAddress!!.city
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = shippingAddress!!.postcode_zip
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    }
                } else {
                    // city and shipping postcode are both empty here. Both leaves below send
                    // billingCity and the shipping postcode as "", and the second also blanks the
                    // shipping city.
                    if (!shippingAddress!!.shipping_city.isNullOrEmpty()) {
                        //shipping data
                        val shippingPostcode = ""
                        val shippingCity = shippingAddress!!.shipping_city
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            shippingCity,
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity =""
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = shippingAddress!!.postcode_zip
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    } else {
                        //shipping data
                        val shippingPostcode = ""
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            "",
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity =""
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = shippingAddress!!.postcode_zip
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    }
                }
            }
        } else if (shippingAddress!!.postcode_zip.isNullOrEmpty()) {
            // Reached exactly when postcode_zip is null or empty, the negation of the first test.
            // Every address therefore ends in one of the sixteen leaves and orderData is always
            // set before the final call. Each leaf in this branch sends billingPostcode as "".
            if (!shippingAddress!!.shipping_postcode_zip.isNullOrEmpty()){
                if (!shippingAddress!!.city.isNullOrEmpty()) {
                    if (!shippingAddress!!.shipping_city.isNullOrEmpty()) {
                        //shipping data
                        val shippingPostcode = shippingAddress!!.shipping_postcode_zip
                        val shippingCity = shippingAddress!!.shipping_city
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            shippingCity,
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity = shippingAddress!!.city
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = ""
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    } else {
                        //shipping data
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        // The local order differs from the other leaves, but the value still fills
                        // the postcode slot of Shipping.
                        val shippingPostcode =shippingAddress!!.shipping_postcode_zip
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            "",
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity = shippingAddress!!.city
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = ""
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    }
                }else{
                    // Both billing city and billing postcode are "" in the two leaves under this
                    // test. Only the shipping city, when present, and the shipping postcode carry
                    // stored values.
                    if (!shippingAddress!!.shipping_city.isNullOrEmpty()) {
                        //shipping data
                        val shippingPostcode = shippingAddress!!.shipping_postcode_zip
                        val shippingCity = shippingAddress!!.shipping_city
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            shippingCity,
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity =""
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = ""
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    } else {
                        //shipping data
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shippingPostcode =shippingAddress!!.shipping_postcode_zip
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            "",
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity =""
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = ""
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    }
                }

            }else{
                // Both postcodes are empty under this test, so all four leaves below send "" for
                // the billing and shipping postcodes.
                if (!shippingAddress!!.city.isNullOrEmpty()){
                    if (!shippingAddress!!.shipping_city.isNullOrEmpty()) {
                        //shipping data
                        val shippingPostcode = ""
                        val shippingCity = shippingAddress!!.shipping_city
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            shippingCity,
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity = shippingAddress!!.city
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = ""
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    } else {
                        //shipping data
                        val shippingPostcode = ""
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            "",
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity = shippingAddress!!.city
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = ""
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    }
                }else{
                    // city is also empty here, so the second leaf below sends "" for all four
                    // tested fields and copies only the untested ones.
                    if (!shippingAddress!!.shipping_city.isNullOrEmpty()) {
                        //shipping data
                        val shippingCity = shippingAddress!!.shipping_city
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        // The empty shipping postcode is written straight into the constructor
                        // call rather than through a local, but it fills the same slot.
                        val shipping = Shipping(
                            shippingCity,
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            "",
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity = ""
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = ""
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    } else {
                        //shipping data
                        val shipping_country = shippingAddress!!.shipping_country
                        val shipping_last_name = shippingAddress!!.shipping_last_name
                        val shipping_first_name = shippingAddress!!.shipping_first_name
                        val shipping_street_address_line_1 =
                            shippingAddress!!.shipping_street_address_line_1
                        val shipping_street_address_line_2 =
                            shippingAddress!!.shipping_street_address_line_2
                        val shippingPostcode =""
                        val shipping_state_province = shippingAddress!!.shipping_state_province
                        val shipping = Shipping(
                            "",
                            shipping_country,
                            shipping_first_name,
                            shipping_last_name,
                            shippingPostcode,
                            shipping_state_province,
                            shipping_street_address_line_1,
                            shipping_street_address_line_2
                        )
                        //billing data
                        val street_address_line_1 = shippingAddress!!.street_address_line_1
                        val street_address_line_2 = shippingAddress!!.street_address_line_2
                        val billingCity = ""
                        val country = shippingAddress!!.country
                        val first_name = shippingAddress!!.first_name
                        val last_name = shippingAddress!!.last_name
                        val state_province = shippingAddress!!.state_province
                        val billingPostcode = ""
                        val billing = Billing(
                            street_address_line_1,
                            street_address_line_2,
                            billingCity,
                            country,
                            first_name,
                            last_name,
                            state_province,
                            billingPostcode
                        )

                        //whole data
                        orderData = CreateOrders(
                            billing,
                            shipping,
                            ApplicationGlobal.userProfile!!.email,
                            shippingAddress!!.shipping_contact,
                            paymentMethod,
                            productOrderList,
                            true,
                            ApplicationGlobal.userProfile!!.id,
                            coupon,
                            ship_to_diff
                        )
                    }
                }
            }
        }
        // Every request carries productOrderList, coupon and ship_to_diff as they stand at the
        // moment pay is pressed.
        createOrderApi(orderData!!)

    }

    /**
     * Queues the order with the stored sign-up token. The result arrives in Retrofit's callback,
     * where selectedRadioButton, shippingAddress and totalAmount are read as they are at that
     * moment.
     */
    private fun createOrderApi(order: CreateOrders) {
        // Without a network no request is made; the user sees only the no-connection toast.
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            // getSignUpToken()!! throws NullPointerException before anything is queued when no
            // token is stored.
            RestClient.get().createOrder(
                ApplicationGlobal.prefsManager!!.getSignUpToken()!!,
                order
            ).enqueue(object : Callback<CreateOrderResponse> {

                // Retrofit reports transport and conversion errors here. The user sees the
                // throwable's text as a toast, and the same text is logged.
                override fun onFailure(call: Call<CreateOrderResponse>, tResult: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    CommonMethods.showToastMessage(
                        requireActivity(),
                        tResult.toString()
                    )
                    Log.i("ResponeNotComing", " on failure $tResult")
                }

                override fun onResponse(
                    call: Call<CreateOrderResponse>,
                    response: Response<CreateOrderResponse>
                ) {
                    // Dismissed before any branching, so each HTTP outcome closes the dialog
                    // before a screen change or toast.
                    CommonMethods.dismissProgressDialog()
                    // Three outcomes: an HTTP success with status 1 continues, an HTTP success
                    // with any other status shows the body message, and an HTTP error shows the
                    // response message and hands the error body to showErrorMessage.
                    if (response.isSuccessful) {
                        // Status 1 is the only value treated as success, and body()!! assumes a
                        // successful HTTP response always has a parsed body.
                        if (response.body()!!.status == 1) {
                            Log.i("response",response.body()!!.data.toString())

                            // The order id ties the created order to what follows: it goes in the
                            // ORDER_NUMBER bundle on the COD path and, turned into a string, in
                            // the order_id extra on the card path.
                            val orderId = response.body()!!.data.orderId
                            val bundle = Bundle()
                            // putInt stores the id as an Int, and the card path converts that same
                            // value to a string.
                            bundle.putInt("ORDER_NUMBER", orderId)

            // Without a non-empty redirectUrl in the reply, the field keeps whatever it held
            // before.
            if (!response.body()!!.data.redirectUrl.isNullOrEmpty()) {
                redirectUrl = response.body()!!.data.redirectUrl!!
            }
            // COD completes inside the app. The shared orderList and
            // MainActivity.myCartHistoryList are emptied and the persisted copy is overwritten
            // before the detail screen appears.
            if (selectedRadioButton == "COD") {
                orderList.clear()
                MainActivity.myCartHistoryList.clear()
                // Saving the emptied list means the next onActivityCreated finds no history and
                // leaves orderList as just cleared.
                ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                    MainActivity.myCartHistoryList
                )

                // Replaces the content of commonActivityContainer with PlaceOrderDetailFragment,
                // whose only argument is ORDER_NUMBER. fragmentManager!! throws if the fragment is
                // already detached.
                CommonMethods.replaceWithCommonId(
                    fragmentManager!!,
                    PlaceOrderDetailFragment().apply {
                        arguments = bundle
                    },
                    R.id.commonActivityContainer
                )
                // The toast shows the server's message from the same reply.
                CommonMethods.showToastMessage(
                    requireActivity(),
                    response.body()!!.message
                )

            } else {

                // Four cases choose the source of the billing extras. Shipping country and city
                // both set: shipping fields and AddressFragment's shipping values. Shipping
                // country without a city: the same, with an empty city. No shipping country but a
                // billing city: billing fields and billing values. Otherwise: billing fields with
                // an empty city.
                if(!shippingAddress!!.shipping_country.isNullOrEmpty() && !shippingAddress!!.shipping_city.isNullOrEmpty()){
                // amount is totalAmount after setData divided it by the currency factor, while the
                // currency extra is a fixed string. The subtotal, VAT and shipping extras are
                // passed as stored, without that division.
                activity!!.startActivity(
                    Intent(activity, CCAvenuePaymentActivity::class.java)
                        .putExtra("access_code", "YOUR_ACCESS_CODE")
                        .putExtra("merchant_id", "YOUR_MERCHANT_ID")
                        .putExtra(
                            "redirect_url",
                            RestClient.url("https://shop.example/public/api/v1/ccavenue-payment/mob-payment")
                        )
                        .putExtra("cancel_url", RestClient.url("https://shop.example"))
                        .putExtra("amount", totalAmount.toString())
                        .putExtra("currency", "AED")
                        .putExtra(
                            "rsa_key_url",
                            RestClient.url("https://shop.example/public/payment/GetRSA.php")
                        )
                        .putExtra("order_id", orderId.toString())
                        .putExtra("billing_tel", shippingAddress!!.shipping_contact)
                        .putExtra("billing_name", shippingAddress!!.shipping_first_name)
                        .putExtra("billing_email", ApplicationGlobal.userProfile!!.email)
                        .putExtra("billing_city", AddressFragment.shippingCity.value)
                        .putExtra("billing_state", AddressFragment.shippingState.value)
                        .putExtra("billing_zip", shippingAddress!!.shipping_postcode_zip)
                        .putExtra(
                            "billing_address",
                            shippingAddress!!.shipping_street_address_line_1 + ", " + shippingAddress!!.shipping_street_address_line_2
                        )
                        .putExtra("billing_country", AddressFragment.shippingCountry.value)
                        .putExtra("subTotalAmount", subTotalAmount)
                        .putExtra("vatAmount", vatAmount)
                        .putExtra("shippingAmount", shippingAmount)

                )}else if (!shippingAddress!!.shipping_country.isNullOrEmpty() && shippingAddress!!.shipping_city.isNullOrEmpty()){
                    // Differs from the case above only in billing_city, which is sent empty. Name,
                    // zip and street still come from the shipping fields.
                    activity!!.startActivity(
                        Intent(activity, CCAvenuePaymentActivity::class.java)
                            .putExtra("access_code", "YOUR_ACCESS_CODE")
                            .putExtra("merchant_id", "YOUR_MERCHANT_ID")
                            .putExtra(
                                "redirect_url",
                                RestClient.url("https://shop.example/public/api/v1/ccavenue-payment/mob-payment")
                            )
                            .putExtra("cancel_url", RestClient.url("https://shop.example"))
                            .putExtra("amount", totalAmount.toString())
                            .putExtra("currency", "AED")
                            .putExtra(
                                "rsa_key_url",
                                RestClient.url("https://shop.example/public/payment/GetRSA.php")
                            )
                            .putExtra("order_id", orderId.toString())
                            .putExtra("billing_tel", shippingAddress!!.shipping_contact)
                            .putExtra("billing_name", shippingAddress!!.shipping_first_name)
                            .putExtra("billing_email", ApplicationGlobal.userProfile!!.email)
                            .putExtra("billing_city", "")
                            .putExtra("billing_state", AddressFragment.shippingState.value)
                            .putExtra("billing_zip", shippingAddress!!.shipping_postcode_zip)
                            .putExtra(
                                "billing_address",
                                shippingAddress!!.shipping_street_address_line_1 + ", " + shippingAddress!!.shipping_street_address_line_2
                            )
                            .putExtra("billing_country", AddressFragment.shippingCountry.value)
                            .putExtra("subTotalAmount", subTotalAmount)
                            .putExtra("vatAmount", vatAmount)
                            .putExtra("shippingAmount", shippingAmount)

                    )
                }else if (!shippingAddress!!.city.isNullOrEmpty()){
                    // From this case on, the name, zip and street come from the billing fields and
                    // AddressFragment's billing values. The phone is still shipping_contact, and
                    // billing_name carries first_name only.
                    activity!!.startActivity(
                        Intent(activity, CCAvenuePaymentActivity::class.java)
                            .putExtra("access_code", "YOUR_ACCESS_CODE")
                            .putExtra("merchant_id", "YOUR_MERCHANT_ID")
                            .putExtra(
                                "redirect_url",
                                RestClient.url("https://shop.example/public/api/v1/ccavenue-payment/mob-payment")
                            )
                            .putExtra("cancel_url", RestClient.url("https://shop.example"))
                            .putExtra("amount", totalAmount.toString())
                            .putExtra("currency", "AED")
                            .putExtra(
                                "rsa_key_url",
                                RestClient.url("https://shop.example/public/payment/GetRSA.php")
                            )
                            .putExtra("order_id", orderId.toString())
                            .putExtra("billing_tel", shippingAddress!!.shipping_contact)
                            .putExtra("billing_name", shippingAddress!!.first_name)
                            .putExtra("billing_email", ApplicationGlobal.userProfile!!.email)
                            .putExtra("billing_city",AddressFragment.billingCity.value)
                            .putExtra("billing_state", AddressFragment.billingState.value)
                            .putExtra("billing_zip", shippingAddress!!.postcode_zip)
                            .putExtra(
                                "billing_address",
                                shippingAddress!!.street_address_line_1 + ", " + shippingAddress!!.street_address_line_2
                            )
                            .putExtra("billing_country",AddressFragment.billingCountry.value)
                            .putExtra("subTotalAmount", subTotalAmount)
                            .putExtra("vatAmount", vatAmount)
                            .putExtra("shippingAmount", shippingAmount)

                    )
                }else{
                    // Same as the previous case except that billing_city is sent empty.
                    activity!!.startActivity(
                        Intent(activity, CCAvenuePaymentActivity::class.java)
                            .putExtra("access_code", "YOUR_ACCESS_CODE")
                            .putExtra("merchant_id", "YOUR_MERCHANT_ID")
                            .putExtra(
                                "redirect_url",
                                RestClient.url("https://shop.example/public/api/v1/ccavenue-payment/mob-payment")
                            )
                            .putExtra("cancel_url", RestClient.url("https://shop.example"))
                            .putExtra("amount", totalAmount.toString())
                            .putExtra("currency", "AED")
                            .putExtra(
                                "rsa_key_url",
                                RestClient.url("https://shop.example/public/payment/GetRSA.php")
                            )
                            .putExtra("order_id", orderId.toString())
                            .putExtra("billing_tel", shippingAddress!!.shipping_contact)
                            .putExtra("billing_name", shippingAddress!!.first_name)
                            .putExtra("billing_email", ApplicationGlobal.userProfile!!.email)
                            .putExtra("billing_city","")
                            .putExtra("billing_state", AddressFragment.billingState.value)
                            .putExtra("billing_zip", shippingAddress!!.postcode_zip)
                            .putExtra(
                                "billing_address",
                                shippingAddress!!.street_address_line_1 + ", " + shippingAddress!!.street_address_line_2
                            )
                            .putExtra("billing_country",AddressFragment.billingCountry.value)
                            .putExtra("subTotalAmount", subTotalAmount)
                            .putExtra("vatAmount", vatAmount)
                            .putExtra("shippingAmount", shippingAmount)

                    )
                }

                // Only the card path finishes the host activity after starting the payment screen.
                // The COD path keeps the activity and swaps in the detail fragment.
                requireActivity().finish()
            }
            // Broadcast locally, with no extras, on both success paths. It is not sent for another
            // status or for an HTTP error.
            val intent = Intent("CART_ITEM")
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
        } else {
            CommonMethods.showToastMessage(
                requireActivity(),
                response.body()!!.message
            )

        }
    } else {
        CommonMethods.showToastMessage(
            requireActivity(),
            response.message()
        )
        // For an unsuccessful response Retrofit supplies an error body, which is passed on
        // together with the HTTP status code.
        CommonMethods.showErrorMessage(
            requireActivity(),
            response.errorBody()!!,
            response.code()
        )
    }

}


                })
        } else {
            // No dialog was opened on this path; the call closes any dialog still showing from an
            // earlier request.
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
    }

}

    /**
     * Copies matching entries from MainActivity's country, state and city lists into AddressFragment's
     * payment selections. The first matching key wins. If nothing matches, the earlier selection
     * stays as it was.
     */
    private fun setData() {
        // Only the values 0 and 1 are handled, so any other ship_to_diff leaves the
        // AddressFragment selections untouched. Each lookup stops at its first key match and
        // assigns nothing when no key matches.
        when (ship_to_diff) {
            0 -> {
                // A linear scan over MainActivity.countryList. An empty list assigns nothing and
                // keeps the earlier country selection.
                for (i in 0 until MainActivity.countryList.size) {
                    if (MainActivity.countryList[i].key == newCountryKey) {
                        AddressFragment.selectedCountryPayment = MainActivity.countryList[i]
                        break
                    }
                }
                for (i in 0 until MainActivity.stateList.size) {
                    if (MainActivity.stateList[i].key == newCountryKey) {
                        AddressFragment.selectedStatePayment = MainActivity.stateList[i]
                        break
                    }
                }
                for (i in 0 until MainActivity.cityList.size) {
                    if (MainActivity.cityList[i].key == newCountryKey) {
                        AddressFragment.selectedCityPayment = MainActivity.cityList[i]
                        break
                    }
                }
            }
            // With a separate shipping address, only the country and city selections are updated
            // here; the state selection keeps its earlier value.
            1 -> {
                for (i in 0 until MainActivity.countryList.size) {
                    if (MainActivity.countryList[i].key == newCountryKey) {
                        AddressFragment.selectedCountryPayment = MainActivity.countryList[i]
                        break
                    }
                }
                // newCityKey came from shipping_city in getAddressApi for this case.
                for (i in 0 until MainActivity.cityList.size) {
                    if (MainActivity.cityList[i].key == newCityKey) {
                        AddressFragment.selectedCityPayment = MainActivity.cityList[i]
                        break
                    }
                }
            }
        }

        // Shipping is a flat rate scaled by the selected currency rate; outside "AE", for listed
        // cities, or for a heavy-only item the first match decides, otherwise the lite rate applies.
        // An empty list skips the loop, so shippingAmount and totalAmount keep their prior values
        // before VAT and discount apply.
        for(i in 0..orderList.size-1)
        {
            // Trace with rate 1.0. "AE" with a listed city gives 50 and stops. "AE", unlisted
            // city, first entry with lite 0 and heavy 1: 35, stop. "AE", first entry lite 1,
            // second entry lite 0 and heavy 1: 15 first, then 35 on the second pass. Any other
            // country gives 85 immediately.
            if (newCountryKey == "AE") {
                if (cityListShipping.contains(newCityKey))
                {
                    shippingAmount=50.0
                    shippingAmount=50*(if(ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").isNullOrEmpty())1.0 else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())

                    // After the loop this label is rewritten through showAmountInDecimal, which
                    // replaces the String.format text set here.
                    tvShippingPrice.text = "$currencyName ${String.format("%.2f",shippingAmount)}"
                    totalAmount = subTotalAmount + shippingAmount
                    break

                }else if (orderList[i].lite_shipping_enabled == 0 && orderList[i].heavy_shipping_enabled != 0)
                {
                    // Any non-zero heavy flag qualifies. An entry with lite_shipping_enabled 0 and
                    // heavy_shipping_enabled 2 takes the 35 rate.
                    shippingAmount=35.0
                    shippingAmount=35*(if(ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").isNullOrEmpty())1.0 else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())

                    tvShippingPrice.text = "$currencyName ${String.format("%.2f",shippingAmount)}"
                    totalAmount = subTotalAmount + shippingAmount
                    break
                }else
                {
                    // The lite rate does not break, so a later entry can still switch the charge
                    // to 35. totalAmount for this branch is set by the last line of the loop body.
                    shippingAmount=15.0
                    shippingAmount=15*(if(ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").isNullOrEmpty())1.0 else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())

                    tvShippingPrice.text = "$currencyName ${String.format("%.2f",shippingAmount)}"
                }
            }
            else
            {
                // Outside "AE" the first entry decides and the loop stops, whatever the entries'
                // shipping flags.
                shippingAmount=85.0
                shippingAmount=85*(if(ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").isNullOrEmpty())1.0 else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())


                tvShippingPrice.text = "$currencyName ${String.format("%.2f",shippingAmount)}"
                totalAmount = subTotalAmount + shippingAmount
                break
            }

            // Reached only after the 15-unit branch, because every other branch sets the total
            // itself and breaks first.
            totalAmount = subTotalAmount + shippingAmount
        }

        // VAT and discount are applied once after the loop, in the same units as the scaled
        // shipping. Example: subtotal 200, factor 2.0, listed "AE" city, VAT 10, discount 5 gives
        // shipping 100 and a total of 200 + 100 + 10 - 5 = 305.
        totalAmount += vatAmount
        totalAmount -= discountAmount

        // All four labels are rewritten from the fields, so the shipping text set inside the loop
        // is replaced.
        tvSubTotal.text = CommonMethods.showAmountInDecimal(currencyName, subTotalAmount)
        tvVatValueAmount.text = CommonMethods.showAmountInDecimal(currencyName, vatAmount)
        tvShippingPrice.text = CommonMethods.showAmountInDecimal(currencyName, shippingAmount)
        tvTotalAmount.text = CommonMethods.showAmountInDecimal(currencyName, totalAmount)

        // In the example above the screen still shows 305, but the field becomes 152.5 after
        // dividing by 2.0, and that is the amount createOrderApi later sends. An empty factor
        // divides by 1.0.
        totalAmount /=  (if(ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").isNullOrEmpty())1.0 else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
    }

    /**
     * Calls getAddressApi on every resume, including the return from another activity. The address
     * text, the COD visibility, shipping and the total are recomputed each time.
     */
    override fun onResume() {
        super.onResume()
        getAddressApi()
    }

    /**
     * Fetches the saved addresses. It is the only caller of setData, so totalAmount stays 0.0
     * until this succeeds with at least one address.
     */
    private fun getAddressApi() {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            // The token goes through toString, so a null token is sent as the text "null" rather
            // than throwing as createOrderApi's getSignUpToken()!! does.
            RestClient.get().getAddress(
                ApplicationGlobal.prefsManager!!.signUpToken.toString()
            )
                .enqueue(object : Callback<GetAddressResponse> {
                    override fun onResponse(
                        call: Call<GetAddressResponse>,
                        response: Response<GetAddressResponse>
                    ) {
                        // Dismissed before any branching, so every HTTP outcome closes the dialog.
                        CommonMethods.dismissProgressDialog()
                        if (response.isSuccessful) {
                            // success must be 1. Any other value shows the body message and leaves
                            // the earlier address state and totals in place.
                            if (response.body()!!.success == 1) {

                                // A missing or empty list switches the edit button to the
                                // add-address text and skips setData. shippingAddress and the
                                // totals keep the values from any earlier call.
                                if (response.body()?.data != null && response.body()?.data?.isNotEmpty() == true) {

                                    // This text is what onEditAddressClick compares against to
                                    // decide whether to pass the loaded address along.
                                    view?.findViewById<TextView>(R.id.tvBtnEditAddress)?.text = getString(R.string.textEditAddress)

                                    // Each entry overwrites shippingAddress, the keys,
                                    // ship_to_diff and the shared AddressFragment values, so the
                                    // last entry wins. Example: the first entry has a shipping
                                    // country and the second does not; the loop ends with
                                    // ship_to_diff 0 and the second entry's billing data.
                                    for (i in 0..response.body()!!.data.size - 1) {
                                        shippingAddress = response.body()!!.data[i]

                                        // Each billing pair is replaced only when both fields are
                                        // non-null. Otherwise the AddressFragment value from an
                                        // earlier address or screen stays.
                                        if (
                                            response.body()!!.data[i].country != null &&
                                            response.body()!!.data[i].country_name != null
                                        ) {
                                            AddressFragment.billingCountry = CountryStateCityList(
                                                response.body()!!.data[i].country,
                                                response.body()!!.data[i].country_name
                                            )
                                        }
                                        if (
                                            response.body()!!.data[i].state_province != null &&
                                            response.body()!!.data[i].state_province_name != null
                                        ) {
                                            AddressFragment.billingState = CountryStateCityList(
                                                response.body()!!.data[i].state_province,
                                                response.body()!!.data[i].state_province_name
                                            )
                                        }
                                        if (
                                            response.body()!!.data[i].city != null &&
                                            response.body()!!.data[i].city_name != null
                                        ) {
                                            AddressFragment.billingCity = CountryStateCityList(
                                                response.body()!!.data[i].city,
                                                response.body()!!.data[i].city_name
                                            )
                                        }

                                        // No separate shipping address: ship to the billing address
                                        if (response.body()!!.data[i].shipping_country.isNullOrEmpty()) {
                                            // Every CreateOrders built afterwards sends this 0 as
                                            // its last argument.
                                            ship_to_diff = 0
                                            newCountryKey = response.body()!!.data[i].country
                                            if (response.body()!!.data[i].country != null) {
                                                newCountryKey = response.body()!!.data[i].country
                                            }
                                            if (response.body()!!.data[i].city != null) {
                                                newCityKey = response.body()!!.data[i].city
                                            }
                                            // With no separate shipping address, the shipping
                                            // values point at the same billing objects. The card
                                            // payment extras in createOrderApi read them under the
                                            // shipping names.
                                            AddressFragment.shippingCountry = AddressFragment.billingCountry
                                            AddressFragment.shippingCity = AddressFragment.billingCity
                                            AddressFragment.shippingState = AddressFragment.billingState

                                            // Built from the AddressFragment values just set, so a
                                            // pair skipped for a null field shows an earlier value
                                            // here. Any null name or street field is concatenated
                                            // as the text "null".
                                            view?.findViewById<TextView>(R.id.tvShippingAddress)?.text = (response.body()!!.data[i].first_name + " "
                                                    + response.body()!!.data[i].last_name + "\n"
                                                    + response.body()!!.data[i].street_address_line_1 + "\n"
                                                    + response.body()!!.data[i].street_address_line_2 + "\n"
                                                    + AddressFragment.billingState.value + "," + AddressFragment.billingCity.value + "\n"
                                                    + AddressFragment.billingCountry.value + ", "+ response.body()!!.data[i].shipping_contact)
                                            // Compared on the displayed country name, ignoring
                                            // case. Only a match keeps cash on delivery, the
                                            // coupon label and the COD view visible.
                                            if (AddressFragment.billingCountry.value.equals("United Arab Emirates",true)) {
                                                view?.findViewById<RadioButton>(R.id.radioCashOnDelivery)?.visibility = View.VISIBLE
                                                view?.findViewById<TextView>(R.id.tvLabelCoupons)?.visibility = View.VISIBLE
                                                view?.findViewById<View>(R.id.tvCODView)?.visibility = View.VISIBLE
                                            } else {
                                                view?.findViewById<RadioButton>(R.id.radioCashOnDelivery)?.visibility = View.GONE
                                                // The preselected COD is not offered here: card is left as the choice.
                                                view?.findViewById<RadioButton>(R.id.radioOnlinePayment)?.isChecked = true
                                                view?.findViewById<TextView>(R.id.tvLabelCoupons)?.visibility = View.GONE
                                                view?.findViewById<View>(R.id.tvCODView)?.visibility = View.GONE
                                            }
                                        } else {
                                            // With a separate shipping address, the keys, the
                                            // shipping values and the displayed text all come from
                                            // the shipping_ fields. The billing values set above
                                            // stay in AddressFragment.
                                            ship_to_diff = 1
                                            if (response.body()!!.data[i].shipping_country != null) {
                                                newCountryKey = response.body()!!.data[i].shipping_country
                                            }
                                            if (response.body()!!.data[i].shipping_city != null) {
                                                newCityKey = response.body()!!.data[i].shipping_city
                                            }

                                            // The shipping values are replaced only when both
                                            // fields of a pair are non-null. Otherwise they keep
                                            // what was there, which can be values copied from
                                            // billing on an earlier call.
                                            if (
                                                response.body()!!.data[i].shipping_country != null &&
                                                response.body()!!.data[i].shipping_country_name != null
                                            ) {
                                                AddressFragment.shippingCountry = CountryStateCityList(
                                                    response.body()!!.data[i].shipping_country,
                                                    response.body()!!.data[i].shipping_country_name
                                                )
                                            }
                                            if (
                                                response.body()!!.data[i].shipping_state_province != null &&
                                                response.body()!!.data[i].shipping_state_province_name != null
                                            ) {
                                                AddressFragment.shippingState = CountryStateCityList(
                                                    response.body()!!.data[i].shipping_state_province,
                                                    response.body()!!.data[i].shipping_state_province_name
                                                )
                                            }
                                            if (
                                                response.body()!!.data[i].shipping_city != null &&
                                                response.body()!!.data[i].shipping_city_name != null
                                            ) {
                                                AddressFragment.shippingCity = CountryStateCityList(
                                                    response.body()!!.data[i].shipping_city,
                                                    response.body()!!.data[i].shipping_city_name
                                                )
                                            }

                                            view?.findViewById<TextView>(R.id.tvShippingAddress)?.text = (response.body()!!.data[i].shipping_first_name + " "
                                                    + response.body()!!.data[i].shipping_last_name + "\n"
                                                    + response.body()!!.data[i].shipping_street_address_line_1 + "\n"
                                                    + response.body()!!.data[i].shipping_street_address_line_2 + "\n"
                                                    + AddressFragment.shippingState.value + "," + AddressFragment.shippingCity.value + "\n"
                                                    + AddressFragment.shippingCountry.value + ", "+ response.body()!!.data[i].shipping_contact)
                                            // Applies the same rule as the billing case, using the
                                            // shipping country name.
                                            if (AddressFragment.shippingCountry.value.equals("United Arab Emirates",true)) {
                                                view?.findViewById<RadioButton>(R.id.radioCashOnDelivery)?.visibility = View.VISIBLE
                                                view?.findViewById<TextView>(R.id.tvLabelCoupons)?.visibility = View.VISIBLE
                                                view?.findViewById<View>(R.id.tvCODView)?.visibility = View.VISIBLE
                                            } else {
                                                view?.findViewById<RadioButton>(R.id.radioCashOnDelivery)?.visibility = View.GONE
                                                // The preselected COD is not offered here: card is left as the choice.
                                                view?.findViewById<RadioButton>(R.id.radioOnlinePayment)?.isChecked = true
                                                view?.findViewById<TextView>(R.id.tvLabelCoupons)?.visibility = View.GONE
                                                view?.findViewById<View>(R.id.tvCODView)?.visibility = View.GONE
                                            }
                                        }
                                    }

                                    // setData runs once, after the loop, so it prices the order
                                    // for the last address processed.
                                    Log.i("newCountryKey",newCountryKey)
                                    setData()
                                } else {
                                    // An empty list keeps the add-address text, so
                                    // onEditAddressClick opens the editor without an address
                                    // extra.
                                    view?.findViewById<TextView>(R.id.tvBtnEditAddress)?.text = getString(R.string.textAddAddress)
                                }
                            } else {
                                CommonMethods.showToastMessage(
                                    requireActivity(),
                                    response.body()!!.message
                                )
                            }

                        } else {
                            // On an HTTP error the status message is shown and the error body goes
                            // to showErrorMessage; the address state is left unchanged.
                            CommonMethods.showToastMessage(requireActivity(), response.message())
                            CommonMethods.showErrorMessage(
                                requireActivity(), response.errorBody()!!, response.code()
                            )
                        }
                    }

                    // A failure only dismisses the dialog and logs, with no toast. If no address
                    // was loaded before, the address text stays empty and the pay button reports
                    // that an address is required.
                    override fun onFailure(call: Call<GetAddressResponse>, t: Throwable) {
                        CommonMethods.dismissProgressDialog()

                        Log.i("ResponeNotComing", " on failure " + t)



                    }
                })

        } else {
            // No request is made, so an address that was never loaded stays unset and pay keeps
            // showing the address-required toast.
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }

}
