/*
 * Supplies ViewPager pages that each show one image from a list of path or URL strings, loaded
 * centre-cropped with Glide into the shared product image layout. As in the home slider, the
 * inflated view is both the page and its key, so destroyItem removes exactly the view that
 * instantiateItem added.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.utils.GlideApp

class SwipeImageAdapter(val context: Context, val imagesList: ArrayList<String>) :
    PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The cast assumes the layout's root is a LinearLayout.
        return view == obj as LinearLayout
    }

    override fun getCount(): Int {
        return imagesList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.product_detail_image, container, false);

        GlideApp.with(context).load(imagesList[position]).centerCrop()
            .into(view.findViewById(R.id.ivProductPic))

        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as LinearLayout)
    }

}
