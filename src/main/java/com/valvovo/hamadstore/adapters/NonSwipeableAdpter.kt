/*
 * Fills a ViewPager with totalTabs pages, each a new OnGoingOrdersFragment. The fragment's page
 * position is passed in its arguments.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.valvovo.hamadstore.fragments.OnGoingOrdersFragment

class NonSwipeableAdpter(private val myContext: Context, fm: FragmentManager, internal var totalTabs: Int) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // Below Mehthod will return the Fragment using the position
    override fun getItem(position: Int): Fragment {

        val fragment: OnGoingOrdersFragment?
        fragment = OnGoingOrdersFragment()

        val myBundle = Bundle()
        // The position under "ORDER_TAB_POSITION" is the only thing that sets one tab's fragment
        // apart from another, since all tabs share one class.
        myBundle.putInt("ORDER_TAB_POSITION", position)
        fragment.arguments = myBundle

        return fragment
    }

    // This Method return the Number of Tabs
    override fun getCount(): Int {
        return totalTabs
    }
}
