/*
 * Shows the selectable currencies, puts a tick on the one whose id equals the id passed in, and
 * applies a new choice when a row is tapped. A tap stores the chosen rate in preferences, empties
 * the cart history and saves it, clears the coupon flag, and broadcasts a wishlist refresh and a
 * currency-change event. It then closes the screen through onBackPressed. This class never changes
 * id, so the tick moves only when the adapter is given or rebuilt with a new id.
 */
package com.valvovo.hamadstore.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.api.CurrencyData
import com.valvovo.hamadstore.fragments.CartFragment
import com.valvovo.hamadstore.utils.ApplicationGlobal

import java.util.ArrayList

class CurrencyAdapter : RecyclerView.Adapter<CurrencyAdapter.AdapterHolder> {
    var context: Context
    var currencyList: ArrayList<CurrencyData>
    /**
     * Id of the currently selected currency. It is compared with each item's id to decide where
     * the tick goes.
     */
    var id: Int

    constructor(
        context: Context,
        currencyList: ArrayList<CurrencyData>,
        id: Int
    ) {
        this.context = context
        this.currencyList = currencyList
        this.id = id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        return AdapterHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.currency_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return currencyList.size
    }

    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvCurrencyItem).text = currencyList[position].currency
        // An item whose id is null never shows the tick, even if its other fields are set.
        if (currencyList[position].id != null && id==currencyList[position].id) {
            holder.itemView.findViewById<ImageView>(R.id.ivCurrencyTick).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivCurrencyTick).visibility = View.GONE
        }

        // no divider below the last item
        if (position == currencyList.size - 1) {
            holder.itemView.findViewById<View>(R.id.viewCurrency)!!.visibility=View.GONE
        }else{
            holder.itemView.findViewById<View>(R.id.viewCurrency)!!.visibility=View.VISIBLE
        }
    }

    inner class AdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {

            itemView.findViewById<RelativeLayout>(R.id.rlCurrency).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // rate!! throws if the chosen item has no rate, and this happens before any
                    // later step runs.
                    ApplicationGlobal.getPrefsManager()!!
                        .putString("SELECTED_CURRENCY", currencyList[adapterPosition].rate!!)
                    // The in-memory list is cleared first and then saved, so the stored copy ends
                    // up empty too.
                    MainActivity.myCartHistoryList.clear()
                    ApplicationGlobal.getPrefsManager()!!
                        .saveMyCartHistory(MainActivity.myCartHistoryList)
                    CartFragment.setCouponApplied(false)

                    // wishlist change in any currency
                    val intent = Intent("MY_WISHLIST")
                    intent.putExtra("MY_WISHLIST_RESPONSE", "MY_WISHLIST_RESPONSE")
                    //send broadcast
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)


                    // send broadcast from here
                    val currencyIntent = Intent("INTENT_FILTER_ACTION_CURRENCY_ITEM_CLICK")
                    // The receiver gets the currency id under EXTRA_KEY_ITEM_POSITION, not the row
                    // index. The currency name comes alongside it.
                    currencyIntent.putExtra("EXTRA_KEY_ITEM_POSITION", currencyList[adapterPosition].id)
                    currencyIntent.putExtra(
                        "EXTRA_KEY_ITEM_CURRENCY",currencyList[adapterPosition].currency
                    )
                    LocalBroadcastManager.getInstance(context).sendBroadcast(currencyIntent)


                    // The rows are redrawn before leaving. The cast below requires context to be
                    // an Activity and throws otherwise.
                    notifyDataSetChanged()
                    (context as Activity).onBackPressed()
                }
            })
        }
    }
}
