/*
 * Shows product reviews in rating_items rows, either the whole list or at most its first three
 * entries, depending on tag. getItemCount alone decides how many entries are displayed, and
 * onBindViewHolder fills in the reviewer name, star rating, comment and formatted date for each
 * position.
 */
package com.valvovo.hamadstore.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.api.GetReviewDataX

import kotlinx.android.synthetic.main.rating_items.view.*

import java.util.ArrayList

class RatingAdapter(
    var context: Context, val reviewDataList: ArrayList<GetReviewDataX>,
    var tag: String
) : RecyclerView.Adapter<RatingAdapter.AdapterHolder>() {
    inner class AdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterHolder {
        return AdapterHolder(LayoutInflater.from(parent.context).inflate(R.layout.rating_items, parent, false))
    }

    override fun getItemCount(): Int {
        // With tag "ViewAllRating" the whole list is shown. With "ShowFewReviews" the count is
        // capped at three, so 5 reviews give 3 and 2 reviews give 2. Any other tag returns 3
        // whatever the list size.
        var listSize = 3
        if (tag == "ViewAllRating") {
            listSize = reviewDataList.size
        } else if (tag == "ShowFewReviews") {
            listSize = 3
            if (reviewDataList.size < 3) {
                listSize = reviewDataList.size
            }
        }

        return listSize
    }

    override fun onBindViewHolder(holder: AdapterHolder, position: Int) {
        holder.itemView.apply {
            // Empty fields are set to "" explicitly, so a recycled row never keeps the previous
            // review's text.
            if (reviewDataList[position].reviewer_name.isNotEmpty()) {
                tvCustomerName.text = reviewDataList[position].reviewer_name
            } else tvCustomerName.text = ""

            // The rating is converted because the view's rating property takes a Float.
            rating.rating = reviewDataList[position].rating.toFloat()
            if (reviewDataList[position].comment.isNotEmpty()) {
                tvRatingComment.text = reviewDataList[position].comment
            } else tvRatingComment.text = ""
            if (reviewDataList[position].created_at_formatted.isNotEmpty()) {
                tvDate.text = reviewDataList[position].created_at_formatted
            } else tvDate.text = ""
        }
    }
}
