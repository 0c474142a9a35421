/*
 * Shows the account screen: a list of rows that each open another screen, plus a floating contact
 * menu that calls, texts or opens WhatsApp to one fixed number. onActivityCreated mirrors the row
 * icons for Arabic and registers this fragment as the one click listener for every row and button.
 * onResume fills the initials, name and email from ApplicationGlobal.userProfile each time the
 * fragment comes back. onClick routes each tap by view id. The contact menu is a toggle: each tap
 * on fabMenu first asks for permissions through Dexter, and only when all are granted does it flip
 * isFABOpen and show or hide the three buttons.
 */
package com.valvovo.hamadstore.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Telephony
import android.util.Log
import android.view.View
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.CommonActivity
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.android.synthetic.main.fragment_account.*
import java.net.URLEncoder

class AccountFragment : BaseFragment(), View.OnClickListener {
    /**
     * The single contact number used by the call, WhatsApp and SMS branches of onClick.
     */
    val phoneNumber = "+971500000000"
    /**
     * Initials rather than full names, each at most one character, filled in onResume.
     */
    var firstName = ""
    var lastName = ""
    /**
     * True while the three contact buttons are shown; showFABMenu and closeFABMenu set it, and the
     * fabMenu branch reads it to pick the next state.
     */
    private var isFABOpen = false
    var lang = ""
    /**
     * Runs after the layout exists, so the synthetic view references are usable here; the language
     * is read before the icons because it picks their sides.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvEditProfile.text = CommonMethods.getUnderlineSpannableString(requireContext(), getString(R.string.textEditProfile), getString(R.string.textEditProfile), android.R.color.black)
        lang = CommonMethods.getLanugage(requireActivity())
        // For "ar" the arrow goes in the left slot and the icon in the right slot, the mirror of
        // the else branch; the four arguments are left, top, right and bottom, and 0 leaves a slot
        // empty.
        if (lang == "ar") {
          tvOrders.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_right, 0, R.drawable.order_ac, 0)
            tvAddresses.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_right, 0, R.drawable.addresses_ac, 0)
            tvMyWishlist.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_right, 0, R.drawable.my_wishlist_ac, 0)
            // This row has no arrow in either language, only its icon.
            tvGetNotification.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.get_notifications_ac, 0)
            tvLanguage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_right, 0, R.drawable.language_ac, 0)
            tvNotifyMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_right, 0, R.drawable.notify_message_ac, 0)
            tvCurrencies.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_right, 0, R.drawable.currencies_ac, 0)
            tvChagnePassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_right, 0, R.drawable.change_password_ac, 0)
            tvRateTheApp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_right, 0, R.drawable.rate_the_app__ac, 0)
            tvAboutUs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_right, 0, R.drawable.about_us_ac, 0)
        } else {
            tvOrders.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_ac, 0, R.drawable.right_arrow_dark, 0)
            tvAddresses.setCompoundDrawablesWithIntrinsicBounds(R.drawable.addresses_ac, 0, R.drawable.right_arrow_dark, 0)
            tvMyWishlist.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_wishlist_ac, 0, R.drawable.right_arrow_dark, 0)
            tvGetNotification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.get_notifications_ac, 0, 0, 0)
            tvLanguage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.language_ac, 0, R.drawable.right_arrow_dark, 0)
            tvNotifyMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notify_message_ac, 0, R.drawable.right_arrow_dark, 0)
            tvCurrencies.setCompoundDrawablesWithIntrinsicBounds(R.drawable.currencies_ac, 0, R.drawable.right_arrow_dark, 0)
            tvChagnePassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.change_password_ac, 0, R.drawable.right_arrow_dark, 0)
            tvRateTheApp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rate_the_app__ac, 0, R.drawable.right_arrow_dark, 0)
            tvAboutUs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.about_us_ac, 0, R.drawable.right_arrow_dark, 0)
        }
        // Registering this fragment on every clickable view is what routes all taps into the
        // single onClick below.
        tvChagnePassword.setOnClickListener(this)
        fabMenu.setOnClickListener(this)
        tvAddresses.setOnClickListener(this)
        tvCurrencies.setOnClickListener(this)
        tvEditProfile.setOnClickListener(this)
        tvOrders.setOnClickListener(this)
        tvNotifyMessage.setOnClickListener(this)
        tvRateTheApp.setOnClickListener(this)
        tvMyWishlist.setOnClickListener(this)
        tvAboutUs.setOnClickListener(this)
        tvLanguage.setOnClickListener(this)
        fabSms.setOnClickListener(this)
        fabWhatsApp.setOnClickListener(this)
        fabCall.setOnClickListener(this)
    }
    /**
     * Re-reads the profile on every resume so edits made in other screens show on return;
     * userProfile and its first_name must be non-null here or the !! throws.
     */
    override fun onResume() {
        super.onResume()
        val firstInitial = ApplicationGlobal.userProfile!!.first_name!!.take(1)
        // Initials change only when first_name has at least one character, otherwise the circle
        // keeps its previous text; for example first_name "Ab" and last_name "Cd" give "AC", and
        // an empty last_name gives just "A".
        if (firstInitial.isNotEmpty()) {
            firstName = ApplicationGlobal.userProfile!!.first_name!!.take(1)
            lastName = ApplicationGlobal.userProfile!!.last_name!!.take(1)
            tvNameCircle.text = "$firstName$lastName"
            Log.i("nameLastWord", "$firstName$lastName")
        }
        // Name and email are each written only when non-empty, so an empty value leaves the view's
        // existing text in place.
        if (ApplicationGlobal.userProfile!!.first_name.isNullOrEmpty() == false) {
            val name = "${ApplicationGlobal.userProfile!!.first_name} ${ApplicationGlobal.userProfile!!.last_name}"
            tvUserName.text = name
        }
        if (ApplicationGlobal.userProfile!!.email.isNullOrEmpty() == false) {
            tvEmail.text = ApplicationGlobal.userProfile!!.email
        }
    }
    override fun setLayout(): Int =
        R.layout.fragment_account
    /**
     * Fans the three buttons upward by stepping distances (60, 120, 180 dimension units), negative
     * Y being up, so they stack above fabMenu without overlapping.
     */
    private fun showFABMenu() {
        isFABOpen = true
        fabMenu.setImageResource(R.drawable.cancel_ac)
        fabSms.animate().translationY(-resources.getDimension(R.dimen.standard_60))
        fabCall.animate().translationY(-resources.getDimension(R.dimen.standard_120))
        fabWhatsApp.animate().translationY(-resources.getDimension(R.dimen.standard_180))
    }
    /**
     * Sends all three buttons back to their resting offset of 0 and restores the menu icon.
     */
    private fun closeFABMenu() {
        isFABOpen = false
        fabMenu.setImageResource(R.drawable.chat_ac)
        fabSms.animate().translationY(0F)
        fabCall.animate().translationY(0F)
        fabWhatsApp.animate().translationY(0F)
    }
    /**
     * The entries that open CommonActivity differ only in the FRAGMENT_NAME string extra, which
     * names the screen to show.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvAboutUs -> {
                startActivity(Intent(requireActivity(), CommonActivity::class.java).putExtra("FRAGMENT_NAME", "ABOUT_US"))
            }
            R.id.tvAddresses -> {
                startActivity(Intent(requireActivity(), CommonActivity::class.java).putExtra("FRAGMENT_NAME", "ADDRESS"))
            }
            R.id.tvChagnePassword -> {
                startActivity(Intent(requireActivity(), CommonActivity::class.java).putExtra("FRAGMENT_NAME", "CHANGE_PASSWORD"))
            }
            R.id.tvCurrencies -> {
                startActivity(Intent(requireActivity(), CommonActivity::class.java).putExtra("FRAGMENT_NAME", "CURRENCY"))
            }
            R.id.tvEditProfile -> {
                startActivity(Intent(requireActivity(), CommonActivity::class.java).putExtra("FRAGMENT_NAME", "EDIT_PROFILE"))
            }
            R.id.tvLanguage -> {
                startActivity(Intent(requireActivity(), CommonActivity::class.java).putExtra("FRAGMENT_NAME", "LANGUAGE"))
            }
            R.id.tvMyWishlist -> {
                startActivity(Intent(requireActivity(), CommonActivity::class.java).putExtra("FRAGMENT_NAME", "MYWISHLIST"))
            }
            R.id.tvNotifyMessage -> {
                startActivity(Intent(requireActivity(), CommonActivity::class.java).putExtra("FRAGMENT_NAME", "NOTIFICATION"))
            }
            R.id.tvOrders -> {
                startActivity(Intent(requireActivity(), CommonActivity::class.java).putExtra("FRAGMENT_NAME", "ORDERS"))
            }
            // Opens the store page through whatever app handles ACTION_VIEW for that URL.
            R.id.tvRateTheApp -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valvovo.hamadstore")))
            }
            // ACTION_CALL dials at once instead of opening the dialer, which needs the CALL_PHONE
            // permission; this button is made visible by the fabMenu branch only after that
            // permission is granted.
            R.id.fabCall -> {
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:$phoneNumber")
                startActivity(intent)
            }
            R.id.fabMenu -> {
                // The permissions are checked on every tap, not once, so a permission revoked
                // later stops the menu from opening again.
                Dexter.withContext(requireActivity()).withPermissions(android.Manifest.permission.CALL_PHONE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(object : MultiplePermissionsListener {
                    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                        // Goes straight on to the system permission dialog without first showing
                        // an explanation of its own.
                        token?.continuePermissionRequest()
                    }
                    override fun onPermissionsChecked(result: MultiplePermissionsReport?) {
                        // When any permission is denied nothing changes: the menu neither opens
                        // nor closes.
                        result?.let { report ->
                            if (report.areAllPermissionsGranted()) {
                                // Visibility is set together with the animation so hidden buttons
                                // cannot be tapped while they sit at their resting offset.
                                if (!isFABOpen) {
                                    fabWhatsApp.visibility = View.VISIBLE
                                    fabCall.visibility = View.VISIBLE
                                    fabSms.visibility = View.VISIBLE
                                    showFABMenu()
                                } else {
                                    fabWhatsApp.visibility = View.INVISIBLE
                                    fabCall.visibility = View.INVISIBLE
                                    fabSms.visibility = View.INVISIBLE
                                    closeFABMenu()
                                }
                            }
                        }
                    }
                }).withErrorListener {
                    // A tap while the permissions are still being asked for (REQUEST_ONGOING) leaves
                    // that request to answer; the error is only logged.
                    Log.i("DexterError", it.toString())
                }.check()
            }
            R.id.fabWhatsApp -> {
                // The package manager is used below to check that the WhatsApp app is there before
                // launching.
                val pm = requireContext().packageManager
                val sendIntent = Intent(Intent.ACTION_VIEW)
                try {
                    // The message text is URL-encoded so spaces and non-ASCII characters survive
                    // as a query parameter.
                    val url = "https://api.whatsapp.com/send?phone=$phoneNumber&text=" + URLEncoder.encode(getString(R.string.textMessageWhatsapp), "UTF-8")
                    // Restricting the intent to the WhatsApp package keeps a browser from taking
                    // the link.
                    sendIntent.setPackage("com.whatsapp")
                    sendIntent.data = Uri.parse(url)
                    // resolveActivity returns null when no such app is installed, in which case
                    // the tap does nothing.
                    if (sendIntent.resolveActivity(pm) != null) {
                        requireContext().startActivity(sendIntent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.fabSms -> {
                // Returns the package of the user's default SMS app, or null when none is set.
                val defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(context)
// if there is a default app set for sms then set explict package of it
                val intent = Intent(Intent.ACTION_SEND)
                // A plain-text send with the number in an "address" extra; whether the number is
                // filled in depends on the receiving app reading that key.
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, "WellCome To 7MD")
                intent.putExtra("address", phoneNumber)
                // Without a default package the intent stays implicit and the system resolves
                // which app handles it.
                if (defaultSmsApp != null) {
                    intent.setPackage(defaultSmsApp)
                }
                startActivity(intent)
            }
        }
    }
}
