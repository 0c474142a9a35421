/*
 * Lets a signed-in user write a text review and star rating for the product that
 * ProductDetailActivity last opened, and posts it to the server. onActivityCreated styles the
 * toolbar, shows the product name and wires the back and submit buttons. Submit runs validateData,
 * builds a map of reviewer name, comment and rating, and hands it to postReviewsApi. That method
 * sends the request asynchronously through RestClient and returns to the previous screen when the
 * reply has status 1.
 */
package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.ProductDetailActivity
import com.valvovo.hamadstore.api.PostReviewResponse
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WriteReviewFragment : BaseFragment(){
    var productId : String = ""
    var productName : String = ""
    /**
     * Language code from CommonMethods; only "ar" changes anything, by swapping the back icon.
     */
    var lang : String = ""


    /**
     * The lookups in onActivityCreated and validateData expect this layout to contain
     * commonToolbar, rating, etAddSimpleDescription and btnSubmitReview.
     */
    override fun setLayout(): Int {
        return R.layout.fragment_write_review
    }


    /**
     * The view already exists at this point, so each requireView() call here returns it rather
     * than throwing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Restyles the toolbar for this screen: gray background, black title, back arrow shown,
        // and the search, notification and logo icons hidden.
        requireView().findViewById<Toolbar>(R.id.commonToolbar).setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.grayF8F8F8))
        requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
        requireView().findViewById<ImageView>(R.id.ivBackIcon).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(R.id.ivSeach).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivNotification).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivLogoHome).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.titleWriteReview)
        lang= CommonMethods.getLanugage(requireActivity())
        // Any language other than "ar" keeps the back icon the layout already sets.
        if(lang == "ar")
            requireView().findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back)

        // Read from a static field of ProductDetailActivity rather than from fragment arguments.
        productName = ProductDetailActivity.productName
        requireView().findViewById<TextView>(R.id.tvSlugName).text = productName


        requireView().findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            requireActivity().onBackPressed()

        }

        requireView().findViewById<RatingBar>(R.id.rating).setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener{
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {


            }

        })


        requireView().findViewById<Button>(R.id.btnSubmitReview).setOnClickListener {

            // validateData shows its own toast on failure, so a failed check just sends nothing.
            if(validateData()){

                val hashMap : HashMap<String,Any> = HashMap()
                // Throws if no user profile is loaded; first and last names are joined with
                // nothing between them.
                hashMap["reviewer_name"] =  ApplicationGlobal.userProfile!!.first_name + ApplicationGlobal.userProfile!!.last_name
                hashMap["comment"] = requireView().findViewById<EditText>(R.id.etAddSimpleDescription).text.toString().trim()
                // Sent as the Float's string, so four stars becomes "4.0".
                hashMap["rating"] = requireView().findViewById<RatingBar>(R.id.rating).rating.toString()

                postReviewsApi(hashMap)
            }

        }

    }


    /**
     * Checks the trimmed comment before the rating and stops at the first failure, so a blank
     * comment with zero stars shows only the review toast.
     */
    fun validateData() : Boolean{
        if(requireView().findViewById<EditText>(R.id.etAddSimpleDescription).text.toString().trim().length == 0){
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastPleaseGiveReview))
            return false
        }else if(requireView().findViewById<RatingBar>(R.id.rating).rating < 1.0){
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastPleaseGiveRatings))
            return false

        }
            return true
    }




    //*************POST Reviews API CALL*******************
    private fun postReviewsApi(hashMap : HashMap<String,Any>) {

        // When offline, no request is made and a toast explains why.
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            // The dialog opens before the call is queued; each callback closes it.
            CommonMethods.showProgressDialog(requireActivity())
            // The product id in the request comes from ProductDetailActivity's static field.
            val call = RestClient.get().postReview(ProductDetailActivity.productId, hashMap)

            call!!.enqueue(object : Callback<PostReviewResponse?> {

                override fun onResponse(
                    call: Call<PostReviewResponse?>,
                    response: Response<PostReviewResponse?>
                ) {
                    // Closed before the view check so the dialog does not stay open if the user
                    // has left.
                    CommonMethods.dismissProgressDialog()
                    if (view == null) return // the user has left the screen

                    if (response.isSuccessful) {

                        // A status of 1 means the review was accepted; any other status shows the
                        // server's message and keeps the form open for editing.
                        if(response.body()!!.status == 1){
                            CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                            requireActivity().onBackPressed()
                        }else{
                            CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                        }
                    } else {
                        // On an HTTP error, shows the status message and passes the error body and
                        // code to CommonMethods.showErrorMessage.
                        CommonMethods.showToastMessage(requireActivity(),response.message())
                        CommonMethods.showErrorMessage(requireActivity(), response.errorBody()!!, response.code())
                    }
                }

                // A network or parse failure closes the dialog and is only logged.
                override fun onFailure(call: Call<PostReviewResponse?>, tResult: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    Log.i("ResponeNotComing", " on failure $tResult")
                }
            })
        } else {
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }
}
