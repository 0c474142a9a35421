/*
 * Builds one AllProductFragment page per entry in productList, passing the tab index and the
 * entry's slug in the fragment arguments under "TabPosition" and "PRODUCT_NAME". Tab titles come
 * from each entry's name. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page
 * reaches the resumed state. The page count follows the list size, not totalTabs.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.valvovo.hamadstore.api.AllProductData
import com.valvovo.hamadstore.fragments.AllProductFragment

import java.util.ArrayList

class SwipeAbleAllProductAdapter(
    private val myContext: Context,
    fm: FragmentManager,
    var productList: ArrayList<AllProductData>,
    var totalTabs: Int
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * FragmentPagerAdapter calls this only when no fragment for the position is already in the
     * FragmentManager, so each page's arguments are set once.
     */
    override fun getItem(position: Int): Fragment {
        val bundle =  Bundle()
        bundle.putInt("TabPosition", position)
        bundle.putString("PRODUCT_NAME", productList[position].slug)
        return AllProductFragment().apply {
            arguments = bundle
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return productList[position].name
    }

    override fun getCount(): Int {
        return productList.size
    }
}
