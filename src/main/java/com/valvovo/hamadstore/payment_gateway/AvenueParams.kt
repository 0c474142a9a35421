/*
 * Holds the exact request field names for the payment gateway, as compile-time constants in one
 * place: merchant and order identity, return URLs, billing details, command, encrypted value,
 * currency, amounts and the RSA key URL.
 */
package com.valvovo.hamadstore.payment_gateway

class AvenueParams {
    companion object {
        const val ACCESS_CODE = "access_code"
        const val MERCHANT_ID = "merchant_id"
        const val ORDER_ID = "order_id"
        const val REDIRECT_URL = "redirect_url"
        const val CANCEL_URL = "cancel_url"
        const val BILLING_NAME = "billing_name"
        const val BILLING_ADDRESS = "billing_address"
        const val BILLING_STATE = "billing_state"
        const val BILLING_COUNTRY = "billing_country"
        const val BILLING_TEL = "billing_tel"
        const val BILLING_EMAIL = "billing_email"
        const val BILLING_ZIP = "billing_zip"
        const val BILLING_CITY = "billing_city"
        const val COMMAND = "command"
        const val ENC_VAL = "enc_val"
        const val CURRENCY = "currency"
        const val AMOUNT = "amount"
        /**
         * These three amount-breakdown keys use camelCase, while every other key uses snake_case.
         */
        const val SUB_TOTAL_AMOUNT = "subTotalAmount"
        const val SHIPPING_AMOUNT = "shippingAmount"
        const val VAT_AMOUNT = "vatAmount"
        const val RSA_KEY_URL = "rsa_key_url"
    }
}
