/*
 * Adapts a list of GetProductX for a RecyclerView, inflating each row from product_items and
 * wrapping it in FavouriteListHolder.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.GetProductX

import java.util.ArrayList

class MyWishListAdapter(val context:Context, val favouriteItemsList:ArrayList<GetProductX>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view= LayoutInflater.from(context).inflate(R.layout.product_items,parent,false)
        return FavouriteListHolder(view)
    }
/**
 * Adds no fields of its own. Being inner, it can reach the adapter's context and
 * favouriteItemsList.
 */
inner class FavouriteListHolder(view:View):RecyclerView.ViewHolder(view)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        TODO("Not yet implemented")
    }

    override fun getItemCount(): Int {
        TODO("Not yet implemented")
    }


}
