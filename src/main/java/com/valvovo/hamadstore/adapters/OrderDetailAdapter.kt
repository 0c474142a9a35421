/*
 * Binds ordered products into order_detail_items rows, each showing a "name x qty" line, a line
 * total in the current currency and an optional line listing the chosen options. RecyclerView
 * inflates a row in onCreateViewHolder, takes the row count from myCartList and fills the row in
 * onBindViewHolder. The views are reached through synthetic accessors on itemView. The holder
 * keeps no fields, so every bind reads straight from the list entry at that position.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.OrderDetailProduct
import com.valvovo.hamadstore.utils.CommonMethods

import kotlinx.android.synthetic.main.order_detail_items.view.*

import java.util.ArrayList

class OrderDetailAdapter (var context: Context, var myCartList: ArrayList<OrderDetailProduct>) :
    RecyclerView.Adapter<OrderDetailAdapter.AdapterHolder>() {
    inner class AdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderDetailAdapter.AdapterHolder {
        return AdapterHolder(LayoutInflater.from(parent.context).inflate(R.layout.order_detail_items, parent, false))
    }

    override fun getItemCount(): Int {
        return myCartList.size
    }

    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        holder.itemView.apply {
            if (!myCartList[position].product.name.isNullOrEmpty()) {
                // For example, name "Shirt" with qty 2 gives "Shirt x 2". A null or empty name
                // leaves the text view as it was.
                tvDescriptionText.text = myCartList[position].product.name +" x "+myCartList[position].qty
            }


            // The line total is unit price times quantity, for example 12.5 × 3 = 37.5. It is then
            // passed through CommonMethods.roundOffDecimal and shown after the currency string and
            // a space.
            var rate = myCartList[position].unit_price.inCurrentCurrency.amount  * myCartList[position].qty
            tvRate.text = myCartList[position].unit_price.inCurrentCurrency.currency+" "+CommonMethods.roundOffDecimal(rate)
      // The option line is shown only when the entry has options, and it is set to GONE otherwise.
      if (myCartList[position].options.size>0 && myCartList[position].options!=null)
          {
              tvOption.visibility= View.VISIBLE
              var options=StringBuilder()
              // Entries are joined as "name : value", with " , " placed before each entry after
              // the first. For example, Size with value M, then Color with no value and first
              // label Red, gives "Size : M , Color : Red".
              for( index in 0..myCartList[position].options.size-1)
              {
                  if (index==0)
                  {
                      if (myCartList[position].options[index].option.name!=null)
                      {
                          // When the option has no direct value, the label of the first item in
                          // values is shown in its place.
                          if (myCartList[position].options[index].value.isNullOrEmpty())
                          {
                              options.append(myCartList[position].options[index].option.name)
                              options.append(" : ")
                              options.append(myCartList[position].options[index].values[0].label)
                          }else{
                              options.append(myCartList[position].options[index].option.name)
                              options.append(" : ")
                              options.append(myCartList[position].options[index].value)
                          }

                      }
                  }
                  else{
                      // An option with a null name adds nothing, not even a separator.
                      if (myCartList[position].options[index].option.name!=null)
                          if (myCartList[position].options[index].value.isNullOrEmpty())
                          {
                              options.append(" , ")
                              options.append(myCartList[position].options[index].option.name)
                              options.append(" : ")
                              options.append(myCartList[position].options[index].values[0].label)
                          }else{
                              options.append(" , ")
                              options.append(myCartList[position].options[index].option.name)
                              options.append(" : ")
                              options.append(myCartList[position].options[index].value)
                          }
                  }
              }
              tvOption.text=options.toString()

          }else{
              // GONE also removes the line's space, so rows without options lay out more tightly.
              tvOption.visibility= View.GONE

          }



        }
    }
}
