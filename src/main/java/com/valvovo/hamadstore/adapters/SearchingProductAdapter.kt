/*
 * Shows search results from searchingList as rows with a name, an image, a sold-out badge and a
 * price, and opens the product detail screen when a row is tapped. Binding first clears a special
 * price whose date window excludes currentDate by nulling it on the product itself. It then picks
 * one of four price formulas from special_price_type and special_price_percent. A tap also
 * finishes the hosting activity and appends the product name to SearchActivity.searchHistory, the
 * list that SearchHistoryAdapter displays.
 */
package com.valvovo.hamadstore.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.ProductDetailActivity
import com.valvovo.hamadstore.activities.SearchActivity
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.Constants
import com.valvovo.hamadstore.utils.GlideApp

import java.util.ArrayList
import java.util.Date

class SearchingProductAdapter(var context: Context, var searchingList: ArrayList<ProductX>) : RecyclerView.Adapter<SearchingProductAdapter.AdapterHolder>() {

    /**
     * This is computed once, when the adapter is built, so every date-window check during the
     * adapter's life compares against the adapter's creation time.
     */
    var currentDate: Date = CommonMethods.getDate(CommonMethods.getCurrentDate())
    inner class AdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // The click starts ProductDetailActivity with the product slug and then finishes
                // the host. Casting context to Activity throws if the adapter was built with a
                // non-Activity context. The name is then appended to the shared history with no
                // duplicate check, so repeated taps on one product add repeated entries.
                if (searchingList.size > 0) {
                    context.startActivity(
                        Intent(context, ProductDetailActivity::class.java)
                            .putExtra("COMMON_ADAPTER", "SearchName")
                            .putExtra("SLUG_NAME", searchingList[adapterPosition].slug)
                    )
                    (context as Activity).finish()
                    SearchActivity.searchHistory.add(searchingList[adapterPosition].name)
                    CommonMethods.showToastMessage(context, "item clicked")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        return AdapterHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_search,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return searchingList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        var product = searchingList[position]

        if (searchingList.size > 0) {

            if (product.name.length > 0){
                holder.itemView.findViewById<TextView>(R.id.tvProductName)
                    .text = product.name
            }

            // Every file with a non-empty path is loaded into the same ImageView. Each Glide load
            // into that target replaces the previous request, so the last file with a path is the
            // image shown.
            for (i in 0..product.files.size-1){
                if (product.files.size > 0) {
                    if (!product.files[i].path.isNullOrEmpty()){
                        GlideApp.with(context)
                            .load(product.files[i].path)
                            .centerCrop()
                            .into(holder.itemView.findViewById<ImageView>(R.id.ivItemImageLinear))

                    }
                }
            }

            // Both branches set the visibility because holders are recycled. Without the
            // VISIBLE/GONE pair, a reused row would keep the previous product's badge state.
            if (product.is_in_stock){
                holder.itemView.findViewById<TextView>(R.id.tvSoldOut).visibility = View.GONE
            }else{
                holder.itemView.findViewById<TextView>(R.id.tvSoldOut).visibility = View.VISIBLE
            }


            // The special-price window is checked only when both ends are set. The range test
            // includes both endpoints. Outside the window, special_price is nulled on the list
            // element, so later binds of the same product also take the plain-price branch.
            if (!product.special_price_start.isNullOrEmpty() && !product.special_price_end.isNullOrEmpty()){
                val startDate: Date = CommonMethods.getDate(CommonMethods.getDateTime(product.special_price_start, "dd/M/yyyy HH:mm:ss"))
                val endDate: Date = CommonMethods.getDate(CommonMethods.getDateTime(product.special_price_end, "dd/M/yyyy HH:mm:ss"))
                Log.i("currentDate", currentDate.toString())
                Log.i("startDate", startDate.toString())
                Log.i("endDate", endDate.toString())

                if (currentDate in startDate..endDate){
                    Log.i("hskj", "date")
                }else{
                    product.special_price = null
                }

            }


            // With a special price, rlPriceO shows the full VAT-inclusive price and tvPriceLinear
            // shows the computed price. Otherwise only the plain price is shown, and rlPriceO is
            // hidden so that a recycled row does not keep it.
            if (product.special_price != null) {

                holder.itemView.findViewById<RelativeLayout>(R.id.rlPriceO)
                    .visibility = View.VISIBLE

                // In percent mode, the discount is taken off the VAT-inclusive amount. In the
                // other branches, the special_price amount is used as the base instead.
                if (product.special_price_type == "percent"){

                    if (product.special_price_percent != 0){
                        holder.itemView.findViewById<TextView>(R.id.tvPriceO)
                            .text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(product.vat_inclusive_price!!.inCurrentCurrency.amount)

                        val priceO = product.vat_inclusive_price!!.inCurrentCurrency.amount
                        val oldPrice = product.vat_inclusive_price!!.inCurrentCurrency.amount
                        val percentPrice = product.special_price_percent
                        // For example, an amount of 200 with special_price_percent 15 gives 200 -
                        // (200*15)/100 = 170, which is shown after the currency code.
                        var descPrice = priceO - ((oldPrice * percentPrice)/100)
                        holder.itemView.findViewById<TextView>(R.id.tvPriceLinear)
                            .text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(descPrice)

                    }else{
                        holder.itemView.findViewById<TextView>(R.id.tvPriceO)
                            .text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(product.vat_inclusive_price!!.inCurrentCurrency.amount)

                        val priceO = product.vat_inclusive_price!!.inCurrentCurrency.amount
                        val oldPrice = product.vat_inclusive_price!!.inCurrentCurrency.amount
                        // A zero special_price_percent falls back to Constants.VAT_OFF_PERCENT
                        // with the same subtraction.
                        val percentPrice = Constants.VAT_OFF_PERCENT
                        var descPrice = priceO - ((oldPrice * percentPrice)/100)
                        holder.itemView.findViewById<TextView>(R.id.tvPriceLinear)
                            .text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(descPrice)

                    }
                }else{

                    if (product.special_price_percent != 0){
                        holder.itemView.findViewById<TextView>(R.id.tvPriceO)
                            .text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(product.vat_inclusive_price!!.inCurrentCurrency.amount)

                        val priceO = product.special_price!!.inCurrentCurrency.amount
                        val oldPrice = product.special_price!!.inCurrentCurrency.amount
                        val percentPrice = product.special_price_percent
                        // Here the percentage is added to the special price rather than
                        // subtracted. For example, a special amount of 100 with percent 10 gives
                        // 100 + (100*10)/100 = 110. The result is still labelled with the
                        // VAT-inclusive price's currency.
                        var descPrice = priceO + ((oldPrice * percentPrice)/100)
                        holder.itemView.findViewById<TextView>(R.id.tvPriceLinear)
                            .text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(descPrice)

                    }else{
                        holder.itemView.findViewById<TextView>(R.id.tvPriceO)
                            .text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(product.vat_inclusive_price!!.inCurrentCurrency.amount)

                        val priceO = product.special_price!!.inCurrentCurrency.amount
                        val oldPrice = product.special_price!!.inCurrentCurrency.amount
                        val percentPrice = Constants.VAT_OFF_PERCENT
                        // This is the same addition as the non-zero case, with
                        // Constants.VAT_OFF_PERCENT as the percentage.
                        var descPrice = priceO + ((oldPrice * percentPrice)/100)
                        holder.itemView.findViewById<TextView>(R.id.tvPriceLinear)
                            .text =
                            product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(descPrice)

                    }
                }

            } else {
                // vat_inclusive_price is dereferenced with `!!` here and in every branch above, so
                // a product without it throws during binding.
                holder.itemView.findViewById<TextView>(R.id.tvPriceLinear)
                    .text =
                    product.vat_inclusive_price!!.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(product.vat_inclusive_price!!.inCurrentCurrency.amount)
                holder.itemView.findViewById<RelativeLayout>(R.id.rlPriceO)
                    .visibility = View.GONE
            }
        }


    }

}
