package com.valvovo.hamadstore.activities

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.BySubCategoryAdapter
import com.valvovo.hamadstore.api.AllProductData
import com.valvovo.hamadstore.api.AllProductResponse
import com.valvovo.hamadstore.api.ApiInterface
import com.valvovo.hamadstore.api.CommonResponse
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.CountryStateCityList
import kotlinx.android.synthetic.main.activity_main.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All lists in this companion object are static, so every instance of this activity shares them,
 * and they outlive any one instance for as long as the process runs.
 */
class MainActivity : BaseActivity(), View.OnClickListener {

    companion object {

        private var myCartHistoryList: ArrayList<ProductX> = ArrayList()

        fun getMyCartHistoryList(): ArrayList<ProductX> {
            return myCartHistoryList
        }

        /**
         * Replaces the reference rather than copying items in, so a list got from
         * getMyCartHistoryList() before this call stays the old list.
         */
        fun setMyCartHistoryList(list: ArrayList<ProductX>) {
            myCartHistoryList = list
        }


        private val countryList = ArrayList<CountryStateCityList>()

        /**
         * Returns the live list itself; callers fill or read it in place, since the property is a
         * val and has no setter.
         */
        fun getCountryList(): ArrayList<CountryStateCityList> {
            return countryList
        }

        private val stateList = ArrayList<CountryStateCityList>()

        fun getStateList(): ArrayList<CountryStateCityList> {
            return stateList
        }

        private val cityList = ArrayList<CountryStateCityList>()

        fun getCityList(): ArrayList<CountryStateCityList> {
            return cityList
        }


    }

    private var intent1: Intent? = null

    private var isChecked: Boolean = false
    var bySubCategoryAdapter: BySubCategoryAdapter? = null

    private var allProductList: ArrayList<AllProductData> = ArrayList<AllProductData>()

    /**
     * Returns the same instance that allProductApi() clears and refills, so a caller holding it
     * sees each refresh.
     */
    fun getAllProductList(): java.util.ArrayList<AllProductData> {
        return allProductList
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCartIcon -> {
                // The cart is bottom tab 4 but pager page 3; onBackPressed() restores tab 1 and
                // page 0.
                showTitleToolBarIcon()
                bottomTab.show(4)
                tvTitle.text = getString(R.string.titleMyCart)
                nsViewPager.currentItem = 3
                cartBagContainer.visibility = View.GONE

            }
            R.id.ivBackIcon -> {
                // Drawer items only store the next screen in intent1 and close the drawer; this
                // handler starts nothing. Null means stay on the home screen.
                intent1 = null
                drawer_layout.openDrawer(Gravity.START)
            }
            R.id.ivNotification -> {
                startActivity(
                    Intent(this, CommonActivity::class.java)
                        .putExtra("FRAGMENT_NAME", "NOTIFICATION_HOME")
                )
            }
            R.id.tvHomeDrawer -> {
                intent1 = null
                drawer_layout.closeDrawer(Gravity.START)
            }
            R.id.tvNotificationDrawer -> {
                intent1 = Intent(this, CommonActivity::class.java)
                    .putExtra("FRAGMENT_NAME", "NOTIFICATION_MENU")
                drawer_layout.closeDrawer(Gravity.START)
            }
            R.id.tvShopDrawer -> {
                intent1 = Intent(this, AllProductActivity::class.java)
                    .putExtra("HOMEFRAGMENT", "SHOP")
                drawer_layout.closeDrawer(Gravity.START)
            }
            R.id.ivSeach -> {
                val intent = Intent(this, SearchActivity::class.java)
                startActivity(intent)

            }
            R.id.tvPrivacyPolicyDrawer -> {

                intent1 = Intent(this, CommonActivity::class.java)
                    .putExtra("FRAGMENT_NAME", "TERM_CONDITIONTERM_CONDITION")
                drawer_layout.closeDrawer(Gravity.START)
            }
            R.id.llCategory -> {

                // isChecked tracks whether rvCategory is shown; each tap flips it.
                if (isChecked) {
                    rvCategory.visibility = View.GONE
                    when {
                        // For "ar" the category icon is placed on the right and the drop-down on
                        // the left, mirroring the layout for right-to-left text.
                        CommonMethods.getLanugage(this) == "ar" -> {
                            tvCategory.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.drop_down,
                                0,
                                R.drawable.by_category,
                                0
                            );
                        }
                        else -> {
                            tvCategory.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.by_category,
                                0,
                                R.drawable.drop_down,
                                0
                            );
                        }
                    }
                    isChecked = false
                } else {
                    rvCategory.visibility = View.VISIBLE

                    when {
                        CommonMethods.getLanugage(this) == "ar" -> {
                            tvCategory.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.drop_down,
                                0,
                                R.drawable.by_category,
                                0
                            );
                        }
                        else -> {
                            tvCategory.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.by_category,
                                0,
                                R.drawable.drop_down,
                                0
                            );
                        }
                    }
                    isChecked = true
                }
            }
            R.id.tvLogOut -> {
                // The branch is chosen by comparing the button's visible label with
                // R.string.log_in, so that label decides between going to login and logging out.
                if (tvLogOut.text == getString(R.string.log_in)) {
                    val intent = Intent(this, SplashActivity::class.java)
                    intent.putExtra("Login", getString(R.string.log_in))
                    startActivity(intent)
                    finish()
                } else {
                    drawer_layout.closeDrawer(Gravity.START)

                    val builder = AlertDialog.Builder(this)
                    val inflater = layoutInflater
                    val dialogView = inflater.inflate(R.layout.dialog_logout, null)
                    builder.setView(dialogView)
                    alertDialog = builder.create()
                    // Must run before show(); a window feature cannot be requested once the
                    // dialog's content exists.
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    alertDialog.window!!.attributes.windowAnimations =
                        R.style.DialogAnimation

                    // Back and outside taps do not close the dialog; only btnYes or btnNo do.
                    alertDialog.setCancelable(false)
                    val btnYes = dialogView.findViewById<Button>(R.id.btnYes)
                    val btnNo = dialogView.findViewById<Button>(R.id.btnNo)

                    btnYes.setOnClickListener {
                        // The request is asynchronous, so the dialog closes at once without
                        // waiting for the server's reply.
                        callLogoutApi()
                        alertDialog.dismiss()
                    }

                    btnNo.setOnClickListener {
                        alertDialog.dismiss()
                    }

                    alertDialog.show()
                }

            }
        }
    }



    override fun onBackPressed() {
        // Back leaves the activity only from page 0; from any other page it first returns to page
        // 0 with the home toolbar and bottom tab 1. Passing false jumps there without the scroll
        // animation.
        when (nsViewPager.currentItem) {
            0 -> {
                super.onBackPressed()
            }
            else -> {
                bottomTab.show(1)
                showAllToolBarIcon()
                cartBagContainer.visibility = View.VISIBLE
                nsViewPager.setCurrentItem(0, false)
            }
        }
    }


    /**
     * Home toolbar mode, where ivBackIcon is shown as the side-menu icon. showTitleToolBarIcon()
     * is the title-only mode used for the cart.
     */
    private fun showAllToolBarIcon() {
        ivBackIcon.visibility = View.VISIBLE
        ivSeach.visibility = View.VISIBLE
        ivNotification.visibility = View.VISIBLE
        ivLogoHome.visibility = View.VISIBLE
        tvTitle.visibility = View.GONE
        ivBackIcon.setImageResource(R.drawable.side_menu)
        commonToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.grayF8F8F8))

    }

    private fun showTitleToolBarIcon() {
        ivBackIcon.visibility = View.GONE
        tvTitle.visibility = View.VISIBLE
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black))
        ivSeach.visibility = View.GONE
        ivNotification.visibility = View.GONE
        ivLogoHome.visibility = View.GONE
    }


    // Logout API
    fun callLogoutApi() {
        // Logs out on the server first; local session data is cleared only after the server
        // returns success == 1.
        if (CommonMethods.isNetworkConnected(this)) {
            CommonMethods.showProgressDialog(this)
            val apiInterface: ApiInterface = RestClient
                .get()
            apiInterface.logOut(
                ApplicationGlobal.prefsManager!!.signUpToken.toString()
            )
                .enqueue(object : Callback<CommonResponse?> {
                    override fun onFailure(call: Call<CommonResponse?>, tResult: Throwable) {
                        CommonMethods.dismissProgressDialog()
                        Log.i("ResponeNotComing", " on failure $tResult")
                    }

                    override fun onResponse(
                        call: Call<CommonResponse?>,
                        response: Response<CommonResponse?>
                    ) {
                        CommonMethods.dismissProgressDialog()
                        if (response.isSuccessful) {
                            // body()!! throws if a 2xx response has no body.
                            if (response.body()!!.success == 1) {
                                try {

                                    // Preferences, login flag and cached profile are all cleared
                                    // before SplashActivity starts, so the next screen sees a
                                    // logged-out state.
                                    ApplicationGlobal.prefsManager!!.logout()

                                    CommonMethods.showToastMessage(
                                        this@MainActivity,
                                        response.body()!!.message
                                    )

                                    ApplicationGlobal.login = false
                                    ApplicationGlobal.prefsManager!!.checkLoginStatus(false)
                                    ApplicationGlobal.userProfile = null

                                    val intent1 = Intent(this@MainActivity, SplashActivity::class.java)
                                    intent1.putExtra("Logout", "Logout")
                                    startActivity(intent1)
                                    // finish() removes this activity, so Back from the splash
                                    // screen cannot return to the logged-in home.
                                    finish()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    CommonMethods.showToastMessage(this@MainActivity, "Exception : $e")
                                }
                            } else {
                                // A successful response has no error body, so show the server message instead
                                CommonMethods.showToastMessage(
                                    this@MainActivity,
                                    response.body()!!.message
                                )
                            }
                        } else {
                            CommonMethods.showErrorMessage(
                                this@MainActivity,
                                response.errorBody()!!,
                                response.code()
                            )
                        }
                    }

                })
        } else {
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(this, getString(R.string.toastInternetNotConnected))
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so profile changes made on other screens show in the drawer when
        // the user comes back.
        if (ApplicationGlobal.userProfile != null) {
            tvUserNameDrawer.text =
                "${ApplicationGlobal.userProfile!!.first_name} ${ApplicationGlobal.userProfile!!.last_name}"
            tvUserMailDrawer.text = ApplicationGlobal.userProfile!!.email
            // Initials from the first character of each name, e.g. "Sara" and "Khan" give "SK".
            // Both names must be non-empty, as [0] on an empty string throws.
            userNameLater.text =
                "${ApplicationGlobal.userProfile!!.first_name[0]}${ApplicationGlobal.userProfile!!.last_name[0]}"

        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops broadcastReceiver from getting local broadcasts after this activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }



    /**
     * Uses the status field, not success as the logout call does, to tell success from failure.
     */
    private fun allProductApi() {
        if (CommonMethods.isNetworkConnected(this)) {
            CommonMethods.showProgressDialog(this)
            val apiInterface: ApiInterface =
                RestClient.get()
            apiInterface.getProductTitleApi()
                .enqueue(object : Callback<AllProductResponse?> {
                    override fun onFailure(call: Call<AllProductResponse?>, t: Throwable) {
                        CommonMethods.dismissProgressDialog()
                        CommonMethods.showToastMessage(
                            this@MainActivity,
                            t.message!!
                        )

                    }

                    override fun onResponse(
                        call: Call<AllProductResponse?>,
                        response: Response<AllProductResponse?>
                    ) {
                        CommonMethods.dismissProgressDialog()
                        if (response.isSuccessful) {
                            if (response.body()!!.status == 1) {
                                // Clearing first replaces the contents, so repeated calls do not
                                // duplicate products. The list instance stays the same for the
                                // adapter.
                                allProductList.clear()
                                allProductList.addAll(response.body()!!.data)
                                // bySubCategoryAdapter must be assigned before the response
                                // arrives, or !! throws here.
                                bySubCategoryAdapter!!.notifyDataSetChanged()
                            } else {
                                CommonMethods.showToastMessage(
                                    this@MainActivity,
                                    response.body()!!.message
                                )
                            }
                        } else {
                            CommonMethods.showErrorMessage(
                                this@MainActivity,
                                response.errorBody()!!,
                                response.code()
                            )
                        }
                    }

                })
        } else {
            CommonMethods.showToastMessage(
                this,
                getString(R.string.toastInternetNotConnected)
            )
        }
    }
}
