/*
 * Declares a RecyclerView adapter whose rows are held by AdapterHolder.
 */
package com.valvovo.hamadstore.adapters

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class NotificationAdapter: RecyclerView.Adapter<NotificationAdapter.AdapterHolder>() {
    /**
     * Keeps only the row view and adds no fields. Being inner, it can reach the adapter's members.
     */
    inner class AdapterHolder(itemView:View):RecyclerView.ViewHolder(itemView)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        TODO("Not yet implemented")
    }

    override fun getItemCount(): Int {
        TODO("Not yet implemented")
    }

    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        TODO("Not yet implemented")
    }
}
