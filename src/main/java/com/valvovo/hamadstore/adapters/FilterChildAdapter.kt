/*
 * Shows a list of attribute values as rows the user can toggle on and off. Each row's selected
 * state lives in its own Value item, so several rows can be selected at once. A tap replaces the
 * tapped item with a copy whose flag is flipped, broadcasts the whole list as JSON under the
 * action "FILTER_CHILD_ADAPTER" through LocalBroadcastManager, and then redraws every row.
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
import com.google.gson.Gson
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.Value
import kotlinx.android.synthetic.main.attribute_child_items.view.*

class FilterChildAdapter(var context: Context, var attributeList: ArrayList<Value>) :
    RecyclerView.Adapter<FilterChildAdapter.AdapterHolder>() {
    private var selectedPosition = -1
    // A click selects its row when the row is not selected and deselects it when it is; this flag
    // only records which of the two the last click did.
    private var isClick = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.attribute_child_items, parent, false)
        return AdapterHolder(view)
    }

    override fun getItemCount(): Int {
        return attributeList.size
    }

    override fun onBindViewHolder(holder: AdapterHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.itemView.tvAttributeChild.text = attributeList[position].value

        // Both branches set both colors because row views are reused, so a row must lose the
        // colors of the item it showed before; selected rows get a white background with black
        // text, the rest gray with white text.
        if (attributeList[position].isSelected){
            holder.itemView.tvAttributeChild.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            holder.itemView.tvAttributeChild.setTextColor(ContextCompat.getColor(context, R.color.black))
        }else{
            holder.itemView.tvAttributeChild.setBackgroundColor(ContextCompat.getColor(context, R.color.gray606264))
            holder.itemView.tvAttributeChild.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    inner class AdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.tvAttributeChild.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // adapterPosition is read when the tap happens, so the listener set once in
                    // init works for whatever item the holder shows at that moment.
                    if (!attributeList[adapterPosition].isSelected){
                        // Value is rebuilt with the new flag as its first argument and every other
                        // field copied, then stored in place; set changes the same ArrayList
                        // object the constructor received, so the caller's list changes too.
                        attributeList.set(adapterPosition, Value(true, attributeList[adapterPosition].attribute_id,  attributeList[adapterPosition].created_at,  attributeList[adapterPosition].id,  attributeList[adapterPosition].position,  attributeList[adapterPosition].translations,  attributeList[adapterPosition].updated_at,  attributeList[adapterPosition].value))
                        isClick = true
                    }else{
                        attributeList.set(adapterPosition, Value(false, attributeList[adapterPosition].attribute_id,  attributeList[adapterPosition].created_at,  attributeList[adapterPosition].id,  attributeList[adapterPosition].position,  attributeList[adapterPosition].translations,  attributeList[adapterPosition].updated_at,  attributeList[adapterPosition].value))
                        isClick = false
                    }
                    val intent = Intent("FILTER_CHILD_ADAPTER")
                    // The whole list is sent, not just the tapped row, so the receiver gets every
                    // value's current selection in one extra.
                    intent.putExtra("EXTRA_CHILD_FILTER_TEXT", Gson().toJson(attributeList))
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    // Rebinding all rows is what makes the tapped row's colors follow its new
                    // flag.
                    notifyDataSetChanged()
                 }
            })
        }
    }
}
