/*
 * Shows a paged grid of products for one slug, loading pages from the server and switching to a
 * filtered query once a filter broadcast sets one up. onActivityCreated wires up the views, the
 * adapter over allProductList, pull-to-refresh and a scroll listener, and onResume registers the
 * receiver and reloads page 1. Refresh, scroll and resume each pick allProductApi or
 * filterApplyApi by isFilterApiImplement. The callbacks update the shared page, isPaging,
 * isPagination and isLastItem flags, and those flags decide whether the next scroll may request
 * more. The receiver rewrites the price bounds, the attribute map and the column count, which
 * lives in the companion object and goes back to 2 in onDestroy.
 */
package com.valvovo.hamadstore.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.AllProductsAdapter
import com.valvovo.hamadstore.api.Attribute
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.api.SearchingResponse
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap

class AllProductFragment : BaseFragment() {
    var recyclerViewAllProduct: RecyclerView? = null
    var progressBar: ProgressBar? = null
    var allProductsAdapter: AllProductsAdapter? = null
    var apiCount:Int=0
    var textNoDataFound: TextView? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    /**
     * Scroll metrics, refreshed on each downward scroll and used only to tell whether the end of
     * the grid is on screen.
     */
    var firstVisibleItem = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    /**
     * Set when a page comes back shorter than a full page, and scrolling then stops asking for
     * more. A refresh, onResume or a failed allProductApi call clears it.
     */
    var isLastItem = false
    /**
     * True while the request in flight was started by scrolling. Response handlers use it to
     * append instead of replace, and allProductApi also uses it to roll back page on failure.
     */
    var isPagination = false
    /**
     * Keeps scroll requests from overlapping. It is set before a scroll-triggered call and cleared
     * in every callback and offline branch.
     */
    var isPaging = false
    /**
     * Query map of attribute filters sent by filterApplyApi. The filter broadcast clears and
     * rebuilds it.
     */
    val hashMap: HashMap<String, String> = HashMap()
    /**
     * Price bounds from the last broadcast. A missing extra gives 0.
     */
    var minPrice = 0
    var maxPrice = 0
    var tabPos = 0
    /**
     * Tells setViews to build a new adapter for the new column count. It is reset right after.
     */
    var isViewUpdates = false
    /**
     * Picks the request made by refresh, scroll and resume: false calls allProductApi and true
     * calls filterApplyApi.
     */
    var isFilterApiImplement = false
    var parentAttributeName = ""
    var subFlilterList: ArrayList<String> = ArrayList()
    /**
     * Slug from the PRODUCT_NAME argument, sent to both endpoints. It stays empty when that
     * argument is empty.
     */
    var slugName = ""
    /**
     * Page size sent to the server. The paging and last-page checks measure pages by it as well.
     */
    var per_page = 10
    /**
     * Page index for allProductApi, starting at 1. A scroll raises it before the call, and a
     * failed scroll request lowers it again.
     */
    var page = 1
    /**
     * List handed to the adapter. The handlers change it in place and then notify the adapter.
     */
    var allProductList: ArrayList<ProductX> = ArrayList()


    override fun setLayout(): Int {
        return R.layout.fragment_all_product
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.i("onActivityCreated", "called")
        progressBar = view?.findViewById(R.id.progressBarAllProduct)
        textNoDataFound = view?.findViewById(R.id.tvNodataFound)
        recyclerViewAllProduct = view?.findViewById(R.id.rvAllProduct)
        swipeRefresh = view?.findViewById(R.id.swipeRefreshLayout)
        // When arguments exist, they must carry PRODUCT_NAME, or the !! throws.
        if (arguments != null) {
            if (requireArguments().getString("PRODUCT_NAME")!!.isNotEmpty()) {
                slugName = requireArguments().getString("PRODUCT_NAME")!!
            }
            // getInt returns 0 when TabPosition is absent, so tabPos then stays 0.
            if (requireArguments().getInt("TabPosition") != null) {
                tabPos = requireArguments().getInt("TabPosition")
            }
        }
        // The adapter gets tabPos and the current companion gridCount when it is created. Later
        // column changes go through setViews.
        allProductsAdapter = AllProductsAdapter(requireActivity(), allProductList, tabPos, gridCount)
        recyclerViewAllProduct!!.layoutManager = GridLayoutManager(requireActivity(),
            gridCount)
        recyclerViewAllProduct!!.adapter = allProductsAdapter
        // A refresh resets all paging state, so the response replaces the list instead of
        // appending to it.
        swipeRefresh!!.setOnRefreshListener {
            swipeRefresh!!.isRefreshing = true
            // The swipe spinner already shows progress, so the bottom progress bar is hidden.
            progressBar!!.visibility = View.GONE
            page = 1
            isLastItem = false
            isPaging = false
            isPagination = false

            if (!isFilterApiImplement) {
                allProductApi(slugName)
            } else {
                filterApplyApi()
            }
        }
        recyclerViewAllProduct!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can reach the end, so upward scrolls are ignored.
                if (dy > 0) {
                    visibleItemCount = recyclerView.childCount
                    // GridLayoutManager extends LinearLayoutManager, so this cast holds for the
                    // grid manager set above.
                    totalItemCount = (recyclerView.layoutManager as LinearLayoutManager).itemCount
                    firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // A new page is allowed only when the list holds whole pages. With per_page
                    // 10, a list of 20 passes, while 17 means the short last page is already in.
                    if (allProductList.size % per_page == 0 &&
                        !isLastItem &&
                        !isPaging) {
                        // Loads once the last item is on screen. For example, a first visible
                        // position of 14 plus 6 visible children reaches a total of 20.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // page is raised before the call, so the request asks for the next
                            // page. The failure paths lower it again.
                            page++
                            Log.d("pageCount", page.toString())
                            isPaging = true
                            isPagination = true
                            progressBar!!.visibility = View.VISIBLE
                            if (!isFilterApiImplement) {
                                allProductApi(slugName)
                            } else {
                                filterApplyApi()
                            }
                        }
                    }
                }
            }
        })
        Log.i("ApiCalled", "onActivityCreatedcalled")
    }

    /**
     * Each resume reloads from page 1, using whichever query the filter flag selects, so the grid
     * is rebuilt every time the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        Log.i("ApiCalled", "dOnResumecalled")
        // One receiver serves both actions, and onReceive branches on the action.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(filterDataBroadcast, IntentFilter("FILTER_CLEAR_ALL_PRODUCT"))
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(filterDataBroadcast, IntentFilter("ALL_PRODUCT_ACTIVITY_FILTER_DATA"))

        isPagination = false
        isLastItem = false
        isPaging = false
        page = 1
        if (!isFilterApiImplement) {
            allProductApi(slugName)
        } else {
            filterApplyApi()
        }
    }

    /**
     * Rebinds the adapter and a new vertical grid manager. The adapter is rebuilt only when
     * isViewUpdates is set, with viewCount as its column count. The manager uses the companion
     * gridCount, which the receiver sets to the same value just before calling.
     */
    private fun setViews(viewCount: Int) {
        if (isViewUpdates) {
            allProductsAdapter =
                AllProductsAdapter(requireContext(), allProductList, tabPos, viewCount)
            isViewUpdates = false
        }
        recyclerViewAllProduct!!.adapter = allProductsAdapter
        recyclerViewAllProduct!!.layoutManager = GridLayoutManager(requireActivity(), gridCount,
            RecyclerView.VERTICAL,
            false)
    }

    /**
     * Handles filter changes. ALL_PRODUCT_ACTIVITY_FILTER_DATA sets the price range and the
     * attribute map and decides whether the filter endpoint is used. The other registered action,
     * FILTER_CLEAR_ALL_PRODUCT, keeps reading the price extras but drops the attributes and falls
     * back to allProductApi. Neither branch sends a request; the next refresh, scroll or resume
     * does.
     */
    private val filterDataBroadcast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.i("broadcast", "received")
            if (intent != null) {
                subFlilterList.clear()
                if (intent.action == "ALL_PRODUCT_ACTIVITY_FILTER_DATA") {
                    // A count of 0, which is also the default when the extra is missing, leaves
                    // the layout as it is.
                    if (intent.getIntExtra("EXTRA_GRID_LAYOUT_COUNT", 0) != 0) {
                        gridCount = intent.getIntExtra("EXTRA_GRID_LAYOUT_COUNT", 0)
                        isViewUpdates = true
                        setViews(gridCount)
                    }
                    minPrice = intent.getIntExtra("MinRangeNumber", 0)
                    maxPrice = intent.getIntExtra("MaxRangeNumber", 0)
                    // If the extra is missing, toString on null yields the text null.
                    parentAttributeName =
                        intent.getStringExtra("EXTRA_PARENT_FILTER_NAME").toString()
                    hashMap.clear()
                    if (!intent.getStringExtra("EXTRA_SUB_FILTER_LIST").isNullOrEmpty()) {
                        // TypeToken keeps the generic type, so Gson builds a list of strings from
                        // the JSON array.
                        val type = object : TypeToken<ArrayList<String>>() {}.type
                        subFlilterList = Gson().fromJson(
                            intent.getStringExtra("EXTRA_SUB_FILTER_LIST"),
                            type)
                        if (subFlilterList.size > 0) {
                            for (i in 0..subFlilterList.size - 1) {
                                // Keys take the form attribute[name][index]. For parent "color"
                                // with ["red","blue"] this gives attribute[color][0]=red and
                                // attribute[color][1]=blue. Each broadcast starts from an empty
                                // map.
                                hashMap["attribute[$parentAttributeName][$i]"] =
                                    subFlilterList[i]
                                Log.i("subFilterList",
                                    "position" + i + " " + subFlilterList[i])
                            }
                            Log.i("subFilterList", subFlilterList.size.toString())
                        }
                    }
                    // the default price range with no attribute filter means no filter is applied
                    if (minPrice == 0 && maxPrice == 18000 && subFlilterList.size == 0) {
                        isFilterApiImplement = false
                    } else {
                        isFilterApiImplement = true
                    }
                }else{
                    // Clear action: the grid count and price extras are still read, and the
                    // attribute state is emptied.
                    if (intent.getIntExtra("EXTRA_GRID_LAYOUT_COUNT", 0) != 0) {
                        gridCount = intent.getIntExtra("EXTRA_GRID_LAYOUT_COUNT", 0)
                        isViewUpdates = true
                        setViews(gridCount)
                    }
                    minPrice = intent.getIntExtra("MinRangeNumber", 0)
                    maxPrice = intent.getIntExtra("MaxRangeNumber", 0)
                    parentAttributeName =""
                    subFlilterList.clear()
                    isFilterApiImplement=false
                }
            }
        }
    }

    /**
     * Shared by all instances. gridCount is the grid's column count. attributeNameList holds the
     * attributes from the latest successful allProductApi reply and is cleared and refilled on
     * each one.
     */
    companion object{
        var gridCount =2
        var attributeNameList = ArrayList<Attribute>()
    }
    /**
     * Resets gridCount so the next instance starts with 2 columns, and removes the receiver
     * registered in onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        gridCount =2
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(filterDataBroadcast)
    }
    /**
     * Requests one page for slug, using page and per_page and the stored sign-up token. Offline,
     * it undoes the paging state itself. Otherwise the callback does that and then fills or
     * extends allProductList.
     */
    private fun allProductApi(slug:String) {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            RestClient.get().getAllProduct(slug, page, per_page,
                ApplicationGlobal.prefsManager!!.getSignUpToken()!!)
                .enqueue(object : Callback<SearchingResponse?> {
                    override fun onFailure(call: Call<SearchingResponse?>, tResult: Throwable) {
                        // Returns if the view is gone when the call completes, before any view or
                        // the activity is touched.
                        if (view == null) return
                        swipeRefresh!!.isRefreshing = false
                        // Clearing isPaging and giving back the page number here lets a later
                        // scroll try the same page again.
                        isPaging = false
                        isLastItem = false
                        if (isPagination) page--
                        progressBar!!.visibility = View.GONE
                        Log.i("message", tResult.message.toString())
                        CommonMethods.showToastMessage(requireActivity(), tResult.message.toString())
                    }

                    override fun onResponse(
                        call: Call<SearchingResponse?>,
                        response: Response<SearchingResponse?>
                    ) {
                        if (view == null) return
                        if (swipeRefresh != null) {
                            swipeRefresh!!.isRefreshing = false
                        }
                        progressBar!!.visibility = View.GONE
                        // isPaging is cleared before the branches, so every outcome below lets the
                        // next scroll through.
                        isPaging = false
                        if (response.isSuccessful) {
                            if (response.body()!!.status == 1) {
                                try {
                                    attributeNameList.clear()
                                    if (response.body()!!.data.attributes != null)
                                        if (response.body()!!.data.attributes.size > 0) {
                                            attributeNameList.addAll(response.body()!!.data.attributes)
                                        }
                                    val sizeItems = response.body()!!.data.products.data.size
                                    // A short page marks the end. With per_page 10, a reply of 7
                                    // items sets isLastItem and stops further scroll requests.
                                    if (response.body()!!.data.products.data.size < per_page) {
                                        isLastItem = true
                                    }
                                    Log.d("sizeItems", sizeItems.toString())
                                    // A first load replaces the list and a follow-on page is appended.
                                    // The adapter is then notified either by insertion (paging) or by
                                    // a full data change (first load).
                                    if (!isPagination) allProductList.clear()
                                    allProductList.addAll(response.body()!!.data.products.data)
                                    if (isPagination) {
                                        // The inserted range starts at the old size. For example,
                                        // 20 items plus 10 new ones notifies positions 20 to 29.
                                        allProductsAdapter!!.notifyItemRangeInserted(allProductList.size - sizeItems, sizeItems)
                                    }else{
                                        // On a first load, an empty reply swaps the grid for the
                                        // no-data text.
                                        if (response.body()!!.data.products.data.isEmpty()) {
                                            recyclerViewAllProduct!!.visibility = View.GONE
                                            textNoDataFound!!.visibility = View.VISIBLE
                                        } else {
                                            recyclerViewAllProduct!!.visibility = View.VISIBLE
                                            textNoDataFound!!.visibility = View.GONE
                                            allProductsAdapter!!.notifyDataSetChanged()
                                        }
                                    }
                                } catch (e: Exception) {
                                    swipeRefresh!!.isRefreshing = false
                                    e.printStackTrace()
                                    Log.i("Exception", Unit.toString())
                                }
                            } else {
                                // A status other than 1 counts as a failed page, so the page
                                // number is rolled back before the server message is shown.
                                if (isPagination) page--
                                CommonMethods.showToastMessage(requireActivity(),
                                    response.body()!!.message)
                            }
                        } else {
                            swipeRefresh!!.isRefreshing = false
                            // HTTP error: the page is rolled back and the error body and code go
                            // to showErrorMessage.
                            if (isPagination) page--
                            CommonMethods.showErrorMessage(requireActivity(),
                                response.errorBody()!!,
                                response.code())
                        }
                    }
                })
        } else {
            // Offline: the same state a failed request would leave is set here, since no callback
            // will run.
            progressBar!!.visibility = View.GONE
            swipeRefresh!!.isRefreshing = false
            isPaging = false
            if (isPagination) page--
            CommonMethods.showToastMessage(requireActivity(),
                getString(R.string.toastInternetNotConnected))
        }
    }

    /**
     * Sends the price bounds, slug and attribute map to the filter endpoint with the token. The
     * request has no page or size, and a reply with items replaces the whole list instead of
     * appending to it.
     */
    private fun filterApplyApi() {
        if (CommonMethods.isNetworkConnected(requireContext())) {
            RestClient.get()
                .applyFilter(ApplicationGlobal.prefsManager!!.getSignUpToken()!!,
                    minPrice,
                    maxPrice,
                    slugName,
                    hashMap).enqueue(object : Callback<SearchingResponse?> {
                    override fun onResponse(
                        call: Call<SearchingResponse?>,
                        response: Response<SearchingResponse?>,
                    ) {
                        if (view == null) return
                        CommonMethods.dismissProgressDialog()
                        if (swipeRefresh != null) {
                            swipeRefresh!!.isRefreshing = false
                        }
                        isPaging = false
                        progressBar!!.visibility = View.GONE
                        if (response.isSuccessful) {
                            if (response.body()!!.status == 1) {
                                try {

                                    val sizeItems = response.body()!!.data.products.data.size
                                    // The end-of-results threshold here is a fixed 10, which
                                    // matches the default per_page.
                                    if (response.body()!!.data.products.data.size < 10) {
                                        isLastItem = true
                                    }
                                    Log.d("sizeItemsfilter", sizeItems.toString())
                                    // Filter replies triggered by a scroll also replace the list
                                    // in full.
                                    if (isPagination) {
                                        allProductList.clear()
                                        allProductList.addAll(response.body()!!.data.products.data)
                                        allProductsAdapter!!.notifyDataSetChanged()
                                    } else {
                                        // An empty first reply only swaps the grid for the no-data
                                        // text, and allProductList keeps its earlier items.
                                        if (response.body()!!.data.products.data.isEmpty()) {
                                            recyclerViewAllProduct!!.visibility = View.GONE
                                            textNoDataFound!!.visibility = View.VISIBLE
                                        } else {
                                            recyclerViewAllProduct!!.visibility = View.VISIBLE
                                            textNoDataFound!!.visibility = View.GONE
                                            allProductList.clear()
                                            allProductList.addAll(response.body()!!.data.products.data)
                                            allProductsAdapter!!.notifyDataSetChanged()
                                        }
                                    }
                                } catch (e: Exception) {
                                    swipeRefresh!!.isRefreshing = false
                                    e.printStackTrace()
                                    Log.i("Exception", Unit.toString())
                                }
                            } else {
                                CommonMethods.showToastMessage(requireActivity(),
                                    response.body()!!.message)
                            }
                        } else {
                            swipeRefresh!!.isRefreshing = false
                            CommonMethods.showErrorMessage(requireActivity(),
                                response.errorBody()!!,
                                response.code())
                        }
                    }

                    // Only isPaging and the indicators are reset here. page and isLastItem are
                    // left as they are.
                    override fun onFailure(call: Call<SearchingResponse?>, tResult: Throwable) {
                        if (view == null) return
                        swipeRefresh!!.isRefreshing = false
                        isPaging = false
                        progressBar!!.visibility = View.GONE
                        CommonMethods.dismissProgressDialog()
                        CommonMethods.showToastMessage(requireActivity(), tResult.toString())
                        Log.i("ResponeNotComing", " on failure " + tResult.toString())
                    }
                })
        } else {
            // Offline: isPaging and the indicators are reset, and no request is made.
            progressBar!!.visibility = View.GONE
            swipeRefresh!!.isRefreshing = false
            isPaging = false
            CommonMethods.showToastMessage(requireActivity(),
                getString(R.string.toastInternetNotConnected))
        }
    }
}
