/*
 * Builds the store's home screen: a self-advancing banner pager, a horizontal "recently added"
 * row, a horizontal top-brand row, a two-column "recommended" grid that loads more pages on
 * scroll, and tiles that open other screens. onActivityCreated wires listeners and binds each
 * adapter to a list field it keeps; onResume then starts four Retrofit requests whose callbacks
 * clear or extend those same lists in place and notify the adapters. The recommended grid shares
 * `page`, `isPaging` and a trailing null row between the scroll listener, getRecomendedApi and
 * dropLoadingRow. The banner loop runs on `bannerHandler` from onActivityCreated until
 * onDestroyView removes its posts.
 */
package com.valvovo.hamadstore.fragments

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.AllProductActivity
import com.valvovo.hamadstore.activities.FlashSalesActivity
import com.valvovo.hamadstore.activities.NewArrivalActivity
import com.valvovo.hamadstore.adapters.RecentlyAddedAdapter
import com.valvovo.hamadstore.adapters.RecomendedForYouAdapter
import com.valvovo.hamadstore.adapters.SwipeHomeImageSliderAdapter
import com.valvovo.hamadstore.adapters.TopBrandAdapter
import com.valvovo.hamadstore.api.BrandData
import com.valvovo.hamadstore.api.BrandResponse
import com.valvovo.hamadstore.api.HomeImageSliderResponse
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RecentlyAddedResponse
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.api.SlideImages
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.TopBrandItems
import com.valvovo.hamadstore.utils.ViewPagerCustomDuration
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The list fields are made once per fragment instance and handed to the adapters by reference, so
 * callbacks change their contents with clear and addAll rather than assigning new lists.
 */
class HomeFragment : BaseFragment() {

    lateinit var layoutView: View
    /**
     * The adapters stay null until onActivityCreated; the response callbacks dereference them with
     * !!, so requests must not finish before that method has run.
     */
    var recentlyAddedAdapter: RecentlyAddedAdapter? = null
    var topBrandAdapter: TopBrandAdapter? = null
    var recomendedForYouAdapter: RecomendedForYouAdapter? = null
    var slugName: String = ""
    var name: String = ""
    /**
     * Page size sent with each list request. The paging check in the scroll listener uses it too.
     */
    var limit = 10
    var list = ArrayList<Int>()
    /**
     * Zero-based page index. onResume resets it to 0, a bottom scroll adds 1, and dropLoadingRow
     * takes 1 back when that page fails. Both the recently-added and the recommended requests send
     * it.
     */
    var page = 0
    var topBrandList = ArrayList<TopBrandItems>()
    var recentAddedList = ArrayList<ProductX>()
    /**
     * Elements are nullable because a single null at the end is the loading row shown while the
     * next page is requested.
     */
    var recomendedList = ArrayList<ProductX?>()
    var brandDataList = ArrayList<BrandData>()
    var slideImagesList = ArrayList<SlideImages>()

    var swipeImageAdapter: SwipeHomeImageSliderAdapter? = null
    /**
     * True from the moment the scroll listener starts a next-page request until getRecomendedApi
     * finishes on any path; it blocks a second request while one is running.
     */
    var isPaging:Boolean = false
    var isRecyclerViewWaitingtoLoadData:Boolean = false
    var isApiHittingDone:Boolean = false
    var isTotal:Int = 0
    /**
     * Runs the banner loop; its posts are removed when the view goes.
     */
    private val bannerHandler = Handler()

    /**
     * Returns the layout resource that this fragment's view is built from.
     */
    override fun setLayout(): Int {
        return R.layout.fragment_home
    }

    /**
     * Needs the view to exist, since every step looks up views with requireView(); it sets click
     * targets, binds the four lists to their views, adds the paging scroll listener, sets up the
     * banner pager with its dot tabs, and starts the banner loop.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each tile starts an activity with fixed string extras; the key and value pair is the
        // only thing that tells one launch source from another.
        requireView().findViewById<LinearLayout>(R.id.llAllProducts).setOnClickListener {
            startActivity(
                Intent(activity!!, AllProductActivity::class.java)
                    .putExtra("HOMEFRAGMENT", "ALL_PRODUCT")
            )
        }

        requireView().findViewById<LinearLayout>(R.id.llFlashSale).setOnClickListener {
            startActivity(
                Intent(activity!!, FlashSalesActivity::class.java)
                    .putExtra("HOMEFRAGMENT", "FLASH_SALE")
            )
        }
        requireView().findViewById<LinearLayout>(R.id.llNewArrival).setOnClickListener {
            startActivity(
                Intent(activity!!, NewArrivalActivity::class.java)
                    .putExtra("NEW_ARRIVAL_COMMON", "NEW_ARRIVAL")
                    .putExtra("CATEGORY_TITLE", getString(R.string.new_arrival))
            )
        }
        requireView().findViewById<TextView>(R.id.tvSeeAllRecent).setOnClickListener {
            startActivity(
                Intent(activity!!, NewArrivalActivity::class.java)
                    .putExtra("NEW_ARRIVAL_COMMON", "SEE_ALL")
                    .putExtra("CATEGORY_TITLE", getString(R.string.recently_add))
            )
        }

        // Each brand image opens the same activity with the shared HOME_FRAGEMNT marker, a display
        // title in CATEGORY_TITLE and a lowercase term in PRODUCT_NAME.
        requireView().findViewById<ImageView>(R.id.ivXiaomiImage).setOnClickListener {
            startActivity(
                Intent(context, NewArrivalActivity::class.java)
                    .putExtra("NEW_ARRIVAL_COMMON", "HOME_FRAGEMNT")
                    .putExtra("CATEGORY_TITLE", "Xiaomi")
                    .putExtra("PRODUCT_NAME", "xiaomi")
            )
        }
        requireView().findViewById<ImageView>(R.id.iv_baseus).setOnClickListener {
            startActivity(
                Intent(context, NewArrivalActivity::class.java)
                    .putExtra("NEW_ARRIVAL_COMMON", "HOME_FRAGEMNT")
                    .putExtra("CATEGORY_TITLE", "Baseus")
                    .putExtra("PRODUCT_NAME", "baseus")
            )
        }
        requireView().findViewById<ImageView>(R.id.iv_brave).setOnClickListener {
            startActivity(
                Intent(context, NewArrivalActivity::class.java)
                    .putExtra("NEW_ARRIVAL_COMMON", "HOME_FRAGEMNT")
                    .putExtra("CATEGORY_TITLE", "Brave")
                    .putExtra("PRODUCT_NAME", "brave")
            )
        }
        requireView().findViewById<ImageView>(R.id.iv_momax).setOnClickListener {
            startActivity(
                Intent(context, NewArrivalActivity::class.java)
                    .putExtra("NEW_ARRIVAL_COMMON", "HOME_FRAGEMNT")
                    .putExtra("CATEGORY_TITLE", "Momax")
                    .putExtra("PRODUCT_NAME", "momax")
            )
        }
        requireView().findViewById<ImageView>(R.id.iv_rPower).setOnClickListener {
            startActivity(
                Intent(context, NewArrivalActivity::class.java)
                    .putExtra("NEW_ARRIVAL_COMMON", "HOME_FRAGEMNT")
                    .putExtra("CATEGORY_TITLE", "Rav Power")
                    .putExtra("PRODUCT_NAME", "apple")
            )
        }
        requireView().findViewById<ImageView>(R.id.iv_porodo).setOnClickListener {
            startActivity(
                Intent(context, NewArrivalActivity::class.java)
                    .putExtra("NEW_ARRIVAL_COMMON", "HOME_FRAGEMNT")
                    .putExtra("CATEGORY_TITLE", "Porodo")
                    .putExtra("PRODUCT_NAME", "porodo")
            )
        }
        requireView().findViewById<ImageView>(R.id.iv_promate).setOnClickListener {
            startActivity(
                Intent(context, NewArrivalActivity::class.java)
                    .putExtra("NEW_ARRIVAL_COMMON", "HOME_FRAGEMNT")
                    .putExtra("CATEGORY_TITLE", "Promate")
                    .putExtra("PRODUCT_NAME", "promate")
            )
        }

        // The adapter keeps this list object, so later clear and addAll calls in getRecentAddedApi
        // show up once notifyDataSetChanged runs.
        recentlyAddedAdapter = RecentlyAddedAdapter(requireActivity(), recentAddedList)
        requireView().findViewById<RecyclerView>(R.id.rvAddedRecently).layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvAddedRecently).adapter = recentlyAddedAdapter

        // topBrandList stays empty until getbrandsItems builds it from the brands response.
        topBrandAdapter = TopBrandAdapter(requireActivity(), topBrandList)
        requireView().findViewById<RecyclerView>(R.id.rvTopBrand).layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvTopBrand).adapter = topBrandAdapter

        recomendedForYouAdapter = RecomendedForYouAdapter(requireActivity(), recomendedList)

        // Two columns, so each row of the grid shows two recommended products.
        val gridLayoutManager = GridLayoutManager( requireActivity(),2)
        requireView().findViewById<RecyclerView>(R.id.rvRecomaendAllItem).layoutManager = gridLayoutManager

        requireView().findViewById<RecyclerView>(R.id.rvRecomaendAllItem).adapter =
            recomendedForYouAdapter

        // The bottom is reached when scrollY equals the content height minus the viewport height.
        // For example, with content 3000 px tall and a viewport of 1800 px, it fires only at
        // scrollY 1200 exactly.
        requireView().findViewById<NestedScrollView>(R.id.nestedScroll)?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    Log.i(ContentValues.TAG, "BOTTOM SCROLL")
                    // Pages only when the list size is a multiple of limit, so a short last page
                    // stops further requests. The trailing null placeholder also
                    // breaks the multiple, so no second request starts while one is loading.
                    // Example: 20 items ask for page 2, but 17 items ask for nothing.
                    if ((recomendedList?.size?.rem(limit)) == 0 && !isPaging) {
                        // The page goes up before the request because getRecomendedApi reads the
                        // `page` field when it sends.
                        page += 1
                        // null placeholder at the end of the list while the next page loads
                        recomendedList!!.add(null)
                        Log.i("recomendedList123", recomendedList?.size.toString())
                        // Set before the request goes out, so that a second bottom event cannot
                        // start another page while this one runs.
                        isPaging = true
                        // The placeholder now sits at index size - 1; with 10 items plus the null,
                        // that is index 10.
                        recomendedForYouAdapter!!.notifyItemInserted(recomendedList?.size!! - 1)
                        getRecomendedApi()
                    }
                }
            }
        )



        // Bound to slideImagesList, which stays empty until getHomeImageSliderApi fills it.
        swipeImageAdapter = SwipeHomeImageSliderAdapter(requireActivity(),slideImagesList)
        requireView().findViewById<ViewPagerCustomDuration>(R.id.viewPager).adapter = swipeImageAdapter

        requireView().findViewById<ViewPagerCustomDuration>(R.id.viewPager).offscreenPageLimit = 0
        // setupWithViewPager makes one dot tab for each page the adapter reports.
        requireView().findViewById<TabLayout>(R.id.tabDots).setupWithViewPager(requireView().findViewById<ViewPagerCustomDuration>(R.id.viewPager))


        // Only the tabs that exist at this point are resized. Each tab view in the strip (the
        // TabLayout's first child) gets a 20 by 20 size and side margins of 8, all in raw pixels.
        val tabCount: Int = requireView().findViewById<TabLayout>(R.id.tabDots).tabCount
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                val tabs: TabLayout = requireView().findViewById<TabLayout>(R.id.tabDots)
                val tabStrip = tabs.getChildAt(0) as ViewGroup
                val tab: View = tabStrip.getChildAt(i)
                val params = tab.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(8, 0, 8, 0)
                params.width = 20
                params.height = 20
                tab.requestLayout()
            }
        }

        // Starts the first tick; each tick then schedules the next one.
        setBannerAuto()
    }

    // Advances the banner pager every 3 seconds, wrapping to the first page at the end
    private fun setBannerAuto() {

        // The try covers only the scheduling call; code inside the Runnable runs later on the main
        // looper, outside this try.
        try {
            // bannerHandler posts to the main looper. The null check keeps requireView() from
            // throwing once the fragment's view is gone.
            bannerHandler.postDelayed(Runnable {
                if (view?.findViewById<ViewPagerCustomDuration>(R.id.viewPager) != null) {
                // Sets each automatic page change to take 1000 ms.
                requireView().findViewById<ViewPagerCustomDuration>(R.id.viewPager).setScrollDuration(1000);
                val pos: Int = requireView().findViewById<ViewPagerCustomDuration>(R.id.viewPager).currentItem
                // The last page index is the count minus one. With 4 slides, last is 3: positions
                // 0 to 2 move to the next page with smooth scrolling, and position 3 goes back to
                // 0.
                val last: Int = requireView().findViewById<ViewPagerCustomDuration>(R.id.viewPager).adapter?.getCount()?.minus(1)!!
                if (pos != last) {
                    requireView().findViewById<ViewPagerCustomDuration>(R.id.viewPager).setCurrentItem(
                        requireView().findViewById<ViewPagerCustomDuration>(R.id.viewPager).currentItem + 1,
                        true
                    )
                } else {
                    requireView().findViewById<ViewPagerCustomDuration>(R.id.viewPager).setCurrentItem(0)
                }
            }
                // Reposts itself on every tick until onDestroyView removes it.
                setBannerAuto()
            }, 3000)

        } catch (e: Exception) {
            // A failure while scheduling is only printed, and in that case no further tick is
            // posted.
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the banner loop; onActivityCreated starts a new one for the next view.
        bannerHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs on every resume, so all four sections are fetched again each time the screen returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        // Resetting to 0 makes the next recommended response replace the grid instead of adding to
        // it, and it starts the recently-added request at page 0.
        page = 0
        getHomeImageSliderApi()
        getRecentAddedApi()
        getRecomendedApi()
        getbrandsItems()
    }

    /**
     * Fetches one page of recently added products with the stored sign-up token, and replaces the
     * whole row with the result.
     */
    private fun getRecentAddedApi() {
        // When there is no connection, no request is sent and only the offline toast is shown.
        if (CommonMethods.isNetworkConnected(requireActivity()))
            RestClient.get().getRecentAddess(
                page,
                limit,
                ApplicationGlobal.prefsManager!!.signUpToken.toString()
            )
                .enqueue(object : Callback<RecentlyAddedResponse> {
                    override fun onResponse(
                        call: Call<RecentlyAddedResponse>,
                        response: Response<RecentlyAddedResponse>
                    ) {
                        // The progress dialog is dismissed first on every response path, and again
                        // in onFailure and in the offline branch.
                        CommonMethods.dismissProgressDialog()
                        if (response.isSuccessful) {
                            // A 2xx response still counts as success only when the body's status
                            // is 1; any other status shows the body's message instead.
                            if (response.body()!!.status === 1) {
                                recentAddedList.clear()
                                recentAddedList.addAll(response.body()!!.data)
                                recentlyAddedAdapter!!.notifyDataSetChanged()
                            } else {
                                CommonMethods.showToastMessage(
                                    requireActivity(),
                                    response.body()!!.message
                                )
                            }
                        } else {
                            // For a non-2xx response, both the HTTP status message and the parsed
                            // error body are shown.
                            CommonMethods.showToastMessage(requireActivity(), response.message())
                            CommonMethods.showErrorMessage(
                                requireActivity(),
                                response.errorBody()!!,
                                response.code()
                            )
                        }
                    }

                    override fun onFailure(call: Call<RecentlyAddedResponse>, tResult: Throwable) {
                        CommonMethods.dismissProgressDialog()
                        Log.i("ResponeNotComing", " on failure $tResult")
                    }
                })
        else {
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }

    /**
     * Fetches the recommended page given by the current `page`. Page 0 replaces the grid; any
     * later page drops the null loading row and appends. Every path clears isPaging, and the
     * failure paths also call dropLoadingRow.
     */
    private fun getRecomendedApi() {
        // signUpToken is unwrapped with !! here, while the other requests pass it through
        // toString().
        if (CommonMethods.isNetworkConnected(requireActivity()))
            RestClient.get().getRecomendedApi(page,
                limit,
                ApplicationGlobal.prefsManager!!.signUpToken!!
            )
                .enqueue(object : Callback<RecentlyAddedResponse> {
                    override fun onResponse(
                        call: Call<RecentlyAddedResponse>,
                        response: Response<RecentlyAddedResponse>
                    ) {
                        // Cleared on any HTTP response, whether or not it succeeded, so the next
                        // bottom scroll can ask again.
                        isPaging = false
                        if (response.isSuccessful) {
                            CommonMethods.dismissProgressDialog()
                            if (response.body()!!.status === 1) {
                                if(page == 0){

                                    // An empty first page leaves the items already in the grid
                                    // untouched.
                                    if(response.body()!!.data.isNotEmpty()) {
                                        recomendedList.clear()
                                       recomendedList.addAll(response.body()!!.data)
                                        recomendedForYouAdapter!!.notifyDataSetChanged()
                                    }
                                } else {
                                    // Drop the trailing null placeholder before appending the page
                                    Log.i("recomendedList",recomendedList.size.toString())
                                    // The check guards the removal, so a list with no placeholder
                                    // at the end keeps its last product.
                                    if (recomendedList[recomendedList!!.size - 1] == null) {
                                        recomendedList!!.removeAt(recomendedList!!.size - 1)
                                        recomendedForYouAdapter!!.notifyItemRemoved(recomendedList!!.size - 1)
                                    }
                                    // Example: 10 items plus the null become 10 once the null is
                                    // removed, then 20 after a full page of 10, which is a
                                    // multiple of limit, so the next bottom scroll asks for page
                                    // 2. A page of 7 gives 17, which stops all further paging.
                                    recomendedList!!.addAll(response.body()!!.data)
                                }
                                // A full refresh runs after both the replace branch and the append
                                // branch.
                                recomendedForYouAdapter!!.notifyDataSetChanged()


                            } else {
                                // When the body reports a failure, page and placeholder are rolled
                                // back before the message is shown.
                                dropLoadingRow()
                                CommonMethods.showToastMessage(
                                    requireActivity(),
                                    response.body()!!.message
                                )
                            }
                        } else {
                            CommonMethods.dismissProgressDialog()
                            dropLoadingRow()
                            CommonMethods.showToastMessage(requireActivity(), response.message())
                            CommonMethods.showErrorMessage(
                                requireActivity(),
                                response.errorBody()!!,
                                response.code()
                            )
                        }
                    }

                    // Network or parse failures clear the flag and roll back the same way an error
                    // response does.
                    override fun onFailure(call: Call<RecentlyAddedResponse>, tResult: Throwable) {
                        isPaging = false
                        dropLoadingRow()
                        CommonMethods.dismissProgressDialog()
                        Log.i("ResponeNotComing", " on failure $tResult")
                    }
                })
        else {
            // The scroll listener has already added the placeholder and raised the page before
            // this check, so the offline path has to undo both of them too.
            isPaging = false
            dropLoadingRow()
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }

    /**
     * A next page that fails or is not sent gives back its page number and its loading row, so the
     * list is whole pages again and the next bottom scroll asks for the same page.
     */
    private fun dropLoadingRow() {
        // The page > 0 check skips the first load, which never adds a placeholder. Example: page 2
        // fails with 20 items plus a null; page goes back to 1 and the list to 20, so the next
        // bottom scroll asks for page 2 again.
        if (page > 0 && recomendedList.isNotEmpty() && recomendedList[recomendedList.size - 1] == null) {
            page -= 1
            recomendedList.removeAt(recomendedList.size - 1)
            // After removeAt, the new size equals the index the null held before.
            recomendedForYouAdapter!!.notifyItemRemoved(recomendedList.size)
        }
    }

    /**
     * Fetches the banner slides with the stored sign-up token and replaces slideImagesList only
     * when at least one slide comes back, so an empty answer keeps the banners already shown.
     */
    private fun getHomeImageSliderApi() {
        if (CommonMethods.isNetworkConnected(requireActivity()))
            RestClient.get()
                .homeImageSlider(ApplicationGlobal.prefsManager!!.signUpToken.toString())
                .enqueue(object : Callback<HomeImageSliderResponse> {
                    override fun onResponse(
                        call: Call<HomeImageSliderResponse>,
                        response: Response<HomeImageSliderResponse>
                    ) {
                        CommonMethods.dismissProgressDialog()
                        if (response.isSuccessful) {
                            if (response.body()!!.status === 1) {
                                if(response.body()!!.data.slides.size > 0) {
                                    slideImagesList.clear()
                                    slideImagesList.addAll(response.body()!!.data.slides)
                                    // Because the TabLayout was set up with this pager, it follows
                                    // adapter changes and rebuilds its dots to match the new slide
                                    // count.
                                    swipeImageAdapter!!.notifyDataSetChanged()
                                }

                            } else {
                                CommonMethods.showToastMessage(
                                    requireActivity(),
                                    response.body()!!.message
                                )
                            }
                        } else {
                            // On a non-2xx response, only the parsed error body is shown here,
                            // with no toast of the HTTP message.
                            CommonMethods.showErrorMessage(
                                requireActivity(),
                                response.errorBody()!!,
                                response.code()
                            )
                        }
                    }

                    override fun onFailure(call: Call<HomeImageSliderResponse>, tResult: Throwable) {
                        CommonMethods.dismissProgressDialog()
                        Log.i("ResponeNotComing", " on failure $tResult")
                    }
                })
        else {
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }

    /**
     * Fetches all brands without a token, keeps the full list in brandDataList, and builds
     * topBrandList from the brands whose names contain one of six fixed substrings, each matched
     * to a bundled drawable. The order follows the server's order.
     */
    private fun getbrandsItems() {
        if (CommonMethods.isNetworkConnected(requireActivity()))
            RestClient.get().brandsApi()
                .enqueue(object : Callback<BrandResponse> {
                    override fun onResponse(
                        call: Call<BrandResponse>,
                        response: Response<BrandResponse>
                    ) {
                        CommonMethods.dismissProgressDialog()
                        if (response.isSuccessful) {
                            if (response.body()!!.status === 1) {
                                brandDataList.clear()
                                topBrandList.clear()
                                brandDataList.addAll(response.body()!!.data)
                                // The match is a case-sensitive substring test, and each test runs
                                // on its own. A brand named "Baseus Pro" is added with the baseus
                                // drawable, "baseus" is not added, and a name that holds two of
                                // the substrings is added twice.
                                for (i in 0 until brandDataList.size) {
                                    if (brandDataList[i].name.contains("Baseus")) {
                                        topBrandList.add(
                                            TopBrandItems(
                                                R.drawable.baseus,
                                                brandDataList[i].name,
                                                brandDataList[i].slug
                                            )
                                        )
                                    }
                                    if (brandDataList[i].name.contains("Brave")) {
                                        topBrandList.add(
                                            TopBrandItems(
                                                R.drawable.brave,
                                                brandDataList[i].name,
                                                brandDataList[i].slug
                                            )
                                        )
                                    }
                                    if (brandDataList[i].name.contains("Momax")) {
                                        topBrandList.add(
                                            TopBrandItems(
                                                R.drawable.momax,
                                                brandDataList[i].name,
                                                brandDataList[i].slug
                                            )
                                        )
                                    }
                                    if (brandDataList[i].name.contains("Rav Power")) {
                                        topBrandList.add(
                                            TopBrandItems(
                                                R.drawable.r_power,
                                                brandDataList[i].name,
                                                brandDataList[i].slug
                                            )
                                        )
                                    }
                                    if (brandDataList[i].name.contains("Porodo")) {
                                        topBrandList.add(
                                            TopBrandItems(
                                                R.drawable.porodo,
                                                brandDataList[i].name,
                                                brandDataList[i].slug
                                            )
                                        )
                                    }
                                    if (brandDataList[i].name.contains("Promate")) {
                                        topBrandList.add(
                                            TopBrandItems(
                                                R.drawable.promate,
                                                brandDataList[i].name,
                                                brandDataList[i].slug
                                            )
                                        )
                                    }
                                }
                                // Both lists were cleared before this rebuild, so the row shows
                                // only this response's matches.
                                topBrandAdapter!!.notifyDataSetChanged()
                            } else {
                                CommonMethods.showToastMessage(
                                    requireActivity(),
                                    response.body()!!.message
                                )
                            }
                        } else {
                            CommonMethods.showToastMessage(requireActivity(), response.message())
                            CommonMethods.showErrorMessage(
                                requireActivity(),
                                response.errorBody()!!,
                                response.code()
                            )
                        }
                    }

                    // A failure only logs the error and closes the dialog, so both brand lists
                    // keep their previous contents.
                    override fun onFailure(call: Call<BrandResponse>, tResult: Throwable) {
                        CommonMethods.dismissProgressDialog()
                        Log.i("ResponeNotComing", " on failure $tResult")
                    }
                })
        else {
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }




}
