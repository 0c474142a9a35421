/*
 * Runs the login screen. onActivityCreated wires the clicks, the email and password are checked on
 * the device, and the credentials are then sent to the login endpoint through RestClient. Social
 * sign-in starts from the inherited doGooglePlusLogin or doFacebookLogin, and the base class calls
 * done or faceDone, which post a social payload built from inherited getters. Both network paths
 * follow the same steps: check connectivity, show a progress dialog, queue an async Retrofit call
 * and dismiss the dialog on any outcome. On success they store the user JSON and token in
 * ApplicationGlobal's preferences and fields, then open MainActivity and finish the host activity.
 */
package com.valvovo.hamadstore.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.activities.WebViewActivity
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.api.SignupLoginResposne
import com.valvovo.hamadstore.api.SignupResposne
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LogInFragment : BaseSocialLoginFragment(), View.OnClickListener {

    /**
     * Language code read once in onActivityCreated, and used only there to pick the back-arrow
     * drawable.
     */
    var lang: String = ""
    /**
     * Hands this layout resource id to the base fragment through the override.
     */
    override fun setLayout(): Int {
        return R.layout.fragment_log_in
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lang = CommonMethods.getLanugage(requireActivity())
        // Only the "ar" language replaces the back icon with arrow_back; any other value keeps the
        // icon set in the layout.
        if (lang == "ar")
            requireView().findViewById<ImageView>(R.id.ivBackIconLogin).setImageResource(R.drawable.arrow_back)
        requireView().findViewById<ImageView>(R.id.ivBackIconLogin).setOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.tvSignup).text = " " + getString(R.string.sign_up)
        // Six views route their clicks to onClick with this fragment as the listener, while the
        // back icon uses its own lambda.
        requireView().findViewById<LinearLayout>(R.id.llSignup).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnLogin).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnGoogleSignIn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvForgotPassword).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSkipLogin).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.login_button_facebook).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnLogin -> {
                // The root view is looked up in the activity rather than in this fragment's view.
                CommonMethods.setOnTouchKeyboardHide(requireContext(), requireActivity().findViewById(R.id.rootViewLogin))
                if (validateData()) {
                    val hashMap = HashMap<String, Any>()
                    hashMap["email"] = requireView().findViewById<TextInputEditText>(R.id.email_et).text.toString().trim()
                    hashMap["password"] = requireView().findViewById<TextInputEditText>(R.id.pass_et).text.toString().trim()
                    callLoginApi(hashMap)
                }
            }

            R.id.btnGoogleSignIn -> {
                doGooglePlusLogin()
            }

            R.id.tvForgotPassword -> {
                // Opens WebViewActivity with title and URL extras whose keys are string resources,
                // so the receiving activity must read the same resource keys; the URL goes through
                // RestClient.url.
                startActivity(Intent(requireActivity(), WebViewActivity::class.java).putExtra(getString(R.string.title), getString(R.string.forgot_passsword)).putExtra(getString(R.string.url), RestClient.url("https://shop.example/public/en/password/reset")))
            }
            R.id.llSignup -> {
                // Adds SignupFragment to the back stack, so pressing back returns to this screen.
                CommonMethods.replaceFragmentSplashActivityWithBackStack(requireFragmentManager(), SignupFragment())
            }

            R.id.tvSkipLogin -> {
                // Skipping opens MainActivity without any credentials and finishes the host, so
                // back does not return here.
                startActivity(Intent(requireContext(), MainActivity::class.java))
                requireActivity().finish()
            }

            R.id.login_button_facebook -> {
                doFacebookLogin()
            }
        }
    }

    /**
     * Google callback from the base class. Every value comes from the inherited getters filled
     * during social sign-in, and "google" tags the platform.
     */
    override fun done() {

        val hashMap = HashMap<String, Any>()
        hashMap["social_platform_user_id"] = getSocialId()
        hashMap["social_platform_user_identification"] = getEmail()
        hashMap["social_platform"] = "google"
        hashMap["social_platform_user_token"] = getToken()
        hashMap["first_name"] = getFirstName()
        hashMap["last_name"] = getLastName()
        callSocialLoginApi(hashMap)
    }

    /**
     * Facebook counterpart of done; it builds the same keys, and only social_platform differs.
     */
    override fun faceDone() {
        val hashMap = HashMap<String, Any>()
        hashMap["social_platform_user_id"] = getSocialId()
        hashMap["social_platform_user_identification"] = getEmail()
        hashMap["social_platform"] = "facebook"
        hashMap["social_platform_user_token"] = getToken()
        hashMap["first_name"] = getFirstName()
        hashMap["last_name"] = getLastName()
        callSocialLoginApi(hashMap)
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. The empty
     * check reads the password untrimmed but the length check trims it, so eight spaces pass the
     * first and then fail with the character-validation toast.
     */
    fun validateData(): Boolean {
        //email
        if (requireView().findViewById<TextInputEditText>(R.id.email_et).text.toString().trim().isEmpty()) {
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastEmailRequired))
            return false
        } else if (!CommonMethods.isEmailValid(requireView().findViewById<TextInputEditText>(R.id.email_et).text.toString().trim())) {
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastEmailValid))
            return false
        }
        //password
        else if (requireView().findViewById<TextInputEditText>(R.id.pass_et).text.toString().isEmpty()) {
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastPasswordRequired))
            return false
        } else if (requireView().findViewById<TextInputEditText>(R.id.pass_et).text.toString().trim().length < 8) {
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastPasswordCharValidation))
            return false
        } else {
            return true
        }
    }

    //login api
    private fun callLoginApi(hashMap: HashMap<String, Any>) {
        // When offline, no request is made and only the no-internet toast appears.
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            RestClient.get().logIn(hashMap).enqueue(object : Callback<SignupLoginResposne> {
                override fun onFailure(call: Call<SignupLoginResposne>, tResult: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    Log.i("ResponeNotComing", " on failure " + tResult)
                }

                override fun onResponse(call: Call<SignupLoginResposne>, response: Response<SignupLoginResposne>) {
                    CommonMethods.dismissProgressDialog()

                    // isSuccessful covers HTTP 2xx. Inside that, the body's status field equal to
                    // 1 decides login success.
                    if (response.isSuccessful) {
                        if (response.body()!!.status == 1) {
                            // The user JSON is saved first and then read back from preferences to
                            // build userProfile, so the in-memory profile matches the stored copy.
                            ApplicationGlobal.prefsManager!!.saveUserRespone(Gson().toJson(response.body()!!.data))
                            ApplicationGlobal.prefsManager!!.saveSignUpToken(response.body()!!.data.token)
                            ApplicationGlobal.signUpToken = response.body()!!.data.token
                            ApplicationGlobal.userProfile = Gson().fromJson(ApplicationGlobal.prefsManager!!.userResponse, SignupResposne::class.java)
                            Log.d("profile", ApplicationGlobal.userProfile.toString())
                            // The activity is finished right after MainActivity starts, and the
                            // following toast still uses this fragment's activity.
                            startActivity(Intent(requireActivity(), MainActivity::class.java))
                            requireActivity().finish()
                            CommonMethods.showToastMessage(activity!!, response.body()!!.message)
                        } else {
                            CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                        }
                    } else {
                        // For non-2xx responses, the HTTP reason is shown as a toast, and the
                        // error body and code go to showErrorMessage.
                        CommonMethods.showToastMessage(requireActivity(), response.message())
                        CommonMethods.showErrorMessage(requireActivity(), response.errorBody()!!, response.code())
                    }
                }
            })
        } else {
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastInternetNotConnected))
        }
    }

    /**
     * Follows the same steps as callLoginApi but calls socialLogIn. Success is decided by the
     * body's success field rather than status. On success it also records the logged-in state and
     * does not assign ApplicationGlobal.signUpToken.
     */
    private fun callSocialLoginApi(hashMap: HashMap<String, Any>) {
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            RestClient.get().socialLogIn(hashMap).enqueue(object : Callback<SignupLoginResposne> {
                override fun onFailure(call: Call<SignupLoginResposne>, tResult: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    Log.i("ResponeNotComing", " on failure " + tResult)
                }

                override fun onResponse(call: Call<SignupLoginResposne>, response: Response<SignupLoginResposne>) {
                    CommonMethods.dismissProgressDialog()

                    if (response.isSuccessful) {
                        if (response.body()!!.success == 1) {
                            ApplicationGlobal.prefsManager!!.saveUserRespone(Gson().toJson(response.body()!!.data))
                            ApplicationGlobal.prefsManager!!.saveSignUpToken(response.body()!!.data.token)
                            ApplicationGlobal.userProfile = Gson().fromJson(ApplicationGlobal.prefsManager!!.userResponse, SignupResposne::class.java)
                            // The logged-in state is set both in memory and through
                            // prefsManager.checkLoginStatus.
                            ApplicationGlobal.login=true
                            ApplicationGlobal.prefsManager!!.checkLoginStatus(true)

                            Log.d("profile", ApplicationGlobal.userProfile.toString())
                            startActivity(Intent(requireActivity(), MainActivity::class.java))
                            requireActivity().finish()
                            CommonMethods.showToastMessage(activity!!, response.body()!!.message)
                        } else {
                            CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                        }
                    } else {
                        // Non-2xx handling matches callLoginApi: a toast with the HTTP reason,
                        // then the error body and code go to showErrorMessage.
                        CommonMethods.showToastMessage(requireActivity(), response.message())
                        CommonMethods.showErrorMessage(requireActivity(), response.errorBody()!!, response.code())
                    }
                }
            })
        } else {
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(requireActivity(), getString(R.string.toastInternetNotConnected))
        }
    }
}
