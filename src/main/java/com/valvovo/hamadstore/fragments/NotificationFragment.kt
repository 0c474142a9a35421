/*
 * Shows the notification screen. It restyles the toolbar with a gray background and black title,
 * keeping only the back icon and title visible. It also sets the title text and switches the back
 * icon for Arabic. Tapping the back icon returns to the previous screen.
 */
package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.utils.CommonMethods

class NotificationFragment : BaseFragment() {

    var lang: String = ""
    override fun setLayout(): Int {
        return R.layout.fragment_notification
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // The same toolbar ids are styled the same way in MyWishlistFragment, so each screen hides
        // the search, notification and home-logo icons it does not use.
        requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.commonToolbar).setBackgroundColor(
            ContextCompat.getColor(requireActivity(), R.color.grayF8F8F8))
        requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
        requireView().findViewById<ImageView>(R.id.ivBackIcon).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivSeach).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivNotification).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivLogoHome).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.tvTitle).setText(getString(R.string.textNotifyMessage))


        lang = CommonMethods.getLanugage(requireActivity())
        // The comparison is exact and case-sensitive, so a value such as "AR" keeps the default
        // icon.
        if (lang.equals("ar")){
            requireView().findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back)

        }

        // Back navigation is left to the activity, which pops this fragment or closes as its back
        // handling decides.
        requireView().findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }
}
