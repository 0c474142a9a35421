/*
 * Serves as the base for the app's activities. onCreate inflates the layout that the subclass
 * returns and only then calls init, so init can touch views. On API 26 and above, the base context
 * gets an English locale when the saved language is "en", and an Arabic locale for any other
 * value.
 */
package com.valvovo.hamadstore.activities

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.valvovo.hamadstore.utils.CommonMethods

import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutToInsert())
        init()

    }

    abstract fun getLayoutToInsert(): Int

    protected abstract fun init()
    /**
     * Below API 26 the context is passed through unchanged, so no locale is forced.
     */
    override fun attachBaseContext(newBase: Context?) {

        // this block is for api level 26 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val configuration: Configuration = newBase!!.resources.configuration

            if (CommonMethods.getLanugage(newBase) == "en") {

                configuration.setLocale(Locale.ENGLISH)


            } else {

                configuration.setLocale(Locale("ar"))

            }

            // createConfigurationContext returns a context whose resources use the chosen locale.
            super.attachBaseContext(newBase.createConfigurationContext(configuration))

            // below api level 26
        } else {
            super.attachBaseContext(newBase)
        }


    }

}
