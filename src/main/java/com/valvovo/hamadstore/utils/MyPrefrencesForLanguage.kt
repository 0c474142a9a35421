/*
 * Wraps one private SharedPreferences file that stores string and boolean values under string
 * keys. Construction opens the file and keeps a reusable editor. Each write uses apply(), which
 * updates memory at once and saves to disk in the background. with() builds an instance from the
 * application context on first use and caches it.
 */
package com.valvovo.hamadstore.utils

import android.content.Context
import android.content.SharedPreferences

class MyPrefrencesForLanguage constructor(context: Context) {

    private val SHAREDPREFERENCES_FILE_NAME = "Token_Language"

    private val mSharedPreferences: SharedPreferences

    private val mEditor: SharedPreferences.Editor
    /**
     * A per-instance field, not a static one, so the cache in with() is shared only by calls on
     * the same instance.
     */
    var singleton: MyPrefrencesForLanguage? = null


    private class Builder(context: Context?) {
        private val context: Context

        /**
         * Creates the preferences wrapper for the application context.
         */
        fun build(): MyPrefrencesForLanguage {
            return MyPrefrencesForLanguage(context)
        }

        init {
            require(context != null) { "Context must not be null." }
            // Keeps the application context, so the cached wrapper does not hold on to an
            // Activity.
            this.context = context.applicationContext
        }
    }

    // Singleton class for returning single instant of this class
    fun with(context: Context?): MyPrefrencesForLanguage? {
        if (singleton == null) {
            singleton = MyPrefrencesForLanguage.Builder(context).build()
        }
        return singleton
    }

    // Method that returns String value of corresponding Key.
    fun getString(key: String): String {
        return mSharedPreferences.getString(key, "")!!
    }

    // Method that Stores value for corresponding Key.
    fun putString(key: String, value: String) {
        mSharedPreferences.edit().putString(key, value).apply()
    }

    fun clearSharedPreferences() {
        // Clears through the editor kept from construction; clear() below does the same through a
        // fresh editor.
        mEditor.clear().apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        mSharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mSharedPreferences.getBoolean(key, defaultValue)
    }

    fun clear() {
        mSharedPreferences.edit().clear().apply()
    }

    fun save(key: String?, value: String?) {
        mEditor.putString(key, value).apply()
    }

    init {
        // Runs after the property initializers above it, so the file name is already set when the
        // file is opened.
        mSharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
        mEditor = mSharedPreferences.edit()
    }
}
