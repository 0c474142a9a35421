/*
 * Shows subcategory names as rows, and tapping a row opens NewArrivalActivity in category mode for
 * that entry. onBindViewHolder sets the name, swaps the row arrow to a right-pointing drawable
 * when the stored language is "ar", and hides the divider on the last row. The click listener is
 * set once per holder in init and reads the entry at adapterPosition when the tap happens, so it
 * always follows the item bound at that moment.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.NewArrivalActivity
import com.valvovo.hamadstore.api.AllProductData
import com.valvovo.hamadstore.utils.CommonMethods

import java.util.ArrayList

/**
 * categoryList is stored as passed and never copied, so callers that change it must notify the
 * adapter themselves.
 */
class BySubCategoryAdapter(var context: Context, private var categoryList: ArrayList<AllProductData>): RecyclerView.Adapter<BySubCategoryAdapter.AdapterHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        return AdapterHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.by_sub_category_items, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {

        if (CommonMethods.getLanugage(context).equals("ar")) {
            holder.itemView.findViewById<ImageView>(R.id.ivCheckDescription).setImageResource(R.drawable.arrow_right_w)
        }

        if (categoryList.size > 0) {

            // A null or empty name leaves the text as it was, which may be the layout default or a
            // recycled row's text.
            if (!categoryList[position].name.isNullOrEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.tvDescriptionText).text = categoryList[position].name

            }

        }

        // Only the final position hides the divider. With 4 items, position 3 gets GONE and
        // positions 0 to 2 get VISIBLE. Both branches set it because rows are recycled.
        if (position == categoryList.size - 1) {
            holder.itemView.findViewById<View>(R.id.viewSubCategory)!!.visibility = View.GONE
        }else{
            holder.itemView.findViewById<View>(R.id.viewSubCategory)!!.visibility = View.VISIBLE
        }

    }

    inner class AdapterHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // The extras mark the mode as CATEGORY, use the name as the screen title and pass
                // the slug under PRODUCT_NAME.
                context.startActivity(
                    Intent(context, NewArrivalActivity::class.java)
                        .putExtra("NEW_ARRIVAL_COMMON","CATEGORY")
                        .putExtra("CATEGORY_TITLE",categoryList[adapterPosition].name)
                        .putExtra("PRODUCT_NAME", categoryList[adapterPosition].slug)
                )
            }
        }
    }

}
