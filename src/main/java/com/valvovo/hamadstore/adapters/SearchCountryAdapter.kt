/*
 * Lists CourtriesData entries by their value for a searchable picker. A tap hands the picked entry
 * to AddAddressFragment and then goes back. whichField selects which of the six static setters
 * receives the entry: country, state or city, each for billing or shipping. filterList swaps in a
 * new list and redraws every row.
 */
package com.valvovo.hamadstore.adapters

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.CourtriesData
import com.valvovo.hamadstore.fragments.AddAddressFragment

import kotlinx.android.synthetic.main.country_state_items.view.*

import java.util.ArrayList

/*
* Adapter class for country,state,city search
* whichField indicates which field is opening for search either country,state,city  */

class SearchCountryAdapter(
    var context: Context,
    var commonList: ArrayList<CourtriesData>,
    var whichField: String
) :
    RecyclerView.Adapter<SearchCountryAdapter.AdapterHolder>() {
    inner class AdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The listener is attached once per holder, and both adapterPosition and commonList
            // are read at tap time, so a tap after filterList uses the current list. If whichField
            // matches none of the six strings, a tap does nothing and the picker stays open.
            itemView.tvCountryStateName.setOnClickListener {
                //Storing the picked entry for the searched field and going back
                if (whichField.equals("SELECTED_COUNTRY")) {
                    // context must be an Activity for the cast, and onBackPressed on it closes the
                    // picker after the entry is stored.
                    AddAddressFragment.setCountyData(commonList[adapterPosition])
                    // Logs the fragment's billingCountryCode under the tag "countryCode" once the
                    // setter has run.
                    Log.i("countryCode",AddAddressFragment.billingCountryCode)
                    (context as Activity).onBackPressed()

                } else if (whichField.equals("SELECTED_STATE")) {
                    AddAddressFragment.setStateData(commonList[adapterPosition])
                    (context as Activity).onBackPressed()

                } else if (whichField.equals("SELECTED_CITY")) {
                    AddAddressFragment.setCityData(commonList[adapterPosition])
                    (context as Activity).onBackPressed()

                } else if (whichField.equals("SELECTED_COUNTRY_SHIPPING")) {
                    AddAddressFragment.setCountryDataShipping(commonList[adapterPosition])
                    (context as Activity).onBackPressed()

                } else if (whichField.equals("SELECTED_STATE_SHIPPING")) {
                    AddAddressFragment.setStateDataShipping(commonList[adapterPosition])
                    (context as Activity).onBackPressed()

                } else if (whichField.equals("SELECTED_CITY_SHIPPING")) {
                    AddAddressFragment.setCityDataShipping(commonList[adapterPosition])
                    (context as Activity).onBackPressed()

                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        return AdapterHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.country_state_items, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return commonList.size
    }

    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        holder.itemView.apply {
            // Each row shows only the entry's value.
            tvCountryStateName.text = commonList[position].value

        }
    }
    /**
     * The reference is replaced, not copied. notifyDataSetChanged rebinds every row, and later
     * taps index into filteredNames.
     */
    fun filterList(filteredNames: ArrayList<CourtriesData>) {
        this.commonList = filteredNames
        notifyDataSetChanged()
    }
}
