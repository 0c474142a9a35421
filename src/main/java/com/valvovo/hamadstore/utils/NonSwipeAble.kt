/*
 * A ViewPager that ignores touch, so swipes cannot change pages until setSwipePagingEnabled(true)
 * restores normal handling; page changes made in code are unaffected.
 */
package com.valvovo.hamadstore.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NonSwipeAble(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {


    /**
     * Starts false, so a newly inflated pager blocks swipes from the start.
     */
    private var swipeEnabled: Boolean = false

    override fun onTouchEvent(event: MotionEvent): Boolean {

        return if (swipeEnabled) {
            super.onTouchEvent(event)
        } else false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {

        return if (swipeEnabled) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    fun setSwipePagingEnabled(swipeEnabled: Boolean) {
        this.swipeEnabled = swipeEnabled
    }
}
