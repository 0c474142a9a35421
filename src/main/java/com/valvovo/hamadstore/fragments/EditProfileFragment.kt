/*
 * Shows an edit-profile screen that is prefilled from the in-memory global profile, checks that
 * first and last names are not blank, and sends them to the profile-update endpoint. On success
 * the returned user data is saved to preferences, the global profile is rebuilt from that saved
 * copy, and the screen closes. The avatar initials are computed from the global profile when the
 * view is set up and again on every resume. `ApplicationGlobal.userProfile` must be non-null, with
 * non-null first and last names, before this fragment is created.
 */
package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.api.SignupLoginResposne
import com.valvovo.hamadstore.api.SignupResposne
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

class EditProfileFragment: BaseFragment() {
    /**
     * These hold only the first character of each stored name, not the full names, and are set by
     * setTextInsideImage.
     */
    var firstName=""
    var lastName=""
    override fun setLayout(): Int {
        return R.layout.fragment_edit_profile
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.commonToolbar)
            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grayF8F8F8))
        requireView().findViewById<ImageView>(R.id.ivBackIcon).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivSeach).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivNotification).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivLogoHome).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.titleEditProfile)
        requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
        requireView().findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            requireActivity().onBackPressed()
        }
        setTextInsideImage()
        if (CommonMethods.getLanugage(requireActivity()).equals("ar")){
            requireView().findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back)
        }


        // Only non-empty stored values are copied into the fields, so an empty name leaves the
        // layout's default text in place.
        if (ApplicationGlobal.userProfile!!.first_name.isNullOrEmpty()){

        }else{
            requireView().findViewById<TextInputEditText>(R.id.etFirstName).setText(ApplicationGlobal.userProfile!!.first_name)
        }
        if (ApplicationGlobal.userProfile!!.last_name.isNullOrEmpty()){

        }else{
            requireView().findViewById<TextInputEditText>(R.id.etLastName).setText(ApplicationGlobal.userProfile!!.last_name)
        }
        if (ApplicationGlobal.userProfile!!.email.isNullOrEmpty()){

        }else{
            requireView().findViewById<TextInputEditText>(R.id.etEmail).setText(ApplicationGlobal.userProfile!!.email)
        }
        // Names are trimmed only for the blank check; the text sent keeps any surrounding spaces,
        // so " Sam " passes and is sent as " Sam ". The email field is shown but never added to
        // the request.
        requireView().findViewById<Button>(R.id.btnSaveChanges).setOnClickListener {
            val hashMap:HashMap<String,Any> = HashMap<String,Any>()
            if (!requireView().findViewById<TextInputEditText>(R.id.etFirstName).text.toString().trim().isNullOrEmpty()){
                hashMap.put("first_name","${requireView().findViewById<TextInputEditText>(R.id.etFirstName).text.toString()}")
            }else{
                CommonMethods.showToastMessage(requireActivity(),getString(R.string.toastFirstNameRequired))
                // Returning here stops before the request, so a blank first name never reaches the
                // server and the last name is not checked.
                return@setOnClickListener
            }

            if (!requireView().findViewById<TextInputEditText>(R.id.etLastName).text.toString().trim().isNullOrEmpty()){
                hashMap.put("last_name",requireView().findViewById<TextInputEditText>(R.id.etLastName).text.toString())
            }else{
                CommonMethods.showToastMessage(requireActivity(),getString(R.string.toastLastNameRequired))
                return@setOnClickListener
            }

            // When this line is reached, the map holds exactly the two keys first_name and
            // last_name.
            PutUpdateProfileApi(hashMap)
        }
    }

    /**
     * Builds the initials from the global profile, so "Sara" and "Khan" give "SK"; an empty name
     * adds nothing because take(1) of an empty string is empty.
     */
    fun setTextInsideImage() {
        firstName = ApplicationGlobal.userProfile!!.first_name!!.take(1)
        lastName = ApplicationGlobal.userProfile!!.last_name!!.take(1)

        requireView().findViewById<TextView>(R.id.tvNameEdit).text = firstName + lastName
        Log.i("nameLastWord", "" + firstName + lastName)
    }

    /**
     * Runs again on each resume so the initials follow the current global profile after returning
     * from another screen.
     */
    override fun onResume() {
        super.onResume()
        setTextInsideImage()
    }

    /**
     * The stored sign-up token is passed with the map; the progress dialog shown here is dismissed
     * in both onFailure and onResponse.
     */
    private fun PutUpdateProfileApi(hashMap: HashMap<String,Any>) {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            RestClient.get().profileUpdate(ApplicationGlobal.prefsManager!!.getSignUpToken().toString(), hashMap)
                .enqueue(object :
                    Callback<SignupLoginResposne> {
                    // On a transport failure the dialog is closed and the error is only logged,
                    // with no message shown to the user.
                    override fun onFailure(call: Call<SignupLoginResposne>, t: Throwable) {
                        CommonMethods.dismissProgressDialog()
                        Log.i("ResponeNotComing", " on failure " + t)
                    }

                    override fun onResponse(
                        call: Call<SignupLoginResposne>,
                        response: Response<SignupLoginResposne>
                    ) {
                        CommonMethods.dismissProgressDialog()
                        if (response.isSuccessful) {
                            // An HTTP success is treated as saved only when the body's success
                            // field equals 1; any other value goes to the server-message branch.
                            if (response.body()!!.success==1){
                                // The request's names are written into the current profile object
                                // first; the next two lines then replace that object with one
                                // parsed from the response data.
                                ApplicationGlobal.userProfile!!.first_name = hashMap["first_name"].toString()
                                ApplicationGlobal.userProfile!!.last_name = hashMap["last_name"].toString()
                                ApplicationGlobal.prefsManager!!.saveUserRespone(Gson().toJson(response.body()!!.data))
                                // The profile is reloaded from the preferences copy so the
                                // in-memory and stored profiles hold the same data.
                                ApplicationGlobal.userProfile=Gson().fromJson(ApplicationGlobal.prefsManager!!.getUserResponse(), SignupResposne::class.java)
                                if (view == null) return // the user has left the screen; the profile is kept all the same
                                CommonMethods.showToastMessage(requireActivity(),response.body()!!.message)
                                requireActivity().onBackPressed()
                            }else if (view != null) {
                                // A successful response has no error body, so show the server message instead
                                CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                            }
                        } else if (view != null) {
                            // For a non-2xx code, the error body and status go to the shared error
                            // handler; this is skipped once the view is gone.
                            CommonMethods.showErrorMessage(requireActivity(), response.errorBody()!!,response.code())
                        }
                    }
                })
        } else {
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastInternetNotConnected))
        }
    }
}
