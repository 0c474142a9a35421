/*
 * Shows a server-fetched list of currencies and records the one the user picks. onActivityCreated
 * styles the shared toolbar and registers a local broadcast receiver. It then builds the adapter
 * over currencyDataList, passing the stored currency's id as the selected one, and starts the
 * request. The Retrofit callback refills that same list in place and notifies the adapter, so the
 * adapter and the fragment share one list instance. Item clicks arrive as local broadcasts
 * carrying a position and a currency string, which the receiver saves to the preferences manager
 * until onDestroy unregisters it.
 */
package com.valvovo.hamadstore.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.CurrencyAdapter
import com.valvovo.hamadstore.api.CurrencyData
import com.valvovo.hamadstore.api.CurrencyResponse
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CurrencyFragment : BaseFragment() {
    var currencyAdapter: CurrencyAdapter? = null
    var lang: String = ""
    /**
     * Handed to the adapter once and later only cleared and refilled, never reassigned, so the
     * adapter keeps seeing current data.
     */
    var currencyDataList: ArrayList<CurrencyData> = ArrayList()

    override fun setLayout(): Int {
        return R.layout.fragment_currency
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.commonToolbar).setBackgroundColor(
            ContextCompat.getColor(requireActivity(), R.color.grayF8F8F8))
        requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
        requireView().findViewById<ImageView>(R.id.ivBackIcon).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivSeach).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivNotification).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivLogoHome).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.textCurrencies)
        lang = CommonMethods.getLanugage(requireActivity())
        // For Arabic the back icon is swapped to the arrow_back drawable; every other language
        // keeps the layout's default icon.
        if(lang == "ar"){
            requireView().findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back)
        }
        // Registered here and removed only in onDestroy, so picks are received for the fragment's
        // whole lifetime, not just while its view exists.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver, IntentFilter("INTENT_FILTER_ACTION_CURRENCY_ITEM_CLICK"))
        // Falls back to 0 when no currency has been stored yet, for example on a first launch.
        val selectedCurrencyId = if (ApplicationGlobal.prefsManager!!.currency != null) ApplicationGlobal.prefsManager!!.currency!!.id else 0
        currencyAdapter = CurrencyAdapter(requireActivity(), currencyDataList,selectedCurrencyId!!)
        requireView().findViewById<RecyclerView>(R.id.rvCurrencies).setLayoutManager(LinearLayoutManager(requireActivity()))
        requireView().findViewById<RecyclerView>(R.id.rvCurrencies).setAdapter(currencyAdapter)
        requireView().findViewById<RecyclerView>(R.id.rvCurrencies).setNestedScrollingEnabled(true)
        // Called after the adapter is attached so that the callback's notifyDataSetChanged reaches
        // a RecyclerView that is already bound.
        getCurrencyApi()

        requireView().findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun getCurrencyApi() {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            val call = RestClient.get()!!.currency()
            call?.enqueue(object : Callback<CurrencyResponse?> {
                override fun onResponse(
                    call: Call<CurrencyResponse?>,
                    response: Response<CurrencyResponse?>
                ) {
                    CommonMethods.dismissProgressDialog()
                    // Success needs both an HTTP 2xx and a body status of 1; a 2xx with any other
                    // status falls through to the toast branch.
                    if (response.isSuccessful && response.body()!!.status == 1) {
                        // Clearing before adding stops a repeated request from appending duplicate
                        // rows.
                        currencyDataList.clear()
                        currencyDataList.addAll(response.body()!!.data)
                        currencyAdapter!!.notifyDataSetChanged()
                    } else if (response.isSuccessful) {
                        // A successful response has no error body, so show the server message instead
                        CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                    } else {
                        CommonMethods.dismissProgressDialog()
                        CommonMethods.showErrorMessage(
                            requireActivity(),
                            response.errorBody()!!,
                            response.code()
                        )
                    }
                }

                // Network or parsing failures only close the dialog and write a log entry, so the
                // user sees an empty list and no message.
                override fun onFailure(call: Call<CurrencyResponse?>, tResult: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    Log.i("ResponeNotComing", " on failure $tResult")
                }
            })
        } else {
            // No request is made when offline, so the dialog was never shown here; the user gets
            // the no-internet toast instead.
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastInternetNotConnected))
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver)
    }

    // Stores the currency picked in the list as the selected one
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Reacts only to the action string registered in onActivityCreated; other intents are
        // ignored.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "INTENT_FILTER_ACTION_CURRENCY_ITEM_CLICK") {
                // Both extras must be usable: a position of 0, which is also the default when the
                // extra is missing, or an empty currency string leaves the stored currency
                // unchanged.
                if (intent!!.extras!!.getInt("EXTRA_KEY_ITEM_POSITION",0) != 0 && !intent!!.extras!!.getString("EXTRA_KEY_ITEM_CURRENCY").isNullOrEmpty()) {
                    // The stored object carries only the currency string and the position; the
                    // position goes into the third constructor argument and the other fields are
                    // null.
                    ApplicationGlobal.prefsManager!!.currency =
                        CurrencyData(
                            null,
                            intent.extras!!.getString("EXTRA_KEY_ITEM_CURRENCY"),
                            intent.getIntExtra("EXTRA_KEY_ITEM_POSITION",0),
                            null,
                            null,
                        )
                    // Logs the saved currency string.
                    Log.i("EXTRA_KEY_ITEM_CURRENCY","${intent?.extras!!.getString("EXTRA_KEY_ITEM_CURRENCY")}")
                }
            }
        }
    }
}
