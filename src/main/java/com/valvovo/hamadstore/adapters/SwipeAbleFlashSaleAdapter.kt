/*
 * Builds one FlashSaleFragment page per entry in productList, with the tab titled by that entry's
 * campaign_name. The page count follows the list size rather than totalTabs, and only the current
 * page is resumed.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.valvovo.hamadstore.api.FlashSaleData
import com.valvovo.hamadstore.fragments.FlashSaleFragment

import java.util.ArrayList

class SwipeAbleFlashSaleAdapter(
    private val myContext: Context,
    fm: FragmentManager,
    var productList: ArrayList<FlashSaleData>,
    var totalTabs: Int
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

    /**
     * The fragment receives only its tab index under "TabPosition"; none of the FlashSaleData
     * entry is placed in its arguments.
     */
    override fun getItem(position: Int): Fragment {
        return FlashSaleFragment().apply {
            arguments = Bundle().apply {
                putInt("TabPosition", position)
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return productList[position].campaign_name
    }

    override fun getCount(): Int {
        return productList.size
    }
}
