/*
 * Shows a form for one billing address and, when the ship-to-different box is ticked, a second
 * shipping address, then posts both as one flat key/value map through RestClient's address call.
 * onActivityCreated binds the views and prefills the form, either from a JSON record passed under
 * SHIPPING_BILLING_ADDESS or from ApplicationGlobal.userProfile. Tapping a country, state or city
 * field opens SearchCountryStateFragment. Its choice comes back through the companion setters into
 * static CourtriesData fields, which onResume copies into the form while clearing the lower
 * levels. On submit, onClick validates, builds the map preferring those static choices over
 * AddressFragment values, and postAddressApi sends it and goes back on success.
 */
package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.CourtriesData
import com.valvovo.hamadstore.api.GetAddresData
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.api.shippingAddressResponse
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.CountryStateCityList
import retrofit2.Call
import retrofit2.Response

/**
 * Every clickable control is routed to the single onClick below, which dispatches by view id.
 * setLayout, an override of BaseFragment, names the layout that every view lookup in this class
 * relies on.
 */
class AddAddressFragment : BaseFragment(), View.OnClickListener {
    /**
     * Language code read from CommonMethods in onActivityCreated. Only the value "ar" changes
     * anything here: it swaps the back icon image.
     */
    var lang: String = ""
    /**
     * References to the six picker fields, bound in onActivityCreated. validateBillingData,
     * validateShippingData, the picker clicks and onResume all dereference them with !!. They
     * therefore rely on onActivityCreated having run against a layout that has these ids.
     */
    var billingCountry: EditText? = null
    var billingState: EditText? = null
    var billingCity: EditText? = null
    var shippingCountry: EditText? = null
    var shippingState: EditText? = null
    var shippingCity: EditText? = null
    var isClick: Boolean = false

    /**
     * These values are static, so they live beyond any one instance. The picker screen replaces
     * this fragment and stores its choice here through the setters, and onResume of this class
     * reads it back. Submit and the state and city pickers both prefer a non-null value here over
     * the matching AddressFragment value.
     */
    companion object {
        /**
         * Billing choices for country, state and city. Null means nothing has been chosen since
         * onDestroy last cleared them. The code then falls back to AddressFragment.billingCountry,
         * billingState or billingCity.
         */
        var countyData: CourtriesData? = null
        var stateData: CourtriesData? = null
        var cityData: CourtriesData? = null

        /**
         * Shipping counterparts of the three fields above. Their fallbacks are
         * AddressFragment.shippingCountry, shippingState and shippingCity.
         */
        var countryDataShipping: CourtriesData? = null
        var stateDataShipping: CourtriesData? = null
        var cityDataShipping: CourtriesData? = null
        /**
         * The record being edited, parsed by Gson from the SHIPPING_BILLING_ADDESS argument. The
         * prefill code reads it with !! whenever COMMON__ADDESS is given. onDestroy does not reset
         * it, unlike the six selections above.
         */
        var shippingAddressJson: GetAddresData? = null
        /**
         * Within this class only setCountyData writes billingCountryCode, and shippingCountryCode
         * keeps its empty start value.
         */
        var billingCountryCode: String = ""
        var shippingCountryCode: String = ""

        // Setters SearchCountryAdapter calls; JvmName keeps them apart from the fields' own
        // setters. setCountyData also stores the billing country code.
        @JvmName("selectCountyData") fun setCountyData(data: CourtriesData) { countyData = data; billingCountryCode = data.key }
        @JvmName("selectStateData") fun setStateData(data: CourtriesData) { stateData = data }
        @JvmName("selectCityData") fun setCityData(data: CourtriesData) { cityData = data }
        /**
         * Unlike setCountyData, the three shipping setters store only the selection and write no
         * country code.
         */
        @JvmName("selectCountryDataShipping") fun setCountryDataShipping(data: CourtriesData) { countryDataShipping = data }
        @JvmName("selectStateDataShipping") fun setStateDataShipping(data: CourtriesData) { stateDataShipping = data }
        @JvmName("selectCityDataShipping") fun setCityDataShipping(data: CourtriesData) { cityDataShipping = data }
    }

    /**
     * Runs once the view exists. It sets up the toolbar, binds the fields, registers click
     * handlers, picks the add or edit labels and then prefills the form. The prefill has three
     * outcomes: record fields when COMMON__ADDESS is present, the profile's names when there are
     * no arguments, and only the email when arguments exist without COMMON__ADDESS.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Configures the common toolbar for this screen. The back icon and title are shown on a
        // light gray bar, and search, notification and home logo are hidden.
        view?.findViewById<Toolbar>(R.id.commonToolbar)
            ?.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.grayF8F8F8))
        view?.findViewById<ImageView>(R.id.ivBackIcon)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.tvTitle)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.ivSeach)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.ivNotification)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.ivLogoHome)?.visibility = View.GONE
        // The title starts as Add Address; the argument check below may switch it to Edit Address.
        view?.findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.textAddAddress)
        view?.findViewById<TextView>(R.id.tvTitle)?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
        // The six picker EditTexts are kept in fields because validation, the picker clicks and
        // onResume use them repeatedly.
        billingCountry = view?.findViewById(R.id.etBillingCountry)
        billingState = view?.findViewById(R.id.etBillingState)
        billingCity = view?.findViewById(R.id.etBillingCity)
        shippingCountry = view?.findViewById(R.id.etShippingCountry)
        shippingState = view?.findViewById(R.id.etShippingState)
        shippingCity = view?.findViewById(R.id.etShippingCity)
        billingCountry = view?.findViewById(R.id.etBillingCountry)

        lang = CommonMethods.getLanugage(requireActivity())
        // For Arabic the back arrow image is replaced with arrow_back. Every other language keeps
        // the layout's default icon.
        if (lang == "ar") {
            view?.findViewById<ImageView>(R.id.ivBackIcon)?.setImageResource(R.drawable.arrow_back)
        }
        view?.findViewById<ImageView>(R.id.ivBackIcon)?.setOnClickListener(this)
        view?.findViewById<CheckBox>(R.id.cbShipToDifferent)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.ivBackIcon)?.setOnClickListener(this)
        view?.findViewById<CheckBox>(R.id.cbShipToDifferent)?.setOnClickListener(this)
        // The country, state and city boxes act as buttons: a click opens
        // SearchCountryStateFragment rather than letting the user type a value.
        view?.findViewById<EditText>(R.id.etBillingCountry)?.setOnClickListener(this)
        view?.findViewById<EditText>(R.id.etBillingState)?.setOnClickListener(this)
        view?.findViewById<EditText>(R.id.etBillingCity)?.setOnClickListener(this)
        view?.findViewById<Button>(R.id.btnAddAddress)?.setOnClickListener(this)

        view?.findViewById<EditText>(R.id.etShippingCountry)?.setOnClickListener(this)
        view?.findViewById<EditText>(R.id.etShippingState)?.setOnClickListener(this)
        view?.findViewById<EditText>(R.id.etShippingCity)?.setOnClickListener(this)
        Log.i("billingCountry", " on create ")
        // The presence of SHIPPING_BILLING_ADDESS decides edit mode: the title and button say Edit
        // Address and the record is parsed. Without it the labels are set to Add Address. A null
        // bundle skips both, leaving the title set above and the button text from the layout.
        if (arguments != null) {
            if (requireArguments().getString("SHIPPING_BILLING_ADDESS") != null) {
                view?.findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.textEditAddress)
                view?.findViewById<Button>(R.id.btnAddAddress)?.text = getString(R.string.textEditAddress)
                // The !! cannot throw because the same key was checked non-null just above. A
                // malformed JSON string would make Gson throw instead.
                shippingAddressJson= Gson().fromJson(requireArguments().getString("SHIPPING_BILLING_ADDESS")!!, GetAddresData::class.java)
            } else {
                view?.findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.textAddAddress)
                view?.findViewById<Button>(R.id.btnAddAddress)?.text = getString(R.string.textAddAddress)
            }
        }

            // userProfile is read with !!, so ApplicationGlobal must hold a profile before this
            // fragment is shown. The email prefill runs in every mode, and no edit-mode branch
            // below writes either email field.
            if (!ApplicationGlobal.userProfile!!.email.isNullOrEmpty()){
                view?.findViewById<EditText>(R.id.etBillingEmail)?.setText(ApplicationGlobal.userProfile!!.email)
            }
            if (!ApplicationGlobal.userProfile!!.email.isNullOrEmpty()){
                view?.findViewById<EditText>(R.id.etShippingEmail)?.setText(ApplicationGlobal.userProfile!!.email)
            }
            // With arguments, the record drives the prefill. Without arguments, the profile's
            // first and last names are copied into both forms and nothing else is filled.
            if (arguments != null) {
              // Any COMMON__ADDESS value leads to reading shippingAddressJson with !!. Callers
              // passing that key must therefore also pass SHIPPING_BILLING_ADDESS, whose parse
              // step above is the only place this class sets the record.
              if (arguments?.getString("COMMON__ADDESS") != null) {
                // SHIPPING_TAG ticks the box and shows the shipping panel. All three tag branches
                // fill the fields in exactly the same way; they differ only in the box state and
                // the panel visibility.
                if (arguments?.getString("COMMON__ADDESS").equals("SHIPPING_TAG")) {
                    view?.findViewById<CheckBox>(R.id.cbShipToDifferent)?.isChecked = true
                    view?.findViewById<LinearLayout>(R.id.llContactDetail)?.visibility = View.VISIBLE
                    // A non-null shipping_country means the record has its own shipping address,
                    // so the shipping form takes the shipping_* fields. Otherwise the shipping
                    // form is filled from the billing fields, and both forms start out identical.
                    // For example, a record with shipping_country null and city_name set shows
                    // that city in both etShippingCity and etBillingCity.
                    if (shippingAddressJson!!.shipping_country != null) {
                        view?.findViewById<EditText>(R.id.etShippingFirstName)?.setText(shippingAddressJson!!.shipping_first_name)
                        view?.findViewById<EditText>(R.id.etShippingLastName)?.setText(shippingAddressJson!!.shipping_last_name)
                        view?.findViewById<EditText>(R.id.etShippingCountry)?.setText(shippingAddressJson!!.shipping_country_name)
                        view?.findViewById<EditText>(R.id.etShippingMobile)?.setText(shippingAddressJson!!.shipping_contact)
                        view?.findViewById<EditText>(R.id.etShippingState)?.setText(shippingAddressJson!!.shipping_state_province_name)
                        view?.findViewById<EditText>(R.id.etShippingCity)?.setText(shippingAddressJson!!.shipping_city_name)
                        view?.findViewById<EditText>(R.id.etShippingAddress)?.setText(shippingAddressJson!!.shipping_street_address_line_1)
                        view?.findViewById<EditText>(R.id.etShippingLocality)?.setText(shippingAddressJson!!.shipping_street_address_line_2)
                        // The postcode is written only when it is non-empty. A null or empty value
                        // leaves the field as the layout had it.
                        if (!shippingAddressJson!!.shipping_postcode_zip.isNullOrEmpty()) {
                            view?.findViewById<EditText>(R.id.etShippingPinCode)?.setText(shippingAddressJson!!.shipping_postcode_zip)
                        }

                        // The billing form always takes the unprefixed fields, whichever source
                        // the shipping form used.
                        view?.findViewById<EditText>(R.id.etBillingFirstName)?.setText(shippingAddressJson!!.first_name)
                        view?.findViewById<EditText>(R.id.etBillingLastName)?.setText(shippingAddressJson!!.last_name)
                        billingCountry!!.setText(shippingAddressJson!!.country_name)
                        // Both mobile fields take shipping_contact, the record's single contact
                        // number. On submit, the billing mobile is sent back under that same key.
                        view?.findViewById<EditText>(R.id.etBillingMobile)?.setText(shippingAddressJson!!.shipping_contact)

                        billingState!!.setText(shippingAddressJson!!.state_province_name)
                        billingCity!!.setText(shippingAddressJson!!.city_name)
                        view?.findViewById<EditText>(R.id.etBillingAddress)?.setText(shippingAddressJson!!.street_address_line_1)
                        view?.findViewById<EditText>(R.id.etBillingLocality)?.setText(shippingAddressJson!!.street_address_line_2)
                        if (!shippingAddressJson!!.postcode_zip.isNullOrEmpty()) {
                            view?.findViewById<EditText>(R.id.etBillingPinCode)?.setText(shippingAddressJson!!.postcode_zip)
                        }
                    } else {
                        // In this case the shipping form mirrors the billing data, and its
                        // postcode also comes from postcode_zip.
                        view?.findViewById<EditText>(R.id.etShippingFirstName)?.setText(shippingAddressJson!!.first_name)
                        view?.findViewById<EditText>(R.id.etShippingLastName)?.setText(shippingAddressJson!!.last_name)
                        view?.findViewById<EditText>(R.id.etShippingCountry)?.setText(shippingAddressJson!!.country_name)
                        view?.findViewById<EditText>(R.id.etShippingMobile)?.setText(shippingAddressJson!!.shipping_contact)
                        view?.findViewById<EditText>(R.id.etShippingState)?.setText(shippingAddressJson!!.state_province_name)
                        view?.findViewById<EditText>(R.id.etShippingCity)?.setText(shippingAddressJson!!.city_name)
                        view?.findViewById<EditText>(R.id.etShippingAddress)?.setText(shippingAddressJson!!.street_address_line_1)
                        view?.findViewById<EditText>(R.id.etShippingLocality)?.setText(shippingAddressJson!!.street_address_line_2)
                        if (!shippingAddressJson!!.postcode_zip.isNullOrEmpty()) {
                            view?.findViewById<EditText>(R.id.etShippingPinCode)?.setText(shippingAddressJson!!.postcode_zip)
                        }

                        view?.findViewById<EditText>(R.id.etBillingFirstName)?.setText(shippingAddressJson!!.first_name)
                        view?.findViewById<EditText>(R.id.etBillingLastName)?.setText(shippingAddressJson!!.last_name)
                        billingCountry!!.setText(shippingAddressJson!!.country_name)
                        view?.findViewById<EditText>(R.id.etBillingMobile)?.setText(shippingAddressJson!!.shipping_contact)
                        billingState!!.setText(shippingAddressJson!!.state_province_name)
                        billingCity!!.setText(shippingAddressJson!!.city_name)
                        view?.findViewById<EditText>(R.id.etBillingAddress)?.setText(shippingAddressJson!!.street_address_line_1)
                        view?.findViewById<EditText>(R.id.etBillingLocality)?.setText(shippingAddressJson!!.street_address_line_2)
                        if (!shippingAddressJson!!.postcode_zip.isNullOrEmpty()) {
                            view?.findViewById<EditText>(R.id.etBillingPinCode)?.setText(shippingAddressJson!!.postcode_zip)
                        }
                    }
                } else if (arguments?.getString("COMMON__ADDESS")
                        .equals("BILLING_TAG")
                ) {
                    // BILLING_TAG unticks the box and hides the panel, but still fills the hidden
                    // shipping fields. With the box unticked, submit sends empty shipping values
                    // and ignores what those fields hold.
                    view?.findViewById<CheckBox>(R.id.cbShipToDifferent)?.isChecked = false
                    view?.findViewById<LinearLayout>(R.id.llContactDetail)?.visibility = View.GONE
                    // Same source choice as in the SHIPPING_TAG branch: a record that has its own
                    // shipping country fills the shipping form from the shipping_* fields.
                    if (shippingAddressJson!!.shipping_country != null) {
                        view?.findViewById<EditText>(R.id.etShippingFirstName)?.setText(shippingAddressJson!!.shipping_first_name)
                        view?.findViewById<EditText>(R.id.etShippingLastName)?.setText(shippingAddressJson!!.shipping_last_name)
                        view?.findViewById<EditText>(R.id.etShippingCountry)?.setText(shippingAddressJson!!.shipping_country_name)
                        view?.findViewById<EditText>(R.id.etShippingMobile)?.setText(shippingAddressJson!!.shipping_contact)
                        view?.findViewById<EditText>(R.id.etShippingState)?.setText(shippingAddressJson!!.shipping_state_province_name)
                        view?.findViewById<EditText>(R.id.etShippingCity)?.setText(shippingAddressJson!!.shipping_city_name)
                        view?.findViewById<EditText>(R.id.etShippingAddress)?.setText(shippingAddressJson!!.shipping_street_address_line_1)
                        view?.findViewById<EditText>(R.id.etShippingLocality)?.setText(shippingAddressJson!!.shipping_street_address_line_2)
                        if (!shippingAddressJson!!.shipping_postcode_zip.isNullOrEmpty()) {
                            view?.findViewById<EditText>(R.id.etShippingPinCode)?.setText(shippingAddressJson!!.shipping_postcode_zip)
                        }

                        view?.findViewById<EditText>(R.id.etBillingFirstName)?.setText(shippingAddressJson!!.first_name)
                        view?.findViewById<EditText>(R.id.etBillingLastName)?.setText(shippingAddressJson!!.last_name)
                        billingCountry!!.setText(shippingAddressJson!!.country_name)
                        view?.findViewById<EditText>(R.id.etBillingMobile)?.setText(shippingAddressJson!!.shipping_contact)
                        billingState!!.setText(shippingAddressJson!!.state_province_name)
                        billingCity!!.setText(shippingAddressJson!!.city_name)
                        view?.findViewById<EditText>(R.id.etBillingAddress)?.setText(shippingAddressJson!!.street_address_line_1)
                        view?.findViewById<EditText>(R.id.etBillingLocality)?.setText(shippingAddressJson!!.street_address_line_2)
                        if (!shippingAddressJson!!.postcode_zip.isNullOrEmpty()) {
                            view?.findViewById<EditText>(R.id.etBillingPinCode)?.setText(shippingAddressJson!!.postcode_zip)
                        }
                    } else {
                        view?.findViewById<EditText>(R.id.etShippingFirstName)?.setText(shippingAddressJson!!.first_name)
                        view?.findViewById<EditText>(R.id.etShippingLastName)?.setText(shippingAddressJson!!.last_name)
                        view?.findViewById<EditText>(R.id.etShippingCountry)?.setText(shippingAddressJson!!.country_name)
                        view?.findViewById<EditText>(R.id.etShippingMobile)?.setText(shippingAddressJson!!.shipping_contact)
                        view?.findViewById<EditText>(R.id.etShippingState)?.setText(shippingAddressJson!!.state_province_name)
                        view?.findViewById<EditText>(R.id.etShippingCity)?.setText(shippingAddressJson!!.city_name)
                        view?.findViewById<EditText>(R.id.etShippingAddress)?.setText(shippingAddressJson!!.street_address_line_1)
                        view?.findViewById<EditText>(R.id.etShippingLocality)?.setText(shippingAddressJson!!.street_address_line_2)
                        if (!shippingAddressJson!!.postcode_zip.isNullOrEmpty()) {
                            view?.findViewById<EditText>(R.id.etShippingPinCode)?.setText(shippingAddressJson!!.postcode_zip)
                        }
                        view?.findViewById<EditText>(R.id.etBillingFirstName)?.setText(shippingAddressJson!!.first_name)
                        view?.findViewById<EditText>(R.id.etBillingLastName)?.setText(shippingAddressJson!!.last_name)
                        billingCountry!!.setText(shippingAddressJson!!.country_name)
                        view?.findViewById<EditText>(R.id.etBillingMobile)?.setText(shippingAddressJson!!.shipping_contact)
                        billingState!!.setText(shippingAddressJson!!.state_province_name)
                        billingCity!!.setText(shippingAddressJson!!.city_name)
                        view?.findViewById<EditText>(R.id.etBillingAddress)?.setText(shippingAddressJson!!.street_address_line_1)
                        view?.findViewById<EditText>(R.id.etBillingLocality)?.setText(shippingAddressJson!!.street_address_line_2)
                        if (!shippingAddressJson!!.postcode_zip.isNullOrEmpty()) {
                            view?.findViewById<EditText>(R.id.etBillingPinCode)?.setText(shippingAddressJson!!.postcode_zip)
                        }
                    }
                } else  {
                    // Any other COMMON__ADDESS value is handled like SHIPPING_TAG, with the box
                    // ticked and the panel shown.
                    view?.findViewById<CheckBox>(R.id.cbShipToDifferent)?.isChecked = true
                    view?.findViewById<LinearLayout>(R.id.llContactDetail)?.visibility = View.VISIBLE
                    if (shippingAddressJson!!.shipping_country != null) {
                        view?.findViewById<EditText>(R.id.etShippingFirstName)?.setText(shippingAddressJson!!.shipping_first_name)
                        view?.findViewById<EditText>(R.id.etShippingLastName)?.setText(shippingAddressJson!!.shipping_last_name)
                        view?.findViewById<EditText>(R.id.etShippingCountry)?.setText(shippingAddressJson!!.shipping_country_name)
                        view?.findViewById<EditText>(R.id.etShippingMobile)?.setText(shippingAddressJson!!.shipping_contact)
                        view?.findViewById<EditText>(R.id.etShippingState)?.setText(shippingAddressJson!!.shipping_state_province_name)
                        view?.findViewById<EditText>(R.id.etShippingCity)?.setText(shippingAddressJson!!.shipping_city_name)
                        view?.findViewById<EditText>(R.id.etShippingAddress)?.setText(shippingAddressJson!!.shipping_street_address_line_1)
                        view?.findViewById<EditText>(R.id.etShippingLocality)?.setText(shippingAddressJson!!.shipping_street_address_line_2)
                        if (!shippingAddressJson!!.shipping_postcode_zip.isNullOrEmpty()) {
                            view?.findViewById<EditText>(R.id.etShippingPinCode)?.setText(shippingAddressJson!!.shipping_postcode_zip)
                        }

                        view?.findViewById<EditText>(R.id.etBillingFirstName)?.setText(shippingAddressJson!!.first_name)
                        view?.findViewById<EditText>(R.id.etBillingLastName)?.setText(shippingAddressJson!!.last_name)
                        billingCountry!!.setText(shippingAddressJson!!.country_name)
                        view?.findViewById<EditText>(R.id.etBillingMobile)?.setText(shippingAddressJson!!.shipping_contact)
                        billingState!!.setText(shippingAddressJson!!.state_province_name)
                        billingCity!!.setText(shippingAddressJson!!.city_name)
                        view?.findViewById<EditText>(R.id.etBillingAddress)?.setText(shippingAddressJson!!.street_address_line_1)
                        view?.findViewById<EditText>(R.id.etBillingLocality)?.setText(shippingAddressJson!!.street_address_line_2)
                        if (!shippingAddressJson!!.postcode_zip.isNullOrEmpty()) {
                            view?.findViewById<EditText>(R.id.etBillingPinCode)?.setText(shippingAddressJson!!.postcode_zip)
                        }
                    } else {
                        view?.findViewById<EditText>(R.id.etShippingFirstName)?.setText(shippingAddressJson!!.first_name)
                        view?.findViewById<EditText>(R.id.etShippingLastName)?.setText(shippingAddressJson!!.last_name)
                        view?.findViewById<EditText>(R.id.etShippingCountry)?.setText(shippingAddressJson!!.country_name)
                        view?.findViewById<EditText>(R.id.etShippingMobile)?.setText(shippingAddressJson!!.shipping_contact)
                        view?.findViewById<EditText>(R.id.etShippingState)?.setText(shippingAddressJson!!.state_province_name)
                        view?.findViewById<EditText>(R.id.etShippingCity)?.setText(shippingAddressJson!!.city_name)
                        view?.findViewById<EditText>(R.id.etShippingAddress)?.setText(shippingAddressJson!!.street_address_line_1)
                        view?.findViewById<EditText>(R.id.etShippingLocality)?.setText(shippingAddressJson!!.street_address_line_2)
                        if (!shippingAddressJson!!.postcode_zip.isNullOrEmpty()) {
                            view?.findViewById<EditText>(R.id.etShippingPinCode)?.setText(shippingAddressJson!!.postcode_zip)
                        }
                        view?.findViewById<EditText>(R.id.etBillingFirstName)?.setText(shippingAddressJson!!.first_name)
                        view?.findViewById<EditText>(R.id.etBillingLastName)?.setText(shippingAddressJson!!.last_name)
                        billingCountry!!.setText(shippingAddressJson!!.country_name)
                        view?.findViewById<EditText>(R.id.etBillingMobile)?.setText(shippingAddressJson!!.shipping_contact)
                        billingState!!.setText(shippingAddressJson!!.state_province_name)
                        billingCity!!.setText(shippingAddressJson!!.city_name)
                        view?.findViewById<EditText>(R.id.etBillingAddress)?.setText(shippingAddressJson!!.street_address_line_1)
                        view?.findViewById<EditText>(R.id.etBillingLocality)?.setText(shippingAddressJson!!.street_address_line_2)
                        if (!shippingAddressJson!!.postcode_zip.isNullOrEmpty()) {
                            view?.findViewById<EditText>(R.id.etBillingPinCode)?.setText(shippingAddressJson!!.postcode_zip)
                        }
                    }
                }
              }
            }else{
                // No arguments means a new address. Names come from the profile only when present,
                // and country, state and city stay empty until picked.
                if (!ApplicationGlobal.userProfile!!.first_name.isNullOrEmpty()){
                    view?.findViewById<EditText>(R.id.etBillingFirstName)?.setText(ApplicationGlobal.userProfile!!.first_name)
                }
                if (!ApplicationGlobal.userProfile!!.last_name.isNullOrEmpty()){
                    view?.findViewById<EditText>(R.id.etBillingLastName)?.setText(ApplicationGlobal.userProfile!!.last_name)
                }
                if (!ApplicationGlobal.userProfile!!.first_name.isNullOrEmpty()){
                    view?.findViewById<EditText>(R.id.etShippingFirstName)?.setText(ApplicationGlobal.userProfile!!.first_name)
                }
                // Same test as the other three, written with .not().
                if (ApplicationGlobal.userProfile!!.last_name.isNullOrEmpty().not()){
                    view?.findViewById<EditText>(R.id.etShippingLastName)?.setText(ApplicationGlobal.userProfile!!.last_name)
                }
            }
        }

    /**
     * Single handler for every registered view. An id that matches no branch does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBackIcon -> {
                // Leaves without saving. The static picker choices stay until onDestroy clears
                // them.
                requireActivity().onBackPressed()
            }
            // Each branch validates the billing form first. When validateBillingData fails it has
            // already shown its toast, and the branch ends without a request. Only a full pass of
            // the needed checks reaches postAddressApi.
            R.id.btnAddAddress -> {
                // The four submit branches use the same field mapping. They differ only in the
                // COMMON__ADDESS value they match and in whether an id is sent. A null arguments
                // bundle, or one without the edited record, falls through to the last one.
                if(arguments!=null&&arguments?.getString("COMMON__ADDESS").equals("SHIPPING_TAG")){
                    // A fresh map is built on each click. Its values are typed Any so the record's
                    // id can go in beside the trimmed strings.
                    val hashMap: HashMap<String, Any> = HashMap()
                    // On false nothing below runs, and the map is dropped.
                    if (validateBillingData()) {
                        hashMap["first_name"] =
                            view?.findViewById<EditText>(R.id.etBillingFirstName)?.text.toString()
                                .trim()
                        hashMap["last_name"] =
                            view?.findViewById<EditText>(R.id.etBillingLastName)?.text.toString()
                                .trim()
                        hashMap["email"] =
                            view?.findViewById<EditText>(R.id.etBillingEmail)?.text.toString()
                                .trim()
                        // Every branch except the last one, taken without a record, sends the id
                        // of the record parsed in onActivityCreated. shippingAddressJson must
                        // therefore be non-null here.
                        hashMap["id"] = shippingAddressJson!!.id
                        // Country key and display name come from a choice made on this screen if
                        // there is one; otherwise the AddressFragment value is sent. onResume
                        // resets the AddressFragment state and city on a new choice, but never the
                        // country.
                        if (countyData != null) {
                            hashMap["country"] = countyData!!.key
                            hashMap["country_name"] = countyData!!.value
                        } else {
                            hashMap["country"] = AddressFragment.billingCountry.key
                            hashMap["country_name"] = AddressFragment.billingCountry.value
                        }

                        // State follows the same rule. After a new country is chosen here,
                        // onResume empties AddressFragment.billingState and the state text.
                        // validateBillingData then requires the state text, so a submit only gets
                        // this far once a state has been picked into stateData.
                        if (stateData != null) {
                            hashMap["state_province"] = stateData!!.key
                            hashMap["state_province_name"] = stateData!!.value
                        } else {
                            hashMap["state_province"] = AddressFragment.billingState.key
                            hashMap["state_province_name"] = AddressFragment.billingState.value
                        }

                        // City is not validated, so there are three outcomes: the picked city; the
                        // AddressFragment city when both its key and its value are non-empty; or
                        // two empty strings. For example, a fallback with a key but an empty value
                        // fails the test, and both city and city_name are sent as "".
                        if (cityData != null) {
                            hashMap["city"] = cityData!!.key
                            hashMap["city_name"] = cityData!!.value
                        } else if (AddressFragment.billingCity.key != "" && AddressFragment.billingCity.value != "") {
                            hashMap["city"] = AddressFragment.billingCity.key
                            hashMap["city_name"] = AddressFragment.billingCity.value
                        } else {
                            hashMap["city"] = ""
                            hashMap["city_name"] = ""
                        }

                        // The billing mobile is sent as shipping_contact. When the box is ticked,
                        // the shipping mobile replaces it further down.
                        hashMap["shipping_contact"] = view?.findViewById<EditText>(R.id.etBillingMobile)?.text.toString().trim()
                        // postcode_zip is left out of the map when the field is empty. The
                        // shipping keys, by contrast, are sent as empty strings when the box is
                        // unticked.
                        if (view?.findViewById<EditText>(R.id.etBillingPinCode)?.text.toString()
                                .isNotEmpty()
                        ) {
                            hashMap["postcode_zip"] =
                                view?.findViewById<EditText>(R.id.etBillingPinCode)?.text.toString()
                                    .trim()
                        }
                        hashMap["street_address_line_1"] =
                            view?.findViewById<EditText>(R.id.etBillingAddress)?.text.toString()
                                .trim()
                        hashMap["street_address_line_2"] =
                            view?.findViewById<EditText>(R.id.etBillingLocality)?.text.toString()
                                .trim()


                        hashMap["id"] = shippingAddressJson!!.id

                        // The box state read at submit time decides whether the shipping form is
                        // validated and sent. A failed shipping check drops the whole submit,
                        // billing data included.
                        if (view?.findViewById<CheckBox>(R.id.cbShipToDifferent)?.isChecked == true) {
                            if (validateShippingData()) {
                                hashMap["shipping_first_name"] =
                                    view?.findViewById<EditText>(R.id.etShippingFirstName)?.text.toString()
                                        .trim()
                                hashMap["shipping_last_name"] =
                                    view?.findViewById<EditText>(R.id.etShippingLastName)?.text.toString()
                                        .trim()
                                // Replaces the billing email put above. With the box ticked, only
                                // the shipping email is sent under the email key.
                                hashMap["email"] =
                                    view?.findViewById<EditText>(R.id.etShippingEmail)?.text.toString()
                                        .trim()
                                // Shipping country, state and city use the same order of
                                // preference as billing: a choice made here, then the
                                // AddressFragment shipping value, and for city, empty strings as a
                                // last resort.
                                if (countryDataShipping != null) {
                                    hashMap["shipping_country"] = countryDataShipping!!.key
                                    hashMap["shipping_country_name"] = countryDataShipping!!.value
                                } else {
                                    hashMap["shipping_country"] = AddressFragment.shippingCountry.key
                                    hashMap["shipping_country_name"] =
                                        AddressFragment.shippingCountry.value
                                }

                                if (stateDataShipping != null) {
                                    hashMap["shipping_state_province"] = stateDataShipping!!.key
                                    hashMap["shipping_state_province_name"] =
                                        stateDataShipping!!.value
                                } else {
                                    hashMap["shipping_state_province"] =
                                        AddressFragment.shippingState.key
                                    hashMap["shipping_state_province_name"] =
                                        AddressFragment.shippingState.value
                                }

                                if (cityDataShipping != null) {
                                    hashMap["shipping_city"] = cityDataShipping!!.key
                                    hashMap["shipping_city_name"] = cityDataShipping!!.value
                                } else if (AddressFragment.shippingCity.key != "" && AddressFragment.shippingCity.value != "") {
                                    hashMap["shipping_city"] = AddressFragment.shippingCity.key
                                    hashMap["shipping_city_name"] = AddressFragment.shippingCity.value
                                } else {
                                    hashMap["shipping_city"] = ""
                                    hashMap["shipping_city_name"] = ""
                                }

                                // Overwrites the billing mobile stored under shipping_contact with
                                // the shipping mobile.
                                hashMap["shipping_contact"] =
                                    view?.findViewById<EditText>(R.id.etShippingMobile)?.text.toString()
                                        .trim()
                                if (view?.findViewById<EditText>(R.id.etShippingPinCode)?.text.toString()
                                        .trim().isNotEmpty()
                                ) {
                                    hashMap["shipping_postcode_zip"] =
                                        view?.findViewById<EditText>(R.id.etShippingPinCode)?.text.toString()
                                            .trim()
                                }
                                hashMap["shipping_street_address_line_1"] =
                                    view?.findViewById<EditText>(R.id.etShippingAddress)?.text.toString()
                                        .trim()
                                hashMap["shipping_street_address_line_2"] =
                                    view?.findViewById<EditText>(R.id.etShippingLocality)?.text.toString()
                                        .trim()
                                // Reached only when both the billing and the shipping checks pass.
                                postAddressApi(hashMap)
                            }
                        } else {
                            // With the box unticked, every shipping key except shipping_contact is
                            // sent as an empty string rather than left out. shipping_contact keeps
                            // the billing mobile.
                            hashMap["shipping_first_name"] = ""
                            hashMap["shipping_last_name"] = ""
                            hashMap["shipping_country"] = ""
                            hashMap["shipping_country_name"] = ""
                            hashMap["shipping_state_province"] = ""
                            hashMap["shipping_state_province_name"] = ""
                            hashMap["shipping_postcode_zip"] = ""
                            hashMap["shipping_city"] = ""
                            hashMap["shipping_city_name"] = ""
                            hashMap["shipping_street_address_line_1"] = ""
                            hashMap["shipping_street_address_line_2"] = ""
                            postAddressApi(hashMap)
                        }
                    }
                }else if (arguments!=null&&arguments?.getString("COMMON__ADDESS").equals("BILLING_TAG")){
                    val hashMap: HashMap<String, Any> = HashMap()
                    if (validateBillingData()) {
                        hashMap["first_name"] =
                            view?.findViewById<EditText>(R.id.etBillingFirstName)?.text.toString()
                                .trim()
                        hashMap["last_name"] =
                            view?.findViewById<EditText>(R.id.etBillingLastName)?.text.toString()
                                .trim()
                        hashMap["email"] =
                            view?.findViewById<EditText>(R.id.etBillingEmail)?.text.toString()
                                .trim()
                        hashMap["id"] = shippingAddressJson!!.id
                        // Country, state and city resolve exactly as in the SHIPPING_TAG branch: a
                        // choice made here first, then the AddressFragment billing value.
                        if (countyData != null) {
                            hashMap["country"] = countyData!!.key
                            hashMap["country_name"] = countyData!!.value
                        } else {
                            hashMap["country"] = AddressFragment.billingCountry.key
                            hashMap["country_name"] = AddressFragment.billingCountry.value
                        }

                        if (stateData != null) {
                            hashMap["state_province"] = stateData!!.key
                            hashMap["state_province_name"] = stateData!!.value
                        } else {
                            hashMap["state_province"] = AddressFragment.billingState.key
                            hashMap["state_province_name"] = AddressFragment.billingState.value
                        }

                        if (cityData != null) {
                            hashMap["city"] = cityData!!.key
                            hashMap["city_name"] = cityData!!.value
                        } else if (AddressFragment.billingCity.key != "" && AddressFragment.billingCity.value != "") {
                            hashMap["city"] = AddressFragment.billingCity.key
                            hashMap["city_name"] = AddressFragment.billingCity.value
                        } else {
                            hashMap["city"] = ""
                            hashMap["city_name"] = ""
                        }

                        hashMap["shipping_contact"] = view?.findViewById<EditText>(R.id.etBillingMobile)?.text.toString().trim()
                        // The test trims first, so a field holding only spaces leaves postcode_zip
                        // out of the map.
                        if (view?.findViewById<EditText>(R.id.etBillingPinCode)?.text.toString()
                                .trim().isNotEmpty()
                        ) {
                            hashMap["postcode_zip"] =
                                view?.findViewById<EditText>(R.id.etBillingPinCode)?.text.toString()
                                    .trim()
                        }
                        hashMap["street_address_line_1"] =
                            view?.findViewById<EditText>(R.id.etBillingAddress)?.text.toString()
                                .trim()
                        hashMap["street_address_line_2"] =
                            view?.findViewById<EditText>(R.id.etBillingLocality)?.text.toString()
                                .trim()
                        // The box state again chooses between the validated shipping form and
                        // all-empty shipping keys.
                        if (view?.findViewById<CheckBox>(R.id.cbShipToDifferent)?.isChecked == true) {
                            if (validateShippingData()) {
                                hashMap["shipping_first_name"] =
                                    view?.findViewById<EditText>(R.id.etShippingFirstName)?.text.toString()
                                        .trim()
                                hashMap["shipping_last_name"] =
                                    view?.findViewById<EditText>(R.id.etShippingLastName)?.text.toString()
                                        .trim()
                                // As in the other branches, the shipping email replaces the
                                // billing email under the same key.
                                hashMap["email"] =
                                    view?.findViewById<EditText>(R.id.etShippingEmail)?.text.toString()
                                        .trim()
                                if (countryDataShipping != null) {
                                    hashMap["shipping_country"] = countryDataShipping!!.key
                                    hashMap["shipping_country_name"] = countryDataShipping!!.value
                                } else {
                                    hashMap["shipping_country"] = AddressFragment.shippingCountry.key
                                    hashMap["shipping_country_name"] =
                                        AddressFragment.shippingCountry.value
                                }

                                if (stateDataShipping != null) {
                                    hashMap["shipping_state_province"] = stateDataShipping!!.key
                                    hashMap["shipping_state_province_name"] =
                                        stateDataShipping!!.value
                                } else {
                                    hashMap["shipping_state_province"] =
                                        AddressFragment.shippingState.key
                                    hashMap["shipping_state_province_name"] =
                                        AddressFragment.shippingState.value
                                }

                                if (cityDataShipping != null) {
                                    hashMap["shipping_city"] = cityDataShipping!!.key
                                    hashMap["shipping_city_name"] = cityDataShipping!!.value
                                } else if (AddressFragment.shippingCity.key != "" && AddressFragment.shippingCity.value != "") {
                                    hashMap["shipping_city"] = AddressFragment.shippingCity.key
                                    hashMap["shipping_city_name"] = AddressFragment.shippingCity.value
                                } else {
                                    hashMap["shipping_city"] = ""
                                    hashMap["shipping_city_name"] = ""
                                }

                                hashMap["shipping_contact"] =
                                    view?.findViewById<EditText>(R.id.etShippingMobile)?.text.toString()
                                        .trim()
                                if (view?.findViewById<EditText>(R.id.etShippingPinCode)?.text.toString()
                                        .trim().isNotEmpty()
                                ) {
                                    hashMap["shipping_postcode_zip"] =
                                        view?.findViewById<EditText>(R.id.etShippingPinCode)?.text.toString()
                                            .trim()
                                }
                                hashMap["shipping_street_address_line_1"] =
                                    view?.findViewById<EditText>(R.id.etShippingAddress)?.text.toString()
                                        .trim()
                                hashMap["shipping_street_address_line_2"] =
                                    view?.findViewById<EditText>(R.id.etShippingLocality)?.text.toString()
                                        .trim()
                                // Sends billing and shipping together in one request to the same
                                // address call.
                                postAddressApi(hashMap)
                            }
                        } else {
                            // The same empty shipping set as the other branches; shipping_contact
                            // still carries the billing mobile.
                            hashMap["shipping_first_name"] = ""
                            hashMap["shipping_last_name"] = ""
                            hashMap["shipping_country"] = ""
                            hashMap["shipping_country_name"] = ""
                            hashMap["shipping_state_province"] = ""
                            hashMap["shipping_state_province_name"] = ""
                            hashMap["shipping_postcode_zip"] = ""
                            hashMap["shipping_city"] = ""
                            hashMap["shipping_city_name"] = ""
                            hashMap["shipping_street_address_line_1"] = ""
                            hashMap["shipping_street_address_line_2"] = ""
                            postAddressApi(hashMap)
                        }
                    }
                }else if (arguments != null && requireArguments().getString("SHIPPING_BILLING_ADDESS") != null) {
                    // This branch handles a bundle with the edited record whose COMMON__ADDESS is
                    // neither tag, including a bundle with no such key. It sends the id of that
                    // record, parsed into shippingAddressJson in onActivityCreated.
                    val hashMap: HashMap<String, Any> = HashMap()
                    if (validateBillingData()) {
                        hashMap["first_name"] =
                            view?.findViewById<EditText>(R.id.etBillingFirstName)?.text.toString()
                                .trim()
                        hashMap["last_name"] =
                            view?.findViewById<EditText>(R.id.etBillingLastName)?.text.toString()
                                .trim()
                        hashMap["email"] =
                            view?.findViewById<EditText>(R.id.etBillingEmail)?.text.toString()
                                .trim()
                        hashMap["id"] = shippingAddressJson!!.id
                        if (countyData != null) {
                            hashMap["country"] = countyData!!.key
                            hashMap["country_name"] = countyData!!.value
                        } else {
                            hashMap["country"] = AddressFragment.billingCountry.key
                            hashMap["country_name"] = AddressFragment.billingCountry.value
                        }

                        if (stateData != null) {
                            hashMap["state_province"] = stateData!!.key
                            hashMap["state_province_name"] = stateData!!.value
                        } else {
                            hashMap["state_province"] = AddressFragment.billingState.key
                            hashMap["state_province_name"] = AddressFragment.billingState.value
                        }

                        // The three-way city rule again: a picked city, a complete AddressFragment
                        // city, or empty strings.
                        if (cityData != null) {
                            hashMap["city"] = cityData!!.key
                            hashMap["city_name"] = cityData!!.value
                        } else if (AddressFragment.billingCity.key != "" && AddressFragment.billingCity.value != "") {
                            hashMap["city"] = AddressFragment.billingCity.key
                            hashMap["city_name"] = AddressFragment.billingCity.value
                        } else {
                            hashMap["city"] = ""
                            hashMap["city_name"] = ""
                        }

                        hashMap["shipping_contact"] = view?.findViewById<EditText>(R.id.etBillingMobile)?.text.toString().trim()
                        if (view?.findViewById<EditText>(R.id.etBillingPinCode)?.text.toString()
                                .trim().isNotEmpty()
                        ) {
                            hashMap["postcode_zip"] =
                                view?.findViewById<EditText>(R.id.etBillingPinCode)?.text.toString()
                                    .trim()
                        }
                        hashMap["street_address_line_1"] =
                            view?.findViewById<EditText>(R.id.etBillingAddress)?.text.toString()
                                .trim()
                        hashMap["street_address_line_2"] =
                            view?.findViewById<EditText>(R.id.etBillingLocality)?.text.toString()
                                .trim()

                        hashMap["id"] = shippingAddressJson!!.id

                        // Shipping handling here matches the tag branches field for field.
                        if (view?.findViewById<CheckBox>(R.id.cbShipToDifferent)?.isChecked == true) {
                            if (validateShippingData()) {
                                hashMap["shipping_first_name"] =
                                    view?.findViewById<EditText>(R.id.etShippingFirstName)?.text.toString()
                                        .trim()
                                hashMap["shipping_last_name"] =
                                    view?.findViewById<EditText>(R.id.etShippingLastName)?.text.toString()
                                        .trim()
                                hashMap["email"] =
                                    view?.findViewById<EditText>(R.id.etShippingEmail)?.text.toString()
                                        .trim()
                                if (countryDataShipping != null) {
                                    hashMap["shipping_country"] = countryDataShipping!!.key
                                    hashMap["shipping_country_name"] = countryDataShipping!!.value
                                } else {
                                    hashMap["shipping_country"] = AddressFragment.shippingCountry.key
                                    hashMap["shipping_country_name"] =
                                        AddressFragment.shippingCountry.value
                                }

                                if (stateDataShipping != null) {
                                    hashMap["shipping_state_province"] = stateDataShipping!!.key
                                    hashMap["shipping_state_province_name"] =
                                        stateDataShipping!!.value
                                } else {
                                    hashMap["shipping_state_province"] =
                                        AddressFragment.shippingState.key
                                    hashMap["shipping_state_province_name"] =
                                        AddressFragment.shippingState.value
                                }

                                if (cityDataShipping != null) {
                                    hashMap["shipping_city"] = cityDataShipping!!.key
                                    hashMap["shipping_city_name"] = cityDataShipping!!.value
                                } else if (AddressFragment.shippingCity.key != "" && AddressFragment.shippingCity.value != "") {
                                    hashMap["shipping_city"] = AddressFragment.shippingCity.key
                                    hashMap["shipping_city_name"] = AddressFragment.shippingCity.value
                                } else {
                                    hashMap["shipping_city"] = ""
                                    hashMap["shipping_city_name"] = ""
                                }

                                hashMap["shipping_contact"] =
                                    view?.findViewById<EditText>(R.id.etShippingMobile)?.text.toString()
                                        .trim()
                                if (view?.findViewById<EditText>(R.id.etShippingPinCode)?.text.toString()
                                        .trim().isNotEmpty()
                                ) {
                                    hashMap["shipping_postcode_zip"] =
                                        view?.findViewById<EditText>(R.id.etShippingPinCode)?.text.toString()
                                            .trim()
                                }
                                hashMap["shipping_street_address_line_1"] =
                                    view?.findViewById<EditText>(R.id.etShippingAddress)?.text.toString()
                                        .trim()
                                hashMap["shipping_street_address_line_2"] =
                                    view?.findViewById<EditText>(R.id.etShippingLocality)?.text.toString()
                                        .trim()
                                // Posts only after both forms pass validation.
                                postAddressApi(hashMap)
                            }
                        } else {
                            hashMap["shipping_first_name"] = ""
                            hashMap["shipping_last_name"] = ""
                            hashMap["shipping_country"] = ""
                            hashMap["shipping_country_name"] = ""
                            hashMap["shipping_state_province"] = ""
                            hashMap["shipping_state_province_name"] = ""
                            hashMap["shipping_postcode_zip"] = ""
                            hashMap["shipping_city"] = ""
                            hashMap["shipping_city_name"] = ""
                            hashMap["shipping_street_address_line_1"] = ""
                            hashMap["shipping_street_address_line_2"] = ""
                            postAddressApi(hashMap)
                        }
                    }
                }else {
                    // New address: no existing id is sent
                    val hashMap: HashMap<String, Any> = HashMap()
                    // Validation and the billing mapping match the edit branches. Any change to
                    // the field mapping therefore has to be made in all four branches.
                    if (validateBillingData()) {
                        hashMap["first_name"] =
                            view?.findViewById<EditText>(R.id.etBillingFirstName)?.text.toString()
                                .trim()
                        hashMap["last_name"] =
                            view?.findViewById<EditText>(R.id.etBillingLastName)?.text.toString()
                                .trim()
                        hashMap["email"] =
                            view?.findViewById<EditText>(R.id.etBillingEmail)?.text.toString()
                                .trim()
                        // For a new address there is usually no AddressFragment value to fall back
                        // on. Validation still requires the country and state texts, so a country
                        // and state must be picked.
                        if (countyData != null) {
                            hashMap["country"] = countyData!!.key
                            hashMap["country_name"] = countyData!!.value
                        } else {
                            hashMap["country"] = AddressFragment.billingCountry.key
                            hashMap["country_name"] = AddressFragment.billingCountry.value
                        }

                        if (stateData != null) {
                            hashMap["state_province"] = stateData!!.key
                            hashMap["state_province_name"] = stateData!!.value
                        } else {
                            hashMap["state_province"] = AddressFragment.billingState.key
                            hashMap["state_province_name"] = AddressFragment.billingState.value
                        }

                        if (cityData != null) {
                            hashMap["city"] = cityData!!.key
                            hashMap["city_name"] = cityData!!.value
                        } else if (AddressFragment.billingCity.key != "" && AddressFragment.billingCity.value != "") {
                            hashMap["city"] = AddressFragment.billingCity.key
                            hashMap["city_name"] = AddressFragment.billingCity.value
                        } else {
                            hashMap["city"] = ""
                            hashMap["city_name"] = ""
                        }

                        hashMap["shipping_contact"] = view?.findViewById<EditText>(R.id.etBillingMobile)?.text.toString().trim()
                        if (view?.findViewById<EditText>(R.id.etBillingPinCode)?.text.toString()
                                .trim().isNotEmpty()
                        ) {
                            hashMap["postcode_zip"] =
                                view?.findViewById<EditText>(R.id.etBillingPinCode)?.text.toString()
                                    .trim()
                        }
                        hashMap["street_address_line_1"] =
                            view?.findViewById<EditText>(R.id.etBillingAddress)?.text.toString()
                                .trim()
                        hashMap["street_address_line_2"] =
                            view?.findViewById<EditText>(R.id.etBillingLocality)?.text.toString()
                                .trim()

                        // With no record loaded, the box starts in the state the layout gives it;
                        // only a click or onResume changes the panel.
                        if (view?.findViewById<CheckBox>(R.id.cbShipToDifferent)?.isChecked == true) {
                            if (validateShippingData()) {
                                hashMap["shipping_first_name"] =
                                    view?.findViewById<EditText>(R.id.etShippingFirstName)?.text.toString()
                                        .trim()
                                hashMap["shipping_last_name"] =
                                    view?.findViewById<EditText>(R.id.etShippingLastName)?.text.toString()
                                        .trim()
                                hashMap["email"] =
                                    view?.findViewById<EditText>(R.id.etShippingEmail)?.text.toString()
                                        .trim()
                                if (countryDataShipping != null) {
                                    hashMap["shipping_country"] = countryDataShipping!!.key
                                    hashMap["shipping_country_name"] = countryDataShipping!!.value
                                } else {
                                    hashMap["shipping_country"] = AddressFragment.shippingCountry.key
                                    hashMap["shipping_country_name"] =
                                        AddressFragment.shippingCountry.value
                                }

                                if (stateDataShipping != null) {
                                    hashMap["shipping_state_province"] = stateDataShipping!!.key
                                    hashMap["shipping_state_province_name"] =
                                        stateDataShipping!!.value
                                } else {
                                    hashMap["shipping_state_province"] =
                                        AddressFragment.shippingState.key
                                    hashMap["shipping_state_province_name"] =
                                        AddressFragment.shippingState.value
                                }

                                if (cityDataShipping != null) {
                                    hashMap["shipping_city"] = cityDataShipping!!.key
                                    hashMap["shipping_city_name"] = cityDataShipping!!.value
                                } else if (AddressFragment.shippingCity.key != "" && AddressFragment.shippingCity.value != "") {
                                    hashMap["shipping_city"] = AddressFragment.shippingCity.key
                                    hashMap["shipping_city_name"] = AddressFragment.shippingCity.value
                                } else {
                                    hashMap["shipping_city"] = ""
                                    hashMap["shipping_city_name"] = ""
                                }

                                hashMap["shipping_contact"] =
                                    view?.findViewById<EditText>(R.id.etShippingMobile)?.text.toString()
                                        .trim()
                                if (view?.findViewById<EditText>(R.id.etShippingPinCode)?.text.toString()
                                        .trim().isNotEmpty()
                                ) {
                                    hashMap["shipping_postcode_zip"] =
                                        view?.findViewById<EditText>(R.id.etShippingPinCode)?.text.toString()
                                            .trim()
                                }
                                hashMap["shipping_street_address_line_1"] =
                                    view?.findViewById<EditText>(R.id.etShippingAddress)?.text.toString()
                                        .trim()
                                hashMap["shipping_street_address_line_2"] =
                                    view?.findViewById<EditText>(R.id.etShippingLocality)?.text.toString()
                                        .trim()
                                postAddressApi(hashMap)
                            }
                        } else {
                            // A new address with the box unticked still carries all the shipping
                            // keys, each as an empty string.
                            hashMap["shipping_first_name"] = ""
                            hashMap["shipping_last_name"] = ""
                            hashMap["shipping_country"] = ""
                            hashMap["shipping_country_name"] = ""
                            hashMap["shipping_state_province"] = ""
                            hashMap["shipping_state_province_name"] = ""
                            hashMap["shipping_postcode_zip"] = ""
                            hashMap["shipping_city"] = ""
                            hashMap["shipping_city_name"] = ""
                            hashMap["shipping_street_address_line_1"] = ""
                            hashMap["shipping_street_address_line_2"] = ""
                            postAddressApi(hashMap)
                        }
                    }
                }

            }
            // This only toggles visibility. The shipping fields keep their text, and submit
            // decides from the box state, not from what is visible.
            R.id.cbShipToDifferent -> {
                if (view?.findViewById<CheckBox>(R.id.cbShipToDifferent)?.isChecked == true) {
                    view?.findViewById<LinearLayout>(R.id.llContactDetail)?.visibility =
                        View.VISIBLE
                } else {
                    view?.findViewById<LinearLayout>(R.id.llContactDetail)?.visibility =
                        View.GONE
                }
            }
            // City needs a state first, judged by the state field's text. The key sent as
            // STATE_EXTENTION is the state chosen here, or the AddressFragment state when none was
            // chosen. SELECTED_ITEMS names the kind of choice being asked for.
            R.id.etBillingCity -> {
                if (billingState!!.text.toString().trim().isEmpty()) {
                    CommonMethods.showToastMessage(requireActivity(), "Please Select State")
                } else {
                    val bundle = Bundle()
                    bundle.putString("SELECTED_ITEMS", "SELECTED_CITY")
                    // After a new country choice, onResume has emptied
                    // AddressFragment.billingState. The state text is then empty too, so the check
                    // above stops the click before this point.
                    if (stateData != null) {
                        bundle.putString("STATE_EXTENTION", stateData!!.key)
                    } else {
                        bundle.putString("STATE_EXTENTION", AddressFragment.billingState.key)
                    }
                    // The picker replaces this fragment in commonActivityContainer. Its selection
                    // reaches this class through the companion setters and is applied in onResume.
                    CommonMethods.replaceWithCommonId(requireActivity().supportFragmentManager, SearchCountryStateFragment().apply {
                        arguments = bundle
                    }, R.id.commonActivityContainer)
                }
            }
            // Country has no earlier level to depend on, so no extension key is sent.
            R.id.etBillingCountry -> {
                val bundle = Bundle()
                bundle.putString("SELECTED_ITEMS", "SELECTED_COUNTRY")
                CommonMethods.replaceWithCommonId(
                    requireActivity().supportFragmentManager,
                    SearchCountryStateFragment().apply { arguments = bundle },
                    R.id.commonActivityContainer
                )
            }
            // State needs a country. The key sent as COUNTRY_EXTENTION is the country chosen here,
            // or the AddressFragment country when none was chosen.
            R.id.etBillingState -> {
                if (billingCountry!!.text.toString().trim().isEmpty()) {
                    CommonMethods.showToastMessage(requireActivity(), "Please Select Country")
                } else {
                    val bundle = Bundle()
                    bundle.putString("SELECTED_ITEMS", "SELECTED_STATE")
                    if (countyData != null) {
                        bundle.putString("COUNTRY_EXTENTION", countyData!!.key)
                    } else {
                        bundle.putString("COUNTRY_EXTENTION", AddressFragment.billingCountry.key)
                    }
                    CommonMethods.replaceWithCommonId(
                        requireActivity().supportFragmentManager,
                        SearchCountryStateFragment().apply { arguments = bundle },
                        R.id.commonActivityContainer
                    )
                }
            }
            // Shipping city mirrors billing city, using SELECTED_CITY_SHIPPING and the shipping
            // state key.
            R.id.etShippingCity -> {
                if (shippingState!!.text.toString().trim().isEmpty()) {
                    CommonMethods.showToastMessage(
                        requireActivity(),
                        "Please Select Shipping State"
                    )
                } else {
                    val bundle = Bundle()
                    bundle.putString("SELECTED_ITEMS", "SELECTED_CITY_SHIPPING")
                    if (stateDataShipping != null) {
                        bundle.putString("STATE_EXTENTION", stateDataShipping!!.key)
                    } else {
                        bundle.putString(
                            "STATE_EXTENTION",
                            AddressFragment.shippingState.key
                        )
                    }
                    CommonMethods.replaceWithCommonId(
                        requireActivity().supportFragmentManager,
                        SearchCountryStateFragment().apply { arguments = bundle },
                        R.id.commonActivityContainer
                    )
                }
            }
            // Shipping country mirrors billing country, using SELECTED_COUNTRY_SHIPPING and no
            // extension key.
            R.id.etShippingCountry -> {
                val bundle = Bundle()
                bundle.putString("SELECTED_ITEMS", "SELECTED_COUNTRY_SHIPPING")
                CommonMethods.replaceWithCommonId(
                    requireActivity().supportFragmentManager,
                    SearchCountryStateFragment().apply { arguments = bundle },
                    R.id.commonActivityContainer
                )
            }
            // Shipping state mirrors billing state, using SELECTED_STATE_SHIPPING and the shipping
            // country key.
            R.id.etShippingState -> {
                if (shippingCountry!!.text.toString().trim().isEmpty()) {
                    CommonMethods.showToastMessage(
                        requireActivity(),
                        "Please Select Shipping Country"
                    )
                } else {
                    val bundle = Bundle()
                    bundle.putString("SELECTED_ITEMS", "SELECTED_STATE_SHIPPING")
                    if (countryDataShipping != null) {
                        bundle.putString("COUNTRY_EXTENTION", countryDataShipping!!.key)
                    } else {
                        bundle.putString(
                            "COUNTRY_EXTENTION",
                            AddressFragment.shippingCountry.key
                        )
                    }
                    CommonMethods.replaceWithCommonId(
                        requireActivity().supportFragmentManager,
                        SearchCountryStateFragment().apply { arguments = bundle },
                        R.id.commonActivityContainer
                    )
                }
            }
        }
    }

    /**
     * Checks billing fields in a fixed order and stops at the first failure, showing one toast and
     * returning false; true means every check passed. The order is first name, last name, mobile
     * present, mobile length, email present, email format, address, locality, country, state. City
     * and postcode are not checked.
     */
    fun validateBillingData(): Boolean {
        if (view?.findViewById<EditText>(R.id.etBillingFirstName)?.text.toString()
                .trim().isEmpty()
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastFirstNameRequired)
            )
            return false
        } else if (view?.findViewById<EditText>(R.id.etBillingLastName)?.text.toString()
                .trim().isEmpty()
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastLastNameRequired)
            )
            return false
        } else if (view?.findViewById<EditText>(R.id.etBillingMobile)?.text.toString().trim()
                .isEmpty()
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastMobileRequired)
            )
            return false
        } else if (view?.findViewById<EditText>(R.id.etBillingMobile)?.text.toString().trim().length < 6) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastMobileRequired)
            )
            return false
        } else if (view?.findViewById<EditText>(R.id.etBillingEmail)?.text.toString().trim()
                .isEmpty()
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastEmailRequired)
            )
            return false
        } else if (!CommonMethods.isEmailValid(
                view?.findViewById<EditText>(R.id.etBillingEmail)?.text.toString()
                    .trim()
            )
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastEmailValid)
            )
            return false
        }
        else if (view?.findViewById<EditText>(R.id.etBillingAddress)?.text.toString().trim()
                .isEmpty()
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastAddressRequired)
            )
            return false
        } else if (view?.findViewById<EditText>(R.id.etBillingLocality)?.text.toString()
                .trim().isEmpty()
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastLocalityRequired)
            )
            return false
        } else if (billingCountry!!.text.toString().trim().isEmpty()) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastCountryRequired)
            )
            return false
        } else if (billingState!!.text.toString().trim()
                .isEmpty()
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastStateRequired))
            return false
        } else {
            // Reached only after all ten checks pass.
            return true
        }
    }

    /**
     * This applies the same checks, in the same order, as validateBillingData to the shipping
     * fields.
     */
    fun validateShippingData(): Boolean {
        if (view?.findViewById<EditText>(R.id.etShippingFirstName)?.text.toString()
                .trim().isEmpty()
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastFirstNameRequired)
            )
            return false
        } else if (view?.findViewById<EditText>(R.id.etShippingLastName)?.text.toString()
                .trim().isEmpty()
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastLastNameRequired)
            )
            return false
        } else if (view?.findViewById<EditText>(R.id.etShippingMobile)?.text.toString().trim()
                .isEmpty()
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastMobileRequired)
            )
            return false
        } else if (view?.findViewById<EditText>(R.id.etShippingMobile)?.text.toString().trim().length < 6) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastMobileRequired)
            )
            return false
        } else if (view?.findViewById<EditText>(R.id.etShippingEmail)?.text.toString().trim()
                .isEmpty()
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastEmailRequired)
            )
            return false
        } else if (!CommonMethods.isEmailValid(
                view?.findViewById<EditText>(R.id.etShippingEmail)?.text.toString()
                    .trim()
            )
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastEmailValid)
            )
            return false
        }
        else if (view?.findViewById<EditText>(R.id.etShippingAddress)?.text.toString().trim()
                .isEmpty()
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastAddressRequired)
            )
            return false
        } else if (view?.findViewById<EditText>(R.id.etShippingLocality)?.text.toString()
                .trim().isEmpty()
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastLocalityRequired)
            )
            return false
        } else if (shippingCountry!!.text.toString().trim().isEmpty()) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastCountryRequired)
            )
            return false
        } else if (shippingState!!.text.toString().trim().isEmpty()) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastStateRequired)
            )
            return false
        } else {
            return true
        }
    }

    /**
     * Posts the map if a network is present and shows a progress dialog until a callback arrives.
     * Retrofit delivers enqueue callbacks on the Android main thread, so the callbacks can touch
     * views directly. Offline, a toast is shown and nothing is sent.
     */
    private fun postAddressApi(hashMap: HashMap<String, Any>) {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            // The auth value is the sign-up token from prefsManager. prefsManager is read with !!,
            // so it must be set before a submit.
            val call: Call<shippingAddressResponse> =
                RestClient.get().address(ApplicationGlobal.prefsManager!!.getSignUpToken().toString(), hashMap)
            call.enqueue(object : retrofit2.Callback<shippingAddressResponse> {
                // On a transport failure the dialog closes and the throwable is logged. The form
                // stays as filled, and no toast is shown.
                override fun onFailure(call: Call<shippingAddressResponse>, tResult: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    Log.i("ResponeNotComing", " on failure $tResult")
                }

                override fun onResponse(
                    call: Call<shippingAddressResponse>,
                    response: Response<shippingAddressResponse>
                ) {
                    // Left while saving: only a dialog of a still-living activity is closed.
                    if (view == null) { if (activity != null) CommonMethods.dismissProgressDialog(); return }
                    // From here the view exists, so the requireActivity calls below have an
                    // activity to return.
                    CommonMethods.dismissProgressDialog()
                    // An HTTP 2xx still needs success == 1 in the body to count. Then the message
                    // is shown and the screen goes back. Any other value shows the message and
                    // keeps the form for another try.
                    if (response.isSuccessful) {
                        // body() is read with !!, so a 2xx response with an empty body throws
                        // here.
                        if (response.body()!!.success == 1) {

                            CommonMethods.showToastMessage(activity!!, response.body()!!.message)
                                requireActivity().onBackPressed()
                        } else {
                            CommonMethods.showToastMessage(
                                requireActivity(), response.body()!!.message)
                        }
                    } else {
                        // For a non-2xx response, the error body and status code go to
                        // CommonMethods.showErrorMessage.
                        CommonMethods.showErrorMessage(
                            requireActivity(), response.errorBody()!!, response.code())
                    }
                }
            })
        } else {
            // On the offline path no request is made, and the form keeps its contents.
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(), getString(R.string.toastInternetNotConnected))
        }
    }

    override fun setLayout(): Int {
        return R.layout.fragment_add_address
    }

    /**
     * Clears the six picker choices so a later instance does not show them. Because this runs in
     * onDestroy and not when the view goes, the choices last as long as this instance exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        countyData = null
        stateData = null
        cityData = null
        countryDataShipping = null
        stateDataShipping = null
        cityDataShipping = null
        Log.i("onDestroyView", "   broadcastReceiver")
    }

    /**
     * Applies the picker choices every time the fragment resumes, including on return from a
     * picker. The levels run country, state, city, so the deepest choice wins. For example, with a
     * country and state chosen earlier and a city just now, the country block clears the state and
     * city, the state block restores the state and clears the city, and the city block sets the
     * city.
     */
    override fun onResume() {
        super.onResume()
        if (countyData != null) {
            Log.i("billingCountry", countyData!!.value)
            billingCountry!!.setText(countyData!!.value)
            billingState!!.setText("")
            billingCity!!.setText("")
            // Resets the AddressFragment state and city so that submit and the city picker no
            // longer send keys that went with the earlier country.
            AddressFragment.billingState = CountryStateCityList("", "")
            AddressFragment.billingCity = CountryStateCityList("", "")
        }
        // A new state empties only the city text and the AddressFragment city; the country is
        // kept.
        if (stateData != null) {
            Log.i("billingCountry", stateData!!.value)
            billingState!!.setText(stateData!!.value)
            billingCity!!.setText("")
            AddressFragment.billingCity = CountryStateCityList("", "")
        }
        // City is the last level, so nothing below it is cleared.
        if (cityData != null) {
            Log.i("billingCountry", cityData!!.value)
            billingCity!!.setText(cityData!!.value)
        }

        // Same cascade for the shipping fields and the AddressFragment shipping values.
        if (countryDataShipping != null) {
            Log.i("shippingCountry", countryDataShipping!!.value)
            shippingCountry!!.setText(countryDataShipping!!.value)
            shippingState!!.setText("")
            shippingCity!!.setText("")
            AddressFragment.shippingState = CountryStateCityList("", "")
            AddressFragment.shippingCity = CountryStateCityList("", "")
        }
        if (stateDataShipping != null) {
            Log.i("shippingCountry", stateDataShipping!!.value)
            shippingState!!.setText(stateDataShipping!!.value)
            shippingCity!!.setText("")
            AddressFragment.shippingCity = CountryStateCityList("", "")
        }
        if (cityDataShipping != null) {
            Log.i("shippingCountry", cityDataShipping!!.value)
            shippingCity!!.setText(cityDataShipping!!.value)
        }
        // Reapplies the panel visibility from the box state, the same rule the checkbox click
        // uses.
        if (view?.findViewById<CheckBox>(R.id.cbShipToDifferent)?.isChecked == true) {
            view?.findViewById<LinearLayout>(R.id.llContactDetail)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<LinearLayout>(R.id.llContactDetail)?.visibility = View.GONE
        }
    }


}
