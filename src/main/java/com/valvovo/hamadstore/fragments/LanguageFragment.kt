/*
 * Lets the user switch the app between English and Arabic through a confirmation dialog.
 * Confirming clears the coupon flag and the cart history, both in memory and in preferences, then
 * sets the global language value. It then applies the locale through CommonMethods, starts a fresh
 * MainActivity and finishes every activity in the task below it. Cancelling only closes the
 * dialog.
 */
package com.valvovo.hamadstore.fragments

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods

class LanguageFragment : BaseFragment() {
    /**
     * A new dialog is assigned on each showLanguageDialog call, so this always refers to the most
     * recent dialog.
     */
    lateinit var alertDialog: AlertDialog
    /**
     * Holds the stored language read when the view is set up; the lang parameters of the methods
     * below shadow it.
     */
    var lang: String = ""
    override fun setLayout(): Int {
        return R.layout.fragment_language
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.commonToolbar)
            .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.grayF8F8F8))
        requireView().findViewById<TextView>(R.id.tvTitle)
            .setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
        requireView().findViewById<ImageView>(R.id.ivBackIcon).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivSeach).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivNotification).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivLogoHome).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.textLanguage)
        lang = CommonMethods.getLanugage(requireActivity())
        if (lang=="ar"){
            requireView().findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back)
        }
        requireView().findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<TextView>(R.id.tvEnglish).setOnClickListener {
            showLanguageDialog("en")
        }
        requireView().findViewById<TextView>(R.id.tvArabic).setOnClickListener {
            showLanguageDialog("ar")
        }

    }
    /**
     * The language is applied before MainActivity starts so the new activity is created with it;
     * finishAffinity then closes the current activities in the task, leaving only the new
     * MainActivity.
     */
    fun changeLanguage(lang: String) {
        CommonMethods.changeLanguage(requireActivity(), lang)
        val intent = Intent(getActivity(), MainActivity::class.java)
        startActivity(intent)
        requireActivity().finishAffinity()

    }
    fun showLanguageDialog(lang:String) {
        val dialogBuilder = AlertDialog.Builder(requireActivity())
        val inflater = this.layoutInflater
        // Reuses the logout dialog layout and replaces its title and message with the
        // language-change texts.
        val dialogView: View = inflater.inflate(R.layout.dialog_logout, null)

        dialogView.findViewById<TextView>(R.id.tvtitle).setText(R.string.change_Language)
        dialogView.findViewById<TextView>(R.id.tvMessage).setText(R.string.do_you_really_want_to_change_language)
        dialogBuilder.setView(dialogView)
        alertDialog = dialogBuilder.create()
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        // Back presses and outside touches do not close the dialog; only Yes or No does.
        alertDialog.setCancelable(false)
        dialogView.findViewById<Button>(R.id.btnYes).setOnClickListener {
            // The cart is reset on every confirmation, even when the chosen language matches the
            // current one.
            CartFragment.couponApplied = false
            MainActivity.myCartHistoryList.clear()
            ApplicationGlobal.prefsManager!!.saveMyCartHistory(MainActivity.myCartHistoryList)
            // Any value other than "en" takes the Arabic branch, which stores "ar_AE" globally but
            // passes "ar" to changeLanguage.
            if (lang=="en"){
                ApplicationGlobal.lang = "en"
                changeLanguage("en")
            }else{
                ApplicationGlobal.lang = "ar_AE"
                changeLanguage("ar")

            }
            alertDialog.dismiss()
        }

        dialogView.findViewById<Button>(R.id.btnNo).setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()

    }

}
