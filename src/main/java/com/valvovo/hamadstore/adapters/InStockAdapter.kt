/*
 * Lists product options by name. When selectedValuePosition is zero or more, each row also shows
 * the option's subName together with the stock of the value whose label matches it. A tap
 * broadcasts "STOCKITEM" carrying the option's values as JSON, plus its name, row position and id.
 * The adapter keeps no selection state of its own.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.Option

class InStockAdapter(var context: Context, val arrayList : ArrayList<Option>,var selectedValuePosition: Int)  :
    RecyclerView.Adapter<InStockAdapter.AdapterHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.stock_items, parent, false)
        return AdapterHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvStockName) .setText(arrayList.get(position).name)

        // When selectedValuePosition is negative, tvFilterDes is left as it is and only the name
        // is set.
        if(selectedValuePosition >= 0)
        {
            // stockQty starts at 0, and any value whose label equals subName, ignoring case,
            // overwrites it, so the last match wins and no match shows 0; for example, subName
            // "Red" with a value labelled "red" with stock 5 gives "Red - 5".
            var stockQty:Int = 0
            arrayList.get(position).values.forEach{
                if(it.label.equals(arrayList.get(position).subName,true))
                {
                    stockQty = it.stock
                }
            }
            holder.itemView.findViewById<TextView>(R.id.tvFilterDes).setText(
                arrayList.get(position).subName+" - "+stockQty
            )
        }


    }

    inner class AdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<RelativeLayout>(R.id.rlStockName).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent("STOCKITEM")
                    // The values list is serialized to a JSON string so it fits in a single string
                    // extra, which the receiver must decode back into the same element type.
                    intent.putExtra("STOCKPOSITION",Gson().toJson(arrayList[adapterPosition].values))
                    intent.putExtra("STOCK_POSITION_TEXT",arrayList[adapterPosition].name)
                    intent.putExtra("STOCK_ADAPTER_POSITION",adapterPosition)
                    intent.putExtra("OPTION_ID",arrayList[adapterPosition].id)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                }
            })
        }
    }
}
