/*
 * Shows attribute names as rows of which only one is highlighted at a time. The highlighted row is
 * tracked by index in selectedPosition. A tap broadcasts "FILTER_PARENT_ADAPTER" with the row's
 * position and name, moves the highlight to that row, and redraws the list.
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
import com.valvovo.hamadstore.api.Attribute
import kotlinx.android.synthetic.main.attribute_parent_items.view.*

class FilterParentAdapter(var context: Context, var attributeList: ArrayList<Attribute>) :
    RecyclerView.Adapter<FilterParentAdapter.AdapterHolder>() {
    // -1 matches no row, so nothing is highlighted until the first tap; because this holds a
    // single index, at most one row can be highlighted.
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.attribute_parent_items, parent, false)
        return AdapterHolder(view)
    }

    override fun getItemCount(): Int {
        return attributeList.size
    }

    override fun onBindViewHolder(holder: AdapterHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.itemView.tvAttributeName.text = attributeList[position].name

        // For example, after a tap on row 2, only position 2 binds with a white background and
        // black text, and every other row is gray with white text.
        if (selectedPosition == position) {
            holder.itemView.tvAttributeName.setBackgroundResource(R.color.white)
            holder.itemView.tvAttributeName.setTextColor(ContextCompat.getColor(context, R.color.black))
        } else {
            holder.itemView.tvAttributeName.setBackgroundResource(R.color.gray606264)
            holder.itemView.tvAttributeName.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    fun changeText(position: Int) {
    }

    inner class AdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.tvAttributeName.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The broadcast goes out before selectedPosition is updated; receivers rely
                    // only on the two extras, not on this adapter's state.
                    val intent = Intent("FILTER_PARENT_ADAPTER")
                    intent.putExtra("ADAPTER_POSTION_FILTER", adapterPosition)
                    intent.putExtra("ADAPTER_POSTION_FILTER_NAME", attributeList[adapterPosition].name)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                    selectedPosition = adapterPosition
                    // A full refresh is needed because two rows change: the one that loses the
                    // highlight and the one that gains it.
                    notifyDataSetChanged()
                }
            })
        }
    }
}
