package com.valvovo.hamadstore.payment_gateway

import com.valvovo.hamadstore.utils.Constants

import java.util.Random

/**
 * Helpers for the payment gateway's form parameters.
 */
class ServiceUtility {

    companion object {
        /**
         * Gives "" for null and the value itself otherwise, so toString() of the result is never
         * "null".
         */
        fun chkNull(pData: Any?): Any {
            return pData ?: ""
        }

        /**
         * Gives "key=value&", or "" when the value is null. The value is sent as given (callers
         * encode it first where needed), and callers cut the last "&" off the joined string.
         */
        fun addToPostParams(paramKey: String, paramValue: String?): String {
            if (paramValue != null) {
                return paramKey + Constants.PARAMETER_EQUALS + paramValue + Constants.PARAMETER_SEP
            }
            return ""
        }

        /**
         * A random number from min to max, both included.
         */
        fun randInt(min: Int, max: Int): Int {
            return Random().nextInt(max - min + 1) + min
        }
    }

}
