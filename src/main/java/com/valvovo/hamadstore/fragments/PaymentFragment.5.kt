package com.valvovo.hamadstore.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.CCAvenuePaymentActivity
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.api.CreateOrderResponse
import com.valvovo.hamadstore.api.CreateOrders
import com.valvovo.hamadstore.api.GetAddresData
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Places an order through the API, then either finishes a cash-on-delivery checkout in-app or
 * opens the CCAvenue payment screen.
 */
class PaymentFragment : BaseFragment() {
    var offerSubTotalAmount: Double = 0.0
    /**
     * Must be non-null before a non-COD order succeeds, because every payment branch dereferences
     * it.
     */
    var shippingAddress: GetAddresData? = null
    var redirectUrl: String = ""
    private fun createOrderApi(hashMap: CreateOrders) {
        // When the device is offline, no request is sent and only the offline toast is shown.
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            // Requires a stored sign-up token. The `!!` throws if the user has no token.
            RestClient.get().createOrder(
                ApplicationGlobal.prefsManager!!.getSignUpToken()!!,
                hashMap
            ).enqueue(object : Callback<CreateOrderResponse> {

                // Transport failures such as no route or a timeout end here, and the throwable
                // text is shown to the user as is.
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
                    // The progress dialog is closed before any branch runs, so every response
                    // outcome removes it.
                    CommonMethods.dismissProgressDialog()
                    if (response.isSuccessful) {
                        // A 2xx reply can still carry status other than 1. That case falls through
                        // to the server message toast instead of placing the order.
                        if (response.body()!!.status == 1) {
                            Log.i("response",response.body()!!.data.toString())

                            // The server-assigned order id reaches PlaceOrderDetailFragment under
                            // "ORDER_NUMBER" and reaches the payment screen as "order_id".
                            val orderId = response.body()!!.data.orderId
                            val bundle = Bundle()
                            bundle.putInt("ORDER_NUMBER", orderId)

            // An empty or missing redirect URL in the response leaves the previous redirectUrl in
            // place, which starts as "".
            if (!response.body()!!.data.redirectUrl.isNullOrEmpty()) {
                redirectUrl = response.body()!!.data.redirectUrl!!
            }
            // Only "COD" finishes checkout inside the app. Any other choice hands off to
            // CCAvenuePaymentActivity with the order id the server just created.
            if (selectedRadioButton == "COD") {
                // The shared order list and the in-memory cart are both emptied, and the empty
                // cart is persisted so it stays empty after a restart.
                orderList.clear()
                MainActivity.myCartHistoryList.clear()
                ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                    MainActivity.myCartHistoryList
                )

                CommonMethods.replaceWithCommonId(
                    fragmentManager!!,
                    PlaceOrderDetailFragment().apply {
                        arguments = bundle
                    },
                    R.id.commonActivityContainer
                )
                CommonMethods.showToastMessage(
                    requireActivity(),
                    response.body()!!.message
                )

            } else {

                // The billing fields come from one of two address shapes. When shipping_country is
                // set, the shipping_* fields and the AddressFragment shipping values are used.
                // Otherwise the plain fields (city, first_name, postcode_zip) and the
                // AddressFragment billing values are used.
                if(!shippingAddress!!.shipping_country.isNullOrEmpty() && !shippingAddress!!.shipping_city.isNullOrEmpty()){
                activity!!.startActivity(
                    Intent(activity, CCAvenuePaymentActivity::class.java)
                        .putExtra("access_code", "YOUR_ACCESS_CODE")
                        .putExtra("merchant_id", "YOUR_MERCHANT_ID")
                        .putExtra(
                            "redirect_url",
                            "https://shop.example/public/api/v1/ccavenue-payment/mob-payment"
                        )
                        .putExtra("cancel_url", "https://shop.example")
                        .putExtra("amount", totalAmount.toString())
                        .putExtra("currency", "AED")
                        .putExtra(
                            "rsa_key_url",
                            "https://shop.example/public/payment/GetRSA.php"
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
                    // Shipping country is present but shipping city is empty, so billing_city is
                    // sent as an empty string rather than the AddressFragment value.
                    activity!!.startActivity(
                        Intent(activity, CCAvenuePaymentActivity::class.java)
                            .putExtra("access_code", "YOUR_ACCESS_CODE")
                            .putExtra("merchant_id", "YOUR_MERCHANT_ID")
                            .putExtra(
                                "redirect_url",
                                "https://shop.example/public/api/v1/ccavenue-payment/mob-payment"
                            )
                            .putExtra("cancel_url", "https://shop.example")
                            .putExtra("amount", totalAmount.toString())
                            .putExtra("currency", "AED")
                            .putExtra(
                                "rsa_key_url",
                                "https://shop.example/public/payment/GetRSA.php"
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
                    // Reached only when shipping_country is empty. The non-prefixed address fields
                    // and billingCity/billingCountry are used instead of the shipping ones.
                    activity!!.startActivity(
                        Intent(activity, CCAvenuePaymentActivity::class.java)
                            .putExtra("access_code", "YOUR_ACCESS_CODE")
                            .putExtra("merchant_id", "YOUR_MERCHANT_ID")
                            .putExtra(
                                "redirect_url",
                                "https://shop.example/public/api/v1/ccavenue-payment/mob-payment"
                            )
                            .putExtra("cancel_url", "https://shop.example")
                            .putExtra("amount", totalAmount.toString())
                            .putExtra("currency", "AED")
                            .putExtra(
                                "rsa_key_url",
                                "https://shop.example/public/payment/GetRSA.php"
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
                    // Neither shipping_country nor city is set, so billing_city is sent empty and
                    // the remaining fields come from the non-prefixed address.
                    activity!!.startActivity(
                        Intent(activity, CCAvenuePaymentActivity::class.java)
                            .putExtra("access_code", "YOUR_ACCESS_CODE")
                            .putExtra("merchant_id", "YOUR_MERCHANT_ID")
                            .putExtra(
                                "redirect_url",
                                "https://shop.example/public/api/v1/ccavenue-payment/mob-payment"
                            )
                            .putExtra("cancel_url", "https://shop.example")
                            .putExtra("amount", totalAmount.toString())
                            .putExtra("currency", "AED")
                            .putExtra(
                                "rsa_key_url",
                                "https://shop.example/public/payment/GetRSA.php"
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

                // This activity is closed once payment starts, so backing out of the payment
                // screen does not return to this screen.
                requireActivity().finish()
            }
            // Sent for both COD and online payment whenever the server reports status 1, so cart
            // listeners can refresh.
            val intent = Intent("CART_ITEM")
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
        } else {
            CommonMethods.showToastMessage(
                requireActivity(),
                response.body()!!.message
            )

        }
    } else {
        // For a non-2xx reply, the HTTP status message is shown first, then the error body and
        // code are passed to showErrorMessage.
        CommonMethods.showToastMessage(
            requireActivity(),
            response.message()
        )
        CommonMethods.showErrorMessage(
            requireActivity(),
            response.errorBody()!!,
            response.code()
        )
    }

}


                })
        } else {
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
    }

}

    companion object {
        /**
         * Shared by every PaymentFragment instance and cleared only after a successful COD order.
         */
        var orderList: ArrayList<ProductX> = ArrayList()
    }
}
