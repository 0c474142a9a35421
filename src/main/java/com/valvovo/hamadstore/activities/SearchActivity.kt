/*
 * Searches products as the user types and swaps between a result list and a list of recent
 * searches. Each text change in etSearch calls getSearchingApi, which queues a Retrofit request.
 * Its response either refills commonProductList and shows rvSearch, or shows tvText and the server
 * message. Recent searches live in the companion's searchHistory: they are loaded from
 * PrefsManager in onResume and written back on clear and in onDestroy. A local "HISTORY_FILE_NAME"
 * broadcast puts a product name into the field, and the text watcher then searches for it.
 */
package com.valvovo.hamadstore.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.SearchHistoryAdapter
import com.valvovo.hamadstore.adapters.SearchingProductAdapter
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.api.SearchingResponse
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.PrefsManager

import kotlinx.android.synthetic.main.activity_search.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchActivity : BaseActivity() {

    /**
     * Listens for the local broadcast registered in onResume. Writing into etSearch fires
     * afterTextChanged, so a received name starts a request with no further call.
     */
    private val broadcastReceiverHistory = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            if (intent != null) {
                val productName = intent.getStringExtra("PRODUCT_NAME")
                // An empty PRODUCT_NAME is ignored, so the field keeps its current text.
                if (productName!!.length > 0) {
                    serachKeyword = intent.getStringExtra("PRODUCT_NAME").toString()
                    etSearch.setText(intent.getStringExtra("PRODUCT_NAME").toString())
                }
            }
        }
    }
    /**
     * Shared with searchingProductAdapter by reference, so the list is cleared and refilled in
     * place rather than replaced.
     */
    var commonProductList = java.util.ArrayList<ProductX>()
    var searchingProductAdapter: SearchingProductAdapter? = null

    var seachHistoryAdapter: SearchHistoryAdapter? = null
    override fun getLayoutToInsert(): Int {
        return R.layout.activity_search
    }

    /**
     * Holds the latest field text; onResponse compares each response's keyword against it.
     */
    var serachKeyword = ""
    var lang = ""

    override fun init() {
        // Stored in the companion, so these views are reachable without an instance of this
        // activity.
        etSearching = findViewById(R.id.etSearch)
        recyclerView = findViewById(R.id.rvSearchHistory)
        lang = CommonMethods.getLanugage(this)
        // With "ar" the toolbar gets arrow_back; with any other language it gets back_black.
        if (lang.equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.arrow_back)
        } else {
            toolbar.setNavigationIcon(R.drawable.back_black)

        }

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }


        // let returns its lambda's value, and this inside it is still the activity, so the adapter
        // gets the activity as its context.
        searchingProductAdapter =
            SearchActivity.let {
                SearchingProductAdapter(
                    this,
                    commonProductList
                )
            }
        rvSearch.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvSearch.adapter = searchingProductAdapter


        // The adapter gets no list here; onResume only calls notifyDataSetChanged on it after
        // replacing searchHistory.
        seachHistoryAdapter = SearchActivity.let {
            SearchHistoryAdapter(
                this
            )
        }
        rvSearchHistory.layoutManager = LinearLayoutManager(this)
        rvSearchHistory.adapter = seachHistoryAdapter
        rvSearchHistory.isNestedScrollingEnabled = true


        // Clears memory and prefs together, then shows the empty-state text in place of the
        // history views.
        tvClear.setOnClickListener {
            searchHistory.clear()
            val prefsManager: PrefsManager? = ApplicationGlobal.prefsManager
            prefsManager!!.saveSeachingHistory(searchHistory)
            tvText.visibility = View.VISIBLE
            tvRecentSearch.visibility = View.GONE
            tvClear.visibility = View.GONE
            rvSearchHistory.visibility = View.GONE
        }








        // Every change sends a request, including programmatic setText and deleting down to an
        // empty string. Earlier requests are not cancelled; a response for a keyword that is no
        // longer the text is dropped.
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                serachKeyword = s.toString()
                getSearchingApi(serachKeyword)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

    }

    private fun getSearchingApi(keyWord: String) {
        if (CommonMethods.isNetworkConnected(this)) {
            RestClient.get().getSearch(keyWord).enqueue(object : Callback<SearchingResponse> {
                // A failed request only dismisses the dialog and logs, so both lists stay as they
                // were.
                override fun onFailure(call: Call<SearchingResponse>, tResult: Throwable) {
                    //Handle failure in request
                    CommonMethods.dismissProgressDialog()
                    Log.i("ResponeNotComing", " on failure " + tResult.toString())
                }

                override fun onResponse(
                    call: Call<SearchingResponse>,
                    response: Response<SearchingResponse>
                ) {
                    // Example: typing "sh" then "sho" sends two requests; if the "sh" reply
                    // arrives after the keyword became "sho", it returns here with no UI change.
                    if (keyWord != serachKeyword) return
                    // Non-2xx responses fall through without any visible change.
                    if (response.isSuccessful) {
                        // Only status 1 counts as success; any other status hides results and
                        // toasts the body's message.
                        if (response.body()!!.status == 1) {
                            tvText.visibility = View.GONE
                            tvRecentSearch.visibility = View.GONE
                            tvClear.visibility = View.GONE
                            rvSearchHistory.visibility = View.GONE
                            rvSearch.visibility = View.VISIBLE

                            commonProductList.clear()
                            // Results replace the earlier ones rather than being appended.
                            commonProductList.addAll(response.body()!!.data.products.data)
                            searchingProductAdapter!!.notifyDataSetChanged()

                        } else {
                            tvText.visibility = View.VISIBLE
                            rvSearch.visibility = View.GONE
                            CommonMethods.showToastMessage(
                                this@SearchActivity,
                                response.body()!!.message
                            )
                        }

                    }
                }
            })
        } else {
            // Without a network no request is sent, and the results on screen stay unchanged.
            CommonMethods.showToastMessage(this@SearchActivity, getString(R.string.toastInternetNotConnected))
        }
    }

    override fun onResume() {
        super.onResume()
        val prefsManager: PrefsManager? = ApplicationGlobal.prefsManager
        // Runs on every resume, so the companion list is replaced with the one from prefs each
        // time.
        searchHistory = prefsManager!!.searchHistory
        // Null and empty are both treated as having no history.
        if (!searchHistory.isNullOrEmpty()) {
            tvText.visibility = View.GONE
            tvRecentSearch.visibility = View.VISIBLE
            tvClear.visibility = View.VISIBLE
            rvSearchHistory.visibility = View.VISIBLE

            seachHistoryAdapter!!.notifyDataSetChanged()
        } else {
            tvText.visibility = View.VISIBLE
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(
            broadcastReceiverHistory, IntentFilter(
                "HISTORY_FILE_NAME"
            )
        )


    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is removed only here, although registerReceiver runs on every onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiverHistory)
        val prefsManager: PrefsManager? = ApplicationGlobal.prefsManager
        // Persists whatever searchHistory holds at destroy time.
        prefsManager!!.saveSeachingHistory(searchHistory)
    }

    /**
     * Static state, shared by all instances and kept for as long as the process lives.
     */
    companion object {
        var etSearching: EditText? = null
        var recyclerView: RecyclerView? = null
        var searchHistory = ArrayList<String>()
    }

}
