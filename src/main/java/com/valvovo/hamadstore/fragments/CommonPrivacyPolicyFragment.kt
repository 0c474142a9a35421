/*
 * Shows one of three text pages (about us, terms and conditions, or privacy policy), chosen by the
 * COMMON_PRIVACY_POLICY argument. onActivityCreated restyles the shared toolbar, stores the
 * language in lang and the argument in data, and then calls the matching fetch method. Each fetch
 * method checks connectivity and shows a progress dialog before it enqueues a Retrofit call that
 * returns AboutusResposne. On status 1, the response's name becomes the toolbar title and the body
 * of its first translation is loaded into the WebView, wrapped as right-to-left HTML when the
 * language is Arabic. The three fetch methods differ only in the endpoint they call.
 */
package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.AboutusResposne
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.CommonMethods

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommonPrivacyPolicyFragment : BaseFragment() {
    /**
     * Set in onActivityCreated; here it is only compared with "ar" to pick the back icon.
     */
    var lang: String = ""
    /**
     * Page key copied from the arguments; it stays "" when there are no arguments, and then no
     * request is made.
     */
    var data: String = ""

    /**
     * Every view id looked up below is dereferenced with !!, so each must exist in this layout or
     * the lookup throws.
     */
    override fun setLayout(): Int {
        return R.layout.fragment_common_privacy_policy
    }

    /**
     * Runs once the view exists, so requireView() lookups are valid; the page request must come
     * after data is read from the arguments.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView()!!.findViewById<Toolbar>(R.id.commonToolbar)!!
            .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.grayF8F8F8))
        requireView()!!.findViewById<TextView>(R.id.tvTitle)!!
            .setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
        // Only the back icon and title stay on this screen; search, notification and home logo are
        // hidden.
        requireView()!!.findViewById<ImageView>(R.id.ivBackIcon)!!.visibility = View.VISIBLE
        requireView()!!.findViewById<TextView>(R.id.tvTitle)!!.visibility = View.VISIBLE
        requireView()!!.findViewById<ImageView>(R.id.ivSeach)!!.visibility = View.GONE
        requireView()!!.findViewById<ImageView>(R.id.ivNotification)!!.visibility = View.GONE
        requireView()!!.findViewById<ImageView>(R.id.ivLogoHome)!!.visibility = View.GONE
        lang = CommonMethods.getLanugage(requireActivity())
        // Arabic users get the arrow_back drawable; other languages keep the icon set by the
        // layout.
        if (lang == "ar") {
            requireView()!!.findViewById<ImageView>(R.id.ivBackIcon)!!.setImageResource(R.drawable.arrow_back)

        }
        // Back icon behaves like the system back button by delegating to the activity.
        requireView()!!.findViewById<ImageView>(R.id.ivBackIcon)!!.setOnClickListener { requireActivity()!!.onBackPressed() }
        val bundle = arguments
        if (bundle != null) {
            // A bundle without this key makes getString return null and the !! throw; an empty
            // value leaves data as "".
            if (bundle.getString("COMMON_PRIVACY_POLICY")!!.length > 0) {
                data = bundle.getString("COMMON_PRIVACY_POLICY")!!
            }
        }
        // Exact string match; any other key, including "", starts no request.
        if (data == "ABOUT_US") {
            getAboutUsApi()

        } else if (data == "TERM_CONDITIONTERM_CONDITION") {
            // This branch runs only when the argument is exactly the text
            // TERM_CONDITIONTERM_CONDITION.
            getTermAndConditionApi()
        } else if (data == "PRIVACY_POLICY") {
            getPrivacyPolicyApi()
        }

    }

    //about api implement
    private fun getAboutUsApi() {
        // Offline, no request is made and only a toast is shown.
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            // enqueue returns at once; one of the callbacks below runs later, on the main thread
            // by Retrofit's Android default.
            RestClient.get()!!.aboutUs()!!.enqueue(object : Callback<AboutusResposne> {
                override fun onResponse(
                    call: Call<AboutusResposne>,
                    response: Response<AboutusResposne>
                ) {
                    // Dismissing first means every onResponse branch closes the dialog.
                    CommonMethods.dismissProgressDialog()
                    // Content is shown only for an HTTP 2xx with status 1 in the body; a 2xx with
                    // any other status falls to the toast branch below.
                    if (response.isSuccessful() && response.body()!!.status == 1) {
                        requireView()!!.findViewById<TextView>(R.id.tvTitle)!!.text =
                            response.body()!!.data.name
                        requireView()!!.findViewById<TextView>(R.id.tvTitle)!!.text =
                            response.body()!!.data.name
                        // The WebView is made visible only once content has arrived.
                        requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!.visibility =
                            View.VISIBLE
                        requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!
                            .settings.setBuiltInZoomControls(false)
                        requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!
                            .settings.setJavaScriptEnabled(true)
                        requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!
                            .settings.setDisplayZoomControls(false)
                        // Language is read again at response time rather than taken from the lang
                        // field.
                        if (CommonMethods.getLanugage(requireActivity()) == "ar") {
                            // Arabic text is wrapped in an html element with dir="rtl" so it lays
                            // out right to left, and the MIME type names utf-8; only
                            // translations[0] is used, so an empty list throws.
                            requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!.loadData(
                                "<html dir=\"rtl\" lang=\"\"><body>"
                                        + response.body()!!.data.translations.get(0).body + "</body></html>",
                                "text/html; charset=utf-8",
                                "UTF-8"
                            )
                        } else {
                            // Other languages pass the body unwrapped, as plain text/html.
                            requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!.loadData(
                                response.body()!!.data.translations.get(0).body,
                                "text/html",
                                "UTF-8"
                            )
                        }
                    } else if (response.isSuccessful()) {
                        // A successful response has no error body, so show the server message instead
                        CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                    } else {
                        CommonMethods.dismissProgressDialog()
                        // HTTP error: the raw error body and status code go to showErrorMessage.
                        CommonMethods.showErrorMessage(
                            requireActivity(),
                            response.errorBody()!!,
                            response.code()
                        )
                    }
                }

                // Transport or conversion failures are only logged; the user sees the dialog close
                // with no message.
                override fun onFailure(call: Call<AboutusResposne>, tResult: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    Log.i("ResponeNotComing", " on failure " + tResult)
                }

            })
        } else {
            // Offline branch: nothing was shown, so the dismiss has no dialog to close from this
            // call.
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }

    //term condition api implement
    private fun getTermAndConditionApi() {
        // Same flow as getAboutUsApi, but calls termAndCondition() and sets the title once.
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            RestClient.get()!!.termAndCondition()!!.enqueue(object : Callback<AboutusResposne> {
                override fun onResponse(
                    call: Call<AboutusResposne>,
                    response: Response<AboutusResposne>
                ) {
                    CommonMethods.dismissProgressDialog()
                    // Same success test: HTTP 2xx and body status 1.
                    if (response.isSuccessful() && response.body()!!.status == 1) {
                        requireView()!!.findViewById<TextView>(R.id.tvTitle)!!.text =
                            response.body()!!.data.name
                        requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!.visibility =
                            View.VISIBLE
                        requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!
                            .settings.setBuiltInZoomControls(false)
                        requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!
                            .settings.setJavaScriptEnabled(true)
                        requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!
                            .settings.setDisplayZoomControls(false)
                        // Arabic wraps the body in RTL HTML; other languages load it raw.
                        if (CommonMethods.getLanugage(requireActivity()) == "ar") {
                            requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!.loadData(
                                "<html dir=\"rtl\" lang=\"\"><body>"
                                        + response.body()!!.data.translations.get(0).body + "</body></html>",
                                "text/html; charset=utf-8",
                                "UTF-8"
                            )
                        } else {
                            requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!.loadData(
                                response.body()!!.data.translations.get(0).body,
                                "text/html",
                                "UTF-8"
                            )
                        }
                    } else if (response.isSuccessful()) {
                        // A successful response has no error body, so show the server message instead
                        CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                    } else {
                        // HTTP error path hands errorBody and code to showErrorMessage.
                        CommonMethods.dismissProgressDialog()
                        CommonMethods.showErrorMessage(
                            requireActivity(),
                            response.errorBody()!!,
                            response.code()
                        )
                    }
                }

                // Failure is logged only, with no toast.
                override fun onFailure(call: Call<AboutusResposne>, tResult: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    Log.i("ResponeNotComing", " on failure " + tResult)
                }

            })
        } else {
            // No connection: toast instead of a request.
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }

    //privacy policy api implement
    private fun getPrivacyPolicyApi() {
        // Same flow again, against privacyPolicyApi().
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            CommonMethods.showProgressDialog(requireActivity())
            RestClient.get()!!.privacyPolicyApi()!!.enqueue(object : Callback<AboutusResposne> {
                override fun onResponse(
                    call: Call<AboutusResposne>,
                    response: Response<AboutusResposne>
                ) {
                    CommonMethods.dismissProgressDialog()
                    // Content shown only when both success checks pass.
                    if (response.isSuccessful() && response.body()!!.status == 1) {
                        requireView()!!.findViewById<TextView>(R.id.tvTitle)!!.text =
                            response.body()!!.data.name
                        requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!.visibility =
                            View.VISIBLE
                        requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!
                            .settings.setBuiltInZoomControls(false)
                        requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!
                            .settings.setJavaScriptEnabled(true)
                        requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!
                            .settings.setDisplayZoomControls(false)
                        // Direction handling matches the other two methods: RTL wrapper for Arabic
                        // only.
                        if (CommonMethods.getLanugage(requireActivity()) == "ar") {
                            requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!.loadData(
                                "<html dir=\"rtl\" lang=\"\"><body>"
                                        + response.body()!!.data.translations.get(0).body + "</body></html>",
                                "text/html; charset=utf-8",
                                "UTF-8"
                            )
                        } else {
                            // Non-Arabic body loaded as is; translations[0] must exist.
                            requireView()!!.findViewById<WebView>(R.id.webViewTermAndCondition)!!.loadData(
                                response.body()!!.data.translations.get(0).body,
                                "text/html",
                                "UTF-8"
                            )
                        }
                    } else if (response.isSuccessful()) {
                        // A successful response has no error body, so show the server message instead
                        CommonMethods.showToastMessage(requireActivity(), response.body()!!.message)
                    } else {
                        // HTTP error details go to showErrorMessage.
                        CommonMethods.dismissProgressDialog()
                        CommonMethods.showErrorMessage(
                            requireActivity(),
                            response.errorBody()!!,
                            response.code()
                        )
                    }
                }

                // Failure is logged only; the page stays without content.
                override fun onFailure(call: Call<AboutusResposne>, tResult: Throwable) {
                    CommonMethods.dismissProgressDialog()
                    Log.i("ResponeNotComing", " on failure " + tResult)
                }

            })
        } else {
            // Offline: toast only, no request.
            CommonMethods.dismissProgressDialog()
            CommonMethods.showToastMessage(
                requireActivity(),
                getString(R.string.toastInternetNotConnected)
            )
        }
    }


}
