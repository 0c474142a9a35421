/*
 * Shows a screen of flash-sale pages, one tab per sale category, inside a pager that the user
 * changes only through the tabs. init styles the shared toolbar, hands an empty list to the pager
 * adapter and then starts flashSaleApi. When the request succeeds, that same list is refilled in
 * place and the adapter is notified, so pages and tabs appear only after the response arrives. The
 * back icon, the search icon and tab taps are wired here, and leaving the screen resets the
 * app-wide price range.
 */
package com.valvovo.hamadstore.activities

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.SwipeAbleFlashSaleAdapter
import com.valvovo.hamadstore.api.FlashSaleData
import com.valvovo.hamadstore.api.FlashSaleResposne
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.NonSwipeAble

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FlashSalesActivity : BaseActivity() {
    var swipeAbleFlashSaleAdapter: SwipeAbleFlashSaleAdapter? = null
    var productList: ArrayList<String> = arrayListOf()
    var flashList: ArrayList<String> = arrayListOf()
    /**
     * Backing list for the pager adapter; it is filled in place by flashSaleApi, so the adapter
     * keeps seeing this same instance.
     */
    var flashSaleList = arrayListOf<FlashSaleData>()
  var lang =""
   var data = ""


    override fun getLayoutToInsert(): Int {
        return R.layout.activity_flash_sales
    }

    override fun init() {
        findViewById<Toolbar>(R.id.commonToolbar).setBackgroundColor(
            ContextCompat.getColor(
                this@FlashSalesActivity,
                R.color.grayF8F8F8
            )
        )
        findViewById<ImageView>(R.id.ivBackIcon).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(this@FlashSalesActivity, R.color.black))
        findViewById<ImageView>(R.id.ivNotification).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivLogoHome).visibility = View.GONE

        // The stored language code decides the back arrow; for "ar" a different drawable is
        // swapped in, while other languages keep the layout's default icon.
        lang = CommonMethods.getLanugage(this@FlashSalesActivity).toString()
        if (lang == "ar") {
            findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back)
        }
        findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            onBackPressed()
        }
        // A missing extra turns into the text "null" through toString, which never matches the
        // check below, so the default title and icons stay.
        data = intent.getStringExtra("HOMEFRAGMENT").toString()
        // The match ignores case, so "flash_sale" also hides the search icon and turns the
        // notification icon into the search entry point.
        if (data.equals("FLASH_SALE", true)){
            findViewById<ImageView>(R.id.ivSeach).visibility = View.GONE
            findViewById<ImageView>(R.id.ivNotification).setImageResource(R.drawable.search_home)
            findViewById<TextView>(R.id.tvTitle).text = getString(R.string.flash_sales)
        }
        // The adapter is built before any data arrives, so flashSaleList is still empty and the
        // pager has nothing to show until the API response fills it.
        swipeAbleFlashSaleAdapter = SwipeAbleFlashSaleAdapter(
            this@FlashSalesActivity,
            supportFragmentManager,
            flashSaleList,
            findViewById<TabLayout>(R.id.tabLayout)!!.tabCount
        )
        // Linking the tabs to the pager makes the tab strip rebuild from the adapter's pages
        // whenever the adapter reports a data change.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<NonSwipeAble>(R.id.vpAllproducts))
        findViewById<NonSwipeAble>(R.id.vpAllproducts)!!.adapter = swipeAbleFlashSaleAdapter

        flashSaleApi()
        findViewById<ImageView>(R.id.ivNotification).setOnClickListener {
            startActivity(Intent(this@FlashSalesActivity, SearchActivity::class.java))
        }
        // Page changes are pushed back to the tab strip, and tab taps set the pager's page below,
        // so the two stay in step even though the pager itself ignores swipes.
        findViewById<NonSwipeAble>(R.id.vpAllproducts)!!.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.tabLayout))
        )
        findViewById<TabLayout>(R.id.tabLayout)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<NonSwipeAble>(R.id.vpAllproducts)!!.currentItem = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

        })


    }

    //flashSale api
    private fun flashSaleApi() {

        // Without a connection no request is sent; only a toast is shown and the list stays empty.
        if (CommonMethods.isNetworkConnected(this@FlashSalesActivity)) {
            CommonMethods.showProgressDialog(this@FlashSalesActivity)
            val flashSaleApi =
                RestClient.get().getFlashSale(ApplicationGlobal.prefsManager!!.signUpToken!!)

            flashSaleApi.enqueue(object : Callback<FlashSaleResposne> {
                override fun onFailure(call: Call<FlashSaleResposne>, t: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    CommonMethods.showToastMessage(this@FlashSalesActivity, t.message.toString())
                }

                override fun onResponse(
                    call: Call<FlashSaleResposne>,
                    response: Response<FlashSaleResposne>
                ) {
                    // The progress dialog is dismissed first on every response path, matching the
                    // dismissal in onFailure.
                    CommonMethods.dismissProgressDialog()
                    if (response.isSuccessful) {
                        // A status of 1 marks success; any other value shows the server's message
                        // and leaves the current list untouched.
                        if (response.body()!!.status == 1) {
                            // The list is cleared before being refilled, so a repeated call
                            // replaces the pages instead of appending duplicates.
                            flashSaleList.clear()
                            flashSaleList.addAll(response.body()!!.data)
                            swipeAbleFlashSaleAdapter!!.notifyDataSetChanged()
                        } else {
                            CommonMethods.showToastMessage(
                                this@FlashSalesActivity,
                                response.body()!!.message
                            )
                        }
                    } else {
                        // HTTP error codes are routed to the shared error handler together with
                        // the raw error body.
                        CommonMethods.showErrorMessage(
                            this@FlashSalesActivity,
                            response.errorBody()!!,
                            response.code()
                        )
                    }

                }

            })


        } else {
            CommonMethods.showToastMessage(
                this@FlashSalesActivity,
                getString(R.string.toastInternetNotConnected)
            )
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The global price-range filter is set back to 0 on both ends, so a later screen does not
        // inherit a filter chosen here.
        ApplicationGlobal.priceRangeMax = 0
        ApplicationGlobal.priceRangeMin = 0

    }

}
