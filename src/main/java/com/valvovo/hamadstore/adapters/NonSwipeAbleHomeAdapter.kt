/*
 * Supplies the five fragments of the home screen to a ViewPager by position: home, category,
 * deals, cart and account, in that order. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
 * fragment on screen reaches the resumed state. Every page gets the same title.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.valvovo.hamadstore.fragments.AccountFragment
import com.valvovo.hamadstore.fragments.CartFragment
import com.valvovo.hamadstore.fragments.CategoryFragment
import com.valvovo.hamadstore.fragments.DealsFragment
import com.valvovo.hamadstore.fragments.HomeFragment

class NonSwipeAbleHomeAdapter(private val myContext: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    // Below Mehthod will return the Fragment using the position
    override fun getPageTitle(position: Int): CharSequence {
        return "Products"
    }

    override fun getItem(position: Int): Fragment {
        // A position outside 0 to 4 matches no branch and leaves this null, so the !! below throws
        // a NullPointerException. getCount keeps the pager within that range.
        var fragment: Fragment? = null
        when (position) {
            0 -> fragment = HomeFragment()
            1 -> fragment = CategoryFragment()
            2 -> fragment = DealsFragment()
            3 -> fragment = CartFragment()
            4 -> fragment = AccountFragment()
        }
        return fragment!!
    }

    // This Method return the Number of Tabs
    override fun getCount(): Int {
        return 5
    }
}
