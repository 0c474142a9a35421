package com.valvovo.hamadstore.fragments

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.PaymentDetailAdapter
import com.valvovo.hamadstore.api.CreateOrders
import com.valvovo.hamadstore.api.GetAddresData
import com.valvovo.hamadstore.api.ProductCreate
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods

class PaymentFragment : BaseFragment() {

    var paymentDetailAdapter: PaymentDetailAdapter? = null
    /**
     * Never cleared in this class, so each call of onActivityCreated on the same instance appends
     * another full set of order lines.
     */
    var productOrderList: ArrayList<ProductCreate> = ArrayList()
    var shippingAddress: GetAddresData? = null
    var subTotalAmount = 0.0
    private var offerSubTotalAmount = 0.0
    var shippingAmount = 0.0
    var vatAmount = 0.0
    var totalAmount = 0.0
    var discountAmount = 0.0
    var currencyName = ""
    var selectedRadioButton = ""
    var orderData: CreateOrders? = null
    var lang: String = ""
    var coupon:String =""
    val cityListShipping: ArrayList<String> = ArrayList()
    var redirectUrl:String =""
    var ship_to_diff:Int=0
    var countryShippingAmount:Double=0.0
    var newCountryKey:String=""
    var newCityKey:String=""

    companion object {
        /**
         * Shared by every instance and kept across fragment recreation. It is cleared only when
         * the cart history is non-empty, so with an empty cart it still holds the items from an
         * earlier run.
         */
        var orderList: ArrayList<ProductX> = java.util.ArrayList()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.commonToolbar).setBackgroundColor(
                ContextCompat.getColor(requireActivity(), R.color.grayF8F8F8)
        )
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

        lang = CommonMethods.getLanugage(requireActivity())
        // The Arabic locale swaps in a different back-arrow drawable.
        if (lang == "ar"){
            requireView().findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back)
        }

        // Currency and coupon are kept only when present and non-empty, otherwise they stay "".
        // Missing amounts default to 0.0.
        if (arguments != null) {
            if (!(arguments?.getString("CURRENCY_NAME").isNullOrEmpty())) currencyName =
                arguments?.getString("CURRENCY_NAME").toString()
            if (!(arguments?.getString("COUPON").isNullOrEmpty())) coupon =
                arguments?.getString("COUPON").toString()
            requireArguments().getDouble("SUB_TOTAL", 0.0)
            subTotalAmount = requireArguments().getDouble("SUB_TOTAL", 0.0)
            requireArguments().getDouble("VAT_AMOUNT", 0.0)
            vatAmount = requireArguments().getDouble("VAT_AMOUNT", 0.0)
            requireArguments().getDouble("SHIPPING_AMOUNT", 0.0)
            shippingAmount = requireArguments().getDouble("SHIPPING_AMOUNT", 0.0)
            requireArguments().getDouble("TOTAL_AMOUNT", 0.0)
            Log.i("sdfsdf",totalAmount.toString())

            // The discount row is made visible only when a non-zero discount is passed.
            if (requireArguments().getDouble("DISCOUNT_AMOUNT", 0.0) != 0.0) {
                requireArguments().getDouble("DISCOUNT_AMOUNT", 0.0)
                discountAmount = requireArguments().getDouble("DISCOUNT_AMOUNT", 0.0)
                requireView().findViewById<RelativeLayout>(R.id.rlDiscountedAmount).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvTotalDiscount).text =
                    CommonMethods.showDiscountedAmountInDecimal(currencyName, discountAmount)
            }
        }

        // Only cart items flagged for checkout go into the order
        if (ApplicationGlobal.prefsManager?.myCartHistoryList!!.size != 0) {
            orderList.clear()
            for (i in 0..(ApplicationGlobal.prefsManager?.myCartHistoryList!!.size - 1)) {
                if (ApplicationGlobal.prefsManager?.myCartHistoryList!![i].productFlag) {
                    orderList.add(ApplicationGlobal.prefsManager?.myCartHistoryList!![i])
                }
            }
        }

        // Builds one ProductCreate per flagged item. Options become a map from optionId (as a
        // string) to subOptionId, so option 3 with sub-option 12 gives {"3": 12}. A null or empty
        // selectedOptions list sends null instead of an empty map.
        for (i in 0..orderList.size - 1) {
            val listElement = HashMap<String, Any?>()
            if (orderList[i].selectedOptions != null) {
                if (orderList[i].selectedOptions.size > 0) {
                    for (j in 0..orderList[i].selectedOptions.size - 1) {
                        listElement[orderList[i].selectedOptions[j].optionId.toString()] =
                            orderList[i].selectedOptions[j].subOptionId

                    }
                    productOrderList.add(
                        ProductCreate(
                            orderList[i].id,
                            orderList[i].cartProductQuantity,
                            listElement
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
        if (ApplicationGlobal.prefsManager?.myCartHistoryList!!.size > 0) {
            // The adapter gets the whole cart history, including items whose productFlag is false,
            // not the filtered orderList.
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

        // Cash on delivery is preselected so a payment method is set before the user touches the
        // group.
        selectedRadioButton = "COD"
        requireView().findViewById<RadioButton>(R.id.radioCashOnDelivery).isChecked = true

        // Checked ids other than these two leave the previous selection unchanged.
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


        requireView().findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<Button>(R.id.btnPay).setOnClickListener {
            // The address check reads the displayed text, not shippingAddress itself.
            if (requireView().findViewById<TextView>(R.id.tvShippingAddress).text.isEmpty()) {
                CommonMethods.showToastMessage(
                        requireActivity(),
                        getString(R.string.toastAddressRequired)
                )
            } else {
                if (selectedRadioButton.isNullOrEmpty()) {
                    CommonMethods.showToastMessage(requireActivity(), "Please select at least one payment option")
                } else {
                    // The radio value maps to the gateway string: "COD" sends "cod" and anything
                    // else sends "ccavenue". The shipping-address flow is used when
                    // shipping_country is non-empty, and the billing flow otherwise.
                    if (selectedRadioButton == "COD"){
                        // shippingAddress must be non-null by the time Pay is pressed with an
                        // address shown; the !! throws otherwise.
                        if (!shippingAddress!!.shipping_country.isNullOrEmpty()){
                            shippingAddessData("cod")
                        }else{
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

        // Editing the address returns to the previous screen, the same as the back icon.
        requireView().findViewById<TextView>(R.id.tvBtnEditAddress).setOnClickListener {
            requireActivity().onBackPressed()
        }

    }

}
