/*
 * Shows each saved cart product as a row and lets the user open, delete or change the quantity of
 * a row, keeping that list and the copy kept by ApplicationGlobal.prefsManager in step. Binding
 * and the add and subtract handlers work out the row's offer label from two rule lists: quantity
 * price tiers and buy-get-free rules. Every change is saved with saveMyCartHistory and announced
 * with a local broadcast so the host screen can refresh its totals. Rows whose productFlag is
 * false are items added with a bundle or offer; they cannot be deleted or increased here. The
 * shared count field carries the quantity being worked on between the steps of each handler.
 */
package com.valvovo.hamadstore.adapters

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.activities.ProductDetailActivity
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.GlideApp

/**
 * Rows come from myCartList, but binding and the handlers also read the saved cart from
 * prefsManager at the same index, so both lists must keep the same order and length. The subtract
 * handler swaps myCartList for a freshly loaded saved list.
 */
class MycartAdapter(var context: Context, var myCartList: ArrayList<ProductX>) :
    RecyclerView.Adapter<MycartAdapter.AdapterHolder>() {
    /**
     * One working quantity shared by every row and handler; each handler sets it from the saved
     * cart before using it, so it holds no state that lasts between calls.
     */
    var count: Int = 1;
    /**
     * Holds the most recently built delete dialog so the Yes and No buttons can dismiss it; a new
     * one is made on each delete tap.
     */
    lateinit var alertDialog: AlertDialog

    /**
     * The view is inflated without attaching it to the parent, because RecyclerView attaches rows
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.my_cart_items, parent, false)
        return AdapterHolder(view)
    }

    override fun getItemCount(): Int {
        return myCartList.size
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        // Becomes true once a quantity price tier applies; it then stops the buy-get-free rules
        // from running and keeps the quantity text set by the tier loop.
        var isBuy = false
        // The offer label is shown again below only when an offer applies to this row.
        holder.itemView.findViewById<TextView>(R.id.tvBuyGetFree).visibility = View.GONE
        // Only rows with productFlag set get quantity, offer and option text; other rows only get
        // the image, price and name below.
        if (myCartList[position].productFlag) {
            if (myCartList[position].quantity_price_product.size > 0) {
                // Runs through every tier with no break, so the last matching tier gives the
                // label. Example: tiers of 5 and 10 with a saved quantity of 7 show "Buy 5 more
                // at" the 5-unit price.
                for (j in 0..myCartList[position].quantity_price_product.size - 1) {
                    // The quantity compared here is the saved cart's value at this position, not
                    // myCartList's, so the two lists must match index for index.
                    if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[position].cartProductQuantity >= myCartList[position].quantity_price_product[j].qty) {
                        holder.itemView.findViewById<TextView>(R.id.tvResult).text =
                            ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[position].cartProductQuantity.toString()
                        holder.itemView.findViewById<TextView>(R.id.tvBuyGetFree).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tvBuyGetFree).text =
                            " " + context.getString(R.string.buy) + " " + myCartList[position].quantity_price_product[j].qty + " " + context.getString(
                                R.string.more_at
                            ) + " " + myCartList[position].quantity_price_product[j].price + " " +
                                    myCartList[position].quantity_price_product[j].formatted_price.currency
                        // Set even when an earlier tier already matched.
                        isBuy = true
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tvResult).text =
                            ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[position].cartProductQuantity.toString()
                    }
                }
            }
            if (!isBuy) {
                if (myCartList[position].buy_get_free.size > 0) {
                    for (j in 0..myCartList[position].buy_get_free.size - 1) {
                        // A rule with buy equal to 0 is skipped, so the row only shows the saved
                        // quantity.
                        if (myCartList[position].buy_get_free[j].buy != 0) {
                            // Buy threshold reached: add the free units to the cart quantity
                            if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[position].cartProductQuantity >= myCartList[position].buy_get_free[j].buy) {
                                // Binding changes the stored quantity itself, once: with buy 3 get 1
                                // and a cart quantity of 3, the quantity becomes 4 and is saved.
                                count =
                                    myCartList[position].cartProductQuantity + (if (myCartList[position].cartProductQuantity == myCartList[position].buy_get_free[j].buy) myCartList[position].buy_get_free[j].get else 0)
                                myCartList[position].cartProductQuantity = count
                                // The whole list is written back, which also saves any other
                                // changes made to myCartList.
                                ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                    myCartList
                                )
                                holder.itemView.findViewById<TextView>(R.id.tvBuyGetFree).visibility =
                                    View.VISIBLE
                                holder.itemView.findViewById<TextView>(R.id.tvBuyGetFree).text =
                                    " " + context.getString(R.string.buy) + " " + myCartList[position].buy_get_free[j].buy + " " + context.getString(
                                        R.string.get
                                    ) + " " + myCartList[position].buy_get_free[j].get + " " + context.getString(
                                        R.string.free
                                    ) + " "
                                holder.itemView.findViewById<TextView>(R.id.tvResult).text =
                                    count.toString()

                                // The position lets the receiver recompute the total for just this
                                // row after free units were added during binding.
                                val intent = Intent("EXTRAS_CART_QUANTITY_UPDATE")
                                intent.putExtra("EXTRA_KEY_ITEM_POSITION", position)
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            }
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.tvResult).text =
                                ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[position].cartProductQuantity.toString()
                        }
                    }
                }
            }
            // With no tier applied, myCartList's quantity decides the shown number, including any
            // free units the loop above just added.
            if (!isBuy) {
                holder.itemView.findViewById<TextView>(R.id.tvResult).text =
                    myCartList[position].cartProductQuantity.toString()
            }
            // Joins all chosen options into one line. Example: two options give "Color : Red, Size
            // : M"; an empty list hides the text view.
            if (myCartList[position].selectedOptions != null) {
                if (myCartList[position].selectedOptions.size > 0) {
                    holder.itemView.findViewById<TextView>(R.id.tvOptions).visibility = View.VISIBLE
                    val builder = StringBuilder()
                    for (l in 0..myCartList[position].selectedOptions.size - 1) {
                        if (l == 0) {
                            builder.append(myCartList[position].selectedOptions[l].optionName)
                            builder.append(" : ")
                            builder.append(myCartList[position].selectedOptions[l].subOptionName)
                        } else {
                            builder.append(", ")
                            builder.append(myCartList[position].selectedOptions[l].optionName)
                            builder.append(" : ")
                            builder.append(myCartList[position].selectedOptions[l].subOptionName)
                        }
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvOptions).text = builder.toString()
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvOptions).visibility = View.GONE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvOptions).visibility = View.GONE
            }
        }
        // Glide loads the image only when base_image exists; the view is not cleared otherwise.
        if (myCartList[position].base_image != null)
            GlideApp.with(context).load(myCartList[position].base_image.path)
                .into(holder.itemView.findViewById(R.id.ivItem) as ImageView)

        // Shows the current currency, then the amount plus additionalAmount passed through
        // roundOffDecimal. Example: 10.0 plus 2.5 sends 12.5 to be rounded.
        if (myCartList[position].selling_price.formatted != null) {
            holder.itemView.findViewById<TextView>(R.id.tvPrice).text =
                myCartList[position].selling_price.inCurrentCurrency.currency + " " + CommonMethods.roundOffDecimal(
                    myCartList[position].selling_price.inCurrentCurrency.amount + myCartList[position].additionalAmount
                )
        }
        // A null or empty name leaves the text view as it is.
        if (myCartList[position].name != null && myCartList[position].name.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.tvItemName).text =
                myCartList[position].name
        }
    }

    /**
     * Listeners are attached once per holder and look up the row through adapterPosition when
     * tapped, so they follow the row after it is rebound.
     */
    inner class AdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Opens the product page by slug; COMMON_ADAPTER tells the detail screen which list
            // the tap came from.
            itemView.setOnClickListener {
                context.startActivity(
                    Intent(context, ProductDetailActivity::class.java)
                        .putExtra("COMMON_ADAPTER", "MyCartAdapter")
                        .putExtra("SLUG_NAME", myCartList[adapterPosition].slug)
                )
            }
            // Delete is only offered for rows with productFlag set; for other rows a toast
            // explains that free items cannot be removed.
            itemView.findViewById<ImageView>(R.id.ivDeleteCart)
                .setOnClickListener {
                    if (myCartList[adapterPosition].productFlag) {
                        val builder = AlertDialog.Builder(context)
                        val viewGroup = View.inflate(context, R.layout.dialog_logout, null)
                        viewGroup.findViewById<TextView>(R.id.tvtitle).setText(R.string.remove_item)
                        viewGroup.findViewById<TextView>(R.id.tvMessage)
                            .setText(R.string.do_you_really_want_to_delete)
                        builder.setView(viewGroup)
                        // A new dialog per tap, reusing the logout dialog layout with the
                        // remove-item title and message.
                        alertDialog = builder.create()
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        val window: Window? = alertDialog.window
                        // The window background is made transparent so only the inflated layout's
                        // own background shows; a null window would throw here.
                        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        window.attributes.windowAnimations = R.style.DialogAnimation
                        // Not cancelable, so the dialog closes only through its Yes or No buttons.
                        alertDialog.setCancelable(false)
                        viewGroup.findViewById<Button>(R.id.btnYes).setOnClickListener {
                            // Sent before the list changes, so the receiver gets the row's
                            // original position and its selling price in current currency.
                            val intent = Intent("EXTRAS_ADDRESS_ITEM_DELETE")
                            intent.putExtra("EXTRA_KEY_ITEM_POSITION", adapterPosition)
                            intent.putExtra(
                                "EXTRA_KEY_ITEM_POSITION_SPECIAL_PRICE",
                                myCartList[adapterPosition].selling_price.inCurrentCurrency.amount
                            )
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            val deletedRow = myCartList[adapterPosition]
                            // Also remove the products that belong to this bundle: the entries added
                            // with it (productFlag false), not the same product bought on its own
                            if (myCartList[adapterPosition].bundle_products.size != 0) {
                                // For each bundle member, only the first matching free entry is
                                // removed before breaking out, so each bundle entry removes at
                                // most one row and the index loop never reads past the shortened
                                // list.
                                for (j in 0..myCartList[adapterPosition].bundle_products.size - 1) {
                                    for (l in 0..myCartList.size - 1) {
                                        // The bundle list is read from the saved cart at
                                        // adapterPosition, which still holds the old order because
                                        // nothing has been saved yet.
                                        if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[adapterPosition].bundle_products[j].product_id == myCartList[l].id && !myCartList[l].productFlag) {
                                            myCartList
                                                .removeAt(l)
                                            break
                                        }
                                    }
                                }
                            }
                            // The row itself is removed after its bundle members, found again since
                            // removing them may have moved it.
                            myCartList.remove(deletedRow)
                            Log.i("RemovedItemPosition", adapterPosition.toString())
                            // MainActivity's shared cart list is pointed at this same list object
                            // before saving, so later changes here also show up there.
                            MainActivity.myCartHistoryList = myCartList
                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                MainActivity.myCartHistoryList
                            )
                            // Removing bundle members can remove rows at several positions, so the
                            // whole list is rebound.
                            notifyDataSetChanged()
                            // CART_SIZE carries the saved list's toString() text, not a number.
                            val cartIntent = Intent("CART_ITEM")
                            cartIntent.putExtra(
                                "CART_SIZE",
                                ApplicationGlobal.prefsManager!!.getmyCartHistoryList().toString()
                            )
                            LocalBroadcastManager.getInstance(context).sendBroadcast(cartIntent)
                            alertDialog.dismiss()
                        }
                        viewGroup.findViewById<Button>(R.id.btnNo).setOnClickListener {
                            alertDialog.dismiss()
                        }
                        alertDialog.show()
                    } else {
                        CommonMethods.showToastMessage(
                            context,
                            "You can't delete free item."
                        )
                    }
                }
            // The decrease handler uses the saved cart as its source of truth and replaces
            // myCartList with it before changing anything.
            itemView.findViewById<ImageView>(R.id.ivSub)
                .setOnClickListener {
                    // A quantity of 1 is the minimum; at 1 the tap does nothing.
                    if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[adapterPosition].cartProductQuantity != 1) {
                        count =
                            ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[adapterPosition].cartProductQuantity
                        count -= 1
                        // From here on the adapter holds the list just loaded from preferences,
                        // not the one passed to the constructor.
                        myCartList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
                        myCartList[adapterPosition].cartProductQuantity = count
                        ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                            myCartList
                        )
                        itemView.findViewById<TextView>(R.id.tvResult).text =
                            count.toString()
                        // Announces the new quantity so totals can be recomputed for this
                        // position.
                        val intent = Intent("EXTRAS_CART_QUANTITY_UPDATE")
                        intent.putExtra("EXTRA_KEY_ITEM_POSITION", adapterPosition)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                        var isBuy = false
                        // Unlike binding, this loop stops at the first tier that is met. Example:
                        // tiers of 5 and 10 with count 9 show the 5 tier; if none is met, every
                        // pass hides the label.
                        for (j in 0..myCartList[adapterPosition].quantity_price_product.size - 1) {
                            if (count >= myCartList[adapterPosition].quantity_price_product[j].qty) {
                                itemView.findViewById<TextView>(R.id.tvBuyGetFree).visibility =
                                    View.VISIBLE
                                itemView.findViewById<TextView>(R.id.tvBuyGetFree).text =
                                    " Buy " + (myCartList[adapterPosition].quantity_price_product[j].qty) + " or more at " + (myCartList[adapterPosition].quantity_price_product[j].price) + " " +
                                            myCartList[adapterPosition].quantity_price_product[j].formatted_price.currency
                                itemView.findViewById<TextView>(R.id.tvResult).text =
                                    count.toString()
                                isBuy = true
                                break
                            } else {
                                itemView.findViewById<TextView>(R.id.tvBuyGetFree).visibility =
                                    View.GONE
                            }
                        }
                        // Buy-get-free rules only change the label here; free units added earlier
                        // stay in the quantity. Example: buy 3 get 1 at quantity 4 drops to 3 and
                        // still shows the offer.
                        if (!isBuy && myCartList[adapterPosition].buy_get_free.size != 0) {
                            for (j in 0..myCartList[adapterPosition].buy_get_free.size - 1) {
                                if (myCartList[position].buy_get_free[j].buy != 0) {
                                    if (count >= myCartList[position].buy_get_free[j].buy) {
                                        itemView.findViewById<TextView>(R.id.tvBuyGetFree).visibility =
                                            View.VISIBLE
                                        itemView.findViewById<TextView>(R.id.tvBuyGetFree).text =
                                            " Buy " + (myCartList[position].buy_get_free[j].buy) + " Get " + myCartList[position].buy_get_free[j].get + " Free "
                                    } else {
                                        itemView.findViewById<TextView>(R.id.tvBuyGetFree).visibility =
                                            View.GONE
                                    }
                                }
                            }
                        }
                    }
                }
            // The increase handler works only for rows with productFlag set; other rows show the
            // cannot-increase message.
            itemView.findViewById<ImageView>(R.id.ivAdd)
                .setOnClickListener {
                    if (myCartList[adapterPosition].productFlag) {
                        count =
                            ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[adapterPosition].cartProductQuantity
                        // With options chosen, the limit is the first option's subOptionCount;
                        // with no options, the limit is hit only when the quantity is 0.
                        val stockLimit: Boolean
                        if (ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[adapterPosition].selectedOptions != null && ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[adapterPosition].selectedOptions.isNotEmpty()) {
                            stockLimit =
                                ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[adapterPosition].selectedOptions[0].subOptionCount == count
                        } else {
                            stockLimit = 0 == count
                        }
                        // The quantity cannot go past the product's qty or the option limit.
                        // Example: qty 5 at quantity 5 shows the out-of-stock toast and nothing is
                        // saved.
                        if (count == ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[adapterPosition].qty || stockLimit) {
                            CommonMethods.showToastMessage(
                                context,
                                context.getString(R.string.textOutOfStock)
                            )
                        } else {
                            count += 1
                            // The raised quantity is saved and shown from the saved cart before
                            // any offer is applied, and then announced.
                            myCartList[adapterPosition].cartProductQuantity = count
                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                myCartList
                            )
                            itemView.findViewById<TextView>(R.id.tvResult).text =
                                ApplicationGlobal.prefsManager!!.getmyCartHistoryList()[adapterPosition]
                                    .cartProductQuantity.toString()
                            val intent = Intent("EXTRAS_CART_QUANTITY_UPDATE")
                            intent.putExtra("EXTRA_KEY_ITEM_POSITION", adapterPosition)
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                            // Free units are added only when the new quantity exactly equals a
                            // rule's buy value. Example: buy 2 get 1 going from 1 to 2 makes 3,
                            // which is saved and announced a second time.
                            if (myCartList[adapterPosition].buy_get_free.size > 0) {
                                for (j in 0..myCartList[adapterPosition].buy_get_free.size - 1) {
                                    if (myCartList[adapterPosition].buy_get_free[j].buy != 0) {
                                        // Reaching the buy quantity adds the free units
                                        if (count == myCartList[adapterPosition].buy_get_free[j].buy) {
                                            count += myCartList[adapterPosition].buy_get_free[j].get

                                            itemView.findViewById<TextView>(R.id.tvBuyGetFree).visibility =
                                                View.VISIBLE
                                            itemView.findViewById<TextView>(R.id.tvBuyGetFree).text =
                                                " " + context.getString(R.string.buy) + " " + myCartList[position].buy_get_free[j].buy + " " + context.getString(
                                                    R.string.get
                                                ) + " " + myCartList[position].buy_get_free[j].get + " " + context.getString(
                                                    R.string.free
                                                ) + " "
                                            myCartList[adapterPosition].cartProductQuantity = count
                                            ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                                myCartList
                                            )
                                            itemView.findViewById<TextView>(R.id.tvResult).text =
                                                count.toString()
                                            val freeUnitsIntent = Intent("EXTRAS_CART_QUANTITY_UPDATE")
                                            freeUnitsIntent.putExtra("EXTRA_KEY_ITEM_POSITION", adapterPosition)
                                            LocalBroadcastManager.getInstance(context)
                                                .sendBroadcast(freeUnitsIntent)
                                        }
                                    }
                                }
                            }

                            // Tiers are checked against the quantity after free units and need an
                            // exact match, so a tier label replaces a free-units label set just
                            // before. Example: a tier of 3 reached through buy 2 get 1 shows the
                            // tier text.
                            if (myCartList[adapterPosition].quantity_price_product.size > 0) {
                                for (j in 0..myCartList[adapterPosition].quantity_price_product.size - 1) {
                                    if (count == myCartList[adapterPosition].quantity_price_product[j].qty) {
                                        itemView.findViewById<TextView>(R.id.tvBuyGetFree).visibility =
                                            View.VISIBLE
                                        itemView.findViewById<TextView>(R.id.tvBuyGetFree).text =
                                            " " + context.getString(R.string.buy) + " " + myCartList[position].quantity_price_product[j].qty + " " + context.getString(
                                                R.string.more_at
                                            ) + " " + myCartList[position].quantity_price_product[j].price + " " +
                                                    myCartList[position].quantity_price_product[j].formatted_price.currency
                                        // Saves and announces the same count again; the quantity
                                        // does not change at this step.
                                        myCartList[adapterPosition].cartProductQuantity = count
                                        ApplicationGlobal.prefsManager!!.saveMyCartHistory(
                                            myCartList
                                        )
                                        itemView.findViewById<TextView>(R.id.tvResult).text =
                                            count.toString()
                                        val tierIntent = Intent("EXTRAS_CART_QUANTITY_UPDATE")
                                        tierIntent.putExtra("EXTRA_KEY_ITEM_POSITION", adapterPosition)
                                        LocalBroadcastManager.getInstance(context)
                                            .sendBroadcast(tierIntent)
                                    }
                                }
                            }
                        }
                    } else {
                        CommonMethods.showToastMessage(
                            context, context.getString(
                                R.string.cannot_increase_value
                            )
                        )
                    }
                }
        }
    }
}
