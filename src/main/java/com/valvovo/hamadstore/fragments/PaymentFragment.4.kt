package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.GetAddresData
import com.valvovo.hamadstore.api.GetAddressResponse
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.Constant
import com.valvovo.hamadstore.utils.CountryStateCityList
import retrofit2.Call
import retrofit2.Callback

/**
 * Shows the saved address on the payment screen and decides whether cash on delivery is offered.
 * Results are written into static fields on AddressFragment.
 */
class PaymentFragment : BaseFragment() {

    /**
     * Keys used by setData: the country key and the city key of whichever address will be shipped
     * to.
     */
    var newCountryKey: String? = ""
    var newCityKey: String? = ""
    var token = ""
    /**
     * 0 means goods ship to the billing address, and 1 means a separate shipping address exists.
     * getAddressApi sets it and setData reads it.
     */
    var ship_to_diff = 0
    var shippingAddress: GetAddresData? = null
    private var pos = 0


    companion object { fun newInstance() =
        PaymentFragment().apply {
            // Passes no arguments; the fragment gets its data from the address call and the
            // companion fields.
            arguments = Bundle().apply { }
        }

        /**
         * Companion members live for the whole process and are shared by every PaymentFragment
         * instance.
         */
        var placeOrderData: String = ""
        private var orderList = arrayListOf<ProductX>()
        fun getOrderList(): ArrayList<ProductX> {
            return orderList
        }

        /**
         * Stores the caller's list itself. Later changes to that list are visible through
         * getOrderList.
         */
        fun setOrderList(arrayList: ArrayList<ProductX>) {
            orderList = arrayList
        }
    }

    /**
     * Copies matching entries from Constant's country, state and city lists into AddressFragment's
     * payment selections. The first matching key wins. If nothing matches, the earlier selection
     * stays as it was.
     */
    private fun setData() {
        when (ship_to_diff) {
            0 -> {
                for (i in 0 until Constant.getCountryList().size) {
                    if (Constant.getCountryList()[i].key == newCountryKey) {
                        AddressFragment.selectedCountryPayment = Constant.getCountryList()[i]
                        break
                    }
                }
                for (i in 0 until Constant.getStateList().size) {
                    if (Constant.getStateList()[i].key == newCountryKey) {
                        AddressFragment.selectedStatePayment = Constant.getStateList()[i]
                        break
                    }
                }
                for (i in 0 until Constant.getCityList().size) {
                    if (Constant.getCityList()[i].key == newCountryKey) {
                        AddressFragment.selectedCityPayment = Constant.getCityList()[i]
                        break
                    }
                }
            }
            1 -> {
                for (i in 0 until Constant.getCountryList().size) {
                    if (Constant.getCountryList()[i].key == newCountryKey) {
                        AddressFragment.selectedCountryPayment = Constant.getCountryList()[i]
                        break
                    }
                }
                for (i in 0 until Constant.getCityList().size) {
                    if (Constant.getCityList()[i].key == newCityKey) {
                        AddressFragment.selectedCityPayment = Constant.getCityList()[i]
                        break
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches the address again on every resume, so changes made on another screen show up
        // when the user comes back.
        getAddressApi()
    }

    private fun getAddressApi() {
        // The progress dialog is shown only after the connectivity check passes.
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            val apiService = RestClient.get()
            apiService.getAddress(
                ApplicationGlobal.prefsManager!!.signUpToken.toString()
            )
                .enqueue(object : Callback<GetAddressResponse> {
                    override fun onResponse(
                        call: Call<GetAddressResponse>,
                        response: retrofit2.Response<GetAddressResponse>
                    ) {
                        // Dismissed before any branching, so every response path closes the
                        // dialog.
                        CommonMethods.dismissProgressDialog()
                        if (response.isSuccessful) {
                            // success == 1 is the application-level success flag, separate from
                            // the HTTP status. A successful response is expected to carry a body,
                            // because body()!! throws on null.
                            if (response.body()!!.success == 1) {

                                // An empty or absent list relabels the button to "add address" and
                                // leaves the other fields untouched.
                                if (response.body()?.data != null && response.body()?.data?.isNotEmpty() == true) {

                                    // view is null once the fragment's view is gone, so these
                                    // updates are skipped when the reply arrives late.
                                    view?.findViewById<TextView>(R.id.tvBtnEditAddress)?.text = getString(R.string.textEditAddress)

                                    // Each pass overwrites shippingAddress, ship_to_diff, the keys
                                    // and the AddressFragment fields. After the loop they hold the
                                    // values from the last entry in data.
                                    for (i in 0..response.body()!!.data.size - 1) {
                                        val myList: GetAddresData = response.body()!!.data[i]
                                        shippingAddress = myList

                                        if (
                                            response.body()!!.data[i].country != null &&
                                            response.body()!!.data[i].country_name != null
                                        ) {
                                            // A pair is replaced only when both key and name are
                                            // present. Otherwise the previous static value is
                                            // kept.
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
                                            ship_to_diff = 0
                                            newCountryKey = response.body()!!.data[i].country
                                            if (response.body()!!.data[i].country != null) {
                                                newCountryKey = response.body()!!.data[i].country
                                            }
                                            if (response.body()!!.data[i].city != null) {
                                                newCityKey = response.body()!!.data[i].city
                                            }
                                            // The shipping fields now refer to the same objects as
                                            // the billing fields, not copies.
                                            AddressFragment.shippingCountry = AddressFragment.billingCountry
                                            AddressFragment.shippingCity = AddressFragment.billingCity
                                            AddressFragment.shippingState = AddressFragment.billingState

                                            // Kotlin string concatenation writes a null part as
                                            // the text "null". State, city and country come from
                                            // AddressFragment, so a field this entry lacked keeps
                                            // whatever value it held before.
                                            view?.findViewById<TextView>(R.id.tvShippingAddress)?.text = (response.body()!!.data[i].first_name + " "
                                                    + response.body()!!.data[i].last_name + "\n"
                                                    + response.body()!!.data[i].street_address_line_1 + "\n"
                                                    + response.body()!!.data[i].street_address_line_2 + "\n"
                                                    + AddressFragment.billingState.value + "," + AddressFragment.billingCity.value + "\n"
                                                    + AddressFragment.billingCountry.value + ", "+ response.body()!!.data[i].shipping_contact)
                                            // Cash on delivery, the coupons label and tvCODView
                                            // appear only when the country display name (not its
                                            // key) equals "United Arab Emirates", ignoring case.
                                            if (AddressFragment.billingCountry.value.equals("United Arab Emirates",true)) {
                                                view?.findViewById<RadioButton>(R.id.radioCashOnDelivery)?.visibility = View.VISIBLE
                                                view?.findViewById<TextView>(R.id.tvLabelCoupons)?.visibility = View.VISIBLE
                                                view?.findViewById<View>(R.id.tvCODView)?.visibility = View.VISIBLE
                                            } else {
                                                view?.findViewById<RadioButton>(R.id.radioCashOnDelivery)?.visibility = View.GONE
                                                view?.findViewById<TextView>(R.id.tvLabelCoupons)?.visibility = View.GONE
                                                view?.findViewById<View>(R.id.tvCODView)?.visibility = View.GONE
                                            }
                                        } else {
                                            ship_to_diff = 1
                                            if (response.body()!!.data[i].shipping_country != null) {
                                                newCountryKey = response.body()!!.data[i].shipping_country
                                            }
                                            if (response.body()!!.data[i].shipping_city != null) {
                                                newCityKey = response.body()!!.data[i].shipping_city
                                            }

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
                                            // Same cash-on-delivery rule as the billing branch,
                                            // but applied to the shipping country name.
                                            if (AddressFragment.shippingCountry.value.equals("United Arab Emirates",true)) {
                                                view?.findViewById<RadioButton>(R.id.radioCashOnDelivery)?.visibility = View.VISIBLE
                                                view?.findViewById<TextView>(R.id.tvLabelCoupons)?.visibility = View.VISIBLE
                                                view?.findViewById<View>(R.id.tvCODView)?.visibility = View.VISIBLE
                                            } else {
                                                view?.findViewById<RadioButton>(R.id.radioCashOnDelivery)?.visibility = View.GONE
                                                view?.findViewById<TextView>(R.id.tvLabelCoupons)?.visibility = View.GONE
                                                view?.findViewById<View>(R.id.tvCODView)?.visibility = View.GONE
                                            }
                                        }
                                    }

                                    Log.i("newCountryKey",newCountryKey)
                                    // Runs only after the loop, so the selections use the keys
                                    // from the last address entry.
                                    setData()
                                } else {
                                    view?.findViewById<TextView>(R.id.tvBtnEditAddress)?.text = getString(R.string.textAddAddress)
                                }
                            } else {
                                // Shows the server's message when success is anything other than
                                // 1.
                                CommonMethods.showToastMessage(
                                    requireActivity(),
                                    response.body()!!.message
                                )
                            }

                        } else {
                            // For non-2xx codes, shows both the HTTP status message and the parsed
                            // error body. errorBody() must be non-null here.
                            CommonMethods.showToastMessage(requireActivity(), response.message())
                            CommonMethods.showErrorMessage(
                                requireActivity(), response.errorBody()!!, response.code()
                            )
                        }
                    }

                    // A transport failure only closes the dialog and logs. The user gets no
                    // message, and the address view keeps its previous contents.
                    override fun onFailure(call: Call<GetAddressResponse>, t: Throwable) {
                        CommonMethods.dismissProgressDialog()

                        Log.i("ResponeNotComing", " on failure " + t)



                    }
                })

        } else {
            // Runs with no network. No dialog was opened in this branch, so this only closes one
            // left open elsewhere.
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }

}
