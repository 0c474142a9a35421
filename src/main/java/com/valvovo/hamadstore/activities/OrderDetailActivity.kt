/*
 * Shows the details of one order. The order number comes from the launching intent, and two
 * RecyclerView adapters are bound to one shared product list. On every resume, orderDetailApi
 * sends the order id with the stored sign-up token through Retrofit. When the response has status
 * 1, it refills the shared list, notifies both adapters and fills the status, date, totals,
 * discount, tax and address views. An API status other than 1, an HTTP error or a failed call ends
 * in a toast or error message, and the progress dialog is dismissed on each of these paths.
 */
package com.valvovo.hamadstore.activities

import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.OrderDetailAdapter
import com.valvovo.hamadstore.adapters.ProductDetailAdater
import com.valvovo.hamadstore.api.OrderDetailProduct
import com.valvovo.hamadstore.api.OrderDetailResponse
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods

import kotlinx.android.synthetic.main.activity_order_detail.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderDetailActivity : BaseActivity() {
    /**
     * Both adapters hold this same list instance, so clearing and refilling it changes what both
     * RecyclerViews show, and each adapter must be notified afterwards.
     */
    var orderDetailList = ArrayList<OrderDetailProduct>()
    var orderDetailAdapter: OrderDetailAdapter? = null
    var productDetailAdater: ProductDetailAdater? = null
    /**
     * Stays 0 when the intent has no "ORDER_NUMBER" extra, and the request is then sent with 0.
     */
    var orderId: Int = 0
    var lang = ""
    var billingCountry = ""
    var billingState = ""
    var billingCity = ""
    var shippingCountry = ""
    var shippingState = ""
    var shippingCity = ""

    override fun init() {
        commonToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.grayF8F8F8))
        ivBackIcon.visibility = View.VISIBLE
        tvTitle.visibility = View.VISIBLE
        tvTitle.setTextColor(ContextCompat.getColor(this,R.color.black))

        ivSeach.visibility = View.GONE
        ivNotification.visibility = View.GONE
        ivLogoHome.visibility = View.GONE
        tvTitle.text = getString(R.string.textOrders)
        // Only used below to choose the back icon.
        lang = CommonMethods.getLanugage(this)
        // For any language other than "ar", the back icon keeps the image set in the layout.
        if (lang.equals("ar")) {
            ivBackIcon.setImageResource(R.drawable.arrow_back)
        }

        // getIntExtra returns the default 0 when the extra is absent.
        orderId = intent.getIntExtra("ORDER_NUMBER", 0)
        Log.i("orderId", orderId.toString())
        // Overrides the title set a few lines above; for example, orderId 1052 gives the
        // textLabelOrder string followed by " #1052".
        tvTitle.text = getString(R.string.textLabelOrder) + " #" + orderId
        ivBackIcon.setOnClickListener { onBackPressed() }

        // Both adapters are created here, and the response callback dereferences them with !!, so
        // they must exist before any response is handled.
        productDetailAdater = ProductDetailAdater(this, orderDetailList )
        rvProductDetail.layoutManager = LinearLayoutManager(this)
        rvProductDetail.adapter = productDetailAdater
        rvProductDetail.isNestedScrollingEnabled = true

        orderDetailAdapter = OrderDetailAdapter(this, orderDetailList)
        rvOrderDetail.layoutManager = LinearLayoutManager(this)
        rvOrderDetail.adapter = orderDetailAdapter
        rvOrderDetail.isNestedScrollingEnabled = true
    }

    /**
     * Refetches on every resume, so the screen reloads whenever it returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        orderDetailApi()
    }

    override fun getLayoutToInsert(): Int {
        return R.layout.activity_order_detail
    }

    private fun orderDetailApi() {
        // The progress dialog is shown only when a connection is present, and then the request is
        // sent.
        if (CommonMethods.isNetworkConnected(this@OrderDetailActivity)) {
            CommonMethods.showProgressDialog(this@OrderDetailActivity)
            // Requires prefsManager and signUpToken to be non-null, because !! throws a
            // NullPointerException before the call is built.
            val jsonCall: Call<OrderDetailResponse> = RestClient.get().orderDetail(
                orderId,
                ApplicationGlobal.prefsManager!!.signUpToken!!
            )
            // enqueue runs the call off the main thread, and Retrofit on Android delivers these
            // callbacks back on the main thread, so views can be updated directly.
            jsonCall.enqueue(object : Callback<OrderDetailResponse> {

                override fun onResponse(
                    call: Call<OrderDetailResponse>,
                    response: Response<OrderDetailResponse>
                ) {
                    // Dismissed first so the dialog closes whatever the outcome of the response.
                    CommonMethods.dismissProgressDialog()
                    if (response.isSuccessful) {
                        // HTTP success alone is not enough: the body's status must be 1, otherwise
                        // its message is shown as a toast.
                        if (response.body()!!.status == 1) {
                            // A null data object leaves every view unchanged.
                            response.body()?.data?.let { responseData ->
                                if (responseData.products != null && responseData.products.isNotEmpty()) {
                                    // The list is replaced only when products is non-empty, so an
                                    // empty or null product list keeps the items from an earlier
                                    // load on screen.
                                    orderDetailList.clear()
                                    orderDetailList.addAll(responseData.products!!)
                                    productDetailAdater!!.notifyDataSetChanged()
                                    orderDetailAdapter!!.notifyDataSetChanged()
                                }
                                // A status of "pending_payment", in any letter case, shows the
                                // order_submit string; any other non-empty status is shown as
                                // sent.
                                if (!responseData.status.isNullOrEmpty()) {
                                    // "pending_payment" is shown as the submitted text instead of the raw status
                                    if (responseData.status.equals(
                                            "pending_payment",
                                            ignoreCase = true
                                        )
                                    ) {
                                        tvStatus.text = getString(R.string.order_submit)
                                    } else {
                                        tvStatus.text = responseData.status
                                    }
                                }
                                responseData.id?.let {
                                    tvOrderId.text = responseData.id.toString()
                                }
                                if (responseData.created_at != null) {
                                    // The format "MMMM dd, yyyy" gives the full month name, a
                                    // two-digit day and a four-digit year.
                                    tvDate.text = CommonMethods.getDateWithFormat(
                                        responseData.created_at,
                                        "MMMM dd, yyyy"
                                    )

                                }
                                if (responseData.total != null) {

                                    // Total, subtotal and shipping share one layout: the currency
                                    // code, a space, then the amount passed through
                                    // roundOffDecimal.
                                    tvTotal.text =  responseData.total.inCurrentCurrency.currency+" "+CommonMethods.roundOffDecimal(responseData.total.inCurrentCurrency.amount)

                                }
                                if (responseData.payment_method != null) {
                                    // The payment method text is written into tvLabelVat.
                                    tvLabelVat.text = responseData.payment_method
                                }
                                // The discount row appears only for a non-null, non-zero discount,
                                // and nothing here hides it again on a later reload.
                                if (responseData.discount != null && responseData.discount.inCurrentCurrency.amount!=0.0) {
                                    rlDiscounts.visibility = View.VISIBLE
                                    tvDiscountPrice.text = CommonMethods.showDiscountedAmountInDecimal(responseData.discount.inCurrentCurrency.currency, responseData.discount.inCurrentCurrency.amount)
                                }
                                if (responseData.sub_total != null) {
                                    tvSubTotal.text =
                                        responseData.sub_total.inCurrentCurrency.currency +" "+ CommonMethods.roundOffDecimal(responseData.sub_total.inCurrentCurrency.amount)
                                }
                                if (responseData.shipping_cost != null) {
                                    tvShippingPrice.text =
                                        responseData.shipping_cost.inCurrentCurrency.currency+" "+CommonMethods.roundOffDecimal(responseData.shipping_cost.inCurrentCurrency.amount)
                                }
                                if (responseData.taxes != null && responseData.taxes.isNotEmpty()) {
                                    // Each pass overwrites tvVatValue, so with two tax entries
                                    // only the second entry's amount stays displayed.
                                    for (i in 0 until responseData.taxes.size) {
                                        tvVatValue.text =
                                            responseData.taxes[i].order_tax.amount.inCurrentCurrency.currency+" "+CommonMethods.roundOffDecimal(responseData.taxes[i].order_tax.amount.inCurrentCurrency.amount)
                                    }
                                }

                                // Lines are: name; address 1 " , " address 2; city " , " state;
                                // country; phone label and customer phone. Null fields inside the
                                // string templates print as "null".
                                if (responseData.billing_city_name != null) {
                                    tvBillingAddress.text = "${responseData.billing_first_name} ${responseData.billing_last_name}" +"\n"+
                                             "${responseData.billing_address_1}" + " , "+"${responseData.billing_address_2}" + "\n"+ "${responseData.billing_city_name}" + " , "+ "${responseData.billing_state_name}" + "\n"+ "${responseData.billing_country_name}" +"\n"+
                                            getString(R.string.hintMobileNo) + ": " + responseData.customer_phone
                                } else {
                                    // Without a city, the third line starts with " , " followed
                                    // directly by the state.
                                    tvBillingAddress.text = "${responseData.billing_first_name} ${responseData.billing_last_name}" +"\n"+
                                             "${responseData.billing_address_1}" + " , "+"${responseData.billing_address_2}" + "\n"+ " , "+ "${responseData.billing_state_name}" + "\n"+ "${responseData.billing_country_name}" +"\n"+
                                            getString(R.string.hintMobileNo) + ": " + responseData.customer_phone
                                }

                                // Built the same way as the billing address, using the shipping
                                // fields but the same customer_phone.
                                if (responseData.shipping_city_name != null) {
                                    tvShippingAddress.text = "${responseData.shipping_first_name} ${responseData.shipping_last_name}" +"\n"+
                                            "${responseData.shipping_address_1}" + " , "+"${responseData.shipping_address_2}" + "\n"+ "${responseData.shipping_city_name}" + " , "+ "${responseData.shipping_state_name}" + "\n"+ "${responseData.shipping_country_name}" +"\n"+
                                            getString(R.string.hintMobileNo) + ": " + responseData.customer_phone

                                } else {
                                    tvShippingAddress.text = "${responseData.shipping_first_name} ${responseData.shipping_last_name}" +"\n"+
                                            "${responseData.shipping_address_1}" + " , "+"${responseData.shipping_address_2}" + "\n"+ " , "+ "${responseData.shipping_state_name}" + "\n"+ "${responseData.shipping_country_name}" +"\n"+
                                            getString(R.string.hintMobileNo) + ": " + responseData.customer_phone

                                }
                            }
                        } else {
                            // Covers an HTTP-successful response whose status is not 1.
                            CommonMethods.showToastMessage(this@OrderDetailActivity, response.body()!!.message)
                        }
                    } else {
                        // Passes the error body, which must be non-null for !!, together with the
                        // HTTP code.
                        CommonMethods.showErrorMessage(this@OrderDetailActivity, response.errorBody()!!, response.code())
                    }
                }

                // Called when no HTTP response was obtained or it could not be processed; a null
                // throwable message is shown as the text "null".
                override fun onFailure(call: Call<OrderDetailResponse>, t: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    CommonMethods.showToastMessage(this@OrderDetailActivity, t.message.toString())
                }
            })
        } else {
            CommonMethods.dismissProgressDialog()
            // Without a connection, no request is sent and the screen keeps whatever it last
            // showed.
            CommonMethods.showToastMessage(
                this@OrderDetailActivity,
                getString(R.string.toastInternetNotConnected)
            )
        }
    }

}
