/*
 * Shows one placed order. When the activity is created, the fragment styles the shared toolbar and
 * reads the order number from its arguments. It then binds an OrderDetailAdapter to a list the
 * fragment owns and requests the order through RestClient. The reply refills that list and writes
 * the id, date, amounts, payment method and both addresses into views. The adapter is created
 * before orderDetailApi is called because the callback reaches it through !!. Both callbacks check
 * that the fragment still has a view before touching the UI, and both close the progress dialog
 * that the request opened.
 */
package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.OrderDetailAdapter
import com.valvovo.hamadstore.api.OrderDetailProduct
import com.valvovo.hamadstore.api.OrderDetailResponse
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen for a single order. The layout comes from setLayout, and all views are looked up by id
 * from requireView().
 */
class PlaceOrderDetailFragment : BaseFragment() {

         /**
          * Runs after the view exists, so each requireView() call here returns the inflated tree.
          * Setup must finish before orderDetailApi at the end, since the response handler relies
          * on the adapter and the title built here.
          */
         override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
             requireView().findViewById<Toolbar>(R.id.commonToolbar).setBackgroundColor(
                 ContextCompat.getColor(
                     requireActivity(),
                     R.color.grayF8F8F8
                 )
             )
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
             // Only the code "ar" swaps the back icon drawable. Any other value, including an
             // empty one, keeps the drawable set in the layout.
             lang = CommonMethods.getLanugage(requireContext())
             if (lang == "ar"){
                 requireView().findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back)
             }
            if (arguments != null) {
                // Bundle.getInt returns 0 when ORDER_NUMBER is absent, so the request would then
                // use order 0. With ORDER_NUMBER 1052 the title becomes the textLabelOrder string
                // followed by " #1052".
                orderNumber = requireArguments().getInt("ORDER_NUMBER")
                requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.textLabelOrder)+" #"+orderNumber
            }

             // Back navigation goes through the activity's own back handling rather than popping
             // this fragment directly.
             requireView().findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
                 Log.i("ivBackIcon","ivBackIcon")
                 requireActivity().onBackPressed()    }

             // The adapter receives the same ArrayList instance the fragment keeps. Later
             // clear/addAll calls on orderDetailList change what the adapter shows once it is
             // notified.
             orderDetailAdapter = OrderDetailAdapter(requireActivity(), orderDetailList)
             requireView().findViewById<RecyclerView>(R.id.rvPriceDetail).layoutManager =
                 LinearLayoutManager(
                     requireActivity()
                 )
             requireView().findViewById<RecyclerView>(R.id.rvPriceDetail).adapter = orderDetailAdapter
             // Lets the list take part in nested scrolling with an enclosing scrolling parent, if
             // the layout has one.
             requireView().findViewById<RecyclerView>(R.id.rvPriceDetail).isNestedScrollingEnabled = true

             orderDetailApi()
        }

    /**
     * Filled from arguments in onActivityCreated and sent as the order id to the orderDetail
     * request.
     */
    var orderNumber = 0
    /**
     * Null until onActivityCreated creates it. The response handler dereferences it with !!, which
     * holds because the request is started only after that assignment.
     */
    var orderDetailAdapter: OrderDetailAdapter? = null
    var subTotalAmount = 0.0
    var shippingAmount = 0.0
    var vatAmount = 0.0
    var totalAmount = 0.0
    /**
     * Created with the fragment, so it exists before the adapter is built, and the adapter keeps
     * this reference for the fragment's lifetime.
     */
    var orderDetailList: ArrayList<OrderDetailProduct> = ArrayList()
    var currencyName = ""
    var lang = ""
    var billingCountry = ""
    var billingState = ""
    var billingCity = ""
    var shippingCountry = ""
    var shippingState = ""
    var shippingCity = ""
    /**
     * Without a network, a toast is shown and no request is made. Otherwise the dialog is shown,
     * and the call runs asynchronously with the callbacks delivered on the main thread by Retrofit
     * on Android. The !! on prefsManager and signUpToken throws before enqueue if either is null.
     */
    private fun orderDetailApi() {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireContext())
            RestClient.get().orderDetail(orderNumber,ApplicationGlobal.prefsManager!!.signUpToken!!)
                .enqueue(object : Callback<OrderDetailResponse> {
                    override fun onResponse(
                        call: Call<OrderDetailResponse>,
                        response: Response<OrderDetailResponse>
                    ) {
                        // The dialog is dismissed before any branching, so it is closed on every
                        // server reply, including error replies. Once the user has left, only a
                        // dialog of a still-living activity is closed.
                        if (view == null) { if (activity != null) CommonMethods.dismissProgressDialog(); return }
                        CommonMethods.dismissProgressDialog()
                        // A non-2xx HTTP code goes to showErrorMessage with the error body and
                        // code. A 2xx reply is then judged by the body's own status field.
                        if (response.isSuccessful) {
                            // Only status 1 fills the screen. Any other status shows the body's
                            // message as a toast. A status of 1 with null data leaves every view
                            // unchanged.
                            if (response.body()!!.status == 1) {
                            if (response.body()!!.data != null) {
                                val orderDetail = response.body()!!.data
                                // A null or empty product list keeps whatever the list and adapter
                                // already hold.
                                if (!orderDetail.products.isNullOrEmpty()) {
                                    // Clearing before addAll replaces the items instead of
                                    // appending them, so a repeated reply does not duplicate rows.
                                    orderDetailList.clear()
                                    orderDetailList.addAll(orderDetail.products)
                                    orderDetailAdapter!!.notifyDataSetChanged()
                                }
                                if (orderDetail.id != null) {
                                    requireView().findViewById<TextView>(R.id.tvOrderId).text =
                                        orderDetail.id.toString()

                                }
                                // Formatted with the pattern "MMMM dd, yyyy": full month name,
                                // two-digit day, four-digit year.
                                if (orderDetail.created_at != null) {
                                    requireView().findViewById<TextView>(R.id.tvDate).text =
                                        CommonMethods.getDateWithFormat(
                                            orderDetail.created_at,
                                            "MMMM dd, yyyy"
                                        )

                                }
                                // The same current-currency total is written to both the total and
                                // the total-including-tax views.
                                if(orderDetail.total != null){
                                    requireView().findViewById<TextView>(R.id.tvTotal).text = CommonMethods.showAmountInDecimal(orderDetail.total.inCurrentCurrency.currency, orderDetail.total.inCurrentCurrency.amount)
                                    requireView().findViewById<TextView>(R.id.tvTotalIncTax).text = CommonMethods.showAmountInDecimal(orderDetail.total.inCurrentCurrency.currency, orderDetail.total.inCurrentCurrency.amount)
                                }

                                if (orderDetail.payment_method != null) {
                                    requireView().findViewById<TextView>(R.id.tvPaymentMethods).text =
                                        orderDetail.payment_method
                                    requireView().findViewById<TextView>(R.id.tvPaymentMethod).text =
                                        orderDetail.payment_method
                                }
                                // The discount row is made visible only when both coupon_id and
                                // discount are present. Otherwise it keeps the visibility set in
                                // the layout.
                                if (orderDetail.coupon_id != null && orderDetail.discount != null) {
                                    requireView().findViewById<RelativeLayout>(R.id.rlDiscountApplied).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tvTotalDiscount).text = CommonMethods.showDiscountedAmountInDecimal(orderDetail.discount.inCurrentCurrency.currency, orderDetail.discount.inCurrentCurrency.amount)
                                }
                                if (orderDetail.sub_total != null){
                                    requireView().findViewById<TextView>(R.id.tvSubTotal).text = CommonMethods.showAmountInDecimal(orderDetail.sub_total.inCurrentCurrency.currency, orderDetail.sub_total.inCurrentCurrency.amount)
                                }

                                if (orderDetail.shipping_cost != null){
                                    requireView().findViewById<TextView>(R.id.tvShippingPrice).text = CommonMethods.showAmountInDecimal(orderDetail.shipping_cost.inCurrentCurrency.currency, orderDetail.shipping_cost.inCurrentCurrency.amount)
                                }

                                // Each pass writes into the single tvVatValue view, so after the
                                // loop it shows the amount of the last tax entry. With two taxes,
                                // the second entry's amount remains.
                                if (!orderDetail.taxes.isNullOrEmpty()){
                                    for (i in 0 until orderDetail.taxes.size){
                                        requireView().findViewById<TextView>(R.id.tvVatValue).text = CommonMethods.showAmountInDecimal(orderDetail.taxes[i].order_tax.amount.inCurrentCurrency.currency, orderDetail.taxes[i].order_tax.amount.inCurrentCurrency.amount)
                                    }
                                }

                                if (orderDetail.billing_city_name !=null){
                                    requireView().findViewById<TextView>(R.id.tvBillingAddress).text = orderDetail.billing_first_name+" "+orderDetail.billing_last_name+"\n"+orderDetail.billing_address_1+" , "+orderDetail.billing_address_2+"\n"+orderDetail.billing_city_name+" , "+orderDetail.billing_state_name+"\n"+orderDetail.billing_country_name+"\n"+
                                            getString(R.string.hintMobileNo)+": "+orderDetail.customer_phone
                                } else {
                                    requireView().findViewById<TextView>(R.id.tvBillingAddress).text = orderDetail.billing_first_name+" "+orderDetail.billing_last_name+"\n"+orderDetail.billing_address_1+" , "+orderDetail.billing_address_2+"\n , "+orderDetail.billing_state_name+"\n"+orderDetail.billing_country_name+"\n"+
                                            getString(R.string.hintMobileNo)+": "+orderDetail.customer_phone
                                }

                                // Same five-line layout as the billing address, built from the
                                // shipping fields. The phone line always uses customer_phone.
                                if (orderDetail.shipping_city_name !=null){
                                    requireView().findViewById<TextView>(R.id.tvShippingAddress).text = orderDetail.shipping_first_name+" "+orderDetail.shipping_last_name+"\n"+orderDetail.shipping_address_1+" , "+orderDetail.shipping_address_2+"\n"+orderDetail.shipping_city_name+" , "+orderDetail.shipping_state_name+"\n"+orderDetail.shipping_country_name+"\n"+
                                            getString(R.string.hintMobileNo)+": "+orderDetail.customer_phone
                                } else {
                                    requireView().findViewById<TextView>(R.id.tvShippingAddress).text = orderDetail.shipping_first_name+" "+orderDetail.shipping_last_name+"\n"+orderDetail.shipping_address_1+" , "+orderDetail.shipping_address_2+"\n , "+orderDetail.shipping_state_name+"\n"+orderDetail.shipping_country_name+"\n"+
                                            getString(R.string.hintMobileNo)+": "+orderDetail.customer_phone
                                }
                            }
                            } else {
                                CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                            }
                        } else {
                            CommonMethods.showErrorMessage(
                                requireActivity(),
                                response.errorBody()!!,
                                response.code()
                            )
                        }
                    }

                    // Called for transport or conversion errors, where no HTTP reply was handled.
                    // The throwable's message is shown as a toast after the same view check as in
                    // onResponse.
                    override fun onFailure(call: Call<OrderDetailResponse>, t: Throwable) {
                        if (view == null) { if (activity != null) CommonMethods.dismissProgressDialog(); return }
                        CommonMethods.dismissProgressDialog()
                        CommonMethods.showToastMessage(requireActivity(), t.message.toString())
                    }

                })
        } else {
            // No dialog was shown on this path, so this dismiss only closes one that might already
            // be open from elsewhere.
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }

    /**
     * Layout resource id for this fragment. It must contain every id looked up above, such as
     * rvPriceDetail, tvOrderId and tvBillingAddress, or the view calls on the lookup result will
     * throw.
     */
    override fun setLayout(): Int {
return R.layout.fragment_place_order_detail  }
}
