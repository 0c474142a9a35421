/*
 * Shows a paged grid of products loaded from one of four list endpoints, chosen by the
 * NEW_ARRIVAL_COMMON extra, or from the filter endpoint once a filter is in force. init sets up
 * the toolbar, the grid and its adapter, swipe-to-refresh and an endless-scroll listener, then
 * loads page 1. All loads share the page, per_page, isPagination and isPaging fields: first-page
 * loads replace allProductList, and scroll-triggered loads append to it. FilterActivity answers
 * through local broadcasts, which rebuild the price range and attribute map, may change the column
 * count, and reload from page 1. The adapter is built over allProductList, and each load edits
 * that list in place and then calls notifyDataSetChanged.
 */
package com.valvovo.hamadstore.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.NewArrivallAdapter
import com.valvovo.hamadstore.api.Attribute
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RecentlyAddedResponse
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.api.SearchingResponse
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewArrivalActivity : BaseActivity() {
    /**
     * Set when a load returns fewer than 10 items, or an empty later page in getBrandsApi. While
     * it is true the scroll listener requests nothing more. Refresh and onResume clear it, and so
     * do the failure callbacks of getRecentAddedApi and allProductApi.
     */
    var isLastItem = false
    /**
     * Blocks a second page request while one is in flight. The scroll listener sets it, and every
     * loader clears it in onResponse, in onFailure and in its offline branch.
     */
    var isPaging = false
    var firstVisibleItem = 0
    var totalItemCount = 0
    var visibleItemCount = 0
    /**
     * While true, refresh and paging call filterApplyApi instead of the plain loader. A filter
     * broadcast with non-default values sets it, and the clear broadcast sets it back to false.
     */
    var isFilterApiHit=false
    /**
     * Tells setView to build a new adapter for a changed column count. setView resets it after
     * use.
     */
    var isViewUpdated=false
    /**
     * Chooses append or replace in the plain loaders. Only the scroll listener sets it true;
     * refresh and both filter broadcasts set it false. filterApplyApi ignores it and decides by
     * page instead.
     */
    var isPagination=false
    /**
     * Price bounds taken from the filter broadcast and sent to applyFilter. Both stay 0 until the
     * first broadcast arrives.
     */
    var minPrice = 0
    var maxPrice = 0
    var newArrivallAdapter: NewArrivallAdapter? = null
    var data=""
    var lang = ""
    var productName = ""
    var fromWhichFiled = ""
    /**
     * Page size sent to every endpoint. The literal 10 in the scroll gate and in the last-page
     * checks has the same value, so a change to one has to be made to all of them.
     */
    var per_page=10
    /**
     * 1-based page number sent to every endpoint. Refresh and broadcasts reset it to 1, and the
     * scroll listener sets it from the list size.
     */
    var page=1
    var textNoProductFound: TextView?=null
    var recyclerView: RecyclerView?=null
    var swipeRefresh: SwipeRefreshLayout?=null
    /**
     * The single product list behind the grid. It is passed to each adapter instance this screen
     * creates, so loads change it in place rather than replacing it.
     */
    var allProductList = ArrayList<ProductX>()
    /**
     * Attributes gathered from the last successful load. They are sent as JSON to FilterActivity
     * so it can offer choices.
     */
    var attributeNameList = ArrayList<Attribute>()
    /**
     * Query map for applyFilter, rebuilt on each filter-data broadcast with keys such as
     * attribute[size][0].
     */
    val hashMap = HashMap<String,String>()
    var subFlilterList: ArrayList<String> = ArrayList()
    var parentAttributeName:String = ""
    /**
     * Number of grid columns, 2 by default. It is sent to FilterActivity and may come back changed
     * in EXTRA_GRID_LAYOUT_COUNT.
     */
    var gridCount =2
    override fun getLayoutToInsert(): Int {
        return R.layout.activity_new_arrival
    }

    override fun init() {
        val toolbar: Toolbar = findViewById(R.id.commonToolbar)
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.grayF8F8F8))
        val ivBackIcon: ImageView = findViewById(R.id.ivBackIcon)
        ivBackIcon.visibility = View.VISIBLE
        val tvTitle:TextView = findViewById(R.id.tvTitle)
        tvTitle.visibility = View.VISIBLE
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black))


        findViewById<ImageView>(R.id.ivSeach).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivNotification).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivLogoHome).visibility = View.GONE
        recyclerView=findViewById(R.id.rvNewArrival)

        // For Arabic the back icon is swapped to a different arrow drawable.
        lang = CommonMethods.getLanugage(this).toString()
        if (lang.equals("ar")) {
           findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back)
        }
        // The ivNotification view gets the filter drawable and opens FilterActivity with the
        // current column count, the screen title and the gathered attributes.
        findViewById<ImageView>(R.id.ivNotification).setImageResource(R.drawable.filter)
        findViewById<ImageView>(R.id.ivNotification).setOnClickListener {
            startActivity(Intent(this, FilterActivity::class.java)
                    .putExtra("AdapterViewsCount",gridCount)
                    .putExtra("EXTRA_ACTIVITY_NAME",getString(R.string.new_arrival))
                    .putExtra("EXTRA_ATTRIBUTE_LIST",Gson().toJson(attributeNameList)))
        }
        findViewById<ImageView>(R.id.ivSeach).setOnClickListener {
            startActivity(Intent(this,SearchActivity::class.java))
        }

        findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            onBackPressed()
        }
        // Both actions go to the same receiver, which tells them apart by action. The filter-data
        // action string starts with a space, so a sender must use that exact string. onDestroy
        // removes the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(fromFilterBroadcast, IntentFilter(" NEW_ARRIVAL_ACTIVITY_FILTER_DATA"))
        LocalBroadcastManager.getInstance(this).registerReceiver(fromFilterBroadcast, IntentFilter("FILTER_CLEAR_NEW_ARRIVAL"))
        textNoProductFound =findViewById(R.id.rltextNoProductFound)
        swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The adapter receives the column count as well, and setView builds a fresh one whenever
        // that count changes.
        newArrivallAdapter = NewArrivallAdapter(this, allProductList,gridCount)

        val layoutManager = GridLayoutManager(this, gridCount)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = newArrivallAdapter


        if (getIntent().getStringExtra("CATEGORY_TITLE").toString().isNotEmpty()) {
            findViewById<TextView>(R.id.tvTitle).text = getIntent().getStringExtra("CATEGORY_TITLE").toString()
        }

        // productName is the slug for the category and brand endpoints and the name parameter for
        // applyFilter. It is empty when the extra is missing.
        if (!getIntent().getStringExtra("PRODUCT_NAME").isNullOrEmpty()) {
            productName = getIntent().getStringExtra("PRODUCT_NAME").toString()
        }
        else {
            productName=""
        }

        // fromWhichFiled picks the loader: NEW_ARRIVAL, CATEGORY, SEE_ALL or HOME_FRAGEMNT. Any
        // other value means refresh, paging and the first load do nothing.
        if (getIntent().getStringExtra("NEW_ARRIVAL_COMMON").toString().isNotEmpty()) {
            fromWhichFiled = getIntent().getStringExtra("NEW_ARRIVAL_COMMON").toString()
        }


        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // The refresh spinner stands in for the paging spinner, so the bottom progress bar is
            // hidden for this reload.
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
            findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility = View.GONE
            page = 1
            isLastItem = false
            isPaging = false
            // a refresh reloads the first page, so it replaces the list instead of appending
            isPagination = false

            // The same dispatch as the initial load: the source loader unless a filter is active,
            // and then filterApplyApi.
            if (fromWhichFiled.equals("NEW_ARRIVAL")) {
                if (!isFilterApiHit)
                {
                    getNewArrivalApi()
                }
                else {
                    filterApplyApi()
                }
            }
            else if (fromWhichFiled.equals("CATEGORY")) {
                if (!isFilterApiHit)
                {
                    allProductApi(productName)
                }
                else {
                    filterApplyApi()
                }
            }
            else if (fromWhichFiled.equals("SEE_ALL")) {
                if (!isFilterApiHit)
                {
                    getRecentAddedApi()
                }
                else {
                    filterApplyApi()
                }
            }
            else if (fromWhichFiled.equals("HOME_FRAGEMNT")) {
                if (!isFilterApiHit)
                {
                    getBrandsApi(productName)
                }
                else {
                    filterApplyApi()
                }
            }
        }


        // Endless scrolling. When the user scrolls down to the end of the list and more pages may
        // exist, the listener requests the next page through the same dispatch used by refresh.
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolling can trigger a load, so upward scrolling never starts a
                // request.
                if (dy > 0) {
                    visibleItemCount = recyclerView.childCount
                    // GridLayoutManager extends LinearLayoutManager, so these casts succeed. With
                    // any other layout manager both values fall back to 0.
                    totalItemCount = (recyclerView.layoutManager as? LinearLayoutManager)?.itemCount ?: 0
                    firstVisibleItem = (recyclerView.layoutManager as? LinearLayoutManager)
                    ?.findFirstVisibleItemPosition() ?: 0
                    // Only a list that holds whole pages asks for more. With 25 items a short page
                    // already arrived, so nothing loads. An empty list passes, since 0 % 10 is 0.
                    if (allProductList.size % 10 == 0) {
                        if (!isLastItem && !isPaging) {

                            // Fires when the last child is on screen. For example, 4 visible
                            // children, first visible position 16 and 20 items in total give 20 >=
                            // 20, so a load starts.
                            if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                                // pagination Api
                                page = allProductList.size / per_page + 1
                                Log.d("pageCount", page.toString())
                                isPaging = true
                                isPagination=true
                                // The bottom spinner stays visible until the loader's callback or
                                // offline branch hides it.
                                findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility = View.VISIBLE
                                if (fromWhichFiled.equals("NEW_ARRIVAL")) {
                                    if (!isFilterApiHit)
                                    {
                                        getNewArrivalApi()
                                    }
                                    else {
                                        filterApplyApi()
                                    }
                                }
                                else if (fromWhichFiled.equals("CATEGORY")) {
                                    if (!isFilterApiHit)
                                    {
                                        allProductApi(productName)
                                    }
                                    else {
                                        filterApplyApi()
                                    }
                                }
                                else if (fromWhichFiled.equals("SEE_ALL")) {
                                    if (!isFilterApiHit)
                                    {
                                        getRecentAddedApi()
                                    }
                                    else {
                                        filterApplyApi()
                                    }
                                }
                                else if (fromWhichFiled.equals("HOME_FRAGEMNT")) {
                                    if (!isFilterApiHit)
                                    {
                                        getBrandsApi(productName)
                                    }
                                    else {
                                        filterApplyApi()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })


        // First load. isFilterApiHit starts out false, so a new screen shows the refresh spinner
        // and calls the plain loader for its source.
        if (fromWhichFiled.equals("SEE_ALL"))
        {
            if (!isFilterApiHit)
            {
                swipeRefresh!!.isRefreshing = true
                getRecentAddedApi()
            }
            else {
                filterApplyApi()
            }

        }
        else if (fromWhichFiled.equals("NEW_ARRIVAL"))
        {
            if (!isFilterApiHit)
            {
                swipeRefresh!!.isRefreshing = true
                getNewArrivalApi()
            }
            else {
                filterApplyApi()
            }

        }
        else if (fromWhichFiled.equals("CATEGORY"))
        {
            if (!isFilterApiHit)
            {
                swipeRefresh!!.isRefreshing = true
                allProductApi(productName)
            }
            else {
                filterApplyApi()
            }

        }
        else if (fromWhichFiled.equals("HOME_FRAGEMNT"))
        {
            if (!isFilterApiHit)
            {
                swipeRefresh!!.isRefreshing = true
                getBrandsApi(productName)
            }
            else {
                filterApplyApi()
            }

        }
    }
    /**
     * Handles the result of FilterActivity. The filter-data action applies the chosen range and
     * attributes, and any other registered action clears the filter. Both may change the column
     * count, and both reload page 1.
     */
    private val fromFilterBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                // Either way the list is loaded again from its first page, replacing what is shown.
                page = 1
                isPagination = false
                val action = intent.action
                // Action strings must match exactly, including the leading space used at
                // registration.
                if (action.equals(" NEW_ARRIVAL_ACTIVITY_FILTER_DATA")) {

                    // A count of 0 means the extra was not sent, and the current layout is kept.
                    if (intent.getIntExtra("EXTRA_GRID_LAYOUT_COUNT",0)!=0)
                    {
                        gridCount=(intent.getIntExtra("EXTRA_GRID_LAYOUT_COUNT",0))
                        isViewUpdated=true
                        setView(gridCount)
                    }

                    minPrice = intent.getIntExtra("MinRangeNumber", 0)
                    maxPrice = intent.getIntExtra("MaxRangeNumber", 0)
                    parentAttributeName = intent.getStringExtra("EXTRA_PARENT_FILTER_NAME").toString()
                    // The attribute map is rebuilt from scratch each time, so earlier choices do
                    // not carry over into the request.
                    hashMap.clear()
                    if (!intent.getStringExtra("EXTRA_SUB_FILTER_LIST").isNullOrEmpty()) {
                        val type = object : TypeToken<ArrayList<String>>() {}.type
                        subFlilterList = Gson().fromJson(intent.getStringExtra("EXTRA_SUB_FILTER_LIST"), type)
                        if (subFlilterList.size > 0) {
                            for (i in 0 until subFlilterList.size) {

                                // Each chosen value gets an indexed key under the parent
                                // attribute. Parent size with values S and M gives
                                // attribute[size][0]=S and attribute[size][1]=M.
                                hashMap.put("attribute[" + parentAttributeName + "][" + i + "]", subFlilterList[i])
                                Log.i("subFilterList", "position" + i + " " + subFlilterList[i])
                            }

                            Log.i("subFilterList", subFlilterList.size.toString())
                        }
                    }

                    // With min 0, max 18000 and no chosen sub-filters, the plain source loader
                    // runs instead of applyFilter.
                    if (minPrice == 0 && maxPrice == 18000 && subFlilterList.size == 0) {


                        if (fromWhichFiled.equals("SEE_ALL"))
                        {
                            getRecentAddedApi()
                        }
                        else if (fromWhichFiled.equals("HOME_FRAGEMNT"))
                        {
                            getBrandsApi(productName)
                        }
                        else if (fromWhichFiled.equals("NEW_ARRIVAL"))
                        {
                            getNewArrivalApi()
                        }
                        else if (fromWhichFiled.equals("CATEGORY"))
                        {
                            allProductApi(productName)
                        }
                    }
                    else {
                        // From here on refresh and paging go through filterApplyApi as well.
                        isFilterApiHit=true
                        filterApplyApi()
                    }
                }


                else {
                    // Clear path. Sub-filters are dropped and filter mode ends. hashMap is not
                    // emptied, but it is only read by filterApplyApi, which runs again only after
                    // a new filter-data broadcast has rebuilt it.
                    if (intent.getIntExtra("EXTRA_GRID_LAYOUT_COUNT",0)!=0)
                    {
                        gridCount=(intent.getIntExtra("EXTRA_GRID_LAYOUT_COUNT",0))
                        isViewUpdated=true
                        setView(gridCount)
                    }
                    minPrice = intent.getIntExtra("MinRangeNumber", 0)
                    maxPrice = intent.getIntExtra("MaxRangeNumber", 0)
                    parentAttributeName =""
                    subFlilterList.clear()
                    isFilterApiHit=false
                    if (fromWhichFiled.equals("SEE_ALL"))
                    {
                        getRecentAddedApi()
                    }
                    else if (fromWhichFiled.equals("HOME_FRAGEMNT"))
                    {
                        getBrandsApi(productName)
                    }
                    else if (fromWhichFiled.equals("NEW_ARRIVAL"))
                    {
                        getNewArrivalApi()
                    }
                    else if (fromWhichFiled.equals("CATEGORY"))
                    {
                        allProductApi(productName)
                    }

                }
            }
        }
    }

    /**
     * Applies a new column count. A new adapter over the same allProductList is built only when
     * isViewUpdated is set, and a new vertical GridLayoutManager with gridCount spans replaces the
     * old one.
     */
    private fun setView(gridCount: Int) {
        if (isViewUpdated) {
            newArrivallAdapter = NewArrivallAdapter(this, allProductList,gridCount)
            isViewUpdated=false
        }
        recyclerView!!.adapter = newArrivallAdapter
        val layoutManager = GridLayoutManager(this,gridCount, GridLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager
    }

    /**
     * Coming back to the screen clears the paging state and hides the paging spinner. The list is
     * not reloaded here, and the next page is counted from its size when scrolling.
     */
    override fun onResume() {
        super.onResume()
        isLastItem=false;
        isPaging=false;
        page=1

        findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility=View.GONE
    }



    /**
     * Loads one page of the SEE_ALL source at page and per_page. The response data is the product
     * list itself, and attributes are gathered from each product in it.
     */
    private fun getRecentAddedApi() {
        if (CommonMethods.isNetworkConnected(this)) {
            RestClient.get()!!.getRecentAddess(page, per_page, ApplicationGlobal.prefsManager!!.signUpToken.toString())?.enqueue(object : Callback<RecentlyAddedResponse?> {
                override fun onResponse(call: Call<RecentlyAddedResponse?>, response: Response<RecentlyAddedResponse?>) {
                    CommonMethods.dismissProgressDialog()
                    // Retrofit delivers these callbacks on the main thread, so views can be
                    // updated here directly.
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility=View.GONE
                    isPaging = false
                    if (response.isSuccessful) {
                        // A status other than 1 counts as an API-level error, and the body's
                        // message is shown as a toast.
                        if (response.body()!!.status == 1) {
                            // Attributes are replaced, not merged, so after paging they hold only
                            // those from the newest page.
                            attributeNameList.clear()
                            for (i in 0 until response.body()!!.data.size) {
                                if (response.body()!!.data[i].attributes != null)
                                {
                                    if (response.body()!!.data[i].attributes.size > 0)
                                    {
                                        attributeNameList.addAll(response.body()!!.data[i].attributes)
                                    }
                                }
                            }

                            var size =response.body()!!.data.size

                            // A page shorter than 10 means the server has nothing more, so the
                            // scroll listener stops asking.
                            if ( response.body()!!.data.size<10)
                            {
                                isLastItem=true
                            }
                            Log.d("sizeItems",size.toString())
                            if (isPagination)
                            {
                                allProductList.addAll(response.body()!!.data)
                                newArrivallAdapter!!.notifyDataSetChanged()
                            }
                            else{
                                // An empty first page hides the grid and shows the no-product
                                // text. Existing items are not cleared here, though they are
                                // hidden with the grid.
                                if (response.body()!!.data.isEmpty()) {
                                    recyclerView!!.visibility = View.GONE
                                    findViewById<TextView>(R.id.rltextNoProductFound).visibility = View.VISIBLE
                                } else {
                                    recyclerView!!.visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.rltextNoProductFound).visibility = View.GONE
                                    allProductList.clear()
                                    allProductList.addAll(response.body()!!.data)
                                    newArrivallAdapter!!.notifyDataSetChanged()
                                }
                            }
                        } else {
                            CommonMethods.showToastMessage(this@NewArrivalActivity, response.body()!!.message)
                        }
                    } else {
                        CommonMethods.showErrorMessage(this@NewArrivalActivity, response.errorBody()!!, response.code())
                    }
                }

                // A failed request clears isLastItem so that a later scroll can retry paging.
                override fun onFailure(call: Call<RecentlyAddedResponse?>, tResult: Throwable) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    isPaging=false
                    isLastItem=false
                    findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility=View.GONE

                    var message=tResult.message
                    Log.i("message",message.toString())
                    CommonMethods.dismissProgressDialog()
                    Log.i("ResponeNotComing", " on failure " + tResult)
                }
            })
        } else {
            // When offline no request is made. The spinners are stopped and isPaging is cleared so
            // paging can try again.
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility = View.GONE
            isPaging = false
            CommonMethods.showToastMessage(this, getString(R.string.toastInternetNotConnected))
        }

    }

    /**
     * Loads one page of the CATEGORY source for the given slug. Attributes come from
     * data.attributes and the products from data.products.data, and page 1 replaces the list while
     * later pages append.
     */
    private fun allProductApi(slug: String) {
        if (CommonMethods.isNetworkConnected(this)) {
            RestClient.get()!!.getAllProduct(slug, page, per_page, ApplicationGlobal.prefsManager!!.signUpToken!!)?.enqueue(object : Callback<SearchingResponse?> {
                override fun onResponse(call: Call<SearchingResponse?>, response: Response<SearchingResponse?>) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility=View.GONE
                    isPaging = false
                    CommonMethods.dismissProgressDialog()
                    if (response.isSuccessful) {
                        if (response.body()!!.status == 1) {
                            attributeNameList.clear()
                            // The null check lets a response without attributes leave
                            // attributeNameList empty instead of throwing.
                            if (response.body()!!.data.attributes != null)
                            {
                                if (response.body()!!.data.attributes.size > 0)
                                {
                                    attributeNameList.addAll(response.body()!!.data.attributes)
                                }
                            }
                            var size =response.body()!!.data.products.data.size
                            if (response.body()!!.data.products.data.size<10)
                            {
                                isLastItem=true
                            }
                            Log.d("sizeItems",size.toString())
                            if (isPagination)
                            {
                                allProductList.addAll(response.body()!!.data.products.data)
                                newArrivallAdapter!!.notifyDataSetChanged()
                            }
                            else{
                                if (response.body()!!.data.products.data.isEmpty()) {
                                    recyclerView!!.visibility = View.GONE
                                    findViewById<TextView>(R.id.rltextNoProductFound).visibility = View.VISIBLE
                                } else {
                                    recyclerView!!.visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.rltextNoProductFound).visibility = View.GONE
                                    allProductList.clear()
                                    allProductList.addAll(response.body()!!.data.products.data)
                                    newArrivallAdapter!!.notifyDataSetChanged()
                                }
                            }
                        } else {
                            CommonMethods.dismissProgressDialog()
                            CommonMethods.showToastMessage(this@NewArrivalActivity, response.body()!!.message)
                        }
                    } else {
                        CommonMethods.dismissProgressDialog()
                        CommonMethods.showErrorMessage(this@NewArrivalActivity, response.errorBody()!!, response.code())
                    }
                }

                override fun onFailure(call: Call<SearchingResponse?>, tResult: Throwable) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    isPaging=false
                    isLastItem=false
                    findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility=View.GONE

                    var message=tResult.message
                    Log.i("message",message.toString())
                    CommonMethods.dismissProgressDialog()
                    Log.i("ResponeNotComing", " on failure " + tResult)
                }
            })

        } else {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility = View.GONE
            isPaging = false
            CommonMethods.showToastMessage(this, getString(R.string.toastInternetNotConnected))
        }

    }

    /**
     * Loads one page of the NEW_ARRIVAL source, using the same response shape and the same
     * replace-or-append rules as allProductApi. Unlike that loader, its failure path leaves
     * isLastItem as it was.
     */
    private fun getNewArrivalApi() {
        if (CommonMethods.isNetworkConnected(this)) {
            RestClient.get()!!.getNewArrivals(page, per_page, ApplicationGlobal.prefsManager!!.signUpToken!!)?.enqueue(object : Callback<SearchingResponse?> {
                override fun onResponse(call: Call<SearchingResponse?>, response: Response<SearchingResponse?>) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    isPaging = false
                    findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility=View.GONE
                    CommonMethods.dismissProgressDialog()
                    if (response.isSuccessful) {
                        if (response.body()!!.status == 1) {
                            attributeNameList.clear()
                            if (response.body()!!.data.attributes != null)
                            {
                                if (response.body()!!.data.attributes.size > 0)
                                {
                                    attributeNameList.addAll(response.body()!!.data.attributes)
                                }
                            }
                            var size =response.body()!!.data.products.data.size
                            if (response.body()!!.data.products.data.size<10)
                            {
                                isLastItem=true
                            }
                            Log.d("sizeItems",size.toString())
                            if (isPagination)
                            {
                                allProductList.addAll(response.body()!!.data.products.data)
                                newArrivallAdapter!!.notifyDataSetChanged()
                            }
                            else{
                                if (response.body()!!.data.products.data.isEmpty()) {
                                    recyclerView!!.visibility = View.GONE
                                    findViewById<TextView>(R.id.rltextNoProductFound).visibility = View.VISIBLE
                                }
                                else {
                                    recyclerView!!.visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.rltextNoProductFound).visibility = View.GONE
                                    allProductList.clear()
                                    allProductList.addAll(response.body()!!.data.products.data)
                                    newArrivallAdapter!!.notifyDataSetChanged()
                                }
                            }
                        } else {

                            CommonMethods.dismissProgressDialog()
                            CommonMethods.showToastMessage(this@NewArrivalActivity, response.body()!!.message)
                        }
                    } else {
                        CommonMethods.dismissProgressDialog()
                        CommonMethods.showErrorMessage(this@NewArrivalActivity, response.errorBody()!!, response.code())
                    }
                }

                override fun onFailure(call: Call<SearchingResponse?>, tResult: Throwable) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    isPaging = false
                    findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility=View.GONE
                    CommonMethods.dismissProgressDialog()
                    Log.i("ResponeNotComing", " on failure " + tResult)
                    Log.i("ResponeNotComingMsg", " on failure " + tResult.message)
                }
            })
        } else {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility=View.GONE
            isPaging = false
            var message=getString(R.string.toastInternetNotConnected)
            CommonMethods.showToastMessage(this, message)
        }
    }

    override fun onDestroy() {
        // Resets the shared global price range and removes the filter receiver. One unregister
        // call removes it for both actions it was registered under.
        super.onDestroy()
        ApplicationGlobal.priceRangeMax=0
        ApplicationGlobal.priceRangeMin=0
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fromFilterBroadcast)
    }

    /**
     * Sends the price range, productName, the attribute map built from the filter broadcast and the
     * page. Page 1 replaces the list, and later pages extend it.
     */
    private fun filterApplyApi() {
        // Decides replace or append by page rather than isPagination. A successful response stops
        // the refresh spinner, and a non-empty page shows the grid.
        if (CommonMethods.isNetworkConnected(this)) {
            // Only this loader opens the blocking progress dialog, which its callbacks dismiss.
            CommonMethods.showProgressDialog(this)
            RestClient.get()!!.applyFilter(ApplicationGlobal.prefsManager!!.signUpToken!!, minPrice, maxPrice, productName, hashMap, page, per_page)?.enqueue(object : Callback<SearchingResponse?> {
                override fun onResponse(call: Call<SearchingResponse?>, response: Response<SearchingResponse?>) {
                    CommonMethods.dismissProgressDialog()
                    isPaging = false
                    findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility=View.GONE

                    if (response.isSuccessful) {
                        swipeRefresh!!.isRefreshing = false

                        if (response.body()!!.status == 1) {
                            if (response.body()!!.data.products.data.size > 0) {
                                Log.i("sizeofList", response.body()!!.data.products.data.size.toString())
                                recyclerView!!.visibility = View.VISIBLE
                                textNoProductFound!!.visibility = View.GONE

                                // On page 1 the list is replaced by the new results. Later pages
                                // go to the else branch and are added after what is loaded.
                                if (page==1) {

                                    allProductList.clear()
                                    if (response.body()!!.data.products.data.isNotEmpty()) {
                                        allProductList.addAll(response.body()!!.data.products.data)
                                        newArrivallAdapter!!.notifyDataSetChanged()
                                    }
                                }
                                //Remove loading item
                                else {
                                    if (allProductList[allProductList.size - 1] == null) {
                                        allProductList.removeAt(allProductList.size - 1)
                                        newArrivallAdapter!!.notifyItemRemoved(allProductList.size - 1)
                                    }

                                    allProductList.addAll(response.body()!!.data.products.data)

                                }
                                // Notifies once after either branch, so the grid redraws with the
                                // full list.
                                newArrivallAdapter!!.notifyDataSetChanged()

                            }
                            // An empty later page leaves the list as it is.
                            else if (page == 1) {
                                // An empty first filtered page hides the grid and shows the
                                // no-product text.
                                recyclerView!!.visibility = View.GONE
                                textNoProductFound!!.visibility = View.VISIBLE
                            }
                            Log.i("Apiiiiiiiiiiii", "Api Hit Success")
                            CommonMethods.dismissProgressDialog()
                        } else {
                            CommonMethods.showToastMessage(this@NewArrivalActivity, response.body()!!.message)
                        }
                    } else {
                        swipeRefresh!!.isRefreshing = false
                        CommonMethods.showToastMessage(this@NewArrivalActivity, response.message())
                        CommonMethods.showErrorMessage(this@NewArrivalActivity, response.errorBody()!!, response.code())
                    }
                }

                override fun onFailure(call: Call<SearchingResponse?>, tResult: Throwable) {
                    swipeRefresh!!.isRefreshing = false
                    isPaging = false
                    findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility=View.GONE
                    CommonMethods.dismissProgressDialog()
                    CommonMethods.showToastMessage(this@NewArrivalActivity, tResult.toString())
                    Log.i("ResponeNotComing", " on failure " + tResult)
                }
            })
        } else {
            swipeRefresh!!.isRefreshing = false
            isPaging = false
            findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility=View.GONE
            CommonMethods.showToastMessage(this, getString(R.string.toastInternetNotConnected))
        }
    }

    /**
     * Loads one page of the HOME_FRAGEMNT source for the given slug. Unlike the other loaders it
     * checks for products first, gathers attributes from the products of this page, and hides the
     * filter icon when there are none.
     */
    private fun getBrandsApi(slug: String) {
        if (CommonMethods.isNetworkConnected(this)) {
            RestClient.get()!!.getBrandsApi(slug, page, per_page, ApplicationGlobal.prefsManager!!.signUpToken!!)?.enqueue(object : Callback<SearchingResponse?> {
                override fun onResponse(call: Call<SearchingResponse?>, response: Response<SearchingResponse?>) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    isPaging = false
                    findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility=View.GONE
                    CommonMethods.dismissProgressDialog()
                    if (response.isSuccessful) {
                        if (response.body()!!.status == 1) {
                            // Only a non-empty page updates the list. An empty page goes to the
                            // else branch, which depends on whether anything is already loaded.
                            if (response.body()!!.data.products.data != null && response.body()?.data!!.products.data.isNotEmpty()) {

                                recyclerView!!.visibility=View.VISIBLE
                                findViewById<TextView>(R.id.rltextNoProductFound).visibility = View.GONE

                                if (response.body()!!.data.products.data.size<10)
                                {
                                    isLastItem=true
                                }
                                // On a first-page load the list is replaced, and on a
                                // scroll-triggered load the page is appended.
                                if (!isPagination)
                                {
                                    allProductList.clear()
                                    allProductList.addAll(response.body()!!.data.products.data)
                                    newArrivallAdapter!!.notifyDataSetChanged()
                                }
                                else{
                                    allProductList.addAll(response.body()!!.data.products.data)
                                    newArrivallAdapter!!.notifyDataSetChanged()
                                }

                                Log.e("size",allProductList.size.toString())
                                // The attributes from this page's products decide whether the
                                // filter icon is shown at all.
                                attributeNameList.clear()
                                for (i in 0 until response.body()!!.data.products.data.size) {
                                    if (response.body()!!.data.products.data[i].attributes != null)
                                    {
                                        if (response.body()!!.data.products.data[i].attributes.size > 0)
                                        {
                                            attributeNameList.addAll(response.body()!!.data.products.data[i].attributes)
                                        }
                                    }
                                }

                                if (attributeNameList.size > 0) {
                                    findViewById<ImageView>(R.id.ivNotification).visibility = View.VISIBLE
                                }
                                else {
                                    findViewById<ImageView>(R.id.ivNotification).visibility = View.GONE
                                }

                            }
                            else {
                                // An empty response with nothing loaded shows the no-product text.
                                // An empty response after earlier pages only marks the end, so
                                // scrolling stops asking.
                                if (allProductList.isEmpty())
                                {
                                    findViewById<TextView>(R.id.rltextNoProductFound).visibility = View.VISIBLE
                                    recyclerView!!.visibility = View.GONE
                                }
                                else {
                                    isLastItem=true
                                    Log.e("size***",allProductList.size.toString())
                                }
                            }
                        }
                        else {
                            CommonMethods.showToastMessage(this@NewArrivalActivity, response.body()!!.message)
                        }
                    } else {
                        CommonMethods.showErrorMessage(this@NewArrivalActivity, response.errorBody()!!, response.code())
                    }
                }

                override fun onFailure(call: Call<SearchingResponse?>, tResult: Throwable) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    isPaging = false
                    findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility=View.GONE
                    CommonMethods.dismissProgressDialog()
                    CommonMethods.showToastMessage(this@NewArrivalActivity, tResult.message.toString())
                }
            })
        } else {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            findViewById<ProgressBar>(R.id.progressBarNewArrival).visibility = View.GONE
            isPaging = false
            CommonMethods.showToastMessage(this, getString(R.string.toastInternetNotConnected))
        }

    }
}
