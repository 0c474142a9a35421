/*
 * Runs the sign-up screen: it collects first name, last name, email and password, checks them
 * locally and sends them to the sign-up endpoint. onActivityCreated binds the click listeners, and
 * onClick sends each tap to its action. The sign-up tap runs in a fixed order: validateData, then
 * the two checkbox checks, then callSignUpApi. On success, the returned user data and token go
 * into ApplicationGlobal.prefsManager, ApplicationGlobal.userProfile and the login flag are set,
 * and MainActivity replaces this activity.
 */
package com.valvovo.hamadstore.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.google.gson.Gson
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.CommonActivity
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.api.SignupLoginResposne
import com.valvovo.hamadstore.api.SignupResposne
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods

import kotlinx.android.synthetic.main.fragment_signup.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignupFragment : BaseFragment(), View.OnClickListener {

    /**
     * Language code read in onActivityCreated; only the value "ar" changes anything here.
     */
    var lang: String = ""

    override fun setLayout(): Int {
        return R.layout.fragment_signup
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only when the code is "ar" is the back icon swapped for arrow_back; any other value
        // keeps the icon the layout sets.
        lang = CommonMethods.getLanugage(requireActivity())
        if (lang.equals("ar")) {
            ivBackIconSignUp.setImageResource(R.drawable.arrow_back);
        }

        tvLogIn.setText(" " + getString(R.string.LogIn));
        ivBackIconSignUp.setOnClickListener(this)
        btnSignup.setOnClickListener(this)
        tvSkipSignUp.setOnClickListener(this)
        tvPrivacyTerm.setOnClickListener(this)
        tvLogIn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivBackIconSignUp -> {
                requireActivity().onBackPressed()
            }
            R.id.tvLogIn -> {
                CommonMethods.replaceFragmentSplashActivityWithBackStack(requireActivity().supportFragmentManager, LogInFragment())
            }
            R.id.btnSignup -> {
                // Hides the keyboard first, using the activity's rootView, so the toasts below are
                // not hidden behind it.
                CommonMethods.setOnTouchKeyboardHide(requireContext(), activity!!.findViewById(R.id.rootView))
                if (validateData()) {

                    // The map keys become the request fields. Every value is trimmed before
                    // sending, the password too, so the server never gets leading or trailing
                    // spaces.
                    val hashMap: HashMap<String,String> = HashMap()
                    hashMap.put("first_name",etFirstName.text.toString().trim())
                    hashMap.put("last_name",etLastName.text.toString().trim())
                    hashMap.put("email",etEmail.text.toString().trim())
                    hashMap.put("password",etPassword.text.toString().trim())

                    // The checkboxes are checked only after validateData passes, so field errors
                    // come first. The create-account box is checked before the privacy box, and
                    // each unchecked box shows its own toast and returns before any network call.
                    if (cbCreateAccount.isChecked) {
                    } else {
                        CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastCheckBoxCreateAccount))
                        return
                    }
                    if (cbPrivacyPolicy.isChecked) {
                    } else {
                        CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastCheckBoxPrivacyPolicy))
                        return
                    }
                    callSignUpApi(hashMap)
                }
            }
            // Skipping opens MainActivity without an account and finishes this activity, so Back
            // does not return to sign-up.
            R.id.tvSkipSignUp -> {
                startActivity(Intent(requireContext(),MainActivity::class.java))
                requireActivity().finish()
            }
            // Opens CommonActivity with FRAGMENT_NAME set to PRIVACY_POLICY. Unlike skip, this
            // activity is not finished and stays underneath.
            R.id.tvPrivacyTerm -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        CommonActivity::class.java
                    ).putExtra("FRAGMENT_NAME", "PRIVACY_POLICY")
                )
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one toast shows
     * at a time. For example, an empty first name together with a bad email gives only the
     * first-name toast.
     */
    fun validateData(): Boolean {
        if (etFirstName.text.toString().trim().isEmpty()) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastFirstNameRequired)
            )
            return false
        } else if (etLastName.text.toString().trim().isEmpty()) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastLastNameRequired)
            )
            return false
        } else if (etEmail.text.toString().trim().isEmpty()) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastEmailRequired)
            )
            return false
        } else if (!CommonMethods.isEmailValid(etEmail.text.toString().trim())) {
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastEmailValid))
            return false
        } else if (etPassword.text.toString().isEmpty()) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastPasswordRequired)
            )
            return false

        } else if (etPassword.text.toString().trim().length < 8) {
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastPasswordCharValidation)
            )
            return false
        }

        return true
    }

    // API call for sign up
    private fun callSignUpApi(hashMap: HashMap<String,String>) {
        // Without a network no request is made; the progress dialog is still dismissed before the
        // toast.
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            RestClient.get().signUp(hashMap).enqueue(object : Callback<SignupLoginResposne> {
                override fun onFailure(call: Call<SignupLoginResposne>, tResult: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    if (view == null) return // the user has left the screen
                    CommonMethods.showToastMessage(requireActivity(), tResult.toString())
                    Log.i("ResponeNotComing", " on failure ${tResult}")
                }

                override fun onResponse(call: Call<SignupLoginResposne>, response: Response<SignupLoginResposne>) {
                    CommonMethods.dismissProgressDialog()
                    if (view == null) return // the user has left the screen
                    if (response.isSuccessful) {
                        // Only success == 1 counts as a completed sign-up. Any other value shows
                        // the server's message and leaves the user on this screen to retry.
                        if (response.body()!!.success==1) {
                            // The user data is saved as JSON first, because the next lines read it
                            // back. userProfile is rebuilt by parsing that stored JSON as
                            // SignupResposne, so the in-memory profile matches what was saved.
                            ApplicationGlobal.prefsManager!!.saveUserRespone(Gson().toJson(response.body()!!.data))
                            ApplicationGlobal.prefsManager!!.saveSignUpToken(response.body()!!.data.token)
                            ApplicationGlobal.userProfile = Gson().fromJson(ApplicationGlobal.prefsManager!!.userResponse, SignupResposne::class.java)
                            ApplicationGlobal.setLogin(true)
                            // The login state is set both in ApplicationGlobal and in
                            // prefsManager.
                            ApplicationGlobal.prefsManager!!.checkLoginStatus(true)
                            Log.d("profile", ApplicationGlobal.userProfile.toString())
                            startActivity(Intent(requireActivity(),MainActivity::class.java))
                            requireActivity().finish()
                            CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                        } else {
                            CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                        }
                    } else {
                        // For a non-2xx status, the toast shows the HTTP status message, and the
                        // error body and status code are passed on to showErrorMessage.
                        CommonMethods.showToastMessage(requireActivity(), response.message())
                        CommonMethods.showErrorMessage(requireActivity(), response.errorBody()!!, response.code())
                    }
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
