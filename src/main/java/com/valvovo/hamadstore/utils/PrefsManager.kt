/*
 * Persists a login token, a user response, a login flag, search history, cart contents, a currency
 * and arbitrary int or string values in one private SharedPreferences file named "Token". Lists
 * and the currency are stored as Gson JSON strings and decoded on read, with the list types taken
 * from the type tokens; an empty-string default means nothing has been saved yet. Most writes go
 * through one Editor created at construction and call apply, so they are asynchronous. setCurrency
 * uses commit and also copies the currency into ApplicationGlobal. logout clears every key in the
 * file, including the token and the cart.
 */
package com.valvovo.hamadstore.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.valvovo.hamadstore.api.CurrencyData
import com.valvovo.hamadstore.api.ProductX

class PrefsManager(context: Context) {
    private val mSharedPreferences: SharedPreferences = context.getSharedPreferences("Token", Context.MODE_PRIVATE)
    /**
     * One editor is reused by most writers, so edits build up on it until the next apply or
     * commit.
     */
    private val mEditor: SharedPreferences.Editor = mSharedPreferences.edit()
    var singleton: PrefsManager? = null
    fun saveSignUpToken(token: String){
        mEditor.putString("Token",token)
        mEditor.apply()
    }
    fun getSignUpToken(): String? {
        return mSharedPreferences.getString("Token", "")
    }
    val signUpToken: String
        @JvmName("signUpToken") get() = getSignUpToken().orEmpty()

    fun saveUserRespone(respone:String){
        mEditor.putString("UserResponse",respone)
        mEditor.apply()

    }

    fun getUserResponse():String{
        return mSharedPreferences.getString("UserResponse","").toString()
    }
    val userResponse: String
        @JvmName("userResponse") get() = getUserResponse()
    fun checkLoginStatus(status: Boolean){
        mEditor.putBoolean("LOGIN_STATUS",status)
        mEditor.apply()
    }
    val loginStatus: Boolean get() {
        return mSharedPreferences.getBoolean("LOGIN_STATUS",false)
    }

    fun saveSeachingHistory(searchHistory:List<String>){
        val json: String = Gson().toJson(searchHistory);
        mEditor.putString("SeachingHistory",json)
        mEditor.apply()
    }

    val searchHistory: java.util.ArrayList<String> get() {
        val history: java.util.ArrayList<String> = java.util.ArrayList()
        val json: String? = mSharedPreferences.getString("SeachingHistory", "")
        // An empty default means no history has been saved yet, so Gson is skipped and an empty
        // list is returned.
        if (json != "") {
            history.addAll(
                Gson().fromJson(json, SearchHistoryTypeToken().type)
            )
        }
        return history
    }
    fun saveMyCartHistory(cartHistory:ArrayList<ProductX>){
        val json: String = Gson().toJson(cartHistory);
        mEditor.putString("cartHistory",json)
        mEditor.apply()
    }

    fun getmyCartHistoryList(): java.util.ArrayList<ProductX> {
        val productList: java.util.ArrayList<ProductX> = java.util.ArrayList()
        val json: String? = mSharedPreferences.getString("cartHistory", "")
        if (json != "") {
            productList.addAll(
                Gson().fromJson(json, CartHistoryTypeToken().type)
            )
        }
        return productList
    }
    val myCartHistoryList: java.util.ArrayList<ProductX> get() = getmyCartHistoryList()


    fun getInt(key: String): Int{
        return mSharedPreferences.getInt(key, 0)
    }

    fun putInt(key: String, value: Int) {
        mSharedPreferences.edit().putInt(key, value).apply()
    }

    fun getString(key: String): String {
        return mSharedPreferences.getString(key, "")!!
    }

    fun putString(key: String, value: String) {
        mSharedPreferences.edit().putString(key, value).apply()
    }

    fun getCurrency(): CurrencyData? {
        // Before setCurrency has run there is only an empty string, and Gson gives null for it.
        return Gson().fromJson(mSharedPreferences.getString("currency", "")!!, CurrencyData::class.java)
    }

    var currency: CurrencyData?
        @JvmName("currency") get() = getCurrency()
        /**
         * Assigning null throws NullPointerException at the !! before anything is stored.
         */
        @JvmName("currency") set(currency) = setCurrency(currency!!)

    fun setCurrency(currency: CurrencyData) {
        mEditor.putString("currency", Gson().toJson(currency))
        // commit writes synchronously, unlike the apply calls elsewhere, so the currency is on
        // disk when this returns.
        mEditor.commit()
        // Throws if the currency field is null, after the JSON has already been saved.
        ApplicationGlobal.currency = currency.currency!!
    }

    fun logout() {
        mEditor.clear()
        mEditor.apply()
    }






}
