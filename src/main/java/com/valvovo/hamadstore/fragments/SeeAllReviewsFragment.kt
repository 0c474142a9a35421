/*
 * Shows a product's reviews in a list that grows page by page as the user scrolls down.
 * onActivityCreated styles the shared toolbar, binds the adapter to reviewDataList, adds a scroll
 * listener and asks for page 1. getReviewApi requests whatever page the field holds. Its callback
 * either adds the rows and stores next_page_url, or calls pageNotLoaded to undo the page step. The
 * fields page, isPaging and nextPageUrl are shared by the scroll listener and the callbacks, and
 * isPaging keeps two scroll-triggered requests from overlapping.
 */
package com.valvovo.hamadstore.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.ProductDetailActivity
import com.valvovo.hamadstore.adapters.RatingAdapter
import com.valvovo.hamadstore.api.GetReviewDataX
import com.valvovo.hamadstore.api.GetReviewResponse
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.CommonMethods
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lint is silenced for the full-list refresh by notifyDataSetChanged in the response callback.
 */
@SuppressLint("NotifyDataSetChanged")
class SeeAllReviewsFragment : BaseFragment() {

    /**
     * Page sent with each request. It goes up by one before a scroll-triggered load and back down
     * in pageNotLoaded if that load does not arrive.
     */
    var page = 1
    /**
     * Empty means either that no page has loaded yet, so the callback clears the list before
     * adding, or that the last page has come, so scrolling asks for nothing more.
     */
    var nextPageUrl = ""
    var ratingAdapter: RatingAdapter? = null
    var firstVisibleItem = 0
    var totalItemCount = 0
    var visibleItemCount = 0
    var isPaging = false
    /**
     * The adapter is given this same list instance, so rows appear by changing this list and
     * notifying the adapter, not by assigning a new list.
     */
    var reviewDataList = arrayListOf<GetReviewDataX>()
    var progressBar: ProgressBar? = null

    companion object {
        /**
         * These live on the companion, so every instance shares them; the requests here read
         * ProductDetailActivity.productId.
         */
        var productId = ""
        var slugName = ""
    }

    override fun setLayout(): Int {
        return R.layout.fragment_see_all_reviews

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar comes from a shared layout, so this screen sets its colours and shows only
        // the back icon and the title.
        requireView().findViewById<Toolbar>(R.id.commonToolbar).setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.grayF8F8F8))
        requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))

        requireView().findViewById<ImageView>(R.id.ivBackIcon).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivSeach).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivNotification).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivLogoHome).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.all_review)
        progressBar = requireView().findViewById(R.id.progressBarAllProduct)

        // When the saved language is "ar", the back icon uses the arrow_back drawable in place of
        // the layout's default.
        if (CommonMethods.getLanugage(requireActivity()) == "ar") {
            requireView().findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back)
        }
        requireView().findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            requireActivity().onBackPressed()
        }
        ratingAdapter = RatingAdapter(requireActivity(), reviewDataList, "ViewAllRating")
        requireView().findViewById<RecyclerView>(R.id.rvViewAllReview).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rvViewAllReview).adapter = ratingAdapter
        requireView().findViewById<RecyclerView>(R.id.rvViewAllReview).isNestedScrollingEnabled = true

        // Opens WriteReviewFragment in commonActivityContainer in place of this screen.
        requireView().findViewById<TextView>(R.id.tvReview).setOnClickListener {
            CommonMethods.replaceWithCommonId(fragmentManager!!, WriteReviewFragment(), R.id.commonActivityContainer)
        }
        requireView().findViewById<RecyclerView>(R.id.rvViewAllReview).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls, where dy is positive, check for the end of the list.
                if (dy > 0) {
                    // Load the next page once the end of the list is reached
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    visibleItemCount = recyclerView.childCount
                    totalItemCount = layoutManager.itemCount
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    // childCount counts attached row views. For example, with 5 attached rows,
                    // first visible position 15 and 20 items, 5 + 15 >= 20, so the next page
                    // loads.
                    if (visibleItemCount + firstVisibleItem >= totalItemCount && !isPaging) {
                        if (nextPageUrl.isNotEmpty()) {
                            // Set before the request so further scroll events cannot start a
                            // second load; it is cleared when the answer or its failure comes.
                            isPaging = true
                            page += 1
                            progressBar!!.visibility = View.VISIBLE
                            getReviewApi(ProductDetailActivity.productId)
                        }
                    }
                }
            }
        })
        // The first load requests page 1 using the product id held by ProductDetailActivity, also
        // when the view comes back from WriteReviewFragment.
        page = 1
        nextPageUrl = ""
        isPaging = false
        getReviewApi(ProductDetailActivity.productId)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun getReviewApi(productId: String) {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            // The page argument is the field's value at the moment of the call, already raised by
            // the scroll listener.
            RestClient.get().getReview(productId = productId, page = page).enqueue(object : Callback<GetReviewResponse> {
                override fun onResponse(call: Call<GetReviewResponse>, response: Response<GetReviewResponse>) {
                    if (view == null) return // the user has left the screen
                    if (response.isSuccessful) {
                        // A body status of 1 means the page came back; any other value shows the
                        // body's message and undoes the page step.
                        if (response.body()!!.status == 1) {
                            progressBar!!.visibility = View.GONE
                            isPaging = false
                            requireView().findViewById<RecyclerView>(R.id.rvViewAllReview).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tvNoReview).visibility = View.GONE
                            // On the first load nextPageUrl is empty, so the list is cleared
                            // first, and a reload after coming back from WriteReviewFragment does
                            // not duplicate rows.
                            if (nextPageUrl == "") {
                                reviewDataList.clear()
                                reviewDataList.addAll(response.body()!!.data.data)
                            } else
                                reviewDataList.addAll(response.body()!!.data.data)
                            Log.i("SeeAllListSize" , reviewDataList.size.toString())
                            // The last page has no next_page_url, so no page past it is asked for.
                            nextPageUrl = response.body()!!.data.next_page_url ?: ""
                            ratingAdapter!!.notifyDataSetChanged()
                        } else {
                            pageNotLoaded()
                            CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                        }
                    } else {
                        pageNotLoaded()
                        CommonMethods.showToastMessage(requireActivity(), response.message())
                        // For a non-2xx reply, both the HTTP message and the error body with its
                        // status code are shown.
                        CommonMethods.showErrorMessage(requireContext(), response.errorBody()!!, response.code())
                    }
                }
                override fun onFailure(call: Call<GetReviewResponse>, tResult: Throwable) {
                    // Closes the common progress dialog and undoes the page step when no reply
                    // arrives.
                    CommonMethods.dismissProgressDialog()
                    pageNotLoaded()

                    Log.i("ResponeNotComing", " on failure " + tResult.message)
                }
            })
        } else {
            // Without a network connection no request is made; the page step is undone and the
            // user is told.
            pageNotLoaded()
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastInternetNotConnected))
        }
    }

    /**
     * A page that did not load is asked for again on the next scroll to the end: the page number
     * goes back, paging is free again and its spinner is hidden.
     */
    private fun pageNotLoaded() {
        // For example, if page 2 has loaded, a scroll sets page 3 and isPaging; a failure puts
        // page back to 2, so the next scroll asks for 3 again. The first load leaves isPaging
        // false, so page stays 1.
        if (isPaging) page -= 1
        isPaging = false
        progressBar!!.visibility = View.GONE
    }
}
