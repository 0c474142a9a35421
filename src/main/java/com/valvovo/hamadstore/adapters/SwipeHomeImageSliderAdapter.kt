/*
 * Feeds a ViewPager with home-page slides. Each page inflates the shared product image layout,
 * loads the slide's file path into it with Glide, centre-cropped, and opens the product detail
 * screen for that slide's product slug when tapped. The pager calls instantiateItem to build and
 * attach a page and destroyItem to detach it. Because the page view itself is returned as the key,
 * isViewFromObject can match pages to keys by identity.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.ProductDetailActivity
import com.valvovo.hamadstore.api.SlideImages
import com.valvovo.hamadstore.utils.GlideApp

class SwipeHomeImageSliderAdapter(val context: Context, val imagesList: ArrayList<SlideImages>) :
    PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj as LinearLayout
    }

    override fun getCount(): Int {
        return imagesList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.product_detail_image, container, false);
        Log.i("Position", "" + position)
        // The !! means every slide must carry a non-null file; a null one throws while its page is
        // being built.
        GlideApp.with(context).load(imagesList[position].file!!.path).centerCrop()
            .into(view.findViewById(R.id.ivProductPic))

        container.addView(view)
        // Tapping a slide opens the detail page of the product it advertises
        view.findViewById<ImageView>(R.id.ivProductPic).setOnClickListener {
            context.startActivity(
                Intent(context, ProductDetailActivity::class.java).putExtra(
                    "SLUG_NAME",
                    imagesList[position].product_slug
                )
            )
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as LinearLayout)
    }

}
