/*
 * Checks that filter choices narrow the lists on the new-arrivals, all-products and flash-sale
 * screens, and that reset brings them back. pick taps an attribute row and then its values; drag
 * sends a down, move, up touch sequence to the price bar. Each filter block ends by tapping apply
 * or reset on the FilterActivity it is given. results waits for an exact row count and returns the
 * shown names as a set, so order does not matter. The flash-sale test skips FilterActivity: it
 * sends the broadcasts itself and then pauses and resumes the screen.
 */
package com.valvovo.hamadstore

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.valvovo.hamadstore.activities.AllProductActivity
import com.valvovo.hamadstore.activities.FilterActivity
import com.valvovo.hamadstore.activities.FlashSalesActivity
import com.valvovo.hamadstore.activities.NewArrivalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class FilterTest : BrowseHost() {

    /** Taps the attribute [parent], then each of [values] in turn. */
    private fun pick(f: FilterActivity, parent: String, vararg values: String) {
        tapRow(list(f, R.id.rvAttributeParent), R.id.tvAttributeName, parent)
        for (v in values) tapRow(list(f, R.id.rvAttributeChild), R.id.tvAttributeChild, v)
    }

    /** Drags a thumb of the price bar from the price [from] to the price [to] (the bar spans 0..18000). */
    private fun drag(f: FilterActivity, from: Int, to: Int) {
        val bar = f.findViewById<View>(R.id.rangeBarPrice)
        // The usable track starts 10 dp inside the left padding, and mirrors that on the right.
        val edge = bar.paddingLeft + 10 * bar.resources.displayMetrics.density
        // The price maps linearly onto the track: 0 lands on the edge and 9000 on its middle.
        fun x(price: Int) = edge + (bar.width - bar.paddingRight - bar.paddingLeft - 2 * (edge - bar.paddingLeft)) * price / 18000f
        // All three events share one down time, so they form one gesture.
        val t = SystemClock.uptimeMillis()
        for ((action, price) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to))
            // Touches are made at the bar's vertical centre.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x(price), bar.height / 2f, 0))
    }

    private fun newArrivals(): ActivityController<NewArrivalActivity> {
        signIn().findViewById<View>(R.id.llNewArrival).performClick()
        return open(NewArrivalActivity::class.java).also { s -> runUntil { count(list(s.get(), R.id.rvNewArrival)) == 10 } }
    }

    private fun results(screen: ActivityController<*>, n: Int): Set<String> {
        val rv = list(screen.get(), R.id.rvNewArrival)
        runUntil { count(rv) == n }
        // The extra 300 ms lets the rows finish binding before their names are read.
        runFor(300)
        return shown(rv).toSet()
    }

    @Test
    fun priceRangeAndAttributeValuesNarrowTheListAndResetBringsItBack() {
        val screen = newArrivals()
        filter(screen) {
            drag(it, 0, 100)
            // The right thumb moves from the top of 18000 down to 300, so the range is 100..300.
            drag(it, 18000, 300)
            pick(it, "Color", "Pink", "Blue")
            it.findViewById<View>(R.id.btnApply).performClick()
        }
        // 100..300 with VAT and pink or blue.
        assertEquals(setOf("Porodo Soundtec Bluetooth Speaker", "Xiaomi Smart Band 8", "Xiaomi Redmi Buds 5"), results(screen, 3))

        filter(screen) { it.findViewById<View>(R.id.tvReset).performClick() }
        // After reset, the full 10 come back with the phone stand first again.
        assertEquals("Brave Aluminium Phone Stand", results(screen, 10).first())
    }

    @Test
    fun aValueTappedAgainDropsOutAndAResetFilterLeavesNothingBehind() {
        val screen = newArrivals()
        filter(screen) {
            // Tapping Pink a second time drops it, leaving only Blue.
            pick(it, "Color", "Pink", "Blue", "Pink")
            it.findViewById<View>(R.id.btnApply).performClick()
        }
        assertEquals(setOf("Baseus USB-C Cable 1m", "Porodo Soundtec Bluetooth Speaker", "Xiaomi Redmi Buds 5"), results(screen, 3))
        filter(screen) { it.findViewById<View>(R.id.tvReset).performClick() }
        // Waits for all 10 before the next filter, so the results come from it alone.
        results(screen, 10)
        filter(screen) {
            pick(it, "Connector", "USB-A")
            it.findViewById<View>(R.id.btnApply).performClick()
        }
        // Only USB-A is sent; no colour from the earlier filter remains.
        assertEquals(setOf("Xiaomi Power Bank 20000mAh", "Baseus GaN Charger 65W", "Promate Dual USB Car Charger"), results(screen, 3))
    }

    @Test
    fun allProductsFilterNarrowsTheTabsCategoryAndResetRestoresIt() {
        signIn().findViewById<View>(R.id.llAllProducts).performClick()
        val screen = open(AllProductActivity::class.java)
        fun rv() = shownTab(screen.get())
        // Eight tabs, and three products in the tab shown first.
        runUntil { screen.get().findViewById<TabLayout>(R.id.tabLayout).tabCount == 8 && count(rv()) == 3 }
        filter(screen) {
            pick(it, "Capacity", "10000mAh")
            it.findViewById<View>(R.id.btnApply).performClick()
        }
        runUntil { count(rv()) == 1 }
        runFor(300)
        assertEquals(listOf("Porodo Power Bank 10000mAh"), shown(rv()))
        filter(screen) { it.findViewById<View>(R.id.tvReset).performClick() }
        runFor(1500)
        // Reset brings the tab back to its three products.
        assertEquals(3, count(rv()))
        filter(screen) {
            pick(it, "Color", "White")
            it.findViewById<View>(R.id.btnApply).performClick()
        }
        runFor(1500)
        // After a reset, White alone leaves one product.
        assertEquals(listOf("Xiaomi Power Bank 20000mAh"), shown(rv()))
    }

    @Test
    fun aFilteredListPagesOnWithoutRepeatingItself() {
        // 7 seeded products and 13 new ones cost at most 100 with VAT: two filtered pages of 10.
        addProducts(13, "audio")
        val screen = newArrivals()
        filter(screen) {
            // Only the maximum moves, down to 100.
            drag(it, 18000, 100)
            it.findViewById<View>(R.id.btnApply).performClick()
        }
        val rv = list(screen.get(), R.id.rvNewArrival)
        runFor(1500)
        scrollDown(rv) { false }
        // Twenty rows after scrolling: both pages, with none shown twice.
        assertEquals(20, count(rv))
        assertTrue(rv.isShown)
    }

    @Test
    fun allProductsFilterOfWholePagesIsReloadedAtTheEndWithoutAnInsert() {
        addProducts(4, "audio")
        signIn().findViewById<View>(R.id.llAllProducts).performClick()
        val screen = open(AllProductActivity::class.java)
        fun rv() = shownTab(screen.get())
        val tabs = screen.get().findViewById<TabLayout>(R.id.tabLayout)
        runUntil { tabs.tabCount == 8 }
        // The eighth tab, which holds 10 products at first.
        tabs.getTabAt(7)!!.select()
        runUntil { count(rv()) == 10 }
        filter(screen) {
            // Only the maximum moves, to 17000.
            drag(it, 18000, 17000)
            it.findViewById<View>(R.id.btnApply).performClick()
        }
        // The filter answers all 20 at once; at the end of the list they are asked for again.
        runUntil { count(rv()) == 20 }
        // Insert events are recorded from here on, before scrolling to the end.
        val inserted = inserts(rv()!!)
        scrollDown(rv()!!) { false }
        runFor(1000)
        assertEquals(20, count(rv()))
        // Reaching the end reloads the list with no insert at all.
        assertEquals(listOf<Pair<Int, Int>>(), inserted)
    }

    @Test
    fun flashSaleFilterSendsOnlyItsOwnAttributes() {
        signIn().findViewById<View>(R.id.llFlashSale).performClick()
        val screen = open(FlashSalesActivity::class.java)
        // The sale tabs, and so the list, come with the shop's answer.
        runUntil { screen.get().findViewById<View>(R.id.rvFlashSales) != null }
        val rv = list(screen.get(), R.id.rvFlashSales)
        runUntil { count(rv) == 3 }
        // What the filter screen sends for the flash sales, then the screen's return.
        fun send(action: String, max: Int, vararg connectors: String) {
            LocalBroadcastManager.getInstance(screen.get()).sendBroadcast(Intent(action).putExtra("MaxRangeNumber", max)
                .putExtra("EXTRA_PARENT_FILTER_NAME", "Connector").putExtra("EXTRA_SUB_FILTER_LIST", Gson().toJson(connectors)))
            runFor(300)
            // Pausing and resuming stands for coming back from the filter screen.
            screen.pause().resume()
        }
        // USB-A leaves one of the three sale products.
        send("FILTER_FLASH_SALE_ACTIVITY_DATA", 18000, "USB-A")
        runUntil { count(rv) == 1 }
        // The clear broadcast brings all three back.
        send("FILTER_CLEAR_FLASH_SALE", 0)
        runUntil { count(rv) == 3 }
        // A price limit alone: all three cost less than 1000.
        send("FILTER_FLASH_SALE_ACTIVITY_DATA", 1000)
        runFor(1500)
        assertEquals(3, count(rv))
    }
}
