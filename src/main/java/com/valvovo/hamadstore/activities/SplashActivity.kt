/*
 * Picks the first fragment from intent extras. A "Logout" extra equal to "Logout", or a "Login"
 * extra equal to the log_in string, adds LogInFragment; when neither extra is present it adds
 * SplashFragment. The saved language is applied when the layout id is requested.
 */
package com.valvovo.hamadstore.activities

import android.util.Log

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.fragments.LogInFragment
import com.valvovo.hamadstore.fragments.SplashFragment
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods

class SplashActivity : BaseActivity() {
    var logOut = ""

    override fun getLayoutToInsert(): Int {
        // Applies the "Language" value read from prefsManagerLanguage on each call.
        CommonMethods.changeLanguage(
            this, ApplicationGlobal.prefsManagerLanguage!!.with(this)!!.getString("Language")
        )
        return R.layout.activity_splash
    }

    override fun init() {
        // A Logout extra with any value other than "Logout" adds no fragment, and the Login branch
        // is skipped.
        if (intent.getStringExtra("Logout") != null) {
            logOut = intent.getStringExtra("Logout")!!
            Log.i("Logout", "Logout")
            if (logOut == "Logout") {
                CommonMethods.addFragmentSplashActivity(supportFragmentManager, LogInFragment())
            }
        } else if (intent.getStringExtra("Login") != null && intent.getStringExtra("Login")
                .toString().isNotEmpty() && intent.getStringExtra("Login")
                .toString() == getString(R.string.log_in)
        ) {
            CommonMethods.addFragmentSplashActivity(supportFragmentManager, LogInFragment())
        } else {
            CommonMethods.addFragmentSplashActivity(supportFragmentManager, SplashFragment())
        }
    }

}
