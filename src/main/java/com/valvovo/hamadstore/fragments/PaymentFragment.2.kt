package com.valvovo.hamadstore.fragments

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.CommonActivity
import com.valvovo.hamadstore.api.Billing
import com.valvovo.hamadstore.api.CreateOrders
import com.valvovo.hamadstore.api.GetAddresData
import com.valvovo.hamadstore.api.ProductCreate
import com.valvovo.hamadstore.utils.ApplicationGlobal

class PaymentFragment : BaseFragment() {
    private var shippingAddress : GetAddresData? = null
    private var orderData : CreateOrders? = null
    private var productOrderList = ArrayList<ProductCreate>()
    /**
     * Sent as-is, so an order with no coupon carries "".
     */
    private var coupon = ""
    private var ship_to_diff:Int = 0


    // Builds the order from the shipping address, leaving city or postcode blank when missing, and submits it.
    fun billingAddessData(paymentMethod: String){

        // Null and empty are treated alike. A missing city or postcode is sent as "", never null.
        // Requires shippingAddress and ApplicationGlobal.userProfile to be set, or the !! calls
        // throw.
        if (!shippingAddress!!.postcode_zip.isNullOrEmpty() && !shippingAddress!!.city.isNullOrEmpty()){
            val billing= Billing(shippingAddress!!.street_address_line_1,shippingAddress!!.street_address_line_2,
                shippingAddress!!.city, shippingAddress!!.country,shippingAddress!!.first_name, shippingAddress!!.last_name,
                shippingAddress!!.state_province,shippingAddress!!.postcode_zip)

            // All four branches build the same order. Only the city and postcode inside billing
            // differ, so keep their other arguments in step.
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
            // Postcode present, city missing: city becomes "".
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
            // City present, postcode missing: postcode becomes "".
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
            // Both missing: city and postcode both become "".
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
        print("Errorrrrr  :- $orderData")
        // Every branch above assigns orderData, so this !! cannot throw.
        createOrderApi(orderData!!)
    }

    companion object {
        private fun onEditAddressClick(payment: PaymentFragment, view: View) {
            // Which intent is sent depends only on the button's current label text. If it reads
            // textEditAddress, the current address goes along as JSON. Throws if the fragment has
            // no view or the TextView is missing.
            if (payment.view?.findViewById<TextView>(R.id.tvBtnEditAddress)!!.text.toString()==
                payment.getString(R.string.textEditAddress)){

                payment.startActivity(
                    Intent(
                        payment.requireActivity(),
                        CommonActivity::class.java
                    ).putExtra("SHIPPING_BILLING_ADDESS", Gson().toJson(payment.getShippingAddress()))
                        .putExtra("FRAGMENT_NAME", "ORDER_BILLING_TAG"))
            }
            else{
                // Only the fragment name is sent, with no address extra.
                payment.startActivity(
                    Intent(
                        payment.requireActivity(),
                        CommonActivity::class.java
                    ).putExtra("FRAGMENT_NAME", "ORDER_BILLING_TAG")
                )
            }
        }
    }

}
