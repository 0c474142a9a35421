/*
 * Shows deal products in a two-column grid, loading them from the deals endpoint one page at a
 * time with pull-to-refresh and loading more on scroll. onResume and the refresh listener reset
 * the paging state to page 1 before calling getDealsApi, so its response replaces the list. The
 * scroll listener increments page and sets isPagination, so the response is appended instead.
 * commonProductList is handed to the adapter once and then changed in place, each change followed
 * by a notify call. isPaging and isLastItem decide whether a further scroll may request another
 * page.
 */
package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.DealsFragmentAdapter
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.api.SearchingResponse
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DealsFragment : BaseFragment() {

    /**
     * Built in onActivityCreated, which runs before onResume, so the non-null assertions in the
     * response callback find it already set.
     */
    var dealsFragmentAdapter: DealsFragmentAdapter? = null
    /**
     * Written only by the scroll listener as a snapshot of the list's position for its end-of-list
     * test.
     */
    var firstVisibleItem : Int = 0
    var visibleItemCount : Int = 0
    var totalItemCount : Int = 0
    /**
     * Becomes true when a page returns fewer than per_page items, or returns empty while items are
     * already shown; it then blocks scroll loads until a refresh, onResume or a failed call clears
     * it.
     */
    var isLastItem = false
    /**
     * True only while a scroll-triggered request is outstanding, so fast scrolling cannot request
     * the same next page twice; every response path and the offline branch clear it.
     */
    var isPaging = false
    /**
     * Chooses between appending and replacing in the response, and whether a failed call gives
     * back the page number; it stays true after a successful page and only a refresh or onResume
     * clears it.
     */
    var isPagination = false
    /**
     * The same list instance is kept for the fragment's life, because the adapter receives it only
     * once at creation.
     */
    var commonProductList: ArrayList<ProductX> = ArrayList()
    var per_page = 10
    /**
     * One-based page number sent to the endpoint together with per_page.
     */
    var page = 1

    override fun setLayout(): Int {
        return R.layout.fragment_deals
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().findViewById<View>(R.id.cartBagContainer).visibility = View.VISIBLE

        dealsFragmentAdapter = DealsFragmentAdapter(requireActivity(), commonProductList)
        // The scroll listener casts this to LinearLayoutManager, which works because
        // GridLayoutManager is a subclass of it.
        requireView().findViewById<RecyclerView>(R.id.rvDealsFragment).layoutManager = GridLayoutManager(requireActivity(), 2)
        requireView().findViewById<RecyclerView>(R.id.rvDealsFragment).adapter = dealsFragmentAdapter

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
            requireView().findViewById<ProgressBar>(R.id.progressBarDeals).visibility = View.GONE
            // Starting over from page 1 with isPagination false makes the response clear and
            // refill the list instead of appending to it.
            page = 1
            isLastItem = false
            isPaging = false
            isPagination = false
            getDealsApi()
        }

        // Loads the next page once the end of the list is reached
        requireView().findViewById<RecyclerView>(R.id.rvDealsFragment).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Only downward scrolls can trigger a load, so scrolling up near the end does not
                // fetch pages.
                if (dy > 0) {
                    // childCount counts the item views currently attached, which approximates the
                    // number of visible items.
                    visibleItemCount = recyclerView.childCount
                    totalItemCount = (recyclerView.layoutManager as LinearLayoutManager).itemCount
                    firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                    // Example: 10 items loaded, first visible position 6 and 4 attached children
                    // gives 6 + 4 >= 10, so page 2 is requested.
                    if(!isLastItem && !isPaging && visibleItemCount + firstVisibleItem >= totalItemCount) {
                        page++
                        Log.d("pageCount", page.toString())
                        isPaging = true
                        isPagination = true
                        requireView().findViewById<ProgressBar>(R.id.progressBarDeals).visibility = View.VISIBLE
                        getDealsApi()
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        isLastItem = false
        isPaging = false
        isPagination = false
        page = 1
        // The progress bar is only for page loads; the first page is fetched without it.
        requireView().findViewById<ProgressBar>(R.id.progressBarDeals).visibility = View.GONE
        // Runs each time the fragment resumes, so returning to it always reloads page 1 and
        // replaces any pages appended earlier.
        getDealsApi()
    }

    private fun getDealsApi() {

        if (CommonMethods.isNetworkConnected(requireActivity())) {

            RestClient.get().getDeals(page, per_page, ApplicationGlobal.prefsManager!!.signUpToken!!)
                .enqueue(object : Callback<SearchingResponse> {
                    override fun onResponse(
                        call: Call<SearchingResponse>,
                        response: Response<SearchingResponse>
                    ) {
                        // The response can arrive after the fragment's view is destroyed, and
                        // requireView would then throw, so the callback stops here.
                        if (view == null) return
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                        requireView().findViewById<ProgressBar>(R.id.progressBarDeals).visibility = View.GONE
                        // Cleared before the body is checked, so any outcome of the response
                        // allows the next scroll load.
                        isPaging = false
                        if (response.isSuccessful) {
                            // A status other than 1 is treated as an application-level refusal and
                            // shown through the body's message.
                            if (response.body()!!.status == 1) {
                                try {
                                    if (!response.body()!!.data.products.data.isNullOrEmpty()) {

                                        requireView().findViewById<RecyclerView>(R.id.rvDealsFragment).visibility = View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.tvNodataFound).visibility = View.GONE

                                        // A page shorter than per_page is taken as the last one.
                                        // For example, 7 items stops further paging.
                                        if (response.body()!!.data.products.data.size < per_page) {
                                            isLastItem = true
                                        }
                                        // A refresh or resume request replaces the whole list; a
                                        // scroll request appends only the new rows.
                                        if (!isPagination) {
                                            commonProductList.clear()
                                            commonProductList.addAll(response.body()!!.data.products.data)
                                            dealsFragmentAdapter!!.notifyDataSetChanged()
                                        } else {
                                            commonProductList.addAll(response.body()!!.data.products.data)
                                            // Example: 10 items shown and a page of 10 arrives, so
                                            // after addAll the size is 20 and the inserted range
                                            // starts at 20 - 10 = 10 with 10 items.
                                            dealsFragmentAdapter!!.notifyItemRangeInserted(commonProductList.size - response.body()!!.data.products.data.size, response.body()!!.data.products.data.size)
                                        }
                                        Log.e("size", commonProductList.size.toString())

                                    } else {
                                        // An empty first page shows the no-data text, while an
                                        // empty later page just ends paging and keeps the items
                                        // already shown.
                                        if (commonProductList.isEmpty()) {
                                            requireView().findViewById<RecyclerView>(R.id.rvDealsFragment).visibility = View.GONE
                                            requireView().findViewById<TextView>(R.id.tvNodataFound).visibility = View.VISIBLE
                                        } else {
                                            isLastItem = true
                                        }
                                        Log.e("size***", commonProductList.size.toString())
                                    }
                                } catch (e: Exception) {
                                    // Any exception while handling the body only stops the refresh
                                    // spinner and leaves the list as it was.
                                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                                    e.printStackTrace()
                                    Log.i("Exception", Unit.toString())
                                }
                            } else {
                                // Gives the page number back so that the next scroll asks for the
                                // same page again.
                                if (isPagination) page--
                                CommonMethods.showToastMessage(
                                    requireActivity(),
                                    response.body()!!.message
                                )
                            }
                        } else {
                            // A non-2xx HTTP response is reported with its code and error body,
                            // and a scroll request's page is given back.
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                            if (isPagination) page--
                            CommonMethods.showErrorMessage(
                                requireActivity(),
                                response.errorBody()!!,
                                response.code()
                            )
                        }
                    }

                    // Called for transport failures such as timeouts or no connection, when no
                    // HTTP response was received.
                    override fun onFailure(call: Call<SearchingResponse>, tResult: Throwable) {
                        if (view == null) return
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                        // Clearing these flags and giving back the page number lets the next scroll
                        // or refresh request the same page again after a failed call.
                        isPaging = false
                        isLastItem = false
                        if (isPagination) page--
                        requireView().findViewById<ProgressBar>(R.id.progressBarDeals).visibility = View.GONE
                        Log.i("message", tResult.message.toString())
                        CommonMethods.showToastMessage(requireActivity(), tResult.message.toString())
                    }
                })
        } else {
            // Without a network no request is sent, and the indicators are hidden so they don't
            // spin forever; a page asked for by a scroll is given back for the next one.
            isPaging = false
            if (isPagination) page--
            requireView().findViewById<ProgressBar>(R.id.progressBarDeals).visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }
}
