/*
 * Runs a card payment inside a WebView. onCreate reads the access code, order id and currency from
 * the launching intent, and get_RSA_key posts them to the intent's rsa_key_url, keeping the reply
 * in vResponse. A usable reply starts RenderView. Its background step encrypts amount and currency
 * into encVal, using the reply as the key, and its main-thread step posts the billing extras plus
 * enc_val into the WebView. When a page whose URL contains ccavenue-payment/mob-payment finishes
 * loading, its markup is read back: failure closes the screen, while success empties the saved
 * cart, opens the order detail screen and broadcasts CART_ITEM.
 */
package com.valvovo.hamadstore.activities

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.payment_gateway.RSAUtility
import com.valvovo.hamadstore.payment_gateway.ServiceHandler
import com.valvovo.hamadstore.payment_gateway.ServiceUtility
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods

import java.net.URLEncoder

import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.apache.http.util.EncodingUtils

class CCAvenuePaymentActivity : AppCompatActivity() {

    var html: String? = null
    /**
     * Set only in RenderView.doInBackground, and only when the key reply passes its checks;
     * otherwise it stays null when onPostExecute reads it.
     */
    var encVal: String? = null
    /**
     * Reply of the key request, passed to RSAUtility.encrypt as the key; doInBackground declares a
     * local with the same name, so its own call result never replaces this field.
     */
    var vResponse: String? = null
    var lang: String = ""
    /**
     * Assigned only in showPaymentFailedDialog, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alertDialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_c_c_avenue_payment)
        findViewById<Toolbar>(R.id.commonToolbar).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.grayF8F8F8
            )
        )
        findViewById<TextView>(R.id.tvTitle).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black
            )
        )
        findViewById<ImageView>(R.id.ivBackIcon).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivNotification).visibility = View.GONE
        findViewById<ImageView>(R.id.ivLogoHome).visibility = View.GONE
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.transaction)
        lang = CommonMethods.getLanugage(this)
        // For Arabic the back icon is swapped to the arrow_back drawable; other languages keep the
        // layout's icon.
        if (lang == "ar") {
            findViewById<ImageView>(R.id.ivBackIcon)
                .setImageResource(R.drawable.arrow_back)
        }
        findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            onBackPressed()
        }

        // Each of these extras is forced non-null, so a launch without access_code, order_id or
        // currency throws before any request is sent.
        val access_code = intent.getStringExtra("access_code")!!
        val order_id = intent.getStringExtra("order_id")!!
        val currency = intent.getStringExtra("currency")!!
        get_RSA_key(access_code, order_id, currency)
    }

    fun get_RSA_key(accessCode: String, orderId: String, currency: String) {
        CommonMethods.showProgressDialog(this)
        val url = intent.getStringExtra("rsa_key_url")


        // On a Volley error only the progress dialog is dismissed; no alert is shown and the
        // activity stays open without a payment page.
        val stringRequest = object : StringRequest(Request.Method.POST, url,
            Response.Listener { response ->
                CommonMethods.dismissProgressDialog()
                // A null or empty reply shows "No response", a reply containing !ERROR! is shown
                // as is, and anything else starts RenderView; pressing OK on either alert finishes
                // the activity.
                if (response != null && response != "") {
                    vResponse = response
                    Log.e("vResponse", vResponse!!)
                    if (vResponse!!.contains("!ERROR!")) {
                        show_alert(vResponse!!)
                    } else
                        RenderView().execute()
                } else
                    show_alert("No response")
            }, Response.ErrorListener { error ->
                CommonMethods.dismissProgressDialog()
            }) {
            // These three values go as the form body of the POST.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params.put("order_id", orderId)
                params.put("access_code", accessCode)
                params.put("currency", currency)
                return params
            }
        }
        // 30000 is the initial timeout in milliseconds; retry count and backoff keep Volley's
        // defaults.
        stringRequest.retryPolicy =
            DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        // Add the request to the RequestQueue.
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * Shows msg with every newline removed, e.g. "!ERROR!\nInvalid" becomes "!ERROR!Invalid"; the
     * single OK button finishes the activity.
     */
    fun show_alert(msg: String) {
        val alert = AlertDialog.Builder(this).create()
        alert.setTitle("Error!!!")
        var message: String?
        message = if (msg.contains("\n")) {
            msg.replace(Regex("\\\n"), "")
        } else {
            msg
        }
        alert.setMessage(message)
        alert.setButton(
            DialogInterface.BUTTON_POSITIVE,
            "OK",
            DialogInterface.OnClickListener { dialogInterface, i ->
                finish()
            })
        alert.show()
    }

    /**
     * Builds a transparent, non-cancelable dialog from the dialog_logout layout with its No button
     * hidden, so Yes is the only way out and it closes the activity.
     */
    fun showPaymentFailedDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        val transparentDialogView =
            layoutInflater.inflate(R.layout.dialog_logout, null)
        transparentDialogView.findViewById<TextView>(R.id.tvtitle).text = "Failed!"
        transparentDialogView.findViewById<TextView>(R.id.tvMessage).text =
            "Payment Failed.Please Try Again!!"
        alertDialogBuilder.setView(transparentDialogView)
        alertDialog = alertDialogBuilder.create()
        // The title feature must be requested before the dialog is shown.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        transparentDialogView.findViewById<Button>(R.id.btnNo).visibility = View.GONE
        val window = alertDialog.window
        val wlp = window!!.attributes
        wlp.windowAnimations = R.style.DialogAnimation
        alertDialog.setCancelable(false)
        transparentDialogView.findViewById<Button>(R.id.btnYes)
            .setOnClickListener {
                finish()
                alertDialog.dismiss()
            }
        transparentDialogView.findViewById<Button>(R.id.btnNo)
            .setOnClickListener {
                alertDialog.dismiss()
            }
        alertDialog.show()
    }

    /**
     * Splits the payment start into a worker-thread step that prepares encVal and a main-thread
     * step that loads the WebView; onPostExecute reads what doInBackground wrote, so the two must
     * stay in this order.
     */
    inner class RenderView : AsyncTask<Void, Void, Void>() {

        override fun doInBackground(vararg params: Void?): Void? {
            val mServiceHandler = ServiceHandler()

            // Requires a non-empty key and rejects any reply containing ERROR, a wider test than
            // the !ERROR! check in get_RSA_key.
            if (ServiceUtility.chkNull(vResponse).toString() != "" && ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {
                val order = StringBuffer("")
                order.append(ServiceUtility.addToPostParams("amount", intent.getStringExtra("amount")))
                order.append(ServiceUtility.addToPostParams("currency", intent.getStringExtra("currency")))
                // The final character of the built string is dropped before encryption.
                encVal = RSAUtility.encrypt(order.substring(0, order.length - 1), vResponse)
            }

            val list: MutableList<NameValuePair> = ArrayList()
            list.add(BasicNameValuePair("access_code", intent.getStringExtra("access_code")))
            list.add(BasicNameValuePair("order_id", intent.getStringExtra("order_id")))
            // This local shadows the field, and its reply is only printed.
            val vResponse: String = mServiceHandler.makeServiceCall(
                RestClient.url("https://secure.ccavenue.ae/transaction/initTrans"),
                ServiceHandler.POST,
                list
            )!!

            println(vResponse)
            return null
        }

        /**
         * Runs on the main thread before doInBackground, so the progress dialog covers the whole
         * background step.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            CommonMethods.showProgressDialog(this@CCAvenuePaymentActivity)
        }

        /**
         * Runs on the main thread after doInBackground returns, so encVal is final here and views
         * may be touched.
         */
        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            CommonMethods.dismissProgressDialog()

            /** Class which has Javascript interface for sharing html with Java */
            class MyJavaScriptInterface {
                // Checks run in order and the first match wins, e.g. markup holding both "Failure"
                // and "Success" yields "Transaction Declined!"; the result is only logged.
                @JavascriptInterface
                fun processHTML(html: String) {
                    val status: String
                    status = if (html.indexOf("Failure") != -1) {
                        Log.i("Statuss", html)
                        "Transaction Declined!"
                    } else if (html.indexOf("Success") != -1) {
                        Log.i("Statusss", html)
                        "Transaction Successful!"
                    } else if (html.indexOf("Aborted") != -1) {
                        Log.i("Statussss", html)
                        "Transaction Cancelled!"
                    } else {
                        Log.i("Statusssss", html)
                        "Status Not Known!"
                    }
                    Log.e("Status: =", status)
                }
            }

            // Reference WebView
            val wvPaynow: WebView = findViewById(R.id.webview)
            wvPaynow.settings.javaScriptEnabled = true
            // Page scripts can reach this object as window.HTMLOUT and call processHTML on it.
            wvPaynow.addJavascriptInterface(MyJavaScriptInterface(), "HTMLOUT")
            wvPaynow.webViewClient = object : WebViewClient() {

                // Older overload: returning false lets the WebView load the URL itself; on newer
                // Android versions the request overload below is called instead.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {


                    Log.e("URL***", url)
                    return false
                }

                // Loads the requested URL into the same view and returns true to mark the
                // navigation as handled.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    view.loadUrl(request.url.toString())
                    Log.e("URL&&", request.url.toString())
                    if (request.url.toString().contains("ccavenue-payment/mob-payment")) {

                    }

                    return true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(wvPaynow, url)
                    // Only pages on the ccavenue-payment/mob-payment path are inspected; all other
                    // pages just finish loading.
                    if (url.contains("ccavenue-payment/mob-payment")) {
                        // The callback receives the script's result JSON-encoded, so the markup
                        // arrives as a quoted string with escaped characters.
                        wvPaynow.evaluateJavascript(
                            "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();"
                        ) { html -> // here 'html' is the processed html of your web page.
                            Log.d("HTML", html!!)
                            // Any ":0" in that string takes the failure path: the screen closes
                            // and a "Payment Failed" toast appears; every other result is treated
                            // as success.
                            if (html.contains(":0")) {
                                finish()
                                CommonMethods.showToastMessage(
                                    this@CCAvenuePaymentActivity,
                                    "Payment Failed"
                                )
                            } else {
                                // The cart list is emptied first and then persisted, so the saved
                                // cart history is empty too.
                                MainActivity.myCartHistoryList.clear()
                                ApplicationGlobal.prefsManager!!.saveMyCartHistory(MainActivity.myCartHistoryList)
                                // order_id is converted with toInt, which throws
                                // NumberFormatException if it is not a whole number.
                                startActivity(
                                    Intent(
                                        this@CCAvenuePaymentActivity,
                                        CommonActivity::class.java
                                    )
                                        .putExtra("FRAGMENT_NAME", "ORDER_DETAIL")
                                        .putExtra(
                                            "ORDER_NUMBER",
                                            this@CCAvenuePaymentActivity.intent.getStringExtra("order_id")!!
                                                .toInt()
                                        )
                                )
                                val intent = Intent("CART_ITEM")
                                LocalBroadcastManager.getInstance(this@CCAvenuePaymentActivity)
                                    .sendBroadcast(intent)
                                finish()
                            }
                        }

                    }
                }

                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)
                    // url is forced non-null before logging.
                    Log.i("printUrl", url!!)
                }

                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    // The toast text is built from the description that the WebView reports for
                    // the failed load.
                    Toast.makeText(applicationContext, "Oh no! $description", Toast.LENGTH_SHORT).show()
                }
            }


            // Builds the form body for the payment page from the intent's extras, ending with
            // enc_val.
            val vPostParams = StringBuffer()
            vPostParams.append(ServiceUtility.addToPostParams("access_code", intent.getStringExtra("access_code")))
            vPostParams.append(ServiceUtility.addToPostParams("billing_name", intent.getStringExtra("billing_name")))
            vPostParams.append(ServiceUtility.addToPostParams("billing_address", intent.getStringExtra("billing_address")))
            vPostParams.append(ServiceUtility.addToPostParams("billing_state", intent.getStringExtra("billing_state")))
            vPostParams.append(ServiceUtility.addToPostParams("billing_zip", intent.getStringExtra("billing_zip")))
            vPostParams.append(ServiceUtility.addToPostParams("billing_city", intent.getStringExtra("billing_city")))
            vPostParams.append(ServiceUtility.addToPostParams("billing_country", intent.getStringExtra("billing_country")))
            vPostParams.append(ServiceUtility.addToPostParams("billing_tel", intent.getStringExtra("billing_tel")))
            vPostParams.append(ServiceUtility.addToPostParams("billing_email", intent.getStringExtra("billing_email")))
            vPostParams.append(ServiceUtility.addToPostParams("merchant_id", intent.getStringExtra("merchant_id")))
            vPostParams.append(ServiceUtility.addToPostParams("order_id", intent.getStringExtra("order_id")))
            vPostParams.append(ServiceUtility.addToPostParams("redirect_url", intent.getStringExtra("redirect_url")))
            vPostParams.append(ServiceUtility.addToPostParams("cancel_url", intent.getStringExtra("cancel_url")))
            try {
                // A key answer that is no key leaves encVal null: encode throws and the catch reports it.
                vPostParams.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(encVal)))
                // The last character of the built body is dropped before posting.
                val vPostParamsString: String = vPostParams.substring(0, vPostParams.length - 1)
                // The body is posted as UTF-8 bytes, and the WebView shows whatever page the
                // server returns.
                wvPaynow.postUrl(RestClient.url("https://secure.ccavenue.ae/transaction/initTrans"), EncodingUtils.getBytes(vPostParamsString, "UTF-8"))
            } catch (exception: Exception) {
                CommonMethods.showToastMessage(
                    this@CCAvenuePaymentActivity,
                    "Exception occured while opening webview."
                )
            }
        }
    }
}
