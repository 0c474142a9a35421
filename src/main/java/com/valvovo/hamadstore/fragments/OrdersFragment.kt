/*
 * Builds the orders screen. It restyles the shared toolbar with a gray background and a black
 * title, shows a back button that calls the activity's back handling, and hides the search,
 * notification and logo icons. It then adds two tabs, ongoing and completed, and backs them with a
 * pager whose adapter receives the tab count. Listeners link tab selection and page changes in
 * both directions, so either control moves the other. All setup runs in onActivityCreated because
 * every lookup there goes through requireView, which throws if no view exists yet.
 */
package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.NonSwipeableAdpter
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.NonSwipeAble
import kotlinx.android.synthetic.main.fragment_orders.*

class OrdersFragment : BaseFragment(), View.OnClickListener {
    // Language code from CommonMethods; it stays empty until onActivityCreated assigns it.
    var lang: String="";


    override fun setLayout(): Int {
        return R.layout.fragment_orders
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.commonToolbar).setBackgroundColor(
            ContextCompat.getColor(
                requireActivity(),R.color.grayF8F8F8
            )
        )
        requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.black
            )
        )
        requireView().findViewById<ImageView>(R.id.ivBackIcon).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivSeach).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivNotification).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivLogoHome).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.textOrders)

        lang = CommonMethods.getLanugage(requireContext())
        // Only the "ar" language swaps the back icon drawable; every other value keeps the icon
        // set in the layout.
        if (lang == "ar") {
            requireView().findViewById<ImageView>(R.id.ivBackIcon)
                .setImageResource(R.drawable.arrow_back)
        }
        requireView().findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            requireActivity().onBackPressed()
        }


        tabLayout.addTab(tabLayout.newTab().setText(requireActivity().getString(R.string.ONGOING)))
        tabLayout.addTab(tabLayout.newTab().setText(requireActivity().getString(R.string.Completed)))
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // The tabs must be added first, because tabCount is read here; with no tabs added, the
        // adapter would receive 0.
        val adapter = NonSwipeableAdpter(
            requireContext(), childFragmentManager,
            tabLayout.tabCount
        )
        requireView().findViewById<NonSwipeAble>(R.id.nsViewPager).adapter = adapter
        // With two tabs, a limit of 2 keeps the other page retained, so switching tabs does not
        // recreate it.
        requireView().findViewById<NonSwipeAble>(R.id.nsViewPager).offscreenPageLimit = 2;

        // This syncs the pager to the tabs; the listener below syncs the tabs to the pager.
        requireView().findViewById<NonSwipeAble>(R.id.nsViewPager)
                .addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        // keep the pager in sync with the selected tab
        requireView().findViewById<TabLayout>(R.id.tabLayout)
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        requireView().findViewById<NonSwipeAble>(R.id.nsViewPager).currentItem = tab.position
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }
                })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }


}
