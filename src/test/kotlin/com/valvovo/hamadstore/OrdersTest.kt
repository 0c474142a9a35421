/*
 * Checks the orders screens against orders placed on the test server over HTTP with the signed-in
 * user's token. Orders are placed straight through the server's orders/add endpoint, outside the
 * app's own screens. The tests then reach the orders list through the account tab. page finds the
 * ongoing-orders fragment of a given tab inside the nested fragment managers of that screen. The
 * tests cover loading the ongoing list ten at a time, the completed tab, and an order's detail
 * totals. They also cover date and number helpers under other time zones and locales, rebinding a
 * recycled row, and retrying a page after a failed or offline load.
 */
package com.valvovo.hamadstore

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.valvovo.hamadstore.activities.CommonActivity
import com.valvovo.hamadstore.activities.OrderDetailActivity
import com.valvovo.hamadstore.adapters.OnGoingOrderAdapters
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.fragments.OnGoingOrdersFragment
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.Order
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Runs under Robolectric with the server and helpers of ShopHost.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersTest : ShopHost() {

    /** Places a cash-on-delivery order of [qty] USB-C cables for the signed-in user on the stand-in. */
    private fun placeOrder(qty: Int): Int {
        // The token is read from preferences, so the order belongs to whoever is signed in there;
        // tests call this after signIn.
        val token = ApplicationGlobal.prefsManager!!.getSignUpToken()
        val conn = URL(RestClient.url("https://shop.example/public/api/v1/orders/add?api_token=$token")).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        // The body orders product 3 in the given quantity, with one fixed billing address.
        conn.outputStream.use {
            it.write(("""{"billing":{"first_name":"Test","last_name":"Customer","address_1":"Street 12","address_2":"","city":"DU-Al Barsha",""" +
                """"state":"DU","country":"AE","zip":""},"payment_method":"cod","products":[{"id":3,"qty":$qty}],"terms_and_conditions":true}""").toByteArray())
        }
        // Any status other than 200 fails the test with the server's error body as the message.
        check(conn.responseCode == 200) { conn.errorStream.readBytes().toString(Charsets.UTF_8) }
        // The new order is taken to be the last one in the server's list.
        return server.state.orders.last().id
    }

    /**
     * The order pages are child fragments of another fragment, hence the flatMap; single fails
     * unless exactly one page has that tab position.
     */
    private fun page(orders: CommonActivity, tab: Int) = orders.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .filterIsInstance<OnGoingOrdersFragment>().single { it.requireArguments().getInt("ORDER_TAB_POSITION") == tab }

    @Test
    fun ongoingOrdersPageInCompletedOnesListApartAndARowOpensItsDetail() {
        val main = signIn()
        // Quantities 1 to 12 keep the orders distinct, and ids are listed in the order they were
        // placed.
        val ids = (1..12).map { placeOrder(it) }
        main.findViewById<ViewGroup>(R.id.bottomTab).getChildAt(4).performClick() // the account tab
        runFor(300)
        main.findViewById<View>(R.id.tvOrders).performClick()
        val orders = follow(CommonActivity::class.java)

        // Ongoing: the ten newest, then the last two once the list is scrolled to its end.
        val ongoing = page(orders, 0)
        runUntil { ongoing.orderDetailList.size == 10 }
        // The first page holds the ten newest, newest first.
        assertEquals(ids.reversed().take(10), ongoing.orderDetailList.map { it.id })
        val inserted = inserts(ongoing.recyclerViewOnGoing!!) // what the list view is told of the second page
        // 20000 px is far past the end of ten rows, so the list reaches its bottom and asks for
        // the next page.
        ongoing.recyclerViewOnGoing!!.scrollBy(0, 20000)
        runUntil { ongoing.orderDetailList.size == 12 }
        // The second page is reported as one insertion of 2 rows at position 10, appended after
        // the first page rather than replacing it.
        assertEquals(listOf(10 to 2), inserted)
        // A further scroll to the end adds nothing, and the order stays the same.
        ongoing.recyclerViewOnGoing!!.scrollBy(0, 20000)
        runFor(500)
        assertEquals(ids.reversed(), ongoing.orderDetailList.map { it.id })
        val last = ongoing.recyclerViewOnGoing!!.findViewHolderForAdapterPosition(11)!!.itemView
        // The last row shows the oldest order.
        assertEquals(ids[0].toString(), last.findViewById<TextView>(R.id.tvOrderId).text.toString())

        // Completed: none yet, then the one the shop has closed.
        val tabs = orders.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        val completed = page(orders, 1)
        runUntil { completed.requireView().findViewById<View>(R.id.tvNodataFound).isShown }
        // The fifth order (5 cables) is closed on the server while the completed tab shows
        // nothing.
        server.state.orders.first { it.id == ids[4] }.status = "completed"
        // Switching to the other tab and back makes the completed page load again.
        tabs.getTabAt(0)!!.select()
        runFor(300)
        tabs.getTabAt(1)!!.select()
        runUntil { completed.orderDetailList.size == 1 }
        runFor(300)
        val row = completed.recyclerViewOnGoing!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(ids[4].toString(), row.findViewById<TextView>(R.id.tvOrderId).text.toString())
        // With a row present, the empty-state text is hidden.
        assertTrue(!completed.requireView().findViewById<View>(R.id.tvNodataFound).isShown)

        row.findViewById<View>(R.id.rlOnGoingLayout).performClick()
        val detail = follow(OrderDetailActivity::class.java)
        runUntil { detail.findViewById<TextView>(R.id.tvOrderId).text == ids[4].toString() }
        assertEquals("completed", detail.findViewById<TextView>(R.id.tvStatus).text.toString())
        // 5 cables at the 5-piece price 20 = 100, + 15 shipping + 5 VAT
        assertEquals("AED 120.0", detail.findViewById<TextView>(R.id.tvTotal).text.toString())
        assertEquals(ids[4].toString(), visibleTexts(detail).first { it.startsWith("Order #") }.removePrefix("Order #"))
    }

    @Test
    fun orderDatesAndAmountsReadRightOnADeviceInDubaiOrInArabic() {
        val zone = TimeZone.getDefault()
        val locale = Locale.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dubai"))
            // 22:30 UTC is the next day in Dubai; the server's microseconds stay below a second.
            assertEquals("January 02, 2024", CommonMethods.getDateWithFormat("2024-01-01T22:30:00.000000Z", "MMMM dd, yyyy"))
            // 08:00 UTC is 12:00 in Dubai (UTC+4); the fraction of a second is dropped.
            assertEquals("01/1/2024 12:00:00", CommonMethods.getDateTime("2024-01-01T08:00:00.123456Z", "dd/M/yyyy HH:mm:ss"))
            // In a zone where it is now about 14:00, the current date reads back as now, not twelve hours early.
            val hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
            // The offset is chosen so that local time is about 14:00 now: at 03:xx UTC, (25 - 3) %
            // 24 - 11 = 11 gives GMT+11; at 20:xx UTC, 5 - 11 = -6 gives GMT-6.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT%+d".format((25 - hour) % 24 - 11)))
            // The current date, read back, must lie within two seconds of the real clock.
            assertEquals(System.currentTimeMillis().toDouble(), CommonMethods.getDate(CommonMethods.getCurrentDate()).time.toDouble(), 2000.0)
            Locale.setDefault(Locale("ar"))
            // Under the Arabic default locale, roundOffDecimal(2.341) is expected to return
            // exactly 2.35.
            assertEquals(2.35, CommonMethods.roundOffDecimal(2.341)!!, 0.0)
        } finally {
            TimeZone.setDefault(zone)
            Locale.setDefault(locale)
        }
    }

    @Test
    fun anOrderWithoutProductsShowsNoneInARowThatShowedAnother() {
        val main = signIn()
        val id = placeOrder(2)
        val o = server.state.orders.single { it.id == id }
        // A copy of the order with the next id, no products and zero amounts, added directly to
        // the server's list.
        server.state.orders.add(Order(o.id + 1, o.userId, o.status, o.paymentMethod, o.billing, o.shipping, o.customerEmail, o.customerPhone,
            emptyList(), 0.0, 0.0, 0.0, 0.0, 0.0, null, o.currency, o.currencyRate, o.locale, o.createdAt))
        main.findViewById<ViewGroup>(R.id.bottomTab).getChildAt(4).performClick() // the account tab
        runFor(300)
        main.findViewById<View>(R.id.tvOrders).performClick()
        val ongoing = page(follow(CommonActivity::class.java), 0)
        // Two orders listed, newest first: the one without products at 0 and the one with products
        // at 1.
        runUntil { ongoing.orderDetailList.size == 2 }
        runFor(300)
        // the row of the order with products bound again, as a recycled row is, to the one without
        val rv = ongoing.recyclerViewOnGoing!!
        // The holder at 1 has shown the order with products; binding position 0 into it, as
        // recycling would, must clear its product fields.
        val row = rv.findViewHolderForAdapterPosition(1) as OnGoingOrderAdapters.AdapterHolder
        (rv.adapter as OnGoingOrderAdapters).bindViewHolder(row, 0)
        // Name, quantity and price all end up empty.
        assertEquals(listOf("", "", ""), listOf(R.id.tvItemName, R.id.tvQty, R.id.tvPrice).map { row.itemView.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aPageThatFailedOrFoundNoNetworkIsAskedForAgainOnTheNextScroll() {
        val main = signIn()
        val ids = (1..12).map { placeOrder(it) }
        main.findViewById<ViewGroup>(R.id.bottomTab).getChildAt(4).performClick()
        runFor(300)
        main.findViewById<View>(R.id.tvOrders).performClick()
        val ongoing = page(follow(CommonActivity::class.java), 0)
        runUntil { ongoing.orderDetailList.size == 10 }
        val list = ongoing.recyclerViewOnGoing!!
        // The server address is swapped for one where nothing listens, so the next page request
        // fails; it is restored once paging stops.
        val shop = System.getProperty("shop.server")
        System.setProperty("shop.server", "http://127.0.0.1:1") // nothing answers there
        list.scrollBy(0, 20000)
        // isPaging dropping to false marks the end of the failed attempt.
        runUntil { !ongoing.isPaging }
        System.setProperty("shop.server", shop)
        val network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        // With the network reported inactive, another scroll to the end must not lose the page.
        network.setDefaultNetworkActive(false)
        // Scrolling up a little and back down gives the list a fresh reach of its end.
        list.scrollBy(0, -100); list.scrollBy(0, 20000)
        runFor(500)
        network.setDefaultNetworkActive(true)
        list.scrollBy(0, -100); list.scrollBy(0, 20000)
        // Back online, the next scroll to the end loads the missing two, and all twelve are listed
        // newest first.
        runUntil { ongoing.orderDetailList.size == 12 }
        assertEquals(ids.reversed(), ongoing.orderDetailList.map { it.id })
    }
}
