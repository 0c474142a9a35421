/*
 * Shows a paged list of orders from the server, asking for the "ongoing" or "completed" set
 * depending on the ORDER_TAB_POSITION argument. onActivityCreated sets up the views, the adapter,
 * a scroll listener that asks for the next page when the end of the list comes into view, and a
 * swipe-to-refresh that starts again at page 1. onResume also starts again at page 1. Each of
 * these paths sets slug, page and the flags and then calls onGoingApi, whose callbacks hide the
 * loaders and either replace or extend orderDetailList, the list the adapter reads from.
 */
package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.OnGoingOrderAdapters
import com.valvovo.hamadstore.api.OnGoingAndCompleteResponse
import com.valvovo.hamadstore.api.OrderDetailData
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OnGoingOrdersFragment : BaseFragment() {

    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var onGoingOrderAdapters: OnGoingOrderAdapters? = null
    var recyclerViewOnGoing: RecyclerView? = null
    var textViewNodataFound: TextView? = null
    var progressBar: ProgressBar? = null
    /**
     * Becomes true when a page comes back with fewer than per_page rows, or comes back empty while
     * rows are already shown; scroll paging then stops until a refresh or onResume sets it back to
     * false.
     */
    var isLastItem = false
    var totalItemCount: Int = 0
    var firstVisibleItem: Int = 0
    var visibleItemCount: Int = 0
    /**
     * True only while a scroll-started request is in flight, so more scroll events cannot send the
     * same page twice; every callback and the offline branch clear it.
     */
    var isPaging = false
    /**
     * True when the current request came from a scroll and false for a refresh or onResume; it
     * decides whether results are appended or replace the list, and whether page is taken back
     * after a failure.
     */
    var isPagination = false
    /**
     * The adapter holds this same list, so it is changed in place and the adapter is then
     * notified, never reassigned.
     */
    var orderDetailList = ArrayList<OrderDetailData>()
    /**
     * Sent as the page size and also compared with each response's row count: with 10 here, a page
     * of 7 rows marks the end of the list.
     */
    var per_page = 10
    var page = 1
    var slug = ""

    override fun setLayout(): Int {
        return R.layout.fragment_on_going_orders
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The views are looked up from view here, and onResume runs later and dereferences
        // progressBar, so these lookups have to happen first.
        textViewNodataFound = view?.findViewById(R.id.tvNodataFound)
        swipeRefreshLayout = view?.findViewById(R.id.swipeOnGoing)
        recyclerViewOnGoing = view?.findViewById(R.id.rvOnGoingOrder)
        progressBar = view?.findViewById(R.id.paginationProgressBar)
        onGoingOrderAdapters = OnGoingOrderAdapters(requireActivity(), orderDetailList)
        recyclerViewOnGoing!!.layoutManager = LinearLayoutManager(requireActivity())
        recyclerViewOnGoing!!.adapter = onGoingOrderAdapters
        recyclerViewOnGoing!!.isNestedScrollingEnabled = true
        recyclerViewOnGoing!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val mLayoutManager: LinearLayoutManager? = recyclerViewOnGoing!!.layoutManager as LinearLayoutManager?
                if (mLayoutManager != null) {
                    // Only downward scrolls can start a page load, so scrolling back up never
                    // triggers one.
                    if (dy > 0) {
                        visibleItemCount = recyclerViewOnGoing!!.childCount
                        totalItemCount = mLayoutManager.itemCount
                        firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition()
                        // Load the next page once the end of the list is reached
                        if (!isLastItem && !isPaging) {
                            // Example: 10 rows loaded, first visible position 6 and 4 attached
                            // children gives 10 >= 10, so page goes from 1 to 2 and a request is
                            // sent.
                            if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                                // page is raised before the request is sent; onFailure and the
                                // offline branch take it back when isPagination is true.
                                page++
                                Log.d("pageCount", "" + page)
                                isPaging = true
                                isPagination = true
                                progressBar!!.visibility = View.VISIBLE
                                // Tab position 0 selects ongoing orders; any other value selects
                                // completed ones.
                                if (arguments!!.getInt("ORDER_TAB_POSITION") == 0) {
                                    slug = "ongoing"
                                } else {
                                    slug = "completed"
                                }
                                onGoingApi()
                            }
                        }
                    }
                }
            }
        })

        swipeRefreshLayout!!.setOnRefreshListener {
            swipeRefreshLayout!!.isRefreshing = true
            progressBar!!.visibility = View.GONE
            // A refresh starts again at page 1 with isPagination false, so the response replaces
            // the list instead of appending to it.
            page = 1
            isLastItem = false
            isPaging = false
            isPagination = false
            if (arguments!!.getInt("ORDER_TAB_POSITION") == 0) {
                slug = "ongoing"
            } else {
                slug = "completed"
            }
            onGoingApi()
        }
    }

    /**
     * Runs on every return to the fragment, reloading page 1; if there are no arguments no request
     * is sent and the list stays as it is.
     */
    override fun onResume() {
        super.onResume()
        isLastItem = false
        isPaging = false
        isPagination = false
        page = 1
        progressBar!!.visibility = View.GONE
        if (arguments != null) {
            if (arguments!!.getInt("ORDER_TAB_POSITION") == 0) {
                slug = "ongoing"
            } else {
                slug = "completed"
            }
            onGoingApi()
        }
    }

    /**
     * Sends slug, page, per_page and the stored sign-up token; if there is no network it only
     * resets the loaders and shows a toast.
     */
    private fun onGoingApi() {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            RestClient.get()
                .onGoingAndCompleteApi(slug, page, per_page,ApplicationGlobal.prefsManager!!.signUpToken!!)
                .enqueue(object : Callback<OnGoingAndCompleteResponse> {
                    override fun onFailure(call: Call<OnGoingAndCompleteResponse>, t: Throwable) {
                        // The view can be destroyed before the reply arrives; returning here keeps
                        // the callback from touching views that no longer exist.
                        if (view == null) return
                        swipeRefreshLayout!!.isRefreshing = false
                        // Clears the in-flight flag and takes back the page a scroll asked for, so
                        // the user can retry that page by scrolling.
                        isPaging = false
                        isLastItem = false
                        if (isPagination) page--
                        progressBar!!.visibility = View.GONE
                        Log.i("message", t.message.toString())
                        CommonMethods.showToastMessage(requireActivity(), t.message.toString())
                    }

                    override fun onResponse(
                        call: Call<OnGoingAndCompleteResponse>,
                        response: Response<OnGoingAndCompleteResponse>
                    ) {
                        if (view == null) return
                        progressBar!!.visibility = View.GONE
                        swipeRefreshLayout!!.isRefreshing = false
                        // Any response ends the in-flight request, whether it succeeded or not, so
                        // scrolling can ask for a page again.
                        isPaging = false
                        if (response.isSuccessful) {
                            // Only a body status of 1 updates the list; any other status shows the
                            // server's message instead.
                            if (response.body()!!.status == 1) {
                                try {
                                    val isNodataFound = response.body()!!.data.data.isNullOrEmpty()
                                    if (!isNodataFound) {
                                        recyclerViewOnGoing!!.visibility = View.VISIBLE
                                        view?.findViewById<TextView>(R.id.tvNodataFound)!!.visibility =
                                            View.GONE
                                        // A short page means the server has no more rows, so
                                        // further scroll loads stop.
                                        if (response.body()!!.data.data.size < per_page) {
                                            isLastItem = true
                                        }
                                        if (!isPagination) {
                                            orderDetailList.clear()
                                            orderDetailList.addAll(response.body()!!.data.data)
                                            onGoingOrderAdapters!!.notifyDataSetChanged()
                                        } else {
                                            orderDetailList.addAll(response.body()!!.data.data)
                                            // Example: the list held 10 rows and a page of 10
                                            // arrives, so the size is now 20 and 10 new rows are
                                            // announced starting at position 10.
                                            onGoingOrderAdapters!!.notifyItemRangeInserted(orderDetailList.size - response.body()!!.data.data.size, response.body()!!.data.data.size)
                                        }
                                        Log.e("size", orderDetailList.size.toString())
                                    } else {
                                        // An empty reply shows the no-data text only when nothing
                                        // is listed yet; otherwise the rows already shown stay and
                                        // it only marks the end of the list.
                                        if (orderDetailList.isEmpty()) {
                                            recyclerViewOnGoing!!.visibility = View.GONE
                                            view?.findViewById<TextView>(R.id.tvNodataFound)!!
                                                .visibility =
                                                View.VISIBLE
                                        } else {
                                            isLastItem = true
                                        }
                                        Log.e("size***", orderDetailList.size.toString())
                                    }
                                } catch (e: Exception) {
                                    swipeRefreshLayout!!.isRefreshing = false
                                    e.printStackTrace()
                                    Log.i("Exception", "${Unit}")
                                }
                            } else {
                                CommonMethods.showToastMessage(
                                    requireActivity(),
                                    response.body()!!.message
                                )
                            }
                        } else {
                            swipeRefreshLayout!!.isRefreshing = false
                            // A non-2xx reply passes the error body and HTTP code to
                            // showErrorMessage.
                            CommonMethods.showErrorMessage(
                                requireActivity(),
                                response.errorBody()!!,
                                response.code()
                            )
                        }
                    }
                })
        } else {
            // No request was sent, so the loaders are hidden here instead of in a callback.
            progressBar!!.visibility = View.GONE
            swipeRefreshLayout!!.isRefreshing = false
            // As on a failure: no request is in flight, and a scroll's page is taken back.
            isPaging = false
            if (isPagination) page--
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }

    }


}
