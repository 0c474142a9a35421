/*
 * Fills order_detail_items rows for a payment summary from ProductX entries. Each row shows "name
 * x cartProductQuantity" and the selling price in the current currency. It uses the same row
 * layout as the order detail list, but the price is the unit selling price, not multiplied by the
 * quantity, and there is no option line.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.utils.CommonMethods

import kotlinx.android.synthetic.main.order_detail_items.view.*

import java.util.ArrayList

class PaymentDetailAdapter(var context: Context, var myCartList: ArrayList<ProductX>) :
    RecyclerView.Adapter<PaymentDetailAdapter.AdapterHolder>() {
    inner class AdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentDetailAdapter.AdapterHolder {
        return AdapterHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.order_detail_items, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return myCartList.size
    }

    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        holder.itemView.apply {
            if (!myCartList[position].name.isNullOrEmpty()) {
                tvDescriptionText.text = myCartList[position].name
                    .toString() + " x " + myCartList[position].cartProductQuantity
            }
            var sellingPrice = myCartList[position].selling_price
            // Precondition: every entry needs a selling_price, because the !! throws a
            // NullPointerException during binding otherwise.
            var rate = sellingPrice!!.inCurrentCurrency.amount
            // The text is the currency string, a space, then the amount passed through
            // CommonMethods.roundOffDecimal.
            tvRate.text =
                sellingPrice.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                    sellingPrice.inCurrentCurrency.amount
                )


        }
    }
}
