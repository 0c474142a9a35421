/*
 * Shows the signed-in user's favourite products in a two-column grid. It fetches them from the
 * server each time the fragment resumes, and again whenever a local "MY_WISHLIST_NOTIFY" broadcast
 * arrives. onActivityCreated styles the shared toolbar, binds the adapter to allProductList and
 * registers the receiver. getWishListApi then refills that same list in place and notifies the
 * adapter, or shows the empty-state container when the server returns no items. The receiver stays
 * registered from onActivityCreated until onDestroy.
 */
package com.valvovo.hamadstore.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.NewArrivallAdapter
import com.valvovo.hamadstore.api.GetFavouriteItems
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyWishlistFragment : BaseFragment() {

    /**
     * Created in onActivityCreated; getWishListApi calls notifyDataSetChanged on it after changing
     * allProductList.
     */
    var newArrivallAdapter: NewArrivallAdapter? = null
    /**
     * Handed to the adapter by reference, so getWishListApi clears and refills this same instance
     * instead of replacing it; assigning a new list here would not reach the adapter.
     */
    var allProductList: ArrayList<ProductX> = ArrayList()
    var lang: String = ""

    override fun setLayout(): Int {
       return R.layout.fragment_my_wishlist
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.commonToolbar).setBackgroundColor(
            ContextCompat.getColor(requireActivity(), R.color.grayF8F8F8))
        requireView().findViewById<ImageView>(R.id.ivBackIcon).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
        requireView().findViewById<ImageView>(R.id.ivSeach).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivNotification).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivLogoHome).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.tvTitle).setText(getString(R.string.textMyWishlist))


        lang = CommonMethods.getLanugage(requireActivity())
        // Only an exact "ar" swaps the back icon for arrow_back; every other language keeps the
        // layout's default icon.
        if (lang.equals("ar")){
            requireView().findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back)

        }

        newArrivallAdapter = NewArrivallAdapter(requireActivity(), allProductList, 2)
        // Two items per row, so five products fill three rows with the last one half empty.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = newArrivallAdapter

        requireView().findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The start-shopping button in the empty state broadcasts "MY_WISHLIST" with the
        // MY_WISHLIST_RESPONSE extra to whichever receiver listens for it, then leaves this
        // screen.
        requireView().findViewById<Button>(R.id.btnStartShoping).setOnClickListener {
            val intent = Intent("MY_WISHLIST")
            intent.putExtra("MY_WISHLIST_RESPONSE", "MY_WISHLIST_RESPONSE")
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
            requireActivity().onBackPressed()
        }

        // Registered here and removed in onDestroy, so a notify broadcast reloads the list at any
        // point between those two calls, not only while the fragment is visible.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            broadcastReceiver, IntentFilter("MY_WISHLIST_NOTIFY")
        )
    }

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // reload the wishlist when it has been changed elsewhere
            if (intent?.action == "MY_WISHLIST_NOTIFY"){
                getWishListApi()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made on other screens when the user comes
        // back.
        getWishListApi()
    }

    private fun getWishListApi() {
        // When offline no request is sent; the progress dialog is dismissed and a toast tells the
        // user instead.
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            // The request is authorised with the stored sign-up token; prefsManager must already
            // be initialised, or the !! throws.
            RestClient.get().getFavouriteItems(ApplicationGlobal.prefsManager!!.signUpToken.toString()).enqueue(object : Callback<GetFavouriteItems> {
                override fun onResponse(call: Call<GetFavouriteItems>, response: Response<GetFavouriteItems>) {
                    // The dialog is dismissed before the view check, so it closes even when the
                    // response arrives after the user has left.
                    CommonMethods.dismissProgressDialog()
                    if (view == null) return // the user has left the screen

                    // An HTTP error goes to showErrorMessage with the error body and code; a body
                    // with a status other than 1 shows its message as a toast; status 1 fills the
                    // grid or shows the empty state.
                    if (response.isSuccessful) {
                        if (response.body()!!.status == 1){
                            if (response.body()!!.data.size > 0 && response.body()!!.data != null){
                                // Clearing before addAll replaces the old contents, so a resume
                                // followed by a broadcast reload does not list items twice.
                                allProductList.clear()
                                requireView().findViewById<View>(R.id.emptyListContainer).visibility = View.GONE
                                requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE

                                allProductList.addAll(response.body()!!.data)
                                newArrivallAdapter!!.notifyDataSetChanged()
                            } else {
                                // An empty data list hides the grid and shows the empty-state
                                // container holding the start-shopping button.
                                requireView().findViewById<View>(R.id.emptyListContainer).visibility = View.VISIBLE
                                requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                            }
                        } else {
                            CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                        }

                    } else {
                        CommonMethods.showErrorMessage(requireActivity(), response.errorBody()!!, response.code())
                    }
                }

                override fun onFailure(call: Call<GetFavouriteItems>, tResult: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    // A network failure is only logged; the user sees no message beyond the dialog
                    // closing.
                    Log.i("ResponeNotComing", " on failure $tResult")
                }
            })
        } else {
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastInternetNotConnected))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onActivityCreated.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver)

    }
}
