/*
 * Shows the search history kept in SearchActivity.searchHistory as tappable rows. Tapping a row
 * hides SearchActivity's static recyclerView and puts that entry's text into the static
 * etSearching field. The row count and the bound text both read the same shared list, so anything
 * that changes the list has to notify this adapter.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.SearchActivity

class SearchHistoryAdapter(var context: Context) : RecyclerView.Adapter<SearchHistoryAdapter.AdapterHolder>() {

    inner class AdapterHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        init {
            itemView.findViewById<TextView>(R.id.tvSearchHistory)
                .setOnClickListener {
                    SearchActivity.recyclerView!!.visibility = View.GONE
                    // adapterPosition indexes the same list that getItemCount reads. The `!!`
                    // operators make the click throw if SearchActivity's static views are null
                    // when a row is tapped.
                    SearchActivity.etSearching!!.text = Editable.Factory.getInstance().newEditable(SearchActivity.searchHistory[adapterPosition])
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        return AdapterHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_history_item,parent,false))
    }

    override fun getItemCount(): Int {
        return SearchActivity.searchHistory.size
    }

    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvSearchHistory)
            .text = SearchActivity.searchHistory[position]
    }
}
