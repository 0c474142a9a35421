package com.valvovo.hamadstore.fragments

import com.valvovo.hamadstore.api.Billing
import com.valvovo.hamadstore.api.CreateOrders
import com.valvovo.hamadstore.api.GetAddresData
import com.valvovo.hamadstore.api.ProductCreate
import com.valvovo.hamadstore.api.Shipping
import com.valvovo.hamadstore.utils.ApplicationGlobal

/**
 * Holds the inputs for one order: the saved address, the line items, a coupon and a ship_to_diff
 * value. shippingAddessData combines them with the user profile into orderData.
 */
class PaymentFragment : BaseFragment(){
    /**
     * This must be set before shippingAddessData runs. Every read goes through !!, so a null here
     * throws NullPointerException at the first check, and no order is built or sent.
     */
    private var shippingAddress: GetAddresData? = null
    /**
     * Every CreateOrders built below receives this list as its line items. Nothing here checks for
     * an empty list, so an empty one is sent as it stands.
     */
    private var productOrderList = ArrayList<ProductCreate>()
    /**
     * Sent unchanged as the last CreateOrders argument on every path. This method never reads or
     * changes it, so 0 goes out unless it was assigned before the call.
     */
    private var ship_to_diff=0
    /**
     * This is overwritten by every call to shippingAddessData. If ApplicationGlobal.userProfile is
     * null, the !! inside the CreateOrders arguments throws before the assignment. The value from
     * an earlier call then stays in this field, but it is not sent, because the throw also skips
     * createOrderApi.
     */
    private var orderData: CreateOrders? = null
    /**
     * Sent as it stands on every path, so the empty default is passed as "" rather than left out
     * of the order.
     */
    private var coupon = ""



    // Builds the order from the saved shipping address, choosing the billing and
    // shipping values by which address fields are empty, and then sends it on.
    fun shippingAddessData(paymentMethod: String) {
        // Four nested checks on postcode_zip, shipping_postcode_zip, city and shipping_city give
        // sixteen leaves, one per combination. In each leaf, a checked field that is null or empty
        // is usually replaced by "" rather than passed on, so a null becomes an empty string. For
        // example, city = null with shipping_city = "A" reaches the leaf that sends billing city
        // "" and shipping city "A". Every other address field (names, country, state, both street
        // lines) is copied as stored in all leaves, null included.
        if (!shippingAddress!!.postcode_zip.isNullOrEmpty()) {
            // Each nesting level splits on one field: billing postcode, then shipping postcode,
            // then billing city, then shipping city. Every combination has its own leaf, so
            // checking another field the same way would double the leaves to thirty-two.
            if (!shippingAddress!!.shipping_postcode_zip.isNullOrEmpty()){
                if (!shippingAddress!!.city.isNullOrEmpty()){
                    if (!shippingAddress!!.shipping_city.isNullOrEmpty()) {
                        //shipping data
                        val shippingPostcode = shippingAddress!!.shipping_postcode_zip
                        // In this leaf all four checked fields are non-empty, so both addresses
                        // are sent exactly as stored.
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
                        // Here shipping_city is null or empty, so no shippingCity is read. The
                        // Shipping below gets "" in its city slot instead, which keeps a null out
                        // of it.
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
                    // City is null or empty in this half. Each leaf below sends "" as the billing
                    // city and keeps billing postcode_zip as stored, since that field passed its
                    // check.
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
                        // The stored city is null or empty here, so "" is used in its place. A
                        // null city is never handed to Billing from this leaf.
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
                // Shipping_postcode_zip is null or empty in this half, while billing postcode_zip
                // is non-empty and is sent as stored.
                if (!shippingAddress!!.city.isNullOrEmpty()) {
                    if (!shippingAddress!!.shipping_city.isNullOrEmpty()) {
                        //shipping data
                        val shippingPostcode = ""
                        // The shipping postcode was replaced by "" just above. The shipping city
                        // is read from the field because it passed its check.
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
                    // Both city and shipping_postcode_zip are null or empty here. Billing city and
                    // shipping postcode both go out as "", and only shipping_city decides the last
                    // split.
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
                        // "" stands in for the null or empty billing city, as in every leaf where
                        // city failed its check.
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
                        // In this leaf billing city, shipping city and shipping postcode all
                        // failed their checks and are sent as "". Only postcode_zip of the four
                        // checked fields is passed as stored.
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
            // This branch runs only when postcode_zip is null or empty, because the test above is
            // the exact negation of the first check. Its condition therefore always holds, and
            // every one of the sixteen leaves assigns orderData. That is why the !! on orderData
            // before sending cannot fail on a missing assignment.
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
                        // Postcode_zip is null or empty throughout this half, so every leaf here
                        // sends "" as the billing postcode.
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
                        // This value is read from the field because shipping_postcode_zip passed
                        // its check in this half. Only the shipping city is replaced, by "" in the
                        // Shipping below.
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
                    // City is null or empty here, so billing city and billing postcode both go out
                    // as "", while both shipping checks still decide what Shipping gets.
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
                        // Both billing city and billing postcode are "" in this leaf. Billing
                        // still carries the stored street lines, names, country and state, even if
                        // those are null.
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
                        // Shipping_postcode_zip passed its check, so it is sent as stored.
                        // Shipping city becomes "".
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
                // Both postcodes are null or empty here. Every leaf below sends "" for each of
                // them and splits only on the two city fields.
                if (!shippingAddress!!.city.isNullOrEmpty()){
                    if (!shippingAddress!!.shipping_city.isNullOrEmpty()) {
                        //shipping data
                        val shippingPostcode = ""
                        // The shipping postcode was set to "" just above. The shipping city passed
                        // its check and is sent as stored.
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
                        // Billing postcode is "" because postcode_zip failed its check. The
                        // billing city is still sent as stored.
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
                        // Both postcodes and the shipping city failed their checks, so Shipping
                        // gets "" for city and postcode. Billing keeps its stored city.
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
                    // Both postcodes and city failed their checks. Only shipping_city can still be
                    // sent as stored, and only when it is non-empty.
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
                        // The postcode slot, fifth in Shipping's order, takes a literal "" here
                        // instead of a val, because both postcodes failed their checks.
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
                        // All four checked fields are null or empty in this leaf, so each is sent
                        // as "". Only the unchecked fields reach the server as stored.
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
        // This line is reached only after one leaf has built and assigned orderData. If
        // shippingAddress or ApplicationGlobal.userProfile is null, one of the !! reads above
        // throws first, so createOrderApi is never called with a partly built order.
        createOrderApi(orderData!!)

    }

}
