/*
 * Shows a strip of cart product thumbnails, capped at five rows, loading each product's base image
 * with Glide or a placeholder when it has none. Tapping a thumbnail does not open that product. It
 * sends one local broadcast, and the extras are the same whichever row was tapped.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.utils.GlideApp

import java.util.ArrayList

class CartBageContainerAdapter(
    var context: Context,
    var cartItemsList: ArrayList<ProductX>
) : RecyclerView.Adapter<CartBageContainerAdapter.AdapterHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        return AdapterHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cart_bag_items, parent, false)
        )
    }

    // at most five items are shown
    override fun getItemCount(): Int {
        // With 8 products only positions 0 to 4 are bound, and with 3 products all three are
        // bound.
        return if (cartItemsList.size>5)
            5
            else cartItemsList.size
    }

    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {

        // Both branches load into the image view, so a recycled row never keeps the previous
        // product's picture.
        if (cartItemsList[position].base_image!=null) {
            GlideApp.with(context).load(cartItemsList[position].base_image!!.path).centerCrop()
                .into(holder.itemView.findViewById<ImageView>(R.id.ivCartImage))
        }else{
            GlideApp.with(context).load(R.drawable.placeholder).centerCrop()
                .into(holder.itemView.findViewById<ImageView>(R.id.ivCartImage))
        }
    }

    inner class AdapterHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // The action string must match the receiver's IntentFilter. The extra carries a
                // fixed marker value, not any item data.
                val intent = Intent("MY_CART_RESPONSE")
                intent.putExtra("MY_CART_ITEM", "MY_CART_ITEM")
                //send broadcast
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
    }
}
