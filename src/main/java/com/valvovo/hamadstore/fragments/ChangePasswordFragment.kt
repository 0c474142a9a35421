/*
 * Lets a signed-in user change their password. onActivityCreated sets up the shared toolbar and
 * routes both clicks to onClick. The update button hides the keyboard and runs validateData, then
 * builds a map with the trimmed new and old passwords plus the profile's first and last names.
 * postChangePasswordApi sends that map with the stored sign-up token and keeps a progress dialog
 * up until the Retrofit callback arrives. A result with success equal to 1 shows a toast and
 * leaves the screen, while other outcomes show a message and stay.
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
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.api.SignupLoginResposne
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordFragment  : BaseFragment(), View.OnClickListener {

    /**
     * Language code read in onActivityCreated; only the value "ar" changes anything, and it
     * affects only the back icon.
     */
    var lang:String=""

    override fun setLayout(): Int {
        return R.layout.fragment_change_password
    }

    /**
     * Runs after the view exists, so requireView can reach the toolbar views shared with other
     * screens, which are shown, hidden and recoloured here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<ImageView>(R.id.ivBackIcon).visibility=View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle).visibility=View.VISIBLE
        requireView().findViewById<Toolbar>(R.id.commonToolbar).setBackgroundColor(
            ContextCompat.getColor(requireActivity(),
                R.color.grayF8F8F8))
        requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(requireActivity(),
            R.color.black) )

        requireView().findViewById<ImageView>(R.id.ivSeach).visibility=View.GONE
        requireView().findViewById<ImageView>(R.id.ivNotification).visibility=View.GONE
        requireView().findViewById<ImageView>(R.id.ivLogoHome).visibility=View.GONE
        requireView().findViewById<TextView>(R.id.tvTitle).text=getString(
            R.string.titleChangePassword)

        lang = CommonMethods.getLanugage(requireActivity())
        // Only Arabic swaps in the arrow_back drawable; every other language keeps the back icon
        // set in the layout.
        if(lang.equals("ar")){
            requireView().findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back)
        }


        // Both listeners point at this fragment, so onClick tells the two views apart by id.
        view!!.findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.btnUpdatePassword).setOnClickListener(this)

    }

    override fun onClick(v: View?) {

        // Ids other than the back icon and update button fall through with no action.
        when (v!!.id) {

            R.id.ivBackIcon -> {
                // Handle when back icon is clicked

                requireActivity().onBackPressed()

            }
            R.id.btnUpdatePassword -> {
                // Handle when update button is clicked

                CommonMethods.setOnTouchKeyboardHide(requireContext(),
                    requireActivity().findViewById<View>(R.id.rootView))

                // The map is built only after every check passes, and it uses the same trimmed
                // text that validateData checked.
                if(validateData()){
                    // Call post password change api

                    val hashMap = HashMap<String, Any>()
                    hashMap.put("password",requireView().findViewById<TextInputEditText>(R.id.etNewPassword).text.toString().trim())
                    hashMap.put("old_password",requireView().findViewById<TextInputEditText>(R.id.etOldPassword).text.toString().trim())
                    // Requires ApplicationGlobal.userProfile to be set, because the non-null
                    // assertion throws otherwise.
                    hashMap.put("first_name",ApplicationGlobal.userProfile!!.first_name.toString())
                    hashMap.put("last_name",ApplicationGlobal.userProfile!!.last_name.toString())
                    postChangePasswordApi(hashMap)
                }
            }

        }
    }

    /**
     * function used for validate user  update Password data
     */
    fun validateData():Boolean{

        // Checks run in a fixed order and stop at the first failure with a single toast. For
        // example, old "abc" and new "1234567" pass the two empty checks but fail the length
        // check.
        if (requireView().findViewById<TextInputEditText>(R.id.etOldPassword).text.toString()
                .trim().length == 0
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastOldPasswordRequired)
            )
            return false
        }
        else if (requireView().findViewById<TextInputEditText>(R.id.etNewPassword).text.toString()
                .trim().length == 0
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastNewPasswordRequired)
            )

            return false

        }

        else if (requireView().findViewById<TextInputEditText>(R.id.etNewPassword).text.toString().trim().length < 8) {
            // The minimum is 8 characters after trimming, so "  abcdefg " counts as 7 and is
            // rejected.
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastPasswordCharValidation)
            )
            return false
        }

        else if (requireView().findViewById<TextInputEditText>(R.id.etConfirmPassword).text.toString()
                .trim().length == 0
        ) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastConfirmPasswordRequired)
            )
            return false
        }

        else if (!requireView().findViewById<TextInputEditText>(R.id.etNewPassword).text.toString()
                .trim() .equals(requireView().findViewById<TextInputEditText>(R.id.etConfirmPassword).text.toString()
                .trim())
        ) {
            // The new and confirm fields must match exactly after trimming, and the comparison is
            // case-sensitive.
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastMatchPasswordRequired)
            )
            return false
        }
        else if (  requireView().findViewById<TextInputEditText>(R.id.etNewPassword).text.toString()
                .trim().equals(requireView().findViewById<TextInputEditText>(R.id.etOldPassword).text.toString()
                .trim())
        ) {

            // A new password equal to the old one is rejected with the same
            // toastMatchPasswordRequired text as the mismatch case.
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastMatchPasswordRequired)
            )
            return false
        }

        // Reached only when all six checks pass.
        return true
    }

    /**
     * function used for call the post change password api
     */
    private fun postChangePasswordApi(hashMap: HashMap<String, Any>) {

        // With no connection no request is made, and the user gets the internet toast instead.
        if (CommonMethods.isNetworkConnected(requireActivity()))
        {

            CommonMethods.showProgressDialog(requireActivity())
            // The saved sign-up token goes as the first argument; prefsManager must be non-null.
            val call = RestClient.get().changePassword(ApplicationGlobal.prefsManager!!.signUpToken.toString(),hashMap)

            call.enqueue(object : Callback<SignupLoginResposne> {

                // A transport failure only closes the dialog and logs the throwable, with no
                // message shown to the user.
                override fun onFailure(call: Call<SignupLoginResposne>, tResult: Throwable) {

                    CommonMethods.dismissProgressDialog()
                    Log.i("ResponeNotComing", " on failure $tResult")

                }

                override fun onResponse(call: Call<SignupLoginResposne>, response: Response<SignupLoginResposne>) {
                    // The dialog is closed before the view check, so it still goes away if the
                    // user left the screen while waiting.
                    CommonMethods.dismissProgressDialog()
                    if (view == null) return // the user has left the screen
                    if (response.isSuccessful) {

                        val tokenModel = response.body()!!
                        // A success value of 1 means the server accepted the change, and
                        // onBackPressed then closes this screen.
                        if (tokenModel.success == 1) {
                            // Means password change successfully
                            CommonMethods.showToastMessage(requireActivity(),"Password Changed Successfully")

                            requireActivity().onBackPressed()
                        }
                        else
                            // A successful response has no error body, so show the server message instead
                            CommonMethods.showToastMessage(requireActivity(), tokenModel.message)
                    }
                    else
                        CommonMethods.showErrorMessage(requireActivity(),
                            response.errorBody()!!,response.code())
                }
            })
        }
        else{

            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(requireActivity(),
                getString(R.string.toastInternetNotConnected))
        }


    }
}
