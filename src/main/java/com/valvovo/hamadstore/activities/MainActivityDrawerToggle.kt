/*
 * Drawer toggle for MainActivity that links drawer events to the activity. On close it starts any
 * intent the activity queued in pendingDrawerIntent. On open it refreshes the options menu. While
 * the drawer slides, it moves the pager and toolbar along with it.
 */
package com.valvovo.hamadstore.activities

import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout

import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.utils.NonSwipeAble

internal class MainActivityDrawerToggle(
    private val activity: MainActivity,
    view: View
) : ActionBarDrawerToggle(
    activity, view as DrawerLayout,
    R.string.Open,
    R.string.Close
) {
    override fun onDrawerClosed(view: View) {
        // The pending drawer intent is started only once the drawer has fully closed, and only once.
        if (activity.pendingDrawerIntent!=null){
            activity.startActivity(activity.pendingDrawerIntent)
            activity.pendingDrawerIntent = null
        }


    }

    override fun onDrawerOpened(drawerView: View) {
        // Rebuilds the options menu so that it matches the opened-drawer state.
        activity.invalidateOptionsMenu()
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        super.onDrawerSlide(drawerView, slideOffset)
        // The content moves by the drawer's width times the slide fraction, so a 300-pixel drawer
        // at 0.5 moves the pager 150 pixels.
        activity.findViewById<NonSwipeAble>(R.id.nsViewPager).translationX = drawerView.width * slideOffset
        activity.findViewById<RelativeLayout>(R.id.rlToolbar).translationX = drawerView.width * slideOffset
        // Raising the drawer above the translated content keeps the moving pager and toolbar from
        // drawing over it.
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).bringChildToFront(drawerView)
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).requestLayout()
    }
}
