/*
 * Gathers the app's shared compile-time values in one companion object: server endpoints, intent
 * and preference keys, display strings, request codes and a few numeric settings. Most keys hold a
 * string equal to their own name, so a writer and a reader meet only by using the same constant.
 * The last three members are mutable vars rather than constants, giving process-wide state that
 * any caller can read or overwrite, with no locking.
 */
package com.valvovo.hamadstore.utils

class Constants {

    /**
     * Members live in a companion object, so they are reached as Constants.NAME without an
     * instance; each const val is inlined into the code that reads it, so changing a value needs
     * those callers rebuilt.
     */
    companion object {

        /**
         * BASE_API_URL ends with a slash, so relative paths can be appended to it without adding
         * one.
         */
        const val BASE_API_URL: String = "https://store.example/public/"
        const val SHARE_BASE_API_URL: String = "http://store.example/public/"
        const val SHARE_URL: String = "https://store.example/public/en/products/"
        const val REDIRECT_URL: String = "https://store.example/public/api/v1/ccavenue-payment/mob-payment"
        const val CANCEL_URL: String = "https://store.example"
        const val RSA_KEY_URL: String = "https://store.example/public/payment/GetRSA.php"
        /**
         * These identifiers sit beside the transaction and key URLs; as const vals they are
         * compiled into the app as plain strings.
         */
        const val MERCHANT_ID: String = "YOUR_MERCHANT_ID"
        const val ACCESS_CODE: String = "YOUR_ACCESS_CODE"
        const val TRANS_URL: String = "https://secure.ccavenue.ae/transaction/initTrans"

        /**
         * The stored key is the string, not the constant name: renaming the constant is harmless,
         * but editing the string stops it matching values already written under the old text.
         */
        const val AMOUNT: String = "AMOUNT"
        const val DISCOUNT_AMOUNT: String = "DISCOUNT_AMOUNT"
        const val SHIPPING_AMOUNT: String = "SHIPPING_AMOUNT"

        const val VAT_AMOUNT: String = "VAT_AMOUNT"
        const val CART_SIZE: String = "CART_SIZE"
        /**
         * A three-letter ISO 4217 code, unlike the CURRENCY keys further down, which name stored
         * entries.
         */
        const val AVENUE_CURRENCY: String = "AED"

        /**
         * A Double rather than a key like its neighbours, so it can enter arithmetic directly.
         */
        const val DEFAULT_CURRENCY: Double = 1.0


        /**
         * Two-letter ISO 639-1 codes, the form Android locales accept.
         */
        const val ENGLISH = "en"
        const val ARABIC = "ar"
        /**
         * A whole-number percent: applied to 200 it gives 200 * 5 / 100 = 10.
         */
        const val VAT_OFF_PERCENT: Int = 5

        /**
         * The key text differs from the constant name, so search for LOGIN_STATUS when tracing
         * stored data; the two values below are plain words rather than keys.
         */
        const val USER_STATUS: String = "LOGIN_STATUS"
        const val EXTRA_LOG_IN: String = "Login"
        const val EXTRA_LOG_OUT: String = "Logout"

        const val CURRENCY: String = "CURRENCY"
        const val PROMATE: String = "Promate"
        const val BASEUS: String = "Baseus"
        const val MOMAX: String = "Momax"
        const val PORODO: String = "Porodo"
        const val RAV_POWER: String = "Rav Power"
        const val BRAVE: String = "Brave"


        const val LANGUAGE: String = "LANGUAGE"
        const val SELECTED_CURRENCY: String = "SELECTED_CURRENCY"
        const val CURRENCY_NAME: String = "CURRENCY_NAME"

        const val HISTORY_FILE_NAME:String = "HISTORY_FILE_NAME"
        const val SEE_ALL:String = "SEE_ALL"
        const val ALL_PRODUCT:String = "ALL_PRODUCT"
        const val NEW_ARRIVAL:String = "NEW_ARRIVAL"
        const val NEW_ARRIVAL_COMMON:String = "NEW_ARRIVAL_COMMON"
        const val FLASH_SALE:String = "FLASH_SALE"
        const val FILTER_CLEAR_ALL_PRODUCT:String = "FILTER_CLEAR_ALL_PRODUCT"
        const val FILTER_CLEAR_NEW_ARRIVAL:String = "FILTER_CLEAR_NEW_ARRIVAL"
        const val FILTER_CLEAR_FLASH_SALE:String = "FILTER_CLEAR_FLASH_SALE"
        const val MY_CART_RESPONSE:String="MY_CART_RESPONSE"

        const val PRODUCT_NAME: String = "PRODUCT_NAME"
        const val PRODUCT_ID: String = "PRODUCT_ID"
        const val SLUG_NAME: String = "SLUG_NAME"
        const val CATEGORY_TITLE: String = "CATEGORY_TITLE"

        const val EXTRAS_FRAGMENT_NAME: String = "FRAGMENT_NAME"
        const val HOMEFRAGMENT: String = "HOMEFRAGMENT"
        const val HOME_FRAGEMNT: String = "HOME_FRAGEMNT"
        const val CATEGORY: String = "CATEGORY"
        const val EDIT_PROFILE: String = "EDIT_PROFILE"
        const val PAYMENT:String="PAYMENT"
        const val SHOP: String = "SHOP"
        const val MYWISHLIST: String = "MYWISHLIST"
        const val ORDERS: String = "ORDERS"
        const val ORDER_TAB_POSITION: String = "ORDER_TAB_POSITION"
        const val ORDER_NUMBER: String = "ORDER_NUMBER"
        const val ORDER_DETAIL: String = "ORDER_DETAIL"
        const val CART_ITEM: String = "CART_ITEM"
        const val NOTIFICATION: String = "NOTIFICATION"

        const val SUB_TOTAL: String = "SUB_TOTAL"
        const val TOTAL_AMOUNT: String = "TOTAL_AMOUNT"
        const val CHANGE_PASSWORD: String = "CHANGE_PASSWORD"
        const val FORGOT_PASSWORD: String = "en/password/reset"


        const val PRIVACY_POLICY: String = "PRIVACY_POLICY"
        const val ABOUT_US: String = "ABOUT_US"
        const val COMMON_PRIVACY_POLICY: String = "COMMON_PRIVACY_POLICY"
        const val TERM_CONDITION: String = "TERM_CONDITIONTERM_CONDITION"


        const val WRITE_RATING: String = "WRITE_RATING"
        const val VIEWALLRATING: String = "VIEWALLRATING"
        const val OPTION_ID: String = "OPTION_ID"
        const val SUB_OPTION_ID: String = "SUB_OPTION_ID"
        const val SELECTED_COUNTRY: String = "SELECTED_COUNTRY"
        const val SELECTED_CITY: String = "SELECTED_CITY"
        const val SELECTED_STATE: String = "SELECTED_STATE"
        const val SELECTED_COUNTRY_SHIPPING: String = "SELECTED_COUNTRY_SHIPPING"
        const val SELECTED_CITY_SHIPPING: String = "SELECTED_CITY_SHIPPING"
        const val SELECTED_STATE_SHIPPING: String = "SELECTED_STATE_SHIPPING"
        const val COMMON_ADAPTER: String = "COMMON_ADAPTER"
        const val COMMON__ADDESS: String = "COMMON__ADDESS"
        const val ADDRESS: String = "ADDRESS"
        const val SPLASH_SCREEN_TIME: Int = 2000
        const val BILLING_TAG: String = "BILLING_TAG"
        const val SHIPPING_TAG: String = "SHIPPING_TAG"
        const val COUPON: String = "COUPON"
        const val EXTRA_SUB_FILTER_LIST = "EXTRA_SUB_FILTER_LIST"
        /**
         * The two image codes differ from each other and from RC_SIGN_IN, so one result handler
         * can tell all three apart.
         */
        const val REQ_CAMERA_IMAGE = 2
        const val REQ_LOAD_IMAGE_FROM_GALLERY = 1
        const val RC_SIGN_IN: Int = 123
        const val MY_WISHLIST: String = "MY_WISHLIST"
        const val MY_WISHLIST_RESPONSE: String = "MY_WISHLIST_RESPONSE"
        const val MY_WISHLIST_NOTIFY: String = "MY_WISHLIST_NOTIFY"
        const val MY_CART_ITEM: String = "MY_CART_ITEM"
        const val STOCK_POSITION_TEXT: String = "STOCK_POSITION_TEXT"
        const val STOCK_ADAPTER_POSITION: String = "STOCK_ADAPTER_POSITION"
        const val EXTRA_ACTIVITY_NAME: String = "EXTRA_ACTIVITY_NAME"
        const val COUNTRY_EXTENTION: String = "COUNTRY_EXTENTION"
        const val STATE_EXTENTION: String = "STATE_EXTENTION"
        const val ORDER_BILLING_TAG: String = "ORDER_BILLING_TAG"
        const val SHIPPING_BILLING_ADDESS: String = "SHIPPING_BILLING_ADDESS"
        /**
         * Distinct layout numbers whose values do not follow their suffixes: LAYOUT_1 is 2,
         * LAYOUT_2 is 3 and LAYOUT_3 is 1, so compare against the constant, never the suffix.
         */
        const val PRODUCT_LIST_LAYOUT_1: Int = 2
        const val PRODUCT_LIST_LAYOUT_2: Int = 3
        const val PRODUCT_LIST_LAYOUT_3: Int = 1
        const val EXTRA_GRID_LAYOUT_COUNT: String = "EXTRA_GRID_LAYOUT_COUNT"
        const val GRID_LAYOUT_VIEW_COUNT_FILTER: String = "GRID_LAYOUT_VIEW_COUNT_FILTER"
        const val NOTIFICATION_HOME: String = "NOTIFICATION_HOME"
        const val NOTIFICATION_MENU: String = "NOTIFICATION_MENU"
        const val EXTRA_CHILD_FILTER_TEXT: String = "EXTRA_CHILD_FILTER_TEXT"
        const val EXTRA_MIN_RANGE_NUMBER: String = "MinRangeNumber"
        const val EXTRA_MAX_RANGE_NUMBER: String = "MaxRangeNumber"
        const val ADAPTER_POSTION_FILTER:String = "ADAPTER_POSTION_FILTER"
        const val ADAPTER_POSTION_FILTER_NAME:String = "ADAPTER_POSTION_FILTER_NAME"
        const val FILTERS: String = "FILTERS"
        const val EXTRA_ATTRIBUTE_LIST: String = "EXTRA_ATTRIBUTE_LIST"
        const val EXTRA_KEY_ITEM_POSITION:String = "EXTRA_KEY_ITEM_POSITION"
        const val EXTRA_KEY_ITEM_CURRENCY:String = "EXTRA_KEY_ITEM_CURRENCY"
        const val EXTRA_ADAPTER_VIEWS_COUNT:String = "AdapterViewsCount"
        const val EXTRA_PARENT_FILTER_NAME: String = "EXTRA_PARENT_FILTER_NAME"
        const val INTENT_FILTER_ACTION_CURRENCY_ITEM_CLICK:String = "INTENT_FILTER_ACTION_CURRENCY_ITEM_CLICK"
        const val FILTER_PARENT_ADAPTER: String = "FILTER_PARENT_ADAPTER"
        const val FILTER_CHILD_ADAPTER: String = "FILTER_CHILD_ADAPTER"
        const val FILTER_FLASH_SALE_ACTIVITY_DATA: String = "FILTER_FLASH_SALE_ACTIVITY_DATA"
        const val FILTER_NEW_ARRIVAL_ACTIVITY_DATA: String = " NEW_ARRIVAL_ACTIVITY_FILTER_DATA"
        const val ALL_PRODUCT_ACTIVITY_FILTER_DATA: String = "ALL_PRODUCT_ACTIVITY_FILTER_DATA"
        /**
         * Affixes for image file names, for example IMG_ plus a middle part plus .jpg.
         */
        const val JPEG_FILE_PREFIX:String = "IMG_"
        const val JPEG_FILE_SUFFIX:String = ".jpg"
        const val SELECTED_ITEMS:String="SELECTED_ITEMS"
        const val STOCKITEM:String="STOCKITEM"
        const val STOCK_POSITION_DATA:String="STOCKPOSITION"

        /**
         * Pieces for key=value pairs joined by ampersands, as in a=1&b=2.
         */
        const val PARAMETER_SEP:String="&"
        const val PARAMETER_EQUALS:String="="
        const val ALLPRODUCTS_INFO:String="ALLPRODUCTS_INFO"
        const val ARRIVAL_INFO:String="ARRIVAL_INFO"

        /**
         * Mutable process-wide state: it lasts as long as the process and falls back to these
         * defaults after a restart.
         */
        var SLUG_VALUE:String=""

        /**
         * Starts false; nothing in this file resets it, so whoever sets it must also clear it.
         */
        var IS_FILTER_API_HIT:Boolean=false

        /**
         * A replaceable callback that holds a no-op by default, so invoking it before anyone
         * assigns a function does nothing.
         */
        var CountryArray: () -> Unit = {}


    }


}
