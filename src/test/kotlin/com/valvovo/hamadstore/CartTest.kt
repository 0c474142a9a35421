/*
 * Drives MainActivity's cart tab under Robolectric. After each tap it checks what the screen shows
 * and what prefsManager saved. Each test starts from freshProcess. It then either signs in and
 * adds products by tapping list rows, or seeds the saved cart with inCart before openCart signs
 * in, so the cart loads what was saved. The view helpers look up CartFragment's view on every call
 * instead of keeping views, so they see rows as bound at that moment. Money checks are traced
 * figures in which VAT is 5% of the subtotal alone, never of shipping.
 */
package com.valvovo.hamadstore

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.activities.NewArrivalActivity
import com.valvovo.hamadstore.adapters.MycartAdapter
import com.valvovo.hamadstore.adapters.NewArrivallAdapter
import com.valvovo.hamadstore.adapters.RecentlyAddedAdapter
import com.valvovo.hamadstore.adapters.RecomendedForYouAdapter
import com.valvovo.hamadstore.api.BundleProduct
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.fragments.CartFragment
import com.valvovo.hamadstore.utils.ApplicationGlobal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shopserver.Coupon

/** The cart tab: adding from the lists, quantities, removing, clearing, the totals and coupons. */
@RunWith(RobolectricTestRunner::class)
class CartTest : ShopHost() {
    /**
     * Reads ApplicationGlobal.prefsManager afresh on each use; the !! throws if it has not been
     * set.
     */
    private val prefs get() = ApplicationGlobal.prefsManager!!
    /**
     * Set by openCart or by a test's own signIn(); helpers that read it earlier throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    /** A new process: the app's globals hold only what ApplicationGlobal.onCreate loads. */
    @Before
    fun freshProcess() {
        // These statics outlive a test in the same JVM, so login, coupon state and cart history
        // are reset here to keep one test's leftovers out of the next.
        ApplicationGlobal.isLogin = false
        ApplicationGlobal.signUpToken = ""
        ApplicationGlobal.userProfile = null
        // Without this, a coupon applied in an earlier test would still count as applied when the
        // cart loads.
        CartFragment.isCouponApplied = false
        MainActivity.myCartHistoryList = ArrayList()
    }

    private fun str(id: Int) = main.getString(id)
    private fun text(id: Int, root: View = main.window.decorView) = root.findViewById<TextView>(id).text.toString()
    /**
     * Throws NoSuchElementException until the cart fragment has been added, and requireView throws
     * until its view exists.
     */
    private fun cartView() = main.supportFragmentManager.fragments.first { it is CartFragment }.requireView()
    /**
     * Only the child views attached now, that is, the rows laid out, not the adapter's item count.
     */
    private fun rows() = cartView().findViewById<RecyclerView>(R.id.rvCartItem).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    /**
     * Matches by the shown name and throws if no laid-out row has it.
     */
    private fun row(name: String) = rows().first { text(R.id.tvItemName, it) == name }
    /**
     * Always in the order subtotal, shipping, VAT, total, which is the order the expected lists
     * use.
     */
    private fun totals() = listOf(R.id.tvSubTotal, R.id.tvShippingPrice, R.id.tvVatValue, R.id.tvTotalIncTax).map { text(it, cartView()) }
    /**
     * Name to quantity pairs in saved order, so the comparisons also check ordering.
     */
    private fun saved() = prefs.getmyCartHistoryList().map { it.name to it.cartProductQuantity }
    /**
     * The runFor(500) after each click lets the assertions see the result of the tap rather than
     * the state before it.
     */
    private fun clickAndRun(v: View) { v.performClick(); runFor(500) }
    /**
     * Confirms the most recent dialog, which is the one the previous tap opened.
     */
    private fun yesOnDialog() = clickAndRun(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes))

    /**
     * Resetting first keeps a toast from an earlier step from ending the wait. If the action
     * raises a second toast within the extra 300 ms, that later text is the one returned.
     */
    private fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        runFor(300)
        return ShadowToast.getTextOfLatestToast().toString()
    }

    /**
     * Uses the same tvCouponApply view that later acts as cancel once a coupon is applied.
     */
    private fun coupon(code: String) = toastAfter {
        cartView().findViewById<EditText>(R.id.etCouponCode).setText(code)
        cartView().findViewById<View>(R.id.tvCouponApply).performClick()
    }

    /** A product as the stand-in sends it, put in the saved cart as the list adapters put it. */
    private fun inCart(slug: String, quantity: Int): ProductX =
        RestClient.get().productDetail(slug, "").execute().body()!!.data.product.apply { productFlag = true; cartProductQuantity = quantity }

    /** Signs in with [cart] saved (as left by an earlier run) and opens the cart from the cart strip. */
    private fun openCart(vararg cart: ProductX) {
        // Saved before signIn so the cart is loaded from prefs. With no arguments, whatever is
        // already saved is left alone.
        if (cart.isNotEmpty()) prefs.saveMyCartHistory(arrayListOf(*cart))
        main = signIn()
        runFor(1000)
        clickAndRun(main.findViewById(R.id.cartBagContainer))
        // A non-empty subtotal marks the totals as computed.
        runUntil { text(R.id.tvSubTotal, cartView()).isNotEmpty() }
    }

    /** Goes to the home tab and back to the cart, which loads the cart again. */
    private fun showCartAgain() {
        // Bottom tab child 0 leaves the cart; opening it again reloads it.
        clickAndRun(main.findViewById<ViewGroup>(R.id.bottomTab).getChildAt(0))
        clickAndRun(main.findViewById(R.id.cartBagContainer))
        runFor(1000)
    }

    @Test
    fun addFromTheHomeListChangeQuantitiesRemoveAndClear() {
        main = signIn()
        val list = main.findViewById<RecyclerView>(R.id.rvRecomaendAllItem)
        // The recommended list is expected to lay out four rows before anything is tapped.
        runUntil { list.childCount == 4 }
        fun add(name: String) = toastAfter {
            (0 until list.childCount).map { list.getChildAt(it) }.first { text(R.id.tvItemName, it) == name }.findViewById<View>(R.id.ivCart).performClick()
        }
        // Each add returns the toast it raised; both adds must show the itemaddtocart text.
        assertEquals(str(R.string.itemaddtocart), add("Brave True Wireless Earbuds"))
        assertEquals(str(R.string.itemaddtocart), add("Xiaomi Smart Band 8"))
        assertEquals("2", text(R.id.tvCartCount))
        val strip = main.findViewById<RecyclerView>(R.id.rvCartImage)
        assertEquals(2, strip.adapter!!.itemCount)
        clickAndRun(main.findViewById(R.id.cartBagContainer))
        // Page 3 of the pager is the cart.
        assertEquals(3, main.findViewById<ViewPager>(R.id.nsViewPager).currentItem)
        runUntil { rows().size == 2 }
        // 159.20 + 169.00, AE address: 15 shipping, 5% VAT
        assertEquals(listOf("AED 328.20", "AED 15.00", "AED 16.41", "AED 359.61"), totals())

        // Add, add, subtract from 1 leaves 2.
        clickAndRun(row("Xiaomi Smart Band 8").findViewById(R.id.ivAdd))
        clickAndRun(row("Xiaomi Smart Band 8").findViewById(R.id.ivAdd))
        clickAndRun(row("Xiaomi Smart Band 8").findViewById(R.id.ivSub))
        assertEquals("2", text(R.id.tvResult, row("Xiaomi Smart Band 8")))
        assertEquals(listOf("Brave True Wireless Earbuds" to 1, "Xiaomi Smart Band 8" to 2), saved())
        // 159.20 + 2 × 169 = 497.20; 5% VAT is 24.86; 497.20 + 15 + 24.86 = 537.06.
        assertEquals(listOf("AED 497.20", "AED 15.00", "AED 24.86", "AED 537.06"), totals())

        // Deleting needs the confirmation dialog's yes before anything changes.
        clickAndRun(row("Brave True Wireless Earbuds").findViewById(R.id.ivDeleteCart))
        yesOnDialog()
        assertEquals(listOf("Xiaomi Smart Band 8" to 2), saved())
        assertEquals(listOf("Xiaomi Smart Band 8"), rows().map { text(R.id.tvItemName, it) })
        assertEquals("1", text(R.id.tvCartCount))
        // Only the two bands remain: 338 subtotal, 16.90 VAT, 338 + 15 + 16.90 = 369.90.
        assertEquals(listOf("AED 338.00", "AED 15.00", "AED 16.90", "AED 369.90"), totals())

        clickAndRun(cartView().findViewById(R.id.tvClearCart))
        yesOnDialog()
        // Clearing empties the saved list as well as the screen.
        assertEquals(emptyList<Any>(), saved())
        assertTrue(cartView().findViewById<View>(R.id.emptyCartContainer).isShown)
        assertEquals("0", text(R.id.tvCartCount))
        clickAndRun(cartView().findViewById(R.id.btnStartShoping))
        // Start shopping returns the pager to page 0.
        assertEquals(0, main.findViewById<ViewPager>(R.id.nsViewPager).currentItem)
    }

    @Test
    fun couponFromTheStandInIsAppliedCancelledAndAWrongCodeRefused() {
        // Same cart as the first test: subtotal 328.20 and total 359.61.
        openCart(inCart("brave-wireless-earbuds", 1), inCart("xiaomi-smart-band-8", 1))
        assertEquals("The coupon code is invalid.", coupon("NOPE10"))
        // A refused code leaves the discount row hidden.
        assertTrue(!cartView().findViewById<View>(R.id.rlDiscount).isShown)
        assertEquals("This coupon has expired.", coupon("OLD5"))

        assertEquals(str(R.string.couponAppliedSuccessfully), coupon("SAVE10"))
        // 10% of 328.20 is 32.82, taken off the full total: 359.61 − 32.82 = 326.79, with VAT left
        // unchanged.
        assertEquals("-AED 32.82", text(R.id.tvTotalDiscount, cartView()))
        assertEquals("AED 326.79", text(R.id.tvTotalIncTax, cartView()))
        // Once applied, the apply button reads as cancel.
        assertEquals(str(R.string.textCancel), text(R.id.tvCouponApply, cartView()))
        // the coupon stays applied when the cart is shown again
        showCartAgain()
        assertEquals("-AED 32.82", text(R.id.tvTotalDiscount, cartView()))
        assertEquals("AED 326.79", text(R.id.tvTotalIncTax, cartView()))
        // Tapping it again cancels the coupon, and the total goes back to 359.61.
        clickAndRun(cartView().findViewById(R.id.tvCouponApply))
        assertEquals("AED 359.61", text(R.id.tvTotalIncTax, cartView()))
        assertTrue(!cartView().findViewById<View>(R.id.rlDiscount).isShown)
    }

    @Test
    fun couponSpendLimitsAndFixedAmounts() {
        (server.state.coupons as MutableList<Coupon>).add(Coupon(9, "ANY5", "5% off", 5.0, percent = true))
        openCart(inCart("xiaomi-smart-band-8", 1))
        // 169 is under FLAT25's minimum of 200
        assertEquals(str(R.string.couponValidForMinimumAmount) + " AED 200.0", coupon("FLAT25"))
        assertTrue(!cartView().findViewById<View>(R.id.rlDiscount).isShown)
        (server.state.coupons as MutableList<Coupon>).add(Coupon(10, "UPTO100", "5 off below AED 100", 5.0, maximumSpend = 100.0))
        // The message for a spend limit that is exceeded reuses the minimum-amount text with that
        // limit.
        assertEquals(str(R.string.couponValidForMinimumAmount) + " AED 100.0", coupon("UPTO100"))
        // a coupon with no spend limits applies to any amount, whatever limit a coupon tried before had
        assertEquals(str(R.string.couponAppliedSuccessfully), coupon("ANY5"))
        // 5% of 169 = 8.45.
        assertEquals("-AED 8.45", text(R.id.tvTotalDiscount, cartView()))
        // Cancels ANY5 so FLAT25 can be applied alone below.
        clickAndRun(cartView().findViewById(R.id.tvCouponApply))

        // Two bands make 338, over FLAT25's minimum of 200.
        clickAndRun(row("Xiaomi Smart Band 8").findViewById(R.id.ivAdd))
        // a fixed-amount coupon takes its value off: 338 + 15 + 16.90 - 25
        assertEquals(str(R.string.couponAppliedSuccessfully), coupon("FLAT25"))
        assertEquals("-AED 25.00", text(R.id.tvTotalDiscount, cartView()))
        assertEquals("AED 344.90", text(R.id.tvTotalIncTax, cartView()))
    }

    @Test
    fun offersAndTiersPriceTheCartAndItsChanges() {
        // One charger and four cables to start.
        openCart(inCart("momax-wireless-charger-15w", 1), inCart("baseus-usb-c-cable-1m", 4))
        // buy 2 get 1: the second unit brings the free one, which is not charged
        clickAndRun(row("Momax Q.Pad Wireless Charger 15W").findViewById(R.id.ivAdd))
        // Adding one charger shows 3: the two bought plus the free one.
        assertEquals("3", text(R.id.tvResult, row("Momax Q.Pad Wireless Charger 15W")))
        // five cables reach the 20 a piece tier
        clickAndRun(row("Baseus USB-C Cable 1m").findViewById(R.id.ivAdd))
        // Five cables at 20 come to 100, so the two charged chargers make 178. 5% of 278 is 13.90,
        // and 278 + 15 + 13.90 = 306.90.
        assertEquals(listOf("AED 278.00", "AED 15.00", "AED 13.90", "AED 306.90"), totals())

        // showing the cart again does not add the free unit again
        showCartAgain()
        // Quantities stay at 3 and 5 after reloading.
        assertEquals(listOf("Momax Q.Pad Wireless Charger 15W" to 3, "Baseus USB-C Cable 1m" to 5), saved())
        assertEquals("AED 278.00", totals()[0])

        // removing an item leaves the others priced by the same rules
        clickAndRun(row("Momax Q.Pad Wireless Charger 15W").findViewById(R.id.ivDeleteCart))
        yesOnDialog()
        // Cables alone: 100, 5 VAT, 100 + 15 + 5 = 120.
        assertEquals(listOf("AED 100.00", "AED 15.00", "AED 5.00", "AED 120.00"), totals())
    }

    @Test
    fun heavyItemsAbroadAndStockLimitsPriceTheCart() {
        // Eight speakers and one band.
        openCart(inCart("porodo-bluetooth-speaker", 8), inCart("xiaomi-smart-band-8", 1))
        // a heavy item in the UAE ships for 35
        assertEquals(listOf("AED 1441.00", "AED 35.00", "AED 72.05", "AED 1548.05"), totals())
        // A ninth speaker is refused with the out-of-stock toast, and the saved quantity stays 8.
        assertEquals(str(R.string.textOutOfStock), toastAfter { row("Porodo Soundtec Bluetooth Speaker").findViewById<View>(R.id.ivAdd).performClick() })
        // Subtracting at quantity 1 leaves the band at 1.
        clickAndRun(row("Xiaomi Smart Band 8").findViewById(R.id.ivSub))
        assertEquals(listOf("Porodo Soundtec Bluetooth Speaker" to 8, "Xiaomi Smart Band 8" to 1), saved())

        // outside the UAE shipping is 85
        server.state.addresses[1]!!.single().fields["country"] = "SA"
        showCartAgain()
        // Only shipping changes; VAT is still 5% of the subtotal.
        assertEquals(listOf("AED 1441.00", "AED 85.00", "AED 72.05", "AED 1598.05"), totals())
    }

    @Test
    fun deletingABundleLeavesTheSameProductBoughtAloneAndRowsShowOnlyTheirOwnOffer() {
        // Two cable entries: the one with productFlag true and quantity 5, and one with
        // productFlag false next to the power bank.
        openCart(inCart("baseus-usb-c-cable-1m", 5), inCart("baseus-power-bank-30000", 1), inCart("baseus-usb-c-cable-1m", 1).apply { productFlag = false })
        // the cable row (its 5-piece offer shown) bound again to the power bank, as a recycled row is
        val rv = cartView().findViewById<RecyclerView>(R.id.rvCartItem)
        // The holder of row 0 (the cable) is bound to position 1 and then back, as a recycled row
        // would be.
        val holder = rv.findViewHolderForAdapterPosition(0) as MycartAdapter.AdapterHolder
        (rv.adapter as MycartAdapter).bindViewHolder(holder, 1)
        // The power bank must not keep the cable's buy-get-free label.
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.tvBuyGetFree).visibility)
        (rv.adapter as MycartAdapter).bindViewHolder(holder, 0)
        // the power bank goes with the cable that came with it, not the one bought alone
        clickAndRun(row("Baseus Power Bank 30000mAh 65W").findViewById(R.id.ivDeleteCart))
        yesOnDialog()
        // Deleting the power bank also drops the productFlag false cable, while the 5-cable entry
        // stays.
        assertEquals(listOf("Baseus USB-C Cable 1m" to 5), saved())
    }

    /** Gives the first product of [rv] a bundle whose first part has no product, then adds it from its row, twice into an emptied cart. */
    private fun addBundleIntoAnEmptyCart(rv: RecyclerView, items: List<ProductX?>) {
        // A BundleProduct built from an empty JSON object, so only the product set here is filled
        // in.
        val part = Gson().fromJson("{}", BundleProduct::class.java).apply { product = items[1]!! }
        // The first part has no product. The change stays on the list item for both rounds below.
        items[0]!!.bundle_products.addAll(listOf(Gson().fromJson("{}", BundleProduct::class.java), part))
        repeat(2) {
            prefs.saveMyCartHistory(ArrayList()) // as clearing the cart does
            clickAndRun(rv.getChildAt(0).findViewById(R.id.ivCart))
            // The part without a product is skipped, and after the cart is emptied the second add
            // starts again at 1 for each item.
            assertEquals(listOf(items[0]!!.name to 1, items[1]!!.name to 1), saved())
        }
    }

    @Test
    fun aBundleWithAPartWithoutItsProductGoesIntoAnEmptyCartFromEachList() {
        main = signIn()
        val recommended = main.findViewById<RecyclerView>(R.id.rvRecomaendAllItem)
        val recent = main.findViewById<RecyclerView>(R.id.rvAddedRecently)
        // Both home lists must have rows before their adapters' items are changed.
        runUntil { recommended.childCount == 4 && recent.childCount > 1 }
        runFor(300)
        addBundleIntoAnEmptyCart(recommended, (recommended.adapter as RecomendedForYouAdapter).recomendedList)
        addBundleIntoAnEmptyCart(recent, (recent.adapter as RecentlyAddedAdapter).recentAddedList)
        main.findViewById<View>(R.id.llNewArrival).performClick()
        // The same check on the new-arrivals screen that the tap opens.
        val arrivals = follow(NewArrivalActivity::class.java).findViewById<RecyclerView>(R.id.rvNewArrival)
        runUntil { arrivals.childCount > 1 }
        runFor(300)
        addBundleIntoAnEmptyCart(arrivals, (arrivals.adapter as NewArrivallAdapter).productList)
    }

    @Test
    fun aQuantityChangePricesTiersNotReachedAndTheFullCountryNameAsTheCart() {
        // The address holds the full country name, not a code. Shipping of 15 below shows it is
        // still priced as the UAE.
        server.state.addresses[1]!!.single().fields["country"] = "United Arab Emirates"
        // the band gets the cable's tiers, which one or two bands do not reach
        val band = inCart("xiaomi-smart-band-8", 1).apply { quantity_price_product.addAll(inCart("baseus-usb-c-cable-1m", 1).quantity_price_product) }
        // Cables 5 × 20 = 100 plus one band at 169 gives 269, with 13.45 VAT and 297.45 in total.
        openCart(inCart("baseus-usb-c-cable-1m", 5), band)
        assertEquals(listOf("AED 269.00", "AED 15.00", "AED 13.45", "AED 297.45"), totals())
        clickAndRun(row("Xiaomi Smart Band 8").findViewById(R.id.ivAdd))
        // Two bands reach none of the tiers they were given, so 2 × 169 + 100 = 438, with 21.90
        // VAT and 474.90 in total.
        assertEquals(listOf("AED 438.00", "AED 15.00", "AED 21.90", "AED 474.90"), totals())
    }

    @Test
    fun theCartIsPricedWhenTheAddressRequestFails() {
        // Saved before signIn so the cart has something to price.
        prefs.saveMyCartHistory(arrayListOf(inCart("xiaomi-smart-band-8", 1)))
        main = signIn()
        runFor(1000)
        // Stopped after sign-in and the first load, so only the cart's own requests fail.
        server.stop()
        // Opening the cart raises a toast, which is waited for before the totals are read.
        toastAfter { main.findViewById<View>(R.id.cartBagContainer).performClick() }
        // no country is known, so shipping is charged as abroad
        assertEquals(listOf("AED 169.00", "AED 85.00", "AED 8.45", "AED 262.45"), totals())
    }

    @Test
    fun aDealAddedAgainAfterTheCartWasEmptiedStartsAtOne() {
        main = signIn()
        // Bottom tab 2 opens the deals list.
        clickAndRun(main.findViewById<ViewGroup>(R.id.bottomTab).getChildAt(2))
        val deals = main.findViewById<RecyclerView>(R.id.rvDealsFragment)
        runUntil { deals.childCount == 4 }
        val earbuds = (0 until 4).map { deals.getChildAt(it) }.first { text(R.id.tvItemName, it) == "Brave True Wireless Earbuds" }
        // The cart is emptied before each add; the second add must still give quantity 1, not 2.
        repeat(2) { prefs.saveMyCartHistory(ArrayList()); clickAndRun(earbuds.findViewById(R.id.ivCart)) }
        assertEquals(listOf("Brave True Wireless Earbuds" to 1), saved())
    }
}
