/*
 * Binds a RecyclerView of brand tiles. onBindViewHolder loads each brand's image, centre-cropped,
 * with Glide. Each holder sets its click listener once, when it is created, and reads the brand at
 * the holder's current position on every tap. If the brand's name equals one of six fixed strings,
 * the tap opens NewArrivalActivity with the home marker, the brand name as title and its slug name
 * as product key; tapping any other brand does nothing.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.NewArrivalActivity
import com.valvovo.hamadstore.utils.GlideApp
import com.valvovo.hamadstore.utils.TopBrandItems

class TopBrandAdapter(var context: Context,var brandList:ArrayList<TopBrandItems>):RecyclerView.Adapter<TopBrandAdapter.AdapterHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val mView=LayoutInflater.from(parent.context).inflate(R.layout.top_brand_items,parent,false)
        return AdapterHolder(mView)
    }

    override fun getItemCount(): Int {
      return brandList.size
    }

    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        val itemView=holder.itemView
        // Only the image is bound here. The click behaviour lives in the holder, so a recycled
        // holder bound to a new position needs no new listener.
        GlideApp.with(context).load(brandList[position].image).centerCrop().into(itemView.findViewById(R.id.ivTopBrand))
    }
    /**
     * The class is declared inner so its listener can reach the adapter's brandList and context.
     */
    inner class AdapterHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        init {
            // Only the listed brands open their product listing
            itemView.setOnClickListener {
                // Names are compared exactly and case-sensitively, so a name that differs in case
                // or spacing falls through every check.
                if (brandList[adapterPosition].name=="Baseus"){
                    context.startActivity(Intent(context, NewArrivalActivity::class.java)
                        .putExtra(
                            "NEW_ARRIVAL_COMMON","HOME_FRAGEMNT")
                        .putExtra("CATEGORY_TITLE",brandList[adapterPosition].name)
                        .putExtra("PRODUCT_NAME",brandList[adapterPosition].slugName)
                    )
                }
                // These are independent ifs rather than else-ifs, but a name can equal at most one
                // of the strings, so at most one activity starts per tap.
                if (brandList[adapterPosition].name=="Brave"){
                    context.startActivity(Intent(context, NewArrivalActivity::class.java)
                        .putExtra(
                            "NEW_ARRIVAL_COMMON","HOME_FRAGEMNT")
                        .putExtra("CATEGORY_TITLE",brandList[adapterPosition].name)
                        .putExtra("PRODUCT_NAME",brandList[adapterPosition].slugName)
                    )
                }
                if (brandList[adapterPosition].name=="Rav Power"){
                    context.startActivity(Intent(context, NewArrivalActivity::class.java)
                        .putExtra(
                            "NEW_ARRIVAL_COMMON","HOME_FRAGEMNT")
                        .putExtra("CATEGORY_TITLE",brandList[adapterPosition].name)
                        .putExtra("PRODUCT_NAME",brandList[adapterPosition].slugName)
                    )
                }
                if (brandList[adapterPosition].name=="Promate"){
                    context.startActivity(Intent(context, NewArrivalActivity::class.java)
                        .putExtra(
                            "NEW_ARRIVAL_COMMON","HOME_FRAGEMNT")
                        .putExtra("CATEGORY_TITLE",brandList[adapterPosition].name)
                        .putExtra("PRODUCT_NAME",brandList[adapterPosition].slugName)
                    )
                }
                if (brandList[adapterPosition].name=="Porodo"){
                    context.startActivity(Intent(context, NewArrivalActivity::class.java)
                        .putExtra(
                            "NEW_ARRIVAL_COMMON","HOME_FRAGEMNT")
                        .putExtra("CATEGORY_TITLE",brandList[adapterPosition].name)
                        .putExtra("PRODUCT_NAME",brandList[adapterPosition].slugName)
                    )
                }
                // All six branches send the same three extras, taking the title and product key
                // from the tapped item.
                if (brandList[adapterPosition].name=="Momax"){
                    context.startActivity(Intent(context, NewArrivalActivity::class.java)
                        .putExtra(
                            "NEW_ARRIVAL_COMMON","HOME_FRAGEMNT")
                        .putExtra("CATEGORY_TITLE",brandList[adapterPosition].name)
                        .putExtra("PRODUCT_NAME",brandList[adapterPosition].slugName)
                    )
                }
            }

        }}
}
