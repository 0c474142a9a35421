/*
 * Shows a tabbed product screen opened from home, with a toolbar that has back, search and filter
 * buttons. When the intent's "HOMEFRAGMENT" extra is "ALL_PRODUCT" or "SHOP", it requests product
 * titles from the REST API. The results go into allProductList, which is the same list the
 * SwipeAbleAllProductAdapter holds. init starts the request before it creates that adapter. This
 * works because the enqueued callback runs later, after init has assigned the adapter. The
 * ViewPager and TabLayout are linked both ways, so swiping and tapping a tab stay in sync.
 */
package com.valvovo.hamadstore.activities

import android.content.Intent
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.SwipeAbleAllProductAdapter
import com.valvovo.hamadstore.api.AllProductData
import com.valvovo.hamadstore.api.AllProductResponse
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.fragments.AllProductFragment
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.Constants
import com.valvovo.hamadstore.utils.Singelton

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_all_product.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllProductActivity : BaseActivity() {

    var data: String = ""
    var slugName: String = ""
    var lang = ""
    var allProductList = ArrayList<AllProductData>()
    var swipeAbleAllProductAdapter: SwipeAbleAllProductAdapter? = null
    override fun getLayoutToInsert(): Int {
        return R.layout.activity_all_product
    }

    override fun init() {
        Singelton.abc = false
        commonToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.grayF8F8F8))
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black))
        ivBackIcon.visibility = View.VISIBLE
        tvTitle.visibility = View.VISIBLE
        ivNotification.visibility = View.VISIBLE
        ivLogoHome.visibility = View.GONE

        lang = CommonMethods.getLanugage(this)
        if (lang == "ar") {
            ivBackIcon.setImageResource(R.drawable.arrow_back)
        }

        ivBackIcon.setOnClickListener {
            onBackPressed()
        }

        // If the extra is missing, toString() on null yields the text "null". Neither branch below
        // then matches, so no request is made.
        data = intent.getStringExtra("HOMEFRAGMENT").toString()

        // The match ignores case, so "shop" and "SHOP" both select the second branch.
        if(data.equals("ALL_PRODUCT",true)){

            ivNotification.setImageResource(R.drawable.filter)
            ivSeach.visibility = View.VISIBLE
             tvTitle.text = getString(R.string.allProduct)
             allProductApi()
        }
        else if(data.equals("SHOP",true)){

            ivNotification.setImageResource(R.drawable.filter)
            ivSeach.visibility = View.VISIBLE
             tvTitle.text = getString(R.string.shop)
             allProductApi()

        }

        ivSeach.setOnClickListener {
            startActivity(Intent(this,SearchActivity::class.java))
        }

        ivNotification.setOnClickListener {

            // Sends the grid count, the screen title and the attribute list to FilterActivity.
            // Gson serializes the list to JSON because an intent extra cannot carry the list
            // object directly.
            startActivity(
                Intent(this, FilterActivity::class.java)
                    .putExtra("AdapterViewsCount",AllProductFragment.gridCount)
                    .putExtra("EXTRA_ACTIVITY_NAME",getString(R.string.allProduct))
                    .putExtra("EXTRA_ATTRIBUTE_LIST",Gson().toJson(AllProductFragment.attributeNameList)))
        }


        // The tab count is read from the layout at this point, before setupWithViewPager rebuilds
        // the tabs from the adapter.
        swipeAbleAllProductAdapter = SwipeAbleAllProductAdapter(
            this,
            supportFragmentManager, allProductList,
            tabLayout.tabCount
        )

        tabLayout.setupWithViewPager(vpAllproducts)
        vpAllproducts.adapter = swipeAbleAllProductAdapter
        // This listener moves the tab indicator when the user swipes. The tab listener below does
        // the opposite: it moves the pager when a tab is tapped.
        vpAllproducts.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                vpAllproducts.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }


    private fun allProductApi() {

        // With no connection, a toast is shown and no request or progress dialog is started.
        if (CommonMethods.isNetworkConnected(this)) {
            CommonMethods.showProgressDialog(this)
            val call: Call<AllProductResponse> = RestClient.get().getProductTitleApi()
            call.enqueue(object : Callback<AllProductResponse> {

                override fun onResponse(call: Call<AllProductResponse>, response: Response<AllProductResponse>) {
                    // The dialog is dismissed before any check, so it closes on every response,
                    // whether it succeeded or failed.
                    CommonMethods.dismissProgressDialog()
                    if (response.isSuccessful) {
                        // A status other than 1 shows the server's message. A status of 1 with
                        // empty data changes nothing and shows nothing.
                        if (response.body()!!.status == 1) {
                            if (response.body()!!.data.size > 0) {

                                // Clearing and refilling the list in place keeps the instance the
                                // adapter holds, so notifyDataSetChanged sees the new items.
                                allProductList.clear()
                                allProductList.addAll(response.body()!!.data)
                                swipeAbleAllProductAdapter!!.notifyDataSetChanged()

                                // Only the first item's slug is stored globally. With data [A, B],
                                // SLUG_VALUE becomes A's slug.
                                Constants.SLUG_VALUE = response.body()!!.data[0].slug
                                Log.i("slugName","inside   ${Constants.SLUG_VALUE}")
                              }

                            } else {
                                CommonMethods.showToastMessage(this@AllProductActivity, response.body()!!.message)
                            }
                        } else {
                            // A non-2xx reply passes its error body and HTTP code to the shared
                            // error display.
                            CommonMethods.showErrorMessage(
                                this@AllProductActivity,
                                response.errorBody()!!,
                                response.code()
                            )
                        }
                    }


                // Covers transport or parsing failures, where no response exists.
                override fun onFailure(call: Call<AllProductResponse>, t: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    CommonMethods.showToastMessage(this@AllProductActivity,t.message!!)
                }


                     })
        } else {
            CommonMethods.showToastMessage(
                this@AllProductActivity,
                getString(R.string.toastInternetNotConnected)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting the shared price range to 0 when the screen is destroyed stops this screen's
        // values from carrying over to the next opening.
        ApplicationGlobal.priceRangeMin = 0
        ApplicationGlobal.priceRangeMax = 0
    }

}
