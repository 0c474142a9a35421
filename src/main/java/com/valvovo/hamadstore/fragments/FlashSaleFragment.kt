/*
 * Shows one tab of a flash-sale product grid and switches between two data sources: that tab's
 * slice of the flash-sale response, or a filtered product search. onActivityCreated binds the
 * views and an adapter over flashSaleList. onResume registers a local broadcast receiver and then
 * loads. The receiver only records filter and column state: the price range, the sub-filter query
 * map, the grid count and isFilterApiImplement. The next load, run from onResume or from
 * pull-to-refresh, reads that state. Both loaders refill flashSaleList in place and notify the
 * adapter, or show the no-data text when the list comes back empty.
 */
package com.valvovo.hamadstore.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.FlashSalesAdapter
import com.valvovo.hamadstore.api.Attribute
import com.valvovo.hamadstore.api.FlashSaleResposne
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.api.SearchingResponse
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FlashSaleFragment : BaseFragment() {
    companion object {
        /**
         * Column count shared by every instance through the companion object. It starts at 2, the
         * filter broadcast changes it, and onDestroy sets it back to 2.
         */
        var viewCountOnAdapter = 2
        /**
         * Shared across instances. flashSaleApi clears it and fills it with the attributes of
         * every product in the current tab.
         */
        var attributeList = ArrayList<Attribute>()
    }
    var swipeRefresh: SwipeRefreshLayout? = null
    var textNoDataFound: TextView? = null

    /**
     * Index into the flash-sale response's data list, read from the "TabPosition" argument. It
     * picks which tab's products this fragment shows.
     */
    var tabPos = 0
    /**
     * Picks the loader on both resume and refresh: false runs flashSaleApi and true runs
     * filterApplyApi.
     */
    var isFilterApiImplement = false
    /**
     * The receiver sets this just before calling setViews, so setViews builds a fresh adapter with
     * the new column count. setViews then resets it.
     */
    var isViewUpdates=false
    /**
     * Query parameters for the filter request, with keys shaped like attribute[parent][i]. Each
     * filter broadcast empties it and fills it again.
     */
    val hashMap = HashMap<String, String>()
    /**
     * Price bounds from the last filter broadcast. Each is 0 when its extra is missing.
     */
    var minPrice = 0
    var maxPrice = 0
  var parentAttributeName = ""
    /**
     * Sub-filter values parsed from the broadcast's JSON list. Its size helps decide whether the
     * filtered request is used.
     */
    var subFlilterList: ArrayList<String> = ArrayList()
    /**
     * flashSaleApi fills this with a product slug, and filterApplyApi sends it as the slug
     * parameter.
     */
    var slugName = ""
    var lang = ""

    var recyclerViewFlashSale: RecyclerView? = null

    var flashSalesAdapter: FlashSalesAdapter? = null
    /**
     * Backing list passed to every adapter this fragment builds. The loaders clear and refill this
     * same list, so notifyDataSetChanged sees the new rows.
     */
    var flashSaleList = ArrayList<ProductX>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        swipeRefresh = view?.findViewById(R.id.swipeRefreshLayout)
        textNoDataFound = view?.findViewById(R.id.tvNodataFound)
        recyclerViewFlashSale = view?.findViewById(R.id.rvFlashSales)
        // requireArguments throws if the fragment was created without arguments. A missing
        // "TabPosition" key gives 0.
        tabPos = requireArguments().getInt("TabPosition")

        Log.i("tabPos", tabPos.toString())


        // Uses the shared column count, so a count set by an earlier broadcast carries into this
        // view until onDestroy resets it.
        flashSalesAdapter = FlashSalesAdapter(
            requireActivity(),
            flashSaleList,
            tabPos,
            viewCountOnAdapter
        )
        val manager = GridLayoutManager(requireActivity(), viewCountOnAdapter)
        recyclerViewFlashSale!!.layoutManager = manager
        recyclerViewFlashSale!!.adapter = flashSalesAdapter

        // Pull-to-refresh repeats whichever request the current filter state selects.
        swipeRefresh!!.setOnRefreshListener{
            if (!isFilterApiImplement){
            flashSaleApi()
            }
            else{
                filterApplyApi()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The same receiver handles both actions, and onReceive tells them apart by action.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            fromFilterBroadcast,
            IntentFilter("FILTER_FLASH_SALE_ACTIVITY_DATA")
        )
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            fromFilterBroadcast,
            IntentFilter("FILTER_CLEAR_FLASH_SALE")
        )
        // Reloads on every resume, so a filter broadcast received while the fragment was away
        // takes effect when it returns.
        if (!isFilterApiImplement) {
            flashSaleApi()
        } else {
            filterApplyApi()
        }
    }

    /**
     * Rebinds the grid with tempViewCount columns. When isViewUpdates is set, it first replaces
     * the adapter, which takes the column count only when it is built.
     */
    private fun setViews(tempViewCount: Int) {
        if (isViewUpdates) {
            flashSalesAdapter = FlashSalesAdapter(
                requireActivity(),
                flashSaleList,
                tabPos,
                tempViewCount
            )
            isViewUpdates=false
        }
        recyclerViewFlashSale!!.adapter= flashSalesAdapter
        recyclerViewFlashSale!!.layoutManager = GridLayoutManager(requireActivity(), tempViewCount, GridLayoutManager.VERTICAL, false)
    }

    /**
     * The apply action carries a grid count, a price range, a parent attribute and a JSON list of
     * sub-filters. The clear action is read only for the grid count and prices. Neither branch
     * sends a request.
     */
    private val fromFilterBroadcast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.i("broadcast", "received")
            if (intent != null) {
            if (intent.action.equals("FILTER_FLASH_SALE_ACTIVITY_DATA")) {
                // A grid count of 0, or a missing one, leaves the current columns unchanged.
                if (intent!!.getIntExtra("EXTRA_GRID_LAYOUT_COUNT", 0) != 0
                ) {
                    viewCountOnAdapter = intent!!.getIntExtra("EXTRA_GRID_LAYOUT_COUNT", 0)
                    isViewUpdates=true
                    setViews(viewCountOnAdapter)
                }
                minPrice = intent!!.getIntExtra("MinRangeNumber", 0)
                maxPrice = intent!!.getIntExtra("MaxRangeNumber", 0)
                // toString turns a missing extra into the text "null", which then appears inside
                // the query keys.
                parentAttributeName = intent!!.getStringExtra("EXTRA_PARENT_FILTER_NAME").toString()
                subFlilterList.clear()
                hashMap.clear()
                // The map was cleared just above, so an apply without sub-filters leaves no
                // attribute keys.
                if(!intent.getStringExtra("EXTRA_SUB_FILTER_LIST").isNullOrEmpty())
                {
                    val type = object : TypeToken<java.util.ArrayList<String>>() {}.type
                    subFlilterList =
                        Gson().fromJson(intent!!.getStringExtra("EXTRA_SUB_FILTER_LIST"), type)
                    if (subFlilterList.size > 0) {
                        for (i in 0..subFlilterList.size - 1) {
                            // Example: parent "color" with the list ["red","blue"] yields
                            // attribute[color][0]=red and attribute[color][1]=blue.
                            val key = "attribute"+"[" + parentAttributeName + "]"+"[" + i + "]"
                            val value = subFlilterList[i]
                            hashMap[key] = value
                            Log.i("subFilterList", "position" + i + " " + subFlilterList[i])
                        }
                        Log.i("subFilterList", "" + subFlilterList.size)
                    }
                }

                // Only the exact combination of min 0, max 18000 and no sub-filters counts as
                // unfiltered. Any other range, or even a single sub-filter, switches to
                // filterApplyApi.
                if (minPrice == 0 && maxPrice == 18000 && subFlilterList.size == 0) {
                    isFilterApiImplement = false
                } else
                    isFilterApiImplement = true
            } else {
                // Clear action: the grid count is handled the same way as in the apply branch.
                if (intent!!.getIntExtra("EXTRA_GRID_LAYOUT_COUNT", 0) != 0) {
                    viewCountOnAdapter = intent!!.getIntExtra("EXTRA_GRID_LAYOUT_COUNT", 0)
                    isViewUpdates=true
                    setViews(viewCountOnAdapter)
                }
                minPrice = intent!!.getIntExtra("MinRangeNumber", 0)
                maxPrice = intent!!.getIntExtra("MaxRangeNumber", 0)
                // Drops the attribute selection and switches back to the plain flash-sale request.
                // hashMap keeps its entries, but only filterApplyApi sends it.
                parentAttributeName = ""
                subFlilterList.clear()
                isFilterApiImplement = false
            }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the shared column count so the next instance starts with two columns.
        viewCountOnAdapter = 2
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(fromFilterBroadcast)
    }

    /**
     * Loads the flash sale and shows the products of data[tabPos]. tabPos must be a valid index
     * into the response's data list.
     */
    private fun flashSaleApi() {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            // signUpToken is force-unwrapped, so it must be set before this runs.
            RestClient.get().getFlashSale(ApplicationGlobal.prefsManager!!.signUpToken!!).enqueue(object :
                Callback<FlashSaleResposne> {
                override fun onResponse(
                    call: Call<FlashSaleResposne>,
                    response: Response<FlashSaleResposne>
                ) {
                    // Skips all UI work when the response arrives after the view is gone.
                    if (view == null) return
                    swipeRefresh!!.isRefreshing = false
                    if (response.isSuccessful){
                        if (response.body()!!.status == 1) {
                            if (response.body()!!.data[tabPos].products.size > 0) {
                                recyclerViewFlashSale!!.visibility = View.VISIBLE
                                textNoDataFound!!.visibility = View.GONE
                                // Each pass overwrites slugName, so it ends up holding the last
                                // product's slug. filterApplyApi later sends that slug.
                                for (i in 0 until response.body()!!.data[tabPos].products.size) {
                                    Log.i("size", "flashSaleFragnment "+response!!.body()!!.data[tabPos].products.size)
                                    slugName =  response.body()!!.data[tabPos].products[i].slug
                                }

                                // Rebuilt from scratch on each load. Products with a null or empty
                                // attribute list add nothing.
                                attributeList.clear()
                                for (i in 0 until response.body()!!.data[tabPos].products.size) {
                                    if (response.body()!!.data[tabPos].products[i].attributes !=null)
                                    {
                                        if(response.body()!!.data[tabPos].products[i].attributes.size>0){
                                            Log.i("size", "flashSaleFragnment "+response!!.body()!!.data[tabPos].products[i].attributes.size)
                                            attributeList.addAll(response.body()!!.data[tabPos].products[i].attributes)
                                        }
                                    }
                                }
                                // Refills the adapter's list in place. When the tab has no
                                // products this is skipped: the old rows stay in the list and only
                                // the grid is hidden.
                                flashSaleList.clear()
                                flashSaleList.addAll(response.body()!!.data[tabPos].products)
                                flashSalesAdapter!!.notifyDataSetChanged()
                            } else {
                                textNoDataFound!!.visibility = View.VISIBLE
                                recyclerViewFlashSale!!.visibility = View.GONE
                            }
                        } else {
                            // On HTTP success with a status other than 1, the body's message is
                            // shown and the list is left unchanged.
                            CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                        }
                    }
                    else{
                        // On a non-2xx response, the error body and HTTP code go to
                        // showErrorMessage.
                        CommonMethods.showErrorMessage(requireActivity(),response.errorBody()!!,response.code())
                    }
                }

                override fun onFailure(call: Call<FlashSaleResposne>, t: Throwable) {
                    if (view == null) return
                    swipeRefresh!!.isRefreshing = false
                    CommonMethods.dismissProgressDialog()
                    CommonMethods.showToastMessage(requireActivity(), t.message.toString())
                }
            })
        } else {
            swipeRefresh!!.isRefreshing = false
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }
    /**
     * Runs the filtered search with the price bounds, slugName and the attribute map, and replaces
     * flashSaleList with the results.
     */
    private fun filterApplyApi(){
        if (CommonMethods.isNetworkConnected(requireContext())) {
            // Both callbacks dismiss this dialog before checking the view, so it closes even when
            // the view is gone.
            CommonMethods.showProgressDialog(requireContext())

            RestClient.get().applyFilter(ApplicationGlobal.prefsManager!!.signUpToken!!,
                minPrice,maxPrice,slugName,hashMap).enqueue(object :Callback<SearchingResponse>{
                override fun onFailure(call: Call<SearchingResponse>, t: Throwable) {
                    swipeRefresh!!.isRefreshing = false
                    CommonMethods.dismissProgressDialog()
                    if (view == null) return
                    CommonMethods.showToastMessage(requireActivity(),t.toString())
                    Log.i("ResponeNotComing", " on failure $t")
                }

                override fun onResponse(
                    call: Call<SearchingResponse>,
                    response: Response<SearchingResponse>
                ) {

                    CommonMethods.dismissProgressDialog()
                    if (view == null) return
                    if (response.isSuccessful) {
                        swipeRefresh!!.isRefreshing = false
                        if (response.body()!!.status == 1) {

                            // Unlike flashSaleApi, the result is a single product list that is not
                            // split by tab.
                            if (response.body()!!.data.products.data.size > 0) {
                                Log.i("sizeofList", "" + response.body()!!.data.products.data.size)
                                recyclerViewFlashSale!!.visibility = View.VISIBLE
                                textNoDataFound!!.visibility = View.GONE
                                flashSaleList.clear()
                                flashSaleList.addAll(response.body()!!.data.products.data)
                                flashSalesAdapter!!.notifyDataSetChanged()
                            } else {
                                recyclerViewFlashSale!!.visibility = View.GONE
                                textNoDataFound!!.visibility = View.VISIBLE
                            }
                            Log.i("Apiiiiiiiiiiii", "Api Hit Success")
                            CommonMethods.dismissProgressDialog()
                        } else {
                            CommonMethods.showToastMessage(requireActivity(),response.body()!!.message)
                        }
                    } else {
                        // On a non-2xx response, both the HTTP status message and the parsed error
                        // body are shown.
                        swipeRefresh!!.isRefreshing = false
                        CommonMethods.showToastMessage(
                            requireContext(),
                            response.message()
                        )
                        CommonMethods.showErrorMessage(
                            requireActivity(),
                            response.errorBody()!!,
                            response.code()
                        )
                    }
                }

            })
        } else {
            swipeRefresh!!.isRefreshing = false
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
        }

    /**
     * Layout resource for this fragment's view.
     */
    override fun setLayout(): Int {
        return R.layout.fragment_flash_sale
    }
}
