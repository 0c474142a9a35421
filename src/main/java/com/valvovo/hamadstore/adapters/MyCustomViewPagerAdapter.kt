/*
 * Supplies ViewPager pages, one for each ViewPagerItem in myList, each inflated from page_item and
 * filled with the item's image, heading and description. The inflater is fetched once in init and
 * reused for every page. instantiateItem adds the new view to the container and returns that same
 * view as the page key, so isViewFromObject compares the view and the key by identity, and
 * destroyItem removes the key from the container.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.utils.ViewPagerItem

import java.util.ArrayList

class MyCustomViewPagerAdapter(var context:Context,var myList:ArrayList<ViewPagerItem>): PagerAdapter() {
     var layoutInflater:LayoutInflater?=null

     init {
         layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
     }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key is the view returned by instantiateItem, so the check is true only for the page
        // that call built.
        return view === `object` as RelativeLayout
    }

    override fun getCount(): Int {
        return myList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false because the view is added to the container further down; attaching
        // it here as well would add it twice.
        val view: View = layoutInflater!!.inflate(R.layout.page_item, container, false)
        val imageView:ImageView
        val heading:TextView
        val description:TextView

        imageView = view.findViewById(R.id.image)
        heading = view.findViewById(R.id.text)
        description = view.findViewById(R.id.text1)

        imageView.setImageResource((myList.get(position).image))
        heading.setText(myList.get(position).heading)
        description.setText(myList.get(position).description)

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as RelativeLayout)
    }
}
