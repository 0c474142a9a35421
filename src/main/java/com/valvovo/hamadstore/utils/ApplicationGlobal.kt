/*
 * Copies saved session and locale state into process-wide mutable fields when the app process
 * starts. onCreate starts the Facebook SDK and builds both preference managers. It then reads
 * language, sign-up token, profile JSON, login flag and currency into the companion object, which
 * keeps its declared defaults until then.
 */
package com.valvovo.hamadstore.utils

import android.app.Application
import android.content.Context
import android.util.Log
import com.facebook.FacebookSdk
import com.google.gson.Gson
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.SignupResposne

class ApplicationGlobal : Application() {
    /**
     * Until onCreate runs, both preference managers are null and every other field keeps these
     * defaults.
     */
    companion object {
        var isLogin: Boolean = false
        var prefsManager: PrefsManager? = null
        var prefsManagerLanguage: MyPrefrencesForLanguage? = null
        var cartCount: Int = 0
        var isRangeBarChanged: Boolean = false
        var priceRangeMin: Int = 0
        var priceRangeMax: Int = 0
        var userProfile: SignupResposne? = null
        var signUpToken: String = ""
        var androidId: String = ""
        var lang: String = ""
        var currency: String = ""
        // Other names callers use for isLogin, prefsManager and isRangeBarChanged; JvmName keeps
        // them apart from those properties' own accessors.
        var login: Boolean
            get() = isLogin
            @JvmName("login") set(value) { isLogin = value }
        @JvmName("applyLogin") fun setLogin(login: Boolean) { isLogin = login }
        @JvmName("prefsManagerOf") fun getPrefsManager(): PrefsManager? = prefsManager
        @JvmName("applyRangeBarChanged") fun setRangeBarChanged(changed: Boolean) { isRangeBarChanged = changed }
    }

    override fun onCreate() {
        super.onCreate()
        FacebookSdk.setIsDebugEnabled(true)
        val context: Context = this
        FacebookSdk.sdkInitialize(context)

        // This must be assigned first, because every restore step below dereferences prefsManager
        // with !!.
        prefsManager = PrefsManager(context)
        prefsManagerLanguage = MyPrefrencesForLanguage(context)
        lang = CommonMethods.getLanugage(context)
        // Arabic is mapped to the UAE locale
        if (lang == "ar") {
            lang = "ar_AE"
        }
        // The token is copied only when it is stored and non-empty, so otherwise signUpToken stays
        // an empty string.
        if (prefsManager!!.signUpToken != null) {
            if (prefsManager!!.signUpToken!!.isNotEmpty()) {
                Log.i("ApplicationGlobalss", "On create IN IF")
                signUpToken = prefsManager!!.signUpToken.toString()
            }
        }
        // Gson rebuilds the saved profile from its JSON; an empty stored string leaves userProfile
        // null.
        if (prefsManager!!.userResponse.isNotEmpty()) {
            userProfile = Gson().fromJson(prefsManager!!.userResponse, SignupResposne::class.java)
        }
        // This only ever sets true; a false stored status keeps the default false.
        if (prefsManager!!.loginStatus) {
            isLogin = true
        }
        // Uses the currency field of the stored currency object, otherwise the defaultCurrency
        // string resource.
        if (prefsManager!!.currency != null) currency = prefsManager!!.currency!!.currency!!
        else currency = getString(R.string.defaultCurrency)

    }
}
