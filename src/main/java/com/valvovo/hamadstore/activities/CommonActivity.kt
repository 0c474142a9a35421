/*
 * Hosts one screen chosen by the launching Intent: init copies the Intent's extras into the fields
 * below, then compares the FRAGMENT_NAME extra against a chain of names and adds the matching
 * fragment through CommonMethods.addFragmentWithCommonActivity. The fields must be filled before
 * that chain runs, because the ORDER_DETAIL, PAYMENT and ORDER_BILLING_TAG branches pass them on
 * to their fragments as Bundle arguments. The shipping address comes in as JSON, is parsed into
 * GetAddresData with Gson, and is turned back into JSON for AddAddressFragment. Back presses close
 * the whole activity while the order detail fragment is shown.
 */
package com.valvovo.hamadstore.activities

import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.GetAddresData
import com.valvovo.hamadstore.fragments.AddAddressFragment
import com.valvovo.hamadstore.fragments.AddressFragment
import com.valvovo.hamadstore.fragments.ChangePasswordFragment
import com.valvovo.hamadstore.fragments.CommonPrivacyPolicyFragment
import com.valvovo.hamadstore.fragments.CurrencyFragment
import com.valvovo.hamadstore.fragments.EditProfileFragment
import com.valvovo.hamadstore.fragments.LanguageFragment
import com.valvovo.hamadstore.fragments.MyWishlistFragment
import com.valvovo.hamadstore.fragments.NotificationFragment
import com.valvovo.hamadstore.fragments.OrdersFragment
import com.valvovo.hamadstore.fragments.PaymentFragment
import com.valvovo.hamadstore.fragments.PlaceOrderDetailFragment
import com.valvovo.hamadstore.fragments.SeeAllReviewsFragment
import com.valvovo.hamadstore.fragments.WriteReviewFragment
import com.valvovo.hamadstore.utils.CommonMethods

class CommonActivity : BaseActivity() {
    /**
     * Holds the FRAGMENT_NAME extra. When that extra is absent, calling toString() on the null
     * result gives the text "null", which matches no branch, so no fragment is added.
     */
    var data: String = ""
    var productId: String = ""
    var slugName: String = ""
    var currencyName: String = ""
    /**
     * Stays null unless the SHIPPING_BILLING_ADDESS extra is present; the ORDER_BILLING_TAG branch
     * checks this to decide whether it has arguments to pass.
     */
    var shippingAddressJson: GetAddresData? = null
    /**
     * Each of the amount fields stays 0.0 when its extra is missing, because getDoubleExtra falls
     * back to the given default.
     */
    var subTotalAmount: Double = 0.0
    var discount: Double = 0.0
    var vatAmount: Double = 0.0
    var shippingAmount: Double = 0.0
    var totalAmount: Double = 0.0
    var coupon:String=""
    /**
     * Stays 0 when ORDER_NUMBER is missing or is itself 0, so those two cases cannot be told apart
     * later.
     */
    var orderNumber: Int = 0
    override fun getLayoutToInsert(): Int {
        return R.layout.activity_common
    }

    override fun init() {
        data = intent.getStringExtra("FRAGMENT_NAME").toString()
        // The guard keeps productId as "" instead of the text "null" when the extra is missing or
        // empty.
        if (!intent.getStringExtra("PRODUCT_ID")?.toString().isNullOrEmpty()) {
            productId = intent.getStringExtra("PRODUCT_ID").toString()
        }
        if (intent.getIntExtra("ORDER_NUMBER", 0) != 0) {
            orderNumber = intent.getIntExtra("ORDER_NUMBER", 0)
        }
        if (!intent.getStringExtra("SLUG_NAME")?.toString().isNullOrEmpty()) {
            slugName = intent.getStringExtra("SLUG_NAME").toString()
        }
        // Parsing happens only when the extra exists.
        if (intent.getStringExtra("SHIPPING_BILLING_ADDESS") != null) {
            val gson = Gson()
            shippingAddressJson =
                gson.fromJson(
                    intent.getStringExtra("SHIPPING_BILLING_ADDESS"),
                    GetAddresData::class.java
                )
        }
        // These four amounts are read without a guard, so any missing key gives 0.0.
        subTotalAmount = intent.getDoubleExtra("SUB_TOTAL", 0.0)
        Log.i("getDoubleExtra1", subTotalAmount.toString())
        vatAmount = intent.getDoubleExtra("VAT_AMOUNT", 0.0)
        Log.i("getDoubleExtra2", vatAmount.toString())
        shippingAmount = intent.getDoubleExtra("SHIPPING_AMOUNT", 0.0)
        Log.i("getDoubleExtra3", shippingAmount.toString())
        totalAmount = intent.getDoubleExtra("TOTAL_AMOUNT", 0.0)
        Log.i("getDoubleExtra4", totalAmount.toString())
        // Discount is copied only when it is nonzero. Since the field already starts at 0.0, the
        // value ends up the same either way.
        if (intent.getDoubleExtra("DISCOUNT_AMOUNT", 0.0) != 0.0) {
            discount = intent.getDoubleExtra("DISCOUNT_AMOUNT", 0.0)
            Log.i("getDoubleExtra4", discount.toString())
        }
        // currencyName and coupon keep "" when their extras are null or empty, so PaymentFragment
        // always gets a non-null string.
        if (!intent.getStringExtra("CURRENCY_NAME").isNullOrEmpty()) {
            currencyName = intent.getStringExtra("CURRENCY_NAME").toString()
            Log.i("getDoubleExtra4", currencyName.toString())
        }
        if (!intent.getStringExtra("COUPON").isNullOrEmpty()) {
            coupon = intent.getStringExtra("COUPON").toString()
            Log.i("getDoubleExtra4", coupon.toString())
        }

        // The match ignores case, so "change_password" also selects this branch. The first match
        // wins, and a name that matches nothing leaves the container empty.
        if (data.equals("CHANGE_PASSWORD", true)) {
            CommonMethods.addFragmentWithCommonActivity(supportFragmentManager, ChangePasswordFragment())
        } else if (data.equals("ORDER_DETAIL", true)) {
            // The order number goes to PlaceOrderDetailFragment as an Int argument. It is 0 if the
            // extra was missing.
            val bundle = Bundle()
            bundle.putInt("ORDER_NUMBER", orderNumber)
            val fragmentObj = PlaceOrderDetailFragment()
            fragmentObj.arguments = bundle
            CommonMethods.addFragmentWithCommonActivity(supportFragmentManager, fragmentObj)
        } else if (data.equals("ADDRESS", true)) {
            CommonMethods.addFragmentWithCommonActivity(supportFragmentManager, AddressFragment())
        } else if (data.equals("CURRENCY", true)) {
            CommonMethods.addFragmentWithCommonActivity(supportFragmentManager, CurrencyFragment())
        } else if (data.equals("EDIT_PROFILE", true)) {
            CommonMethods.addFragmentWithCommonActivity(supportFragmentManager, EditProfileFragment())
        } else if (data.equals("ORDERS", true)) {
            CommonMethods.addFragmentWithCommonActivity(supportFragmentManager, OrdersFragment())
        } else if (data.equals("NOTIFICATION", true)) {
            // NOTIFICATION, NOTIFICATION_MENU and NOTIFICATION_HOME all open NotificationFragment
            // with no arguments, so the fragment cannot tell which one was used.
            CommonMethods.addFragmentWithCommonActivity(
                supportFragmentManager,
                NotificationFragment()
            )
        } else if (data.equals("NOTIFICATION_MENU", true)) {
            CommonMethods.addFragmentWithCommonActivity(
                supportFragmentManager,
                NotificationFragment()
            )
        } else if (data.equals("NOTIFICATION_HOME", true)) {
            CommonMethods.addFragmentWithCommonActivity(
                supportFragmentManager,
                NotificationFragment()
            )
        } else if (data.equals("PAYMENT", true)) {
            // Passes the totals on under the same keys they arrived with. For example, SUB_TOTAL
            // 100.0 arrives in subTotalAmount and is put back as SUB_TOTAL 100.0.
            val bundle = Bundle()
            bundle.putDouble("SUB_TOTAL", subTotalAmount)
            bundle.putDouble("VAT_AMOUNT", vatAmount)
            bundle.putDouble("SHIPPING_AMOUNT", shippingAmount)
            bundle.putDouble("TOTAL_AMOUNT", totalAmount)
            bundle.putDouble("DISCOUNT_AMOUNT", discount)
            bundle.putString("CURRENCY_NAME", currencyName)
            bundle.putString("COUPON", coupon)


            val fragmentObj = PaymentFragment()
            fragmentObj.arguments = bundle
            CommonMethods.addFragmentWithCommonActivity(supportFragmentManager, fragmentObj)
        } else if (data.equals("ORDER_BILLING_TAG", true)) {
            // With a parsed address, the fragment gets it back as JSON plus a COMMON__ADDESS tag.
            // Without one, it is added with no arguments at all.
            if (shippingAddressJson != null) {
                val bundle = Bundle()
                bundle.putString(
                    "COMMON__ADDESS",
                    "ORDER_BILLING_TAG"
                )
                bundle.putString("SHIPPING_BILLING_ADDESS", Gson().toJson(shippingAddressJson))
                val fragmentObj = AddAddressFragment()
                fragmentObj.arguments = bundle
                CommonMethods.addFragmentWithCommonActivity(
                    supportFragmentManager,
                    fragmentObj
                )
            } else {
                CommonMethods.addFragmentWithCommonActivity(
                    supportFragmentManager,
                    AddAddressFragment()
                )
            }
        } else if (data.equals("VIEWALLRATING", true)) {
            CommonMethods.addFragmentWithCommonActivity(
                supportFragmentManager,
                SeeAllReviewsFragment()
            )
        } else if (data.equals("WRITE_RATING", true)) {
            CommonMethods.addFragmentWithCommonActivity(
                supportFragmentManager,
                WriteReviewFragment()
            )
        } else if (data.equals("ABOUT_US", true)) {
            // ABOUT_US, TERM_CONDITIONTERM_CONDITION and PRIVACY_POLICY all open
            // CommonPrivacyPolicyFragment. The fragment is told which page to show by the
            // COMMON_PRIVACY_POLICY argument, which holds the same name that was matched.
            val bundle = Bundle()
            bundle.putString("COMMON_PRIVACY_POLICY", "ABOUT_US")
            val objFragment = CommonPrivacyPolicyFragment()
            objFragment.arguments = bundle
            CommonMethods.addFragmentWithCommonActivity(
                supportFragmentManager,
                objFragment
            )
        }
        else if (data.equals("TERM_CONDITIONTERM_CONDITION", true)) {
            val bundle = Bundle()
            bundle.putString("COMMON_PRIVACY_POLICY", "TERM_CONDITIONTERM_CONDITION")
            val objFragment = CommonPrivacyPolicyFragment()
            objFragment.arguments = bundle
            CommonMethods.addFragmentWithCommonActivity(
                supportFragmentManager,
                objFragment
            )
        }

        else if (data.equals("PRIVACY_POLICY", true)) {
            val bundle = Bundle()
            bundle.putString("COMMON_PRIVACY_POLICY", "PRIVACY_POLICY")
            val objFragment = CommonPrivacyPolicyFragment()
            objFragment.arguments = bundle
            CommonMethods.addFragmentWithCommonActivity(
                supportFragmentManager,
                objFragment
            )
        }
        else if (data.equals("LANGUAGE", true)) {
            // The language and wishlist branches add their fragments without arguments.
            CommonMethods.addFragmentWithCommonActivity(
                supportFragmentManager,
                LanguageFragment()
            )
        }
        else if (data.equals("MYWISHLIST", true)) {
            CommonMethods.addFragmentWithCommonActivity(
                supportFragmentManager,
                MyWishlistFragment()
            )
        }
    }

    /**
     * When the order detail fragment is showing, the activity is closed instead of popping the
     * fragment, so the user never sees the empty container left behind. Any other fragment gets
     * the default back handling.
     */
    override fun onBackPressed() {
        // findFragmentById looks at what currently fills commonActivityContainer. A null result
        // fails the is check and falls through to the default handling.
        if (supportFragmentManager.findFragmentById(R.id.commonActivityContainer) is PlaceOrderDetailFragment) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
