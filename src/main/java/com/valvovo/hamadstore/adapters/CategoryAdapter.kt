/*
 * Lists categories with a name, an icon and a direction arrow, and tapping a row opens
 * NewArrivalActivity in category mode with the entry's name as title and its slug under
 * PRODUCT_NAME. onBindViewHolder puts the arrow on the start side for language "ar" and on the end
 * side otherwise, then fills text and icon from the entry at that position. The click handler is
 * wired once per holder in init and looks up adapterPosition at tap time, so it uses the item
 * currently bound.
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
import com.valvovo.hamadstore.utils.GlideApp

import java.util.ArrayList

class CategoryAdapter(var context: Context, var categoryList: ArrayList<AllProductData>): RecyclerView.Adapter<CategoryAdapter.AdapterHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {

        return AdapterHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.category_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {

        // Each branch clears the arrow on the other side, so a recycled row never shows two
        // arrows.
        if (CommonMethods.getLanugage(context).equals("ar")){
            holder.itemView.findViewById<TextView>(R.id.tvCategoryName).setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_right, 0, 0, 0)
        }else{
            holder.itemView.findViewById<TextView>(R.id.tvCategoryName).setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.right_arrow_dark, 0)
        }

        if (categoryList.size > 0) {

            // A null or empty name leaves the text as the layout or an earlier binding left it.
            if (!categoryList[position].name.isNullOrEmpty()) {

                holder.itemView.findViewById<TextView>(R.id.tvCategoryName).text = categoryList[position].name

            }

            // Every file with a non-empty path is loaded into the same icon view, and each later
            // Glide request replaces the earlier one. With file paths [a, "", c] the icon ends up
            // as c. With no usable path the icon is left untouched.
            if (categoryList[position].files.size > 0) {

                for (index in categoryList[position].files.indices){

                    if (!categoryList[position].files[index].path.isNullOrEmpty()) {

                        GlideApp.with(context)
                            .load(categoryList[position].files[index].path).centerCrop()
                            .into(holder.itemView.findViewById<ImageView>(R.id.ivCategoryIcon))

                    }
                }
            }
        }

    }

    inner class AdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {

            itemView.setOnClickListener {
                // These are the same extras the subcategory rows send, so NewArrivalActivity
                // treats both lists alike.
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
