/*
 * Shows one web page whose title and URL come from intent extras keyed by the title and url string
 * resources. Its WebViewClient keeps link navigation inside the view and hides progressBar once a
 * page finishes loading.
 */
package com.valvovo.hamadstore.activities

import android.view.View
import android.webkit.WebView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.utils.CommonMethods

import kotlinx.android.synthetic.main.activity_web_view.*

class WebViewActivity : BaseActivity() {


    override fun getLayoutToInsert(): Int {
        return R.layout.activity_web_view
    }

    override fun init() {
        // Like SearchActivity, "ar" selects arrow_back and other languages select back_black.
        if (CommonMethods.getLanugage(this).equals("ar")) {
            toolBarWebview.setNavigationIcon(R.drawable.arrow_back)
        } else {
            toolBarWebview.setNavigationIcon(R.drawable.back_black)
        }
        toolBarWebview.setNavigationOnClickListener {
            onBackPressed()
        }
        val title = intent.getStringExtra(getString(R.string.title))
        val url = intent.getStringExtra(getString(R.string.url))
        tvWebviewTitle.text = title
        webView.webViewClient = WebViewClient()
        // Requires the url extra; without it the !! throws.
        webView.loadUrl(url!!)

    }
    inner class WebViewClient : android.webkit.WebViewClient() {

        /**
         * Each link is loaded into this same view instead of leaving the app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            view.loadUrl(url)
            return false

        }

        /**
         * Nothing in this code shows progressBar again, so later page loads show no progress
         * indicator.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE

        }

    }
}
