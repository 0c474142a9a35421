/*
 * Binds each OrderDetailData in orderList to an order_list_item row. Each row shows the status,
 * order id, creation date and total in the current currency, plus a preview of the order's first
 * product. The app language, read through CommonMethods, picks the arrow drawable. Each holder
 * sets its click listener once. On a tap, it opens OrderDetailActivity with the tapped order's id
 * under "ORDER_NUMBER".
 */
package com.valvovo.hamadstore.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.OrderDetailActivity
import com.valvovo.hamadstore.api.OrderDetailData
import com.valvovo.hamadstore.api.OrderDetailProduct
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.GlideApp

import kotlinx.android.synthetic.main.order_list_item.view.*

import java.util.ArrayList

class OnGoingOrderAdapters(var context: Context, var orderList:ArrayList<OrderDetailData>):
    RecyclerView.Adapter<OnGoingOrderAdapters.AdapterHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.order_list_item, parent, false)
        return AdapterHolder(view)
    }

    override fun getItemCount(): Int {
        return orderList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        holder.itemView.run {

            // The match is case-sensitive: only the exact "ar" switches to right_arrow_bg_right,
            // and other languages keep the layout's own image.
            if (CommonMethods.getLanugage(this@OnGoingOrderAdapters.context).equals("ar")){
                ivRightArrow.setImageResource(R.drawable.right_arrow_bg_right)
            }

            if(!orderList.get(position).status.isNullOrEmpty()){
                // The match ignores case, so "PENDING_PAYMENT" also shows the order_submit string.
                // Any other status is shown as received.
                if(orderList.get(position).status.equals("pending_payment",true)){
                    tvStatus.text=this@OnGoingOrderAdapters.context.getString(R.string.order_submit)
                }else {
                    tvStatus.text = orderList.get(position).status
                }
            }
            tvOrderId.text = orderList[position].id.toString()
            if(orderList.get(position).created_at!=null){
                // The pattern spells out the month name, then a two-digit day, a comma and a
                // four-digit year.
                tvDate.text =CommonMethods.getDateWithFormat(orderList.get(position).created_at,"MMMM dd, yyyy")
            }
            val totalAmount=orderList[position].total.inCurrentCurrency.amount
            val roundAmnt=CommonMethods.roundOffDecimal(totalAmount)
            // The text is the currency, a space, then the rounded amount. For example, currency
            // "USD" with a rounded amount of "20.0" gives "USD 20.0".
            tvTotal.text =orderList[position].total.inCurrentCurrency.currency+" "+roundAmnt

            val productList=orderList[position].products
            // The row shows only the first product's name, quantity, image and unit price. With no
            // products, these fields are cleared.
            if(productList.size>0){

                for (i in 0 until productList.size) {
                    val productDetails=productList[0].product
                    if(!productDetails.name.isNullOrEmpty()){
                        tvItemName.text=productList[0].product.name
                    }
                    tvQty.text=productList[0].qty.toString()
                    if(productDetails.base_image!=null){
                     GlideApp.with(this@OnGoingOrderAdapters.context).load(productList[0].product.base_image.path).centerCrop().into(ivItem)
                    } else GlideApp.with(this@OnGoingOrderAdapters.context).clear(ivItem)
                    val unitPrice=productList[0].unit_price.inCurrentCurrency.amount
                    val fromatePrice=CommonMethods.roundOffDecimal(unitPrice)
                    tvPrice.text=(productList[0].unit_price.inCurrentCurrency.currency+" "+fromatePrice)

                }
            } else {
                // Clearing these fields keeps a reused row from showing the previous order's
                // product.
                tvItemName.text=""
                tvQty.text=""
                tvPrice.text=""
                GlideApp.with(this@OnGoingOrderAdapters.context).clear(ivItem)
            }
        }
    }

    /**
     * Inner so the click handler can read the adapter's context and orderList.
     */
    inner class AdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        init {
            // adapterPosition is read when the tap happens, not when the holder is made, so it
            // points at the order bound to the row at that moment.
            itemView.rlOnGoingLayout.setOnClickListener {
                context.startActivity(
                    Intent(context, OrderDetailActivity::class.java).putExtra("ORDER_NUMBER",orderList[adapterPosition].id)
                )
            }
        }
    }

}
