/*
 * Tests MainActivity's own jobs under Robolectric, using helpers inherited from SettingsHost
 * (account, signIn, tab, open, screenOf and a text shortcut on activities). Most tests act as a
 * user would, by clicking views, opening the drawer and choosing bottom tabs. They then check the
 * intents recorded on the application shadow, the visibility and text of views, and the
 * ViewPager's page. The drawer is also driven by synthesized touches. Because no frame loop runs
 * here, slide advances the clock and calls computeScroll by hand, so the drawer's open or close
 * animation actually finishes.
 */
package com.valvovo.hamadstore

import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.karumi.dexter.DexterActivity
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

    /** A finger on the drawer, at the toolbar's height: down at the first x, through the others, up at the last. */
    private fun finger(drawer: DrawerLayout, vararg xs: Float) {
        // One down time is shared by every event, so the drawer reads the whole sequence as one
        // gesture.
        val down = SystemClock.uptimeMillis()
        xs.forEachIndexed { i, x ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == xs.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            // All events sit at y = 25 with no meta state; only x changes from event to event.
            drawer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 25f, 0))
            // 100 ms between events gives the drag its timing before the next position arrives.
            runFor(100)
        }
        // After the finger lifts, the drawer is let finish settling open or closed.
        slide(drawer)
    }

    @Test
    fun accountMenuEntriesOpenTheirScreens() {
        val main = account().get()
        // The circle shows the initials of first and last name, beside the full name and email.
        assertEquals(listOf("TC", "Test Customer", "test@shop.example"), listOf(R.id.tvNameCircle, R.id.tvUserName, R.id.tvEmail).map { main.text(it) })
        // Each account row must start a CommonActivity whose shown fragment is of the paired
        // class.
        for ((row, screen) in listOf(
            R.id.tvOrders to OrdersFragment::class, R.id.tvAddresses to AddressFragment::class,
            R.id.tvMyWishlist to MyWishlistFragment::class, R.id.tvLanguage to LanguageFragment::class,
            R.id.tvNotifyMessage to NotificationFragment::class, R.id.tvCurrencies to CurrencyFragment::class,
            R.id.tvChagnePassword to ChangePasswordFragment::class, R.id.tvAboutUs to CommonPrivacyPolicyFragment::class,
            R.id.tvEditProfile to EditProfileFragment::class)) {
            main.findViewById<View>(row).performClick()
            val opened = open(CommonActivity::class.java).get()
            assertEquals(screen, screenOf(opened)::class)
            // Lets the opened screen finish its work before the next row is tapped.
            runFor(500)
        }
        main.findViewById<View>(R.id.tvRateTheApp).performClick()
        // Rate the app opens a view intent for this package's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.valvovo.hamadstore", app.nextStartedActivity.dataString)
    }

    @Test
    fun contactMenuOpensOnceAllowedAndCallsTextsOrWhatsapps() {
        val main = account().get()
        // Permissions are granted before the menu is tapped, so the menu opens without waiting on
        // a permission screen.
        app.grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A WhatsApp activity that can view https links is registered, so the app's intent aimed
        // at that package resolves.
        val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.Main")
        shadowOf(main.packageManager).apply {
            addActivityIfNotPresent(whatsapp)
            addIntentFilterForActivity(whatsapp, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        val fabs = listOf(R.id.fabCall, R.id.fabSms, R.id.fabWhatsApp).map { main.findViewById<View>(it) }
        main.findViewById<View>(R.id.fabMenu).performClick()
        runFor(300)
        // One tap on the menu button shows all three contact buttons.
        assertTrue(fabs.all { it.visibility == View.VISIBLE })
        fabs[0].performClick()
        // Call starts ACTION_CALL straight to the tel URI.
        app.nextStartedActivity.let { assertEquals(Intent.ACTION_CALL, it.action); assertEquals("tel:+971500000000", it.dataString) }
        fabs[1].performClick()
        // SMS is sent as ACTION_SEND with the greeting text as the extra.
        app.nextStartedActivity.let { assertEquals(Intent.ACTION_SEND, it.action); assertEquals("WellCome To 7MD", it.getStringExtra(Intent.EXTRA_TEXT)) }
        fabs[2].performClick()
        app.nextStartedActivity.let {
            assertEquals("com.whatsapp", it.`package`)
            // The message is compared after Uri decoding of the text query parameter, so its
            // encoding does not matter.
            assertEquals(main.getString(R.string.textMessageWhatsapp), Uri.parse(it.dataString).getQueryParameter("text"))
            assertTrue(it.dataString!!.startsWith("https://api.whatsapp.com/send?phone=+971500000000&"))
        }
        main.findViewById<View>(R.id.fabMenu).performClick()
        runFor(300)
        // A second tap hides the buttons as INVISIBLE, not GONE.
        assertTrue(fabs.all { it.visibility == View.INVISIBLE })
    }

    @Test
    fun aGuestTappingAccountIsAskedToLogIn() {
        // Built with no sign-in, so the screen opens as a guest.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runFor(1000)
        assertEquals(main.getString(R.string.log_in), main.text(R.id.tvLogOut))
        // Tab 5 is the account tab; a guest gets a log-in prompt instead.
        tab(main, 5)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf(main.getString(R.string.log_in), main.getString(R.string.login_to_continue)),
            listOf(R.id.tvtitle, R.id.tvMessage).map { dialog.findViewById<TextView>(it).text.toString() })
        // The pager stays on the home page while the prompt shows.
        assertEquals(0, main.findViewById<ViewPager>(R.id.nsViewPager).currentItem)
        dialog.findViewById<View>(R.id.btnNo).performClick()
        assertFalse(dialog.isShowing)
        // No only closes the prompt and starts nothing.
        assertNull(app.nextStartedActivity)
        tab(main, 5)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<View>(R.id.btnYes).performClick()
        // Yes finishes the main screen and opens the splash on its login form.
        assertTrue(main.isFinishing)
        val splash = open(SplashActivity::class.java).get()
        runUntil { splash.findViewById<View>(R.id.email_et) != null }
    }

    @Test
    fun aCustomerWithoutALastNameSeesTheMainScreen() {
        // A one-word name, as a social log in leaves it: the last name is empty.
        server.state.users.single { it.email == "test@shop.example" }.lastName = ""
        // Signing in after the edit means the profile the app loads has the empty last name.
        val main = signIn()
        // The name keeps the trailing space left by joining with an empty last name, and the
        // initial is a single letter.
        assertEquals(listOf("Test ", "test@shop.example", "T"), listOf(R.id.tvUserNameDrawer, R.id.tvUserMailDrawer, R.id.userNameLater).map { main.text(it) })
    }

    @Test
    fun tabsSwitchPagesAndBackGoesHomeBeforeLeaving() {
        signIn()
        // A second MainActivity is built after signIn and picks up the saved session.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.nsViewPager)
        val strip = main.findViewById<View>(R.id.cartBagContainer)
        // Tab n shows pager item n - 1; for example tab 3 shows item 2, Deals, the only one of
        // these pages on which the cart strip stays visible.
        for ((tab, expected) in listOf(
            2 to Triple(CategoryFragment::class, R.string.titleCategory, View.GONE),
            3 to Triple(DealsFragment::class, R.string.titleDeals, View.VISIBLE),
            4 to Triple(CartFragment::class, R.string.titleMyCart, View.GONE),
            5 to Triple(AccountFragment::class, R.string.titleAccount, View.GONE))) {
            tab(main, tab)
            runFor(300)
            assertEquals(tab - 1, pager.currentItem)
            // Exactly one fragment in the pager is resumed, and it is the page of that tab.
            assertTrue(main.supportFragmentManager.fragments.single { it.id == R.id.nsViewPager && it.isResumed }::class == expected.first)
            assertEquals(main.getString(expected.second), main.text(R.id.tvTitle))
            // The search icon is hidden on every tab but home.
            assertEquals(View.GONE, main.findViewById<View>(R.id.ivSeach).visibility)
            assertEquals(expected.third, strip.visibility)
        }
        // The first back press returns to home and shows search and the strip again without
        // finishing; only the second press finishes.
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
        // Gives the category list time to load from the shop before it is counted.
        runFor(1000)
        // The category list fills from the shop and opens and closes under "By category".
        val categories = main.findViewById<RecyclerView>(R.id.rvCategory)
        assertEquals(server.state.categories.size, categories.adapter!!.itemCount)
        // Each tap on the heading toggles the list between shown and hidden.
        main.findViewById<View>(R.id.tvCategory).performClick()
        assertEquals(View.VISIBLE, categories.visibility)
        main.findViewById<View>(R.id.tvCategory).performClick()
        assertEquals(View.GONE, categories.visibility)
        // Each drawer entry is tapped from a freshly opened drawer; close-menu is expected to
        // start no screen.
        for ((entry, opens) in listOf(
            R.id.rlCloseMenu to null, R.id.tvNotification to CommonActivity::class.java,
            R.id.tvTermAndCondition to CommonActivity::class.java, R.id.tvShop to AllProductActivity::class.java)) {
            // The toolbar's left icon opens the drawer, and slide lets it reach fully open.
            main.findViewById<View>(R.id.ivBackIcon).performClick()
            slide(drawer)
            assertTrue(drawer.isDrawerOpen(Gravity.START))
            main.findViewById<View>(entry).performClick()
            slide(drawer)
            assertFalse(drawer.isDrawerOpen(Gravity.START))
            // nextStartedActivity also takes the launch off the queue, so only the entries that
            // open a screen are checked further.
            if (opens == null) { assertNull(app.nextStartedActivity); continue }
            val screen = open(opens).get()
            if (entry == R.id.tvNotification) assertEquals("Notifications", screen.text(R.id.tvTitle))
            // The terms page fills in its title after opening, so the test waits for it.
            if (entry == R.id.tvTermAndCondition) runUntil { screen.text(R.id.tvTitle) == "Terms and Conditions" }
            // The shop entry tells the product list, through the HOMEFRAGMENT extra, that it was
            // opened as SHOP.
            if (entry == R.id.tvShop) assertEquals("SHOP", screen.intent.getStringExtra("HOMEFRAGMENT"))
        }
        // Swiped open from the edge and closed by a tap beside it, the drawer starts nothing.
        finger(drawer, 2f, 30f, 60f, 120f, 180f, 240f, 240f)
        // A drag that starts at x = 2, at the left edge, and moves to 240 opens the drawer.
        assertTrue(drawer.isDrawerOpen(Gravity.START))
        // A down and up at x = 310, beside the open drawer, closes it.
        finger(drawer, 310f, 310f)
        assertFalse(drawer.isDrawerOpen(Gravity.START))
        assertNull(app.nextStartedActivity)
        // The toolbar bell opens the same notification screen as the drawer entry.
        main.findViewById<View>(R.id.ivNotification).performClick()
        val notifications = open(CommonActivity::class.java).get()
        assertTrue(screenOf(notifications) is NotificationFragment)
        assertEquals("Notifications", notifications.text(R.id.tvTitle))
        main.findViewById<View>(R.id.ivSeach).performClick()
        open(SearchActivity::class.java)
    }

    @Test
    fun cartBroadcastsUpdateTheStripAndOpenTheCart() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val recommended = main.findViewById<RecyclerView>(R.id.rvRecomaendAllItem)
        // Waits until the recommended list has rows to tap.
        runUntil { (recommended.adapter?.itemCount ?: 0) > 0 }
        runFor(300)
        val strip = main.findViewById<RecyclerView>(R.id.rvCartImage)
        // Two products into the cart: "CART_ITEM" counts them on the strip.
        for (name in listOf("Xiaomi Smart Band 8", "Brave True Wireless Earbuds")) {
            // Only rows that are laid out are searched, so both products must be among the visible
            // children.
            val item = (0 until recommended.childCount).map { recommended.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvItemName)?.text == name }
            item.findViewById<View>(R.id.ivCart).performClick()
            runFor(300)
        }
        // Each "add to cart" tap raises the count, so two taps read "2" with two thumbnails on the
        // strip.
        assertEquals("2", main.text(R.id.tvCartCount))
        assertEquals(2, strip.adapter!!.itemCount)
        runFor(300)
        // A thumbnail sends "MY_CART_RESPONSE": the cart page opens.
        strip.getChildAt(0).performClick()
        runFor(300)
        // Pager item 3 is the fourth tab, the cart.
        assertEquals(3, main.findViewById<ViewPager>(R.id.nsViewPager).currentItem)
        assertEquals(main.getString(R.string.titleMyCart), main.text(R.id.tvTitle))
        // On the cart page the strip is hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.cartBagContainer).visibility)
    }

    @Test
    fun aSecondTapOnTheContactMenuWhileItsPermissionsAreAskedWaitsForTheAnswer() {
        val main = account().get()
        // Both taps fall before any permission answer, so the second arrives while the first
        // request is pending.
        repeat(2) { main.findViewById<View>(R.id.fabMenu).performClick() }
        app.grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The permission screen is opened and its answer delivered.
        open(DexterActivity::class.java)
        runFor(300)
        // The menu ends up open once, not opened and closed again by the queued tap.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.fabCall).visibility)
    }
}
