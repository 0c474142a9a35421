/*
 * Binds ordered products into product_detail_items rows that show the quantity, an image loaded
 * through GlideApp, the rounded selling price and the product name. onCreateViewHolder inflates
 * the row and onBindViewHolder fills it from orderDetailList at the given position. The image
 * request is tied to the adapter's own context, not the parent view's.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.OrderDetailProduct
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.GlideApp

import kotlinx.android.synthetic.main.product_detail_items.view.*

import java.util.ArrayList

class ProductDetailAdater(
    var context: Context, var orderDetailList: ArrayList<OrderDetailProduct>) :
    RecyclerView.Adapter<ProductDetailAdater.AdapterHolder>()  {
    inner class AdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        return AdapterHolder(LayoutInflater.from(parent.context).inflate(R.layout.product_detail_items, parent, false))
    }

    override fun getItemCount(): Int {
        return orderDetailList.size
    }

    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        holder.itemView.apply {


            // toString is needed because the text property takes a CharSequence, not an Int.
            tvQty.text= orderDetailList[position].qty.toString()

            // Without a base image no load starts, and the row's earlier image is cleared.
            if (orderDetailList[position].product.base_image != null) {

                // The request is bound to the adapter's context, so it follows that context's
                // lifecycle. centerCrop fills ivItem and crops any overflow.
                GlideApp.with(this@ProductDetailAdater.context)
                    .load(orderDetailList[position].product.base_image!!.path)
                    .centerCrop()

                    .into(ivItem)
            } else GlideApp.with(this@ProductDetailAdater.context).clear(ivItem)


            var sellingPrice = orderDetailList[position].product.selling_price
            // The price is shown without a currency. selling_price must be non-null, or the !!
            // throws.
            tvPrice.text =java.lang.String.valueOf(CommonMethods.roundOffDecimal(sellingPrice!!.inCurrentCurrency.amount))

            // A null or empty name leaves tvItemName unchanged.
            if (!orderDetailList[position].product.name.isNullOrEmpty()) {
                tvItemName.text = orderDetailList[position].product.name
            }


        }
    }

}
