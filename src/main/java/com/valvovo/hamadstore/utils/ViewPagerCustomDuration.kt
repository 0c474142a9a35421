package com.valvovo.hamadstore.utils

import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose page change animation lasts a set time. Its own Scroller is put in ViewPager's
 * private mScroller field; if that fails the pager keeps its default scrolling.
 */
class ViewPagerCustomDuration @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var scroller: DurationScroller? = null

    init {
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            val custom = DurationScroller(context)
            field.set(this, custom)
            scroller = custom
        } catch (e: Exception) {
            scroller = null
        }
    }

    /**
     * Duration in milliseconds of every later page change made by scrolling.
     */
    fun setScrollDuration(duration: Int) {
        scroller?.scrollDuration = duration
    }

    private class DurationScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
        var scrollDuration: Int = -1

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, if (scrollDuration >= 0) scrollDuration else duration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, if (scrollDuration >= 0) scrollDuration else 250)
        }
    }
}
