package com.valvovo.hamadstore

import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valvovo.hamadstore.activities.AllProductActivity
import com.valvovo.hamadstore.activities.CommonActivity
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.activities.SearchActivity
import com.valvovo.hamadstore.activities.SplashActivity
import com.valvovo.hamadstore.fragments.AccountFragment
import com.valvovo.hamadstore.fragments.AddressFragment
import com.valvovo.hamadstore.fragments.CartFragment
import com.valvovo.hamadstore.fragments.CategoryFragment
import com.valvovo.hamadstore.fragments.ChangePasswordFragment
import com.valvovo.hamadstore.fragments.CommonPrivacyPolicyFragment
import com.valvovo.hamadstore.fragments.CurrencyFragment
import com.valvovo.hamadstore.fragments.DealsFragment
import com.valvovo.hamadstore.fragments.EditProfileFragment
import com.valvovo.hamadstore.fragments.LanguageFragment
import com.valvovo.hamadstore.fragments.MyWishlistFragment
import com.valvovo.hamadstore.fragments.NotificationFragment
import com.valvovo.hamadstore.fragments.OrdersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs of the main screen: tabs, drawer, toolbar, broadcasts, and the account tab's menu. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : SettingsHost() {
    /** The drawer's slide, run as the screen's frames would run it: clock, then the drawer's scroll step. */
    private fun slide(drawer: DrawerLayout) = repeat(10) { runFor(100); drawer.computeScroll() }

    private fun screenOf(a: FragmentActivity) = a.supportFragmentManager.findFragmentById(R.id.commonActivityContainer)!!

    @Test
    fun accountMenuEntriesOpenTheirScreens() {
        val main = account().get()
        assertEquals(listOf("TC", "Test Customer", "test@shop.example"), listOf(R.id.tvNameCircle, R.id.tvUserName, R.id.tvEmail).map { main.text(it) })
        for ((row, screen) in listOf(
            R.id.tvOrders to OrdersFragment::class, R.id.tvAddresses to AddressFragment::class,
            R.id.tvMyWishlist to MyWishlistFragment::class, R.id.tvLanguage to LanguageFragment::class,
            R.id.tvNotifyMessage to NotificationFragment::class, R.id.tvCurrencies to CurrencyFragment::class,
            R.id.tvChagnePassword to ChangePasswordFragment::class, R.id.tvAboutUs to CommonPrivacyPolicyFragment::class,
            R.id.tvEditProfile to EditProfileFragment::class)) {
            main.findViewById<View>(row).performClick()
            val opened = open(CommonActivity::class.java).get()
            assertEquals(screen, screenOf(opened)::class)
            runFor(500)
        }
        main.findViewById<View>(R.id.tvRateTheApp).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.valvovo.hamadstore", app.nextStartedActivity.dataString)
    }

    @Test
    fun contactMenuOpensOnceAllowedAndCallsTextsOrWhatsapps() {
        val main = account().get()
        app.grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.Main")
        shadowOf(main.packageManager).apply {
            addActivityIfNotPresent(whatsapp)
            addIntentFilterForActivity(whatsapp, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        val fabs = listOf(R.id.fabCall, R.id.fabSms, R.id.fabWhatsApp).map { main.findViewById<View>(it) }
        main.findViewById<View>(R.id.fabMenu).performClick()
        runFor(300)
        assertTrue(fabs.all { it.visibility == View.VISIBLE })
        fabs[0].performClick()
        app.nextStartedActivity.let { assertEquals(Intent.ACTION_CALL, it.action); assertEquals("tel:+971500000000", it.dataString) }
        fabs[1].performClick()
        app.nextStartedActivity.let { assertEquals(Intent.ACTION_SEND, it.action); assertEquals("WellCome To 7MD", it.getStringExtra(Intent.EXTRA_TEXT)) }
        fabs[2].performClick()
        app.nextStartedActivity.let {
            assertEquals("com.whatsapp", it.`package`)
            assertEquals(main.getString(R.string.textMessageWhatsapp), Uri.parse(it.dataString).getQueryParameter("text"))
            assertTrue(it.dataString!!.startsWith("https://api.whatsapp.com/send?phone=+971500000000&"))
        }
        main.findViewById<View>(R.id.fabMenu).performClick()
        runFor(300)
        assertTrue(fabs.all { it.visibility == View.INVISIBLE })
    }

    @Test
    fun aGuestTappingAccountIsAskedToLogIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runFor(1000)
        assertEquals(main.getString(R.string.log_in), main.text(R.id.tvLogOut))
        tab(main, 5)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf(main.getString(R.string.log_in), main.getString(R.string.login_to_continue)),
            listOf(R.id.tvtitle, R.id.tvMessage).map { dialog.findViewById<TextView>(it).text.toString() })
        assertEquals(0, main.findViewById<ViewPager>(R.id.nsViewPager).currentItem)
        dialog.findViewById<View>(R.id.btnNo).performClick()
        assertFalse(dialog.isShowing)
        assertNull(app.nextStartedActivity)
        tab(main, 5)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<View>(R.id.btnYes).performClick()
        assertTrue(main.isFinishing)
        val splash = open(SplashActivity::class.java).get()
        runUntil { splash.findViewById<View>(R.id.email_et) != null }
    }

    @Test
    fun tabsSwitchPagesAndBackGoesHomeBeforeLeaving() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.nsViewPager)
        val strip = main.findViewById<View>(R.id.cartBagContainer)
        for ((tab, expected) in listOf(
            2 to Triple(CategoryFragment::class, R.string.titleCategory, View.GONE),
            3 to Triple(DealsFragment::class, R.string.titleDeals, View.VISIBLE),
            4 to Triple(CartFragment::class, R.string.titleMyCart, View.GONE),
            5 to Triple(AccountFragment::class, R.string.titleAccount, View.GONE))) {
            tab(main, tab)
            runFor(300)
            assertEquals(tab - 1, pager.currentItem)
            assertTrue(main.supportFragmentManager.fragments.single { it.id == R.id.nsViewPager && it.isResumed }::class == expected.first)
            assertEquals(main.getString(expected.second), main.text(R.id.tvTitle))
            assertEquals(View.GONE, main.findViewById<View>(R.id.ivSeach).visibility)
            assertEquals(expected.third, strip.visibility)
        }
        main.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ivSeach).visibility)
        assertEquals(View.VISIBLE, strip.visibility)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun drawerEntriesAndToolbarIconsOpenTheirScreens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        runFor(1000)
        // The category list fills from the shop and opens and closes under "By category".
        val categories = main.findViewById<RecyclerView>(R.id.rvCategory)
        assertEquals(server.state.categories.size, categories.adapter!!.itemCount)
        main.findViewById<View>(R.id.tvCategory).performClick()
        assertEquals(View.VISIBLE, categories.visibility)
        main.findViewById<View>(R.id.tvCategory).performClick()
        assertEquals(View.GONE, categories.visibility)
        for ((entry, opens) in listOf(
            R.id.tvNotification to CommonActivity::class.java, R.id.tvShop to AllProductActivity::class.java,
            R.id.tvTermAndCondition to CommonActivity::class.java, R.id.rlCloseMenu to null)) {
            main.findViewById<View>(R.id.ivBackIcon).performClick()
            slide(drawer)
            println("DRAWER w=${drawer.width} laid=${drawer.isLaidOut} open=${drawer.isDrawerOpen(Gravity.START)} visible=${drawer.isDrawerVisible(Gravity.START)}")
            assertTrue(drawer.isDrawerOpen(Gravity.START))
            main.findViewById<View>(entry).performClick()
            slide(drawer)
            assertFalse(drawer.isDrawerOpen(Gravity.START))
            if (opens == null) { assertNull(app.nextStartedActivity); continue }
            val screen = open(opens).get()
            if (entry == R.id.tvNotification) assertEquals("Notifications", screen.text(R.id.tvTitle))
            if (entry == R.id.tvTermAndCondition) runUntil { screen.text(R.id.tvTitle) == "Terms and Conditions" }
            if (entry == R.id.tvShop) assertEquals("SHOP", screen.intent.getStringExtra("HOMEFRAGMENT"))
        }
        main.findViewById<View>(R.id.ivNotification).performClick()
        val notifications = open(CommonActivity::class.java).get()
        assertTrue(screenOf(notifications) is NotificationFragment)
        assertEquals("Notifications", notifications.text(R.id.tvTitle))
        main.findViewById<View>(R.id.ivSeach).performClick()
        open(SearchActivity::class.java)
    }

    @Test
    fun exploreSwipe() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        runFor(1000)
        main.findViewById<View>(R.id.ivBackIcon).performClick()
        slide(drawer)
        main.findViewById<View>(R.id.tvShop).performClick()
        slide(drawer)
        println("SWIPE started=" + app.nextStartedActivity?.component)
        val t0 = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) = drawer.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, android.os.SystemClock.uptimeMillis(), action, x, 25f, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, 2f)
        for (x in listOf(30f, 60f, 120f, 180f, 240f)) { runFor(100); touch(android.view.MotionEvent.ACTION_MOVE, x) }
        touch(android.view.MotionEvent.ACTION_UP, 240f)
        slide(drawer)
        println("SWIPE open=" + drawer.isDrawerOpen(Gravity.START))
        val t1 = android.os.SystemClock.uptimeMillis()
        drawer.dispatchTouchEvent(android.view.MotionEvent.obtain(t1, t1, android.view.MotionEvent.ACTION_DOWN, 310f, 25f, 0))
        drawer.dispatchTouchEvent(android.view.MotionEvent.obtain(t1, t1 + 50, android.view.MotionEvent.ACTION_UP, 310f, 25f, 0))
        slide(drawer)
        println("SWIPE closed=" + !drawer.isDrawerOpen(Gravity.START) + " started=" + app.nextStartedActivity?.component)
    }

    @Test
    fun cartBroadcastsUpdateTheStripAndOpenTheCart() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val recommended = main.findViewById<RecyclerView>(R.id.rvRecomaendAllItem)
        runUntil { (recommended.adapter?.itemCount ?: 0) > 0 }
        runFor(300)
        val strip = main.findViewById<RecyclerView>(R.id.rvCartImage)
        // Two products into the cart: "CART_ITEM" counts them on the strip.
        for (name in listOf("Xiaomi Smart Band 8", "Brave True Wireless Earbuds")) {
            val item = (0 until recommended.childCount).map { recommended.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvItemName)?.text == name }
            item.findViewById<View>(R.id.ivCart).performClick()
            runFor(300)
        }
        assertEquals("2", main.text(R.id.tvCartCount))
        assertEquals(2, strip.adapter!!.itemCount)
        val c = main.findViewById<View>(R.id.cartBagContainer)
        println("STRIP0 cw=${c.width} cmw=${c.measuredWidth} rvmw=${strip.measuredWidth} lmc=${strip.layoutManager?.childCount} lp=${strip.layoutParams.width} ivw=${main.findViewById<View>(R.id.ivCart).width} x=${c.x} y=${c.y} ch=${c.height}")
        strip.requestLayout(); runFor(300)
        println("STRIP w=${strip.width} h=${strip.height} laid=${strip.isLaidOut} shown=${strip.isShown} lr=${strip.isLayoutRequested} parent=${(strip.parent as View).width} vis=${main.findViewById<View>(R.id.cartBagContainer).visibility}")
        // A thumbnail sends "MY_CART_RESPONSE": the cart page opens.
        strip.getChildAt(0).performClick()
        runFor(300)
        assertEquals(3, main.findViewById<ViewPager>(R.id.nsViewPager).currentItem)
        assertEquals(main.getString(R.string.titleMyCart), main.text(R.id.tvTitle))
        assertEquals(View.GONE, main.findViewById<View>(R.id.cartBagContainer).visibility)
    }
}
