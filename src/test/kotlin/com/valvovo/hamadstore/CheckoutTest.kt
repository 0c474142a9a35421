/*
 * Carries a cart from the home screen through MainActivity's cart to the payment screen, then
 * checks the order and payment records in server.state. addFromHome taps rows by adapter position,
 * scrolling first so each view holder exists. proceedToPayment opens the cart, waits for a total
 * beginning with AED, taps proceed and follows the CommonActivity that starts. It then waits for
 * either a shipping address or the add-address label. The card test posts the gateway form itself
 * and hands the returned page to the WebView's client. Other tests exercise
 * CCAvenuePaymentActivity's key fetch and ServiceHandler directly.
 */
package com.valvovo.hamadstore

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.valvovo.hamadstore.activities.CCAvenuePaymentActivity
import com.valvovo.hamadstore.activities.CommonActivity
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.fragments.PlaceOrderDetailFragment
import com.valvovo.hamadstore.payment_gateway.ServiceHandler
import com.valvovo.hamadstore.utils.ApplicationGlobal
import org.apache.http.message.BasicNameValuePair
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
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class CheckoutTest : ShopHost() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Taps the cart button of the home screen's recently-added rows at [positions], as a person would. */
    private fun addFromHome(main: MainActivity, vararg positions: Int) {
        val rv = main.findViewById<RecyclerView>(R.id.rvAddedRecently)
        // Waits until the adapter holds more items than the largest position to be tapped.
        runUntil { (rv.adapter?.itemCount ?: 0) > positions.max() }
        for (p in positions) {
            // findViewHolderForAdapterPosition returns null for rows not laid out, hence the
            // scroll and the wait.
            rv.scrollToPosition(p)
            runUntil { rv.findViewHolderForAdapterPosition(p) != null }
            // A repeated position adds the same product again, so 0, 0, 1 gives two of row 0 and
            // one of row 1.
            rv.findViewHolderForAdapterPosition(p)!!.itemView.findViewById<View>(R.id.ivCart).performClick()
        }
    }

    /** Opens the cart from the home screen, waits for its totals and proceeds to the payment screen. */
    private fun proceedToPayment(main: MainActivity, addressShown: Boolean = true): CommonActivity {
        main.findViewById<View>(R.id.cartBagContainer).performClick()
        // The safe calls cover the time before the cart's view exists.
        runUntil { main.findViewById<TextView>(R.id.tvTotalIncTax)?.text?.startsWith("AED") == true }
        main.findViewById<View>(R.id.btnProceed).performClick()
        val payment = follow(CommonActivity::class.java)
        // With no address, the screen shows the add-address label instead of an address.
        if (addressShown) runUntil { payment.findViewById<TextView>(R.id.tvShippingAddress)?.text?.isNotEmpty() == true }
        else runUntil { payment.findViewById<TextView>(R.id.tvBtnEditAddress)?.text == app.getString(R.string.textAddAddress) }
        return payment
    }

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun cashOnDeliveryPlacesTheOrderClearsTheCartAndShowsThePlacedOrder() {
        val main = signIn()
        // Recently added, newest first: 0 = phone stand (35), 1 = Redmi Buds (139). Twice the stand, once the buds.
        addFromHome(main, 0, 0, 1)
        val payment = proceedToPayment(main)
        // 35 × 2 + 139 = 209, and 5% of 209 is 10.45.
        assertEquals("AED 234.45", text(payment, R.id.tvTotalAmount)) // 209 + 15 shipping + 10.45 VAT
        payment.findViewById<View>(R.id.btnPay).performClick()
        runUntil { payment.supportFragmentManager.findFragmentById(R.id.commonActivityContainer) is PlaceOrderDetailFragment }
        // single() also asserts that exactly one order was placed.
        val order = server.state.orders.single()
        runUntil { text(payment, R.id.tvOrderId) == order.id.toString() }
        assertEquals("cod", order.paymentMethod)
        assertEquals(listOf(16 to 2, 15 to 1), order.lines.map { it.productId to it.qty })
        assertEquals(234.45, order.total, 0.001)
        assertEquals("AED 234.45", text(payment, R.id.tvTotal))
        // Placing the order empties the saved cart.
        assertTrue(ApplicationGlobal.prefsManager!!.getmyCartHistoryList().isEmpty())
        // The order's detail, left before the shop answers.
        synchronized(server.state) {
            Robolectric.buildActivity(CommonActivity::class.java, Intent().putExtra("FRAGMENT_NAME", "ORDER_DETAIL")
                .putExtra("ORDER_NUMBER", order.id)).setup().pause().stop().destroy()
        }
        // Gives the delayed answer time to arrive at the destroyed screen.
        runFor(1000)
    }

    @Test
    fun payNeedsAnAddressAndASeparateShippingAddressAbroadGetsNoCashOnDelivery() {
        val book = server.state.addresses.getValue(1)
        // The only address is taken out, and kept so it can be put back.
        val address = book.removeAt(0)
        val main = signIn()
        addFromHome(main, 0, 1)
        var payment = proceedToPayment(main, addressShown = false)
        payment.findViewById<View>(R.id.btnPay).performClick()
        // Paying without an address only raises the toast, and no order is created.
        assertEquals(app.getString(R.string.toastAddressRequired), ShadowToast.getTextOfLatestToast())
        assertTrue(server.state.orders.isEmpty())

        // Back to the cart; the address now ships to the United Kingdom, billing stays in Dubai.
        payment.onBackPressed()
        // Only shipping fields are added; the billing fields stay as stored.
        address.fields.putAll(mapOf("shipping_first_name" to "Sam", "shipping_last_name" to "Customer",
            "shipping_street_address_line_1" to "1 High Street", "shipping_street_address_line_2" to "Flat 2",
            "shipping_city" to "London", "shipping_city_name" to "London", "shipping_state_province" to "ENG",
            "shipping_state_province_name" to "England", "shipping_country" to "GB", "shipping_country_name" to "United Kingdom",
            "shipping_postcode_zip" to "SW1A 1AA"))
        book.add(address)
        payment = proceedToPayment(main)
        assertTrue(text(payment, R.id.tvShippingAddress).startsWith("Sam Customer\n1 High Street"))
        // With shipping abroad, cash on delivery is not offered, so the order below goes to
        // ccavenue.
        assertFalse(payment.findViewById<View>(R.id.radioCashOnDelivery).isShown)
        assertEquals("AED 267.70", text(payment, R.id.tvTotalAmount)) // 174 + 85 abroad + 8.70 VAT
        payment.findViewById<View>(R.id.btnPay).performClick()
        runUntil { server.state.orders.isNotEmpty() }
        val order = server.state.orders.single()
        assertEquals("ccavenue", order.paymentMethod)
        // The order keeps billing in AE and shipping in GB.
        assertEquals(listOf("AE", "GB", "London"), listOf(order.billing["country"], order.shipping["country"], order.shipping["city"]))
        assertEquals("United Kingdom", follow(CCAvenuePaymentActivity::class.java).intent.getStringExtra("billing_country"))
    }

    /** What the payment page's form post does in a browser: to the gateway, which sends it on to the return page. */
    private fun postToGateway(card: CCAvenuePaymentActivity): Pair<String, String> {
        val extras = card.intent
        // Fields are taken from the activity's intent extras; only enc_val is URL-encoded.
        val form = listOf("access_code", "order_id", "redirect_url", "cancel_url").joinToString("&") { "$it=${extras.getStringExtra(it)}" } +
            "&enc_val=" + URLEncoder.encode(card.encVal)
        val conn = URL(RestClient.url("https://secure.ccavenue.ae/transaction/initTrans")).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.outputStream.use { it.write(form.toByteArray()) }
        val html = conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        // After the request, conn.url is the URL reached once redirects were followed, which is
        // paired with the body of that page.
        return conn.url.toString() to html
    }

    @Test
    fun cardPaymentIsDeclinedByTheGatewayAndNothingIsPaid() {
        val main = signIn()
        addFromHome(main, 0, 1)
        val payment = proceedToPayment(main)
        // 35 + 139 = 174, and 5% of 174 is 8.70.
        assertEquals("AED 197.70", text(payment, R.id.tvTotalAmount)) // 174 + 15 + 8.70
        payment.findViewById<View>(R.id.radioOnlinePayment).performClick()
        payment.findViewById<View>(R.id.btnPay).performClick()
        val card = follow(CCAvenuePaymentActivity::class.java)
        // The payment screen finishes as the card screen starts.
        assertTrue(payment.isFinishing)
        // The order exists before any money is taken.
        val order = server.state.orders.single()
        assertEquals("ccavenue", order.paymentMethod)

        // The key is fetched and the amount encrypted; the page is then posted (Robolectric's WebView loads none).
        val web = card.findViewById<WebView>(R.id.webview)
        runUntil { shadowOf(web).webViewClient != null }
        val (returnUrl, html) = postToGateway(card)
        shadowOf(web).webViewClient.onPageFinished(web, returnUrl)
        // evaluateJavascript delivers results JSON-encoded, so the page's HTML is passed as a JSON
        // string.
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(Gson().toJson(html))

        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast())
        assertTrue(card.isFinishing)
        // No further screen is started after a failure.
        assertNull(shadowOf(app).nextStartedActivity)
        val attempt = server.state.payments.single()
        assertEquals(order.id, attempt.orderId)
        // The attempt carries the order's full total, 197.70.
        assertEquals(197.7, attempt.amount!!.toDouble(), 0.001)
        assertEquals("declined", attempt.result)
        assertFalse(order.paid)
        assertEquals("failed", order.paymentStatus)
        // Both cart items stay saved, since nothing was paid.
        assertEquals(2, ApplicationGlobal.prefsManager!!.getmyCartHistoryList().size)
    }

    @Test
    fun aKeyAnswerThatIsNoKeyShowsAnErrorInsteadOfCrashing() {
        val page = RestClient.url("https://secure.ccavenue.ae/transaction/initTrans") // answers a page, not a key
        // rsa_key_url points at a page, so the key fetch gets something that is not a key.
        val intent = Intent(app, CCAvenuePaymentActivity::class.java).putExtra("access_code", "CODE").putExtra("order_id", "7")
            .putExtra("currency", "AED").putExtra("amount", "10.0").putExtra("rsa_key_url", page)
        val card = Robolectric.buildActivity(CCAvenuePaymentActivity::class.java, intent).setup().get()
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        // No encrypted value is produced, and no payment is recorded.
        assertNull(card.encVal)
        assertEquals("Exception occured while opening webview.", ShadowToast.getTextOfLatestToast())
        assertTrue(server.state.payments.isEmpty())
    }

    @Test
    fun aGatewayCallThatFailsGivesNoEarlierCallsPage() {
        val gateway = RestClient.url("https://secure.ccavenue.ae/transaction/initTrans")
        val form = listOf(BasicNameValuePair("order_id", "7"))
        // While the server runs, the call returns the gateway's page.
        assertTrue(ServiceHandler().makeServiceCall(gateway, ServiceHandler.POST, form).contains("order 7 received"))
        server.stop() // the gateway cannot be reached
        // The failed call returns an empty string, not the page from the call before.
        assertEquals("", ServiceHandler().makeServiceCall(gateway, ServiceHandler.POST, form))
    }
}
