package com.valvovo.hamadstore.fragments

import android.view.View
import android.widget.TextView
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.PrefsManager
import kotlinx.android.synthetic.main.fragment_payment.*

class PaymentFragment : BaseFragment() {

    companion object {
        var orderList = ArrayList<ProductX>() // Cart list

    }

    override fun setLayout(): Int {
        return R.layout.fragment_payment
    }

    // Shipping is a flat rate scaled by the selected currency rate; outside "AE", for listed
    // cities, or for a heavy-only item the first match decides, otherwise the lite rate applies.
    private fun setData()
    {
        // An empty list skips the loop, so shippingAmount and totalAmount keep their prior values
        // before VAT and discount apply.
        for(i in 0..orderList.size-1)
        {
            if (newCountryKey == "AE") {
                // This check does not depend on the item, so a listed city always decides on the
                // first pass.
                if (cityListShipping.contains(newCityKey))
                {
                    shippingAmount=50.0
                    // A null or empty SELECTED_CURRENCY means rate 1.0; a non-numeric value throws
                    // NumberFormatException. At rate 3.0 this gives 150.0.
                    shippingAmount=50*(if(ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").isNullOrEmpty())1.0 else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())

                    tvShippingPrice.text = "$currencyName ${String.format("%.2f",shippingAmount)}"
                    totalAmount = subTotalAmount + shippingAmount
                    break

                }else if (orderList[i].lite_shipping_enabled == 0 && orderList[i].heavy_shipping_enabled != 0)
                {
                    shippingAmount=35.0
                    shippingAmount=35*(if(ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").isNullOrEmpty())1.0 else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())

                    tvShippingPrice.text = "$currencyName ${String.format("%.2f",shippingAmount)}"
                    totalAmount = subTotalAmount + shippingAmount
                    break
                }else
                {
                    shippingAmount=15.0
                    shippingAmount=15*(if(ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").isNullOrEmpty())1.0 else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())

                    // No break here, so a later heavy-only item can still raise the rate to 35.
                    tvShippingPrice.text = "$currencyName ${String.format("%.2f",shippingAmount)}"
                }
            }
            else
            {
                shippingAmount=85.0
                shippingAmount=85*(if(ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").isNullOrEmpty())1.0 else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())


                tvShippingPrice.text = "$currencyName ${String.format("%.2f",shippingAmount)}"
                totalAmount = subTotalAmount + shippingAmount
                break
            }

            totalAmount = subTotalAmount + shippingAmount
        }

        totalAmount += vatAmount
        totalAmount -= discountAmount

        tvSubTotal.text = CommonMethods.showAmountInDecimal(currencyName, subTotalAmount)
        tvVatValueAmount.text = CommonMethods.showAmountInDecimal(currencyName, vatAmount)
        // Overwrites the formatted shipping text set inside the loop.
        tvShippingPrice.text = CommonMethods.showAmountInDecimal(currencyName, shippingAmount)
        tvTotalAmount.text = CommonMethods.showAmountInDecimal(currencyName, totalAmount)

        // Converts the shown total back by dividing by the same rate, so a shown 110.00 at rate
        // 2.0 is kept as 55.0.
        totalAmount /=  (if(ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").isNullOrEmpty())1.0 else ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY").toDouble())
    }

    private var discountAmount = 0.0
    private var shippingAmount = 0.0
    private var subTotalAmount = 0.0
    private var totalAmount = 0.0
    private var vatAmount = 0.0
    private var currencyName = ""
    private val cityListShipping = ArrayList<String>()
    private var newCountryKey = ""
    private var newCityKey = ""

}
