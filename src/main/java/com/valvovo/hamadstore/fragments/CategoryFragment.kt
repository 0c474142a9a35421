/*
 * Fragment that lists product data from getProductTitleApi in a RecyclerView. onActivityCreated
 * creates one CategoryAdapter over allProductList. Every onResume fetches the data again and
 * refills that same list in place, then notifies the adapter. onActivityCreated must come before
 * onResume, because the response handler dereferences categoryAdapter with !!. A progress dialog
 * covers each request and is dismissed on both success and failure.
 */
package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.CategoryAdapter
import com.valvovo.hamadstore.api.AllProductData
import com.valvovo.hamadstore.api.AllProductResponse
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.CategoryItem
import com.valvovo.hamadstore.utils.CommonMethods
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryFragment : BaseFragment(), View.OnClickListener {
    var categoryList: ArrayList<CategoryItem> = ArrayList()
    /**
     * The adapter keeps this list instance, so new data is loaded with clear and addAll instead of
     * assigning a new list.
     */
    var allProductList: ArrayList<AllProductData> = ArrayList()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // activity!! throws if the fragment is not attached.
        categoryAdapter = CategoryAdapter(activity!!, allProductList)
        requireView().findViewById<RecyclerView>(R.id.rvCategories).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvCategories).adapter = categoryAdapter
        requireView().findViewById<RecyclerView>(R.id.rvCategories).setNestedScrollingEnabled(true)

    }

    var categoryAdapter: CategoryAdapter? = null
    override fun setLayout() = R.layout.fragment_category

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches on every resume, so coming back to this screen reloads the list.
        allProductApi()
    }

    private fun allProductApi() {
        // Without a network connection no request is sent; only a toast is shown.
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            RestClient.get()!!
                .getProductTitleApi().enqueue(object : Callback<AllProductResponse?> {
                    override fun onFailure(call: Call<AllProductResponse?>, t: Throwable) {
                        CommonMethods.dismissProgressDialog()
                        // The callback can arrive after the view is destroyed; returning here
                        // keeps requireActivity from throwing on a detached fragment.
                        if (view == null) return
                        CommonMethods.showToastMessage(requireActivity(), t.message.toString())
                    }

                    override fun onResponse(
                        call: Call<AllProductResponse?>,
                        response: Response<AllProductResponse?>
                    ) {
                        CommonMethods.dismissProgressDialog()
                        if (view == null) return
                        if (response.isSuccessful) {
                            // An HTTP success with a status other than 1 leaves the list unchanged
                            // and shows the server's message.
                            if (response.body()!!.status == 1) {
                                allProductList.clear()
                                allProductList.addAll(response.body()!!.data)
                                categoryAdapter!!.notifyDataSetChanged()
                            } else {
                                CommonMethods.showToastMessage(
                                    requireActivity(),
                                    response.body()!!.message
                                )
                            }
                        } else {
                            // Non-2xx responses pass the error body and HTTP code to
                            // showErrorMessage.
                            CommonMethods.showErrorMessage(
                                requireActivity(),
                                response.errorBody()!!, response.code()
                            )
                        }
                    }
                })
        } else {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }
}
