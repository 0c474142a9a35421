/*
 * Loads the signed-in user's saved addresses from the server and shows one billing and one
 * shipping address, each with a button whose label switches between textAdd and textEdit.
 * onActivityCreated sets up the toolbar and listeners and then calls getAddressApi. Its
 * asynchronous response fills the address TextViews, shippingAddress and the companion
 * country/state/city pairs, and relabels both buttons. onClick later reads the button label to
 * choose how AddAddressFragment opens: with the address as JSON plus a billing or shipping tag
 * when it reads textEdit, or with no arguments otherwise. The companion pairs are shared by every
 * instance and keep their values after this screen closes.
 */
package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.GetAddresData
import com.valvovo.hamadstore.api.GetAddressResponse
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.CountryStateCityList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddressFragment : BaseFragment(), View.OnClickListener {

    companion object {
        /**
         * Each pair starts from two empty strings and is replaced by getAddressApi only when both
         * the id field and the name field of an entry are non-null. Otherwise the value from an
         * earlier entry or an earlier load stays in place, because companion fields outlive the
         * fragment.
         */
        var billingCountry = CountryStateCityList("", "")
        var billingState = CountryStateCityList("", "")
        var billingCity = CountryStateCityList("", "")
        /**
         * The shipping pairs are either built from the shipping_* fields or set to the same
         * objects as the billing pairs, depending on whether the entry's shipping_country is null
         * or empty.
         */
        var shippingCountry = CountryStateCityList("", "")
        var shippingState = CountryStateCityList("", "")
        var shippingCity = CountryStateCityList("", "")
        // Written by PaymentFragment.setData from MainActivity's lists.
        var selectedCountryPayment = CountryStateCityList("", "")
        var selectedStatePayment = CountryStateCityList("", "")
        var selectedCityPayment = CountryStateCityList("", "")
    }


    /**
     * Null until a successful non-empty response arrives. After that it holds the last entry of
     * data, which onClick serialises with Gson for both the billing and the shipping edit.
     */
    var shippingAddress: GetAddresData? = null


    override fun setLayout(): Int {
        return R.layout.fragment_address
    }

    /**
     * Filled from CommonMethods.getLanugage in onActivityCreated. The value "ar" selects the
     * arrow_back drawable for the back icon.
     */
    var lang = ""

    /**
     * The view already exists at this point, so requireView() can be used to restyle the shared
     * toolbar. The address request is sent last, after the click listeners are attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.commonToolbar)
            .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.grayF8F8F8))
        requireView().findViewById<ImageView>(R.id.ivBackIcon).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(requireActivity(),R.color.black))
        requireView().findViewById<ImageView>(R.id.ivSeach).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivNotification).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivLogoHome).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.titleAddress)
        lang = CommonMethods.getLanugage(requireActivity())
        // Only "ar" changes the icon. Every other language keeps the drawable set in the layout.
        if (lang == "ar"){
            requireView().findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back)
        }

        requireView().findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvBillingAddressAdd).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvShippingAddressEdit).setOnClickListener(this)

        getAddressApi()


    }

    /**
     * Dispatches on the clicked view's id. For both address buttons, the mode is decided by
     * comparing the button's current text with the localised textEdit string, which getAddressApi
     * sets.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivBackIcon -> {
                requireActivity().onBackPressed()
            }
            // Billing edit and shipping edit pass the same shippingAddress JSON under
            // SHIPPING_BILLING_ADDESS. Only the COMMON__ADDESS value differs: BILLING_TAG here,
            // SHIPPING_TAG below.
            R.id.tvBillingAddressAdd -> {
                if (requireView().findViewById<TextView>(R.id.tvBillingAddressAdd).text.toString() == getString(
                        R.string.textEdit
                    )
                ) {
                    var billingbundle = Bundle()
                    billingbundle.putString("SHIPPING_BILLING_ADDESS", Gson().toJson(shippingAddress))
                    billingbundle.putString("COMMON__ADDESS", "BILLING_TAG")
                    val addAddressFragment = AddAddressFragment()
                    addAddressFragment.arguments = billingbundle
                    CommonMethods.replaceWithCommonId(
                        requireActivity().supportFragmentManager,
                        addAddressFragment,
                        R.id.commonActivityContainer
                    )
                } else {
                    // Reached when the label is not textEdit, for example textAdd after an empty
                    // address list. AddAddressFragment then opens with no arguments.
                    val addAddressFragment = AddAddressFragment()
                    CommonMethods.replaceWithCommonId(
                        requireActivity().supportFragmentManager,
                        addAddressFragment,
                        R.id.commonActivityContainer
                    )
                }


            }
            // Mirrors the billing branch. It reads this button's own label and tags the bundle
            // with SHIPPING_TAG.
            R.id.tvShippingAddressEdit -> {
                if (requireView().findViewById<TextView>(R.id.tvShippingAddressEdit).text.toString() == getString(
                        R.string.textEdit
                    )
                ) {
                    var shippingbundle = Bundle()
                    shippingbundle.putString("SHIPPING_BILLING_ADDESS", Gson().toJson(shippingAddress))
                    shippingbundle.putString("COMMON__ADDESS", "SHIPPING_TAG")
                    val addAddressFragment = AddAddressFragment()
                    addAddressFragment.arguments = shippingbundle
                    CommonMethods.replaceWithCommonId(
                        requireActivity().supportFragmentManager,
                        addAddressFragment,
                        R.id.commonActivityContainer
                    )
                } else {
                    // Same argument-free open as the billing add path.
                    val addAddressFragment = AddAddressFragment()
                    CommonMethods.replaceWithCommonId(
                        requireActivity().supportFragmentManager,
                        addAddressFragment,
                        R.id.commonActivityContainer
                    )
                }

            }
        }
    }

    /**
     * Sends the address request only when CommonMethods reports a network connection, with the
     * sign-up token from prefsManager as the only argument. The progress dialog is shown before
     * enqueue, and the callbacks run after this method has returned.
     */
    private fun getAddressApi() {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            // The token is the String form of whatever getSignUpToken() returns. enqueue runs the
            // call in the background and reports to the callback object below.
            RestClient.get().getAddress(ApplicationGlobal.prefsManager!!.getSignUpToken().toString())
                .enqueue(object : Callback<GetAddressResponse> {
                    override fun onFailure(call: Call<GetAddressResponse>, tResult: Throwable) {
                        // Both callbacks close the progress dialog, so it never stays open
                        // after a failure or a response. A failure is only logged and the user
                        // sees no message.
                        CommonMethods.dismissProgressDialog()
                        Log.i("ResponeNotComing", " on failure $tResult")
                    }

                    override fun onResponse(
                        call: Call<GetAddressResponse>,
                        response: Response<GetAddressResponse>
                    ) {
                        // Left before the answer: only a dialog of a still-living activity is closed.
                        if (view == null) { if (activity != null) CommonMethods.dismissProgressDialog(); return }
                        CommonMethods.dismissProgressDialog()
                        // Two levels of failure are handled. A non-2xx HTTP status goes to the
                        // else at the bottom. A 2xx reply whose body has success other than 1
                        // shows the body's message as a toast.
                        if (response.isSuccessful) {
                            if (response.body()!!.success == 1) {
                                // isNullOrEmpty treats a missing data list the same as an empty
                                // one, so both take the textAdd branch.
                                val isAddressListEmpty: Boolean = response.body()!!.data.isNullOrEmpty()
                                if (!isAddressListEmpty) {

                                    // Both labels become textEdit before the loop runs. This is
                                    // what lets onClick send shippingAddress, which the loop sets
                                    // on its first pass.
                                    requireView().findViewById<TextView>(R.id.tvBillingAddressAdd).text =
                                        getString(R.string.textEdit)
                                    requireView().findViewById<TextView>(R.id.tvShippingAddressEdit).text =
                                        getString(R.string.textEdit)
                                    // For a single entry, lastIndex is 0, so the loop runs once.
                                    val lastIndex = response.body()!!.data.size - 1
                                    // The loop overwrites shippingAddress and both address
                                    // TextViews on every pass, so only the last entry in data ends
                                    // up shown and passed on. With three entries, lastIndex is 2
                                    // and index 2 wins.
                                    for (i in 0..lastIndex) {
                                        shippingAddress = response.body()!!.data[i]
                                        // An id without a name, or a name without an id, leaves
                                        // billingCountry unchanged. The same rule applies to state
                                        // and city below.
                                        if (response.body()!!.data[i].country != null && response.body()!!.data[i].country_name != null) {
                                            billingCountry = CountryStateCityList(
                                                response.body()!!.data[i].country,
                                                response.body()!!.data[i].country_name
                                            )
                                        }
                                        if (response.body()!!.data[i].state_province != null && response.body()!!.data[i].state_province_name != null) {
                                            billingState = CountryStateCityList(
                                                response.body()!!.data[i].state_province,
                                                response.body()!!.data[i].state_province_name
                                            )
                                        }
                                        if (response.body()!!.data[i].city != null && response.body()!!.data[i].city_name != null) {
                                            billingCity = CountryStateCityList(
                                                response.body()!!.data[i].city,
                                                response.body()!!.data[i].city_name
                                            )
                                        }
                                        requireView().findViewById<TextView>(R.id.tvBillingAddress).text =
                                            (response.body()!!.data[i].first_name + " " + response.body()!!.data[i].last_name +
                                                    "\n" + response.body()!!.data[i].street_address_line_1
                                                    + "\n" + response.body()!!.data[i].street_address_line_2 +
                                                    "\n" + billingCity.value + "," + billingState.value +
                                                    "\n" + billingCountry.value + ", " + response.body()!!.data[i].shipping_contact
                                                    )
                                        // Both null and "" count as having no separate shipping
                                        // address.
                                        if (response.body()!!.data[i].shipping_country
                                                .isNullOrEmpty()
                                        ) {
                                            // No separate shipping address: reuse the billing one
                                            shippingCountry = billingCountry
                                            shippingState = billingState
                                            shippingCity = billingCity
                                            // The text is built the same way as the billing text,
                                            // from the billing fields of the same entry.
                                            requireView().findViewById<TextView>(R.id.tvShippingAddress).text =
                                                (response.body()!!.data[i].first_name + " " + response.body()!!.data[i].last_name +
                                                        "\n" + response.body()!!.data[i].street_address_line_1
                                                        + "\n" + response.body()!!.data[i].street_address_line_2 +
                                                        "\n" + billingCity.value + "," + billingState.value +
                                                        "\n" + billingCountry.value + ", " + response.body()!!.data[i].shipping_contact
                                                        )
                                        } else {
                                            // shipping_country is known to be non-empty here, so
                                            // only shipping_country_name decides whether
                                            // shippingCountry is replaced.
                                            if (response.body()!!.data[i].shipping_country != null && response.body()!!.data[i].shipping_country_name != null) {
                                                shippingCountry = CountryStateCityList(
                                                    response.body()!!.data[i].shipping_country,
                                                    response.body()!!.data[i].shipping_country_name
                                                )
                                            }
                                            if (response.body()!!.data[i].shipping_state_province != null
                                                && response.body()!!.data[i].shipping_state_province_name != null
                                            ) {
                                                shippingState = CountryStateCityList(
                                                    response.body()!!.data[i].shipping_state_province,
                                                    response.body()!!.data[i].shipping_state_province_name
                                                )
                                            }
                                            if (response.body()!!.data[i].shipping_city != null && response.body()!!.data[i].shipping_city_name != null) {
                                                shippingCity = CountryStateCityList(
                                                    response.body()!!.data[i].shipping_city,
                                                    response.body()!!.data[i].shipping_city_name
                                                )
                                            }
                                            // This uses the shipping_* name and street fields. The
                                            // contact line reads shipping_contact, which is the
                                            // same field the billing text uses.
                                            requireView().findViewById<TextView>(R.id.tvShippingAddress).text =
                                                (response.body()!!.data[i].shipping_first_name + " " + response.body()!!.data[i].shipping_last_name +
                                                        "\n" + response.body()!!.data[i].shipping_street_address_line_1
                                                        + "\n" + response.body()!!.data[i].shipping_street_address_line_2 +
                                                        "\n" + shippingCity.value + "," + shippingState.value +
                                                        "\n" + shippingCountry.value + ", " + response.body()!!.data[i].shipping_contact
                                                        )
                                        }

                                    }
                                } else {
                                    // With no addresses, both labels read textAdd, so either
                                    // button opens AddAddressFragment with no arguments. The
                                    // address TextViews and companion pairs keep whatever they
                                    // held before.
                                    requireView().findViewById<TextView>(R.id.tvBillingAddressAdd).text =
                                        getString(R.string.textAdd)
                                    requireView().findViewById<TextView>(R.id.tvShippingAddressEdit).text =
                                        getString(R.string.textAdd)

                                }
                            } else {
                                // success is not 1: the server's message from the body is shown as
                                // a toast.
                                CommonMethods.showToastMessage(this@AddressFragment.requireActivity(), response.body()!!.message)
                            }
                        } else {
                                // HTTP error status: a toast with the status message appears
                                // first, then the error body and code are handed to
                                // showErrorMessage.
                                CommonMethods.showToastMessage(this@AddressFragment.requireActivity(), response.message())
                                CommonMethods.showErrorMessage(
                                this@AddressFragment.requireActivity(), response.errorBody()!!, response.code()
                            )
                        }
                    }
                })
        } else {
            // No network: no dialog was shown by this call, so dismissing here only closes one
            // left open elsewhere. The user then gets the not-connected toast.
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }

}
