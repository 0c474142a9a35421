/*
 * Lists the values of one option, each as its label plus its price in the current currency. The
 * first row is drawn in black text and the rest in gray, and the divider under the last row is
 * hidden. A tap builds a display string into subItemValue and broadcasts it under the action
 * "Text", together with the value's id, amount, label and stock.
 */
package com.valvovo.hamadstore.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.GetValues
import kotlinx.android.synthetic.main.in_stoke_sub_items.view.*

class InStockSubAdapter(var context: Context, val arrayList: ArrayList<GetValues>) :
    RecyclerView.Adapter<InStockSubAdapter.AdapterHolder>() {
    var selectedPosition = -1
    // Each tap assigns this before putExtra reads it, so code in this class never reads it
    // uninitialized.
    lateinit var subItemValue : String

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.in_stoke_sub_items, parent, false)
        return AdapterHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: AdapterHolder, @SuppressLint("RecyclerView") position: Int) {
        // Both branches set the divider's visibility because holders are reused, so a row that was
        // last in an earlier bind must show its divider again.
        if (position == arrayList.size - 1){
            holder.itemView.findViewById<View>(R.id.viewSubCategory).visibility = View.GONE
        }else{
            holder.itemView.findViewById<View>(R.id.viewSubCategory).visibility = View.VISIBLE
        }
        // The text color depends only on the row's position, never on taps; only row 0 is drawn in
        // black.
        if (position == 0){
            holder.itemView.tvSubItemText.setTextColor(ContextCompat.getColor(context, R.color.black))
        }else{
            holder.itemView.tvSubItemText.setTextColor(ContextCompat.getColor(context, R.color.grayBorder707033))
        }
        // For example, label "Large", currency "USD" and amount "5" display as "Large + USD 5".
        holder.itemView.tvSubItemText.text = arrayList[position].label + " + " + arrayList[position].price.inCurrentCurrency.currency + " " + arrayList[position].price.inCurrentCurrency.amount
    }



    inner class AdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.tvSubItemText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The formatted price is added only when price.amount is neither null nor
                    // empty; otherwise the display string is the label alone.
                    if (!arrayList[adapterPosition].price.amount.isNullOrEmpty())
                        subItemValue = arrayList[adapterPosition].label +" + " + arrayList[adapterPosition].price.formatted
                    else
                        subItemValue = arrayList[adapterPosition].label

                    val intent = Intent("Text")
                    intent.putExtra("Name",subItemValue)
                    intent.putExtra("SUB_OPTION_ID",arrayList[adapterPosition].id)
                    // The raw amount in the current currency is sent separately from the formatted
                    // price inside "Name", so the receiver gets both.
                    intent.putExtra("AMOUNT",arrayList[adapterPosition].price.inCurrentCurrency.amount)
                    intent.putExtra("SubOptionName",arrayList[adapterPosition].label)
                    intent.putExtra("SubOptionQuantity",arrayList[adapterPosition].stock)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                }
            })
        }
    }
}
