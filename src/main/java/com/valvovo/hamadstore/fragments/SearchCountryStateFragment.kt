/*
 * Shows a searchable list of countries, states or cities fetched from the server, chosen by the
 * SELECTED_ITEMS argument. onActivityCreated reads the arguments, sets the toolbar title, builds
 * the adapter over newCountryList and then starts exactly one request; the Retrofit callback
 * clears and refills that same list and notifies the adapter. The country and state extension
 * arguments become the request parameters for the state and city lists. setAdapter must run before
 * the request, because every callback and filter dereference searchCountryAdapter with !!. Typing
 * in the search box passes a narrowed copy of the full list to the adapter.
 */
package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.SearchCountryAdapter
import com.valvovo.hamadstore.api.CityResposne
import com.valvovo.hamadstore.api.CountryResponse
import com.valvovo.hamadstore.api.CourtriesData
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.api.StateResposne
import com.valvovo.hamadstore.utils.CommonMethods
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchCountryStateFragment : BaseFragment() {
    companion object {
        /**
         * Companion maps are static, so they are shared by every instance of this fragment and
         * live as long as the process.
         */
        val countryHashmap = HashMap<String, String>()
        val stateHashmap = HashMap<String, String>()
        val cityHashmap = HashMap<String, String>()
    }

    var searchCountryAdapter: SearchCountryAdapter? = null
    /**
     * Full, unfiltered list for the current kind. It is handed to the adapter, refilled in place
     * by the callbacks, and read by filter on every keystroke.
     */
    var newCountryList = ArrayList<CourtriesData>()
    /**
     * Stays empty unless the argument is set, and then no branch below matches.
     */
    var fromWhichFiled = ""
    /**
     * Sent as the parameter of stateList. If the argument is missing, an empty string is sent.
     */
    var countryExtension = ""
    /**
     * Sent as the parameter of cityList, with the same empty default.
     */
    var stateExtension = ""

    override fun setLayout(): Int {
        return R.layout.fragment_search_country_state
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only the "ar" language setting gets the arrow_back icon. Every other value gets
        // back_black.
        if (CommonMethods.getLanugage(requireActivity()) == "ar") {
            view?.findViewById<Toolbar>(R.id.toolBarSearch)!!
                    .setNavigationIcon(R.drawable.arrow_back)
        } else {
            view?.findViewById<Toolbar>(R.id.toolBarSearch)!!
                    .setNavigationIcon(R.drawable.back_black)
        }
        view?.findViewById<Toolbar>(R.id.toolBarSearch)!!.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // arguments!! throws if the fragment was created without a bundle. A missing or empty
        // value keeps the field's "" default.
        if (!arguments!!.getString("COUNTRY_EXTENTION").isNullOrEmpty()) {
            countryExtension = arguments!!.getString("COUNTRY_EXTENTION").toString()
        }
        if (!arguments!!.getString("STATE_EXTENTION").isNullOrEmpty()) {
            stateExtension = arguments!!.getString("STATE_EXTENTION").toString()
        }
        if (!arguments!!.getString("SELECTED_ITEMS").isNullOrEmpty()) {
            fromWhichFiled = arguments!!.getString("SELECTED_ITEMS").toString()
        }
        // Each of the six tags sets a title, builds the adapter with that tag, then fetches. The
        // _SHIPPING variants differ only in the tag given to the adapter.
        if (fromWhichFiled == "SELECTED_COUNTRY") {
            view?.findViewById<TextView>(R.id.tvToolbarTitleSearch)!!.text = getText(R.string.hintCountry)
            setAdapter("SELECTED_COUNTRY")
            getCountryApi()
        } else if (fromWhichFiled == "SELECTED_COUNTRY_SHIPPING") {
            view?.findViewById<TextView>(R.id.tvToolbarTitleSearch)!!.text = getText(R.string.hintCountry)
            setAdapter("SELECTED_COUNTRY_SHIPPING")
            getCountryApi()
        } else if (fromWhichFiled == "SELECTED_STATE") {
            view?.findViewById<TextView>(R.id.tvToolbarTitleSearch)!!.text = getText(R.string.hintState)
            setAdapter("SELECTED_STATE")
            getStateApi()
        } else if (fromWhichFiled == "SELECTED_STATE_SHIPPING") {
            view?.findViewById<TextView>(R.id.tvToolbarTitleSearch)!!.text = getText(R.string.hintState)
            setAdapter("SELECTED_STATE_SHIPPING")
            getStateApi()
        } else if (fromWhichFiled == "SELECTED_CITY") {
            view?.findViewById<TextView>(R.id.tvToolbarTitleSearch)!!.text = getText(R.string.hintCityDistrict)
            setAdapter("SELECTED_CITY")
            getCityApi()
        } else if (fromWhichFiled == "SELECTED_CITY_SHIPPING") {
            view?.findViewById<TextView>(R.id.tvToolbarTitleSearch)!!.text = getText(R.string.hintCityDistrict)
            setAdapter("SELECTED_CITY_SHIPPING")
            getCityApi()
        }
        // Only afterTextChanged is used, so the list is filtered once per edit. This needs an
        // adapter, which exists only when one of the six branches above ran.
        view?.findViewById<EditText>(R.id.etSearchCountryName)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                filter(editable.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

        })
    }

    /**
     * Matching always starts from newCountryList, not from the last filtered result, so deleting
     * characters brings items back. An empty query matches every item, because contains("") is
     * true. For example, "an" matches "Jordan" and "Andorra" whatever their case.
     */
    private fun filter(text: String) {
        val list = java.util.ArrayList<CourtriesData>()
        for (data in newCountryList) {
            if (data.value.contains(text.toLowerCase(), ignoreCase = true))
                list.add(data)
        }
        searchCountryAdapter!!.filterList(list)

    }

    /**
     * Each call builds a new adapter and attaches it to rvSearch. The list object passed in is the
     * one the callbacks later clear, refill and announce with notifyDataSetChanged.
     */
    fun setAdapter(tag: String) {
        searchCountryAdapter = SearchCountryAdapter(activity!!, newCountryList, tag)
        view?.findViewById<RecyclerView>(R.id.rvSearch)!!.layoutManager = LinearLayoutManager(activity)
        view?.findViewById<RecyclerView>(R.id.rvSearch)!!.adapter = searchCountryAdapter
        view?.findViewById<RecyclerView>(R.id.rvSearch)!!.isNestedScrollingEnabled = true
    }

    /**
     * No request is made when offline; a toast is shown instead. The list then stays empty, and
     * tvNodataFound is left as it was.
     */
    private fun getCountryApi() {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            RestClient.get().countryList().enqueue(object : Callback<CountryResponse> {
                override fun onFailure(call: Call<CountryResponse>, tResult: Throwable) {
                    // The response can arrive after the fragment's view is gone, and
                    // requireActivity would throw once the fragment is detached. A null view
                    // returns early, closing the dialog only while an activity is still attached.
                    if (view == null) { if (activity != null) CommonMethods.dismissProgressDialog(); return }
                    CommonMethods.dismissProgressDialog()
                    // A throwable without a message shows the text "null".
                    CommonMethods.showToastMessage(requireActivity(), tResult.message.toString())
                    Log.i("ResponeNotComing", "on failure " + tResult.message)
                }

                override fun onResponse(call: Call<CountryResponse>, response: Response<CountryResponse>) {
                    // Left before the answer: only a dialog of a still-living activity is closed.
                    if (view == null) { if (activity != null) CommonMethods.dismissProgressDialog(); return }
                    CommonMethods.dismissProgressDialog()
                    // The country answer is checked with success == 1, while the state and city
                    // answers use status == 1. A successful HTTP answer with a null body throws
                    // here.
                    if (response.isSuccessful &&
                            response.body()!!.success == 1) {
                        view?.findViewById<RecyclerView>(R.id.rvSearch)!!.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.tvNodataFound)!!.visibility = View.GONE
                        Log.i("ResponeNotComing", " on success " + response.body()!!.data)
                        val map: HashMap<String, String> = HashMap()
                        // Clearing first means a second answer replaces the items instead of
                        // adding to them.
                        newCountryList.clear()
                        // values come back quoted, so the quotes are stripped for display
                        for (key in response.body()!!.data.keySet()) {
                            // The key becomes the item id and the quote-stripped value becomes the
                            // label. For example, key "12" with value text "\"Kuwait\"" yields
                            // CourtriesData("12", "Kuwait"). Every double quote is removed,
                            // including any inside a name.
                            newCountryList.add(CourtriesData(key, response.body()!!.data[key].toString().replace("\"", "")))
                            map[key] = response.body()!!.data[key].toString()
                        }
                        searchCountryAdapter!!.notifyDataSetChanged()
                    } else {
                        // Only the empty-state text is shown. rvSearch keeps whatever visibility
                        // and items it had.
                        view?.findViewById<TextView>(R.id.tvNodataFound)!!.visibility = View.VISIBLE
                        // A 2xx answer has no error body: its own message is shown.
                        if (response.isSuccessful) CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                        else CommonMethods.showErrorMessage(requireActivity(), response.errorBody()!!, response.code())
                    }
                }
            })

        } else {
            // No dialog was opened on this path; the dismiss call only closes one that may still
            // be showing.
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastInternetNotConnected))
        }
    }

    private fun getStateApi() {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            // The selected country's value from the arguments is the only input the state list
            // depends on.
            RestClient.get().stateList(countryExtension).enqueue(object : Callback<StateResposne> {
                override fun onFailure(call: Call<StateResposne>, tResult: Throwable) {
                    if (view == null) { if (activity != null) CommonMethods.dismissProgressDialog(); return }
                    CommonMethods.dismissProgressDialog()
                    CommonMethods.showToastMessage(requireActivity(), tResult.message.toString())
                    Log.i("ResponeNotComing", " on failure " + tResult.message)
                }

                override fun onResponse(call: Call<StateResposne>, response: Response<StateResposne>) {
                    if (view == null) { if (activity != null) CommonMethods.dismissProgressDialog(); return }
                    CommonMethods.dismissProgressDialog()
                    // Same flow as the country callback, but success is read from status instead
                    // of success.
                    if (response.isSuccessful &&
                            response.body()!!.status == 1) {
                        view?.findViewById<RecyclerView>(R.id.rvSearch)!!.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.tvNodataFound)!!.visibility = View.GONE
                        Log.i("ResponeNotComing", " on success " + response.body()!!.data)
                        val map: HashMap<String, String> = HashMap()
                        newCountryList.clear()
                        // values come back quoted, so the quotes are stripped for display
                        for (key in response.body()!!.data.keySet()) {
                            newCountryList.add(CourtriesData(key, response.body()!!.data[key].toString().replace("\"", "")))
                            map[key] = response.body()!!.data[key].toString()
                        }
                        searchCountryAdapter!!.notifyDataSetChanged()
                    } else {
                        view?.findViewById<TextView>(R.id.tvNodataFound)!!.visibility = View.VISIBLE
                        // A 2xx answer has no error body: its own message is shown.
                        if (response.isSuccessful) CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                        else CommonMethods.showErrorMessage(requireActivity(), response.errorBody()!!, response.code())
                    }
                }
            })

        } else {
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastInternetNotConnected))
        }
    }

    private fun getCityApi() {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            // Cities are requested for stateExtension. Nothing here checks that a state was chosen
            // before the call.
            RestClient.get().cityList(stateExtension).enqueue(object : Callback<CityResposne> {
                override fun onFailure(call: Call<CityResposne>, tResult: Throwable) {
                    if (view == null) { if (activity != null) CommonMethods.dismissProgressDialog(); return }
                    CommonMethods.dismissProgressDialog()
                    CommonMethods.showToastMessage(requireActivity(), tResult.message.toString())
                    Log.i("ResponeNotComing", " on failure " + tResult.message)
                }

                override fun onResponse(call: Call<CityResposne>, response: Response<CityResposne>) {
                    if (view == null) { if (activity != null) CommonMethods.dismissProgressDialog(); return }
                    CommonMethods.dismissProgressDialog()
                    // Same success rule as the state list: a 2xx answer whose body has status ==
                    // 1.
                    if (response.isSuccessful &&
                            response.body()!!.status == 1) {
                        view?.findViewById<RecyclerView>(R.id.rvSearch)!!.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.tvNodataFound)!!.visibility = View.GONE
                        Log.i("ResponeNotComing", " on success " + response.body()!!.data)
                        val map: HashMap<String, String> = HashMap()
                        newCountryList.clear()
                        // values come back quoted, so the quotes are stripped for display
                        for (key in response.body()!!.data.keySet()) {
                            // Same conversion as the other lists: key as id, label with all quote
                            // characters removed.
                            newCountryList.add(CourtriesData(key, response.body()!!.data[key].toString().replace("\"", "")))
                            map[key] = response.body()!!.data[key].toString()
                        }
                        searchCountryAdapter!!.notifyDataSetChanged()
                    } else {
                        // Failure leaves any earlier city items in the list and only reveals the
                        // empty-state text above them.
                        view?.findViewById<TextView>(R.id.tvNodataFound)!!.visibility = View.VISIBLE
                        // A 2xx answer has no error body: its own message is shown.
                        if (response.isSuccessful) CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                        else CommonMethods.showErrorMessage(requireActivity(), response.errorBody()!!, response.code())
                    }
                }
            })

        } else {
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastInternetNotConnected))
        }
    }


}
