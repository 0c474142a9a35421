/*
 * Drives the product detail screen under Robolectric against the test shop that ShopHost provides.
 * Each test signs in, opens a product either from the home screen's recommended row or straight by
 * slug, then acts on views and checks both the screen and the shop's recorded state in
 * server.state. Private helpers find list rows by the text they show, wait for the detail screen
 * to show the expected name, and pick an option value through the bottom sheet. Cart contents are
 * read from ApplicationGlobal's preferences, so a test sees what the app saved, not only what it
 * shows.
 */
package com.valvovo.hamadstore

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valvovo.hamadstore.activities.CommonActivity
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.activities.NewArrivalActivity
import com.valvovo.hamadstore.activities.ProductDetailActivity
import com.valvovo.hamadstore.adapters.RatingAdapter
import com.valvovo.hamadstore.fragments.BottomSheetFragment
import com.valvovo.hamadstore.fragments.MyWishlistFragment
import com.valvovo.hamadstore.fragments.SeeAllReviewsFragment
import com.valvovo.hamadstore.utils.ApplicationGlobal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shopserver.Review

@RunWith(RobolectricTestRunner::class)
class ProductTest : ShopHost() {
    /**
     * Resolves a string resource through the application, so assertions compare against the same
     * text the app itself shows rather than a literal.
     */
    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** The rows of [rv] (laid out ones), found by the text under [id]. */
    private fun row(rv: RecyclerView, id: Int, text: String): View? =
        (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(id)?.text == text }

    /**
     * Reads the text under id in every laid-out row; unlike row(), it throws if any laid-out row
     * lacks that view.
     */
    private fun rowTexts(rv: RecyclerView, id: Int) = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** Taps the image of the home "recommended" row showing [name] and brings up the detail screen. */
    private fun openFromHome(main: MainActivity, name: String): ProductDetailActivity {
        val rv = main.findViewById<RecyclerView>(R.id.rvRecomaendAllItem)
        // Waits on row() rather than on the adapter's count, so the view about to be clicked has
        // actually been laid out.
        runUntil { row(rv, R.id.tvItemName, name) != null }
        row(rv, R.id.tvItemName, name)!!.findViewById<View>(R.id.ivItemImage).performClick()
        // follow() picks up the detail screen the click started, and loaded() waits until it shows
        // this product's name.
        return loaded(follow(ProductDetailActivity::class.java), name)
    }

    /** The detail screen as the lists open it (SLUG_NAME, COMMON_ADAPTER), once loaded. */
    private fun openDetail(slug: String, name: String): ProductDetailActivity {
        // Puts the same extras on the intent that the lists do, so the detail screen fetches by
        // slug without a row to tap.
        val intent = Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity::class.java)
            .putExtra("COMMON_ADAPTER", "SearchName").putExtra("SLUG_NAME", slug)
        return loaded(Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup().get(), name)
    }

    /**
     * Waits until the name appears, then runs 300 ms more, so the test does not read the rest of
     * the screen the instant the name first shows.
     */
    private fun loaded(pda: ProductDetailActivity, name: String): ProductDetailActivity {
        runUntil { pda.findViewById<TextView>(R.id.tvProductName).text == name }
        runFor(300)
        return pda
    }

    /** Taps the option row [option], then the value [label] in the bottom sheet it opens. */
    private fun pick(pda: ProductDetailActivity, option: String, label: String) {
        // The option row must already be laid out; the !! fails the test if no row in rvStock
        // shows that option name.
        row(pda.findViewById(R.id.rvStock), R.id.tvStockName, option)!!.findViewById<View>(R.id.rlStockName).performClick()
        runFor(300)
        // The tap must have shown a BottomSheetFragment under this tag; the cast fails otherwise.
        val sheet = pda.supportFragmentManager.findFragmentByTag("BottomSheetFragment") as BottomSheetFragment
        // Value rows show the label followed by " + " and more text, so the match is on that
        // prefix; first() throws if no laid-out value has it.
        val values = sheet.requireView().findViewById<RecyclerView>(R.id.rvSubStock)
        (0 until values.childCount).map { values.getChildAt(it).findViewById<TextView>(R.id.tvSubItemText) }
            .first { it.text.startsWith("$label + ") }.performClick()
        runFor(300)
    }

    private fun price(pda: ProductDetailActivity) = pda.findViewById<TextView>(R.id.tvPrice).text.toString()
    private fun cart() = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun detailFromHomeShowsProductAndAddsThePickedOptionToTheCartOfTheMainScreen() {
        val main = signIn()
        val pda = openFromHome(main, "Xiaomi Power Bank 20000mAh")
        // The product's images fill two pages of the pager.
        assertEquals(2, pda.findViewById<ViewPager>(R.id.vpProductImage).adapter!!.count)
        assertEquals("XM-PB-20K", pda.findViewById<TextView>(R.id.tvSkuNumber).text.toString())
        // 120 + 5% VAT = 126, less the 10% special price
        assertEquals("AED 113.4", price(pda))
        assertEquals("AED 126.0", pda.findViewById<TextView>(R.id.tvOriginalPrice).text.toString())
        assertEquals("(11)", pda.findViewById<TextView>(R.id.tvRatingCount).text.toString())

        pick(pda, "Cable", "Lightning cable")
        assertEquals("Lightning cable - 8", pda.findViewById<TextView>(R.id.tvFilterDes).text.toString())
        // 113.4 plus the Lightning cable's extra 15, the additionalAmount checked below, gives
        // 128.4.
        assertEquals("AED 128.4", price(pda))
        // != true also passes when the sheet no longer exists, so this holds whether the pick hid
        // it or removed it.
        assertTrue(pda.supportFragmentManager.findFragmentByTag("BottomSheetFragment")?.isVisible != true)

        pda.findViewById<View>(R.id.btnAddToCart).performClick()
        runFor(300)
        assertEquals(str(R.string.itemaddtocart), toast())
        // single() fails if the add made no entry or more than one.
        val item = cart().single()
        assertEquals(1, item.id)
        assertEquals(1, item.cartProductQuantity)
        assertEquals(listOf(2), item.selectedOptions.map { it.subOptionId })
        assertEquals(15.0, item.additionalAmount, 0.001)
        // The badge and thumbnails belong to the main screen behind the detail screen, so this
        // checks that the add reached an activity that was not in front.
        assertEquals("1", main.findViewById<TextView>(R.id.tvCartCount).text.toString())
        assertEquals(1, main.findViewById<RecyclerView>(R.id.rvCartImage).adapter!!.itemCount)
    }

    @Test
    fun addToCartNeedsTheRequiredOptionsAndStockAndKeepsOneEntryPerOptionChoice() {
        signIn()
        val charger = openDetail("baseus-gan-charger-65w", "Baseus GaN Charger 65W")
        // No plug has been picked yet, so the add is refused with a toast naming the required
        // option and nothing is saved.
        charger.findViewById<View>(R.id.btnAddToCart).performClick()
        assertEquals("Please select Plug", toast())
        assertTrue(cart().isEmpty())

        pick(charger, "Plug", "UK plug")
        pick(charger, "Plug", "EU plug") // a new pick replaces the earlier one
        // fixed special price 129 plus the 5% the lists add, plus the EU plug's 5
        assertEquals("AED 140.45", price(charger))
        // Worked out: 129 × 1.05 = 135.45, and 135.45 + 5 = 140.45. Two adds of the same EU choice
        // must raise one entry to quantity 2, and the UK pick after them must make a second entry,
        // in that cart order.
        charger.findViewById<View>(R.id.btnAddToCart).performClick()
        charger.findViewById<View>(R.id.btnAddToCart).performClick()
        pick(charger, "Plug", "UK plug")
        charger.findViewById<View>(R.id.btnAddToCart).performClick()
        assertEquals(listOf(listOf("EU plug") to 2, listOf("UK plug") to 1),
            cart().map { c -> c.selectedOptions.map { it.subOptionName } to c.cartProductQuantity })

        // A product with no stock: the sold-out label shows and the add is refused, leaving the
        // two entries from before.
        val soldOut = openDetail("porodo-power-bank-10000", "Porodo Power Bank 10000mAh")
        assertTrue(soldOut.findViewById<View>(R.id.tvSoldOut).isShown)
        soldOut.findViewById<View>(R.id.btnAddToCart).performClick()
        assertEquals(str(R.string.textOutOfStock), toast())
        assertEquals(2, cart().size)
    }

    @Test
    fun heartsOnListRowsAndDetailAddAndRemoveAndTheWishlistListsAndRemoves() {
        val main = signIn()
        val home = main.findViewById<RecyclerView>(R.id.rvRecomaendAllItem)
        runUntil { row(home, R.id.tvItemName, "Xiaomi Smart Band 8") != null }
        row(home, R.id.tvItemName, "Xiaomi Smart Band 8")!!.findViewById<View>(R.id.ivFavorite).performClick()
        // The tap is checked on the shop's side: the set under key 1 must then hold only 12.
        runUntil { server.state.wishlists[1] == setOf(12) }

        val pda = openFromHome(main, "Xiaomi Power Bank 20000mAh")
        val heart = pda.findViewById<View>(R.id.ivFavorite)
        heart.performClick()
        // The heart's tag flips between 2 and 1 as each request completes; waiting on it between
        // taps keeps the three taps from overlapping, and the odd count leaves the product added.
        runUntil { heart.tag == 2 }
        heart.performClick()
        runUntil { heart.tag == 1 }
        heart.performClick()
        runUntil { heart.tag == 2 }
        assertEquals(setOf(12, 1), server.state.wishlists[1])
        pda.finish()

        main.findViewById<ViewGroup>(R.id.bottomTab).getChildAt(4).performClick() // the account tab
        runFor(500)
        main.findViewById<View>(R.id.tvMyWishlist).performClick()
        // follow() opens the screen the wishlist link started; the grid is read once both entries
        // are laid out.
        val wishlist = follow(CommonActivity::class.java)
        val grid = wishlist.findViewById<RecyclerView>(R.id.recyclerView)
        runUntil { grid.childCount == 2 }
        assertEquals(setOf("Xiaomi Smart Band 8", "Xiaomi Power Bank 20000mAh"), rowTexts(grid, R.id.tvItemName).toSet())
        row(grid, R.id.tvItemName, "Xiaomi Smart Band 8")!!.findViewById<View>(R.id.ivFavorite).performClick()
        // A removal from the wishlist drops the row from the adapter itself, not only the heart.
        runUntil { grid.adapter!!.itemCount == 1 }
        assertEquals(setOf(1), server.state.wishlists[1])
        row(grid, R.id.tvItemName, "Xiaomi Power Bank 20000mAh")!!.findViewById<View>(R.id.ivFavorite).performClick()
        runUntil { wishlist.findViewById<View>(R.id.emptyListContainer).isShown }
        assertTrue(server.state.wishlists[1]!!.isEmpty())
        // The empty state is shown while the wishlist fragment is still attached, not in a
        // replacement screen.
        assertTrue(wishlist.supportFragmentManager.fragments.any { it is MyWishlistFragment })
    }

    @Test
    fun allReviewsPageToTheLastAndAWrittenReviewThenAppears() {
        val main = signIn()
        val pda = openFromHome(main, "Xiaomi Power Bank 20000mAh")
        pda.findViewById<View>(R.id.tvViewAllReview).performClick()
        val common = follow(CommonActivity::class.java)
        val all = common.supportFragmentManager.fragments.filterIsInstance<SeeAllReviewsFragment>().single()
        val rv = common.findViewById<RecyclerView>(R.id.rvViewAllReview)
        // The first page holds 10 of this product's 11 reviews, so one more page remains.
        runUntil { rv.adapter!!.itemCount == 10 }
        assertEquals("Fadi", rowTexts(rv, R.id.tvCustomerName).first())
        // scrolling to the end loads the last page, and no page after it
        repeat(30) { rv.scrollBy(0, 400); runFor(200) }
        // 11 = 10 from page 1 plus 1 from page 2, and page still being 2 after thirty scrolls
        // shows that no third page was requested.
        assertEquals(11, rv.adapter!!.itemCount)
        assertEquals(2, all.page)

        common.findViewById<View>(R.id.tvReview).performClick()
        runFor(500)
        // The form checks the description first, then the rating; each failed check shows its own
        // toast and sends nothing, which the unchanged count of 13 confirms.
        val form = common.findViewById<View>(R.id.btnSubmitReview)
        form.performClick()
        assertEquals(str(R.string.toastPleaseGiveReview), toast())
        common.findViewById<EditText>(R.id.etAddSimpleDescription).setText("Lasts a whole trip.")
        form.performClick()
        assertEquals(str(R.string.toastPleaseGiveRatings), toast())
        assertEquals(13, server.state.reviews.size)
        common.findViewById<RatingBar>(R.id.rating).rating = 4f
        form.performClick()
        runUntil { server.state.reviews.size == 14 }
        val review = server.state.reviews.last()
        assertEquals(listOf("TestCustomer", "4", "Lasts a whole trip."), listOf(review.reviewerName, review.rating.toString(), review.comment))

        // back on all reviews, from the first page again: the new one first, none twice
        runUntil { all.view?.findViewById<RecyclerView>(R.id.rvViewAllReview)?.adapter?.itemCount == 10 }
        val again = all.requireView().findViewById<RecyclerView>(R.id.rvViewAllReview)
        again.scrollToPosition(0)
        runFor(300)
        assertEquals("TestCustomer", rowTexts(again, R.id.tvCustomerName).first())
        // Exactly 10 distinct ids: the list was reloaded from page 1 after the new review, not
        // appended to.
        assertEquals(10, all.reviewDataList.map { it.id }.distinct().size)
        assertFalse(common.isFinishing)
    }

    @Test
    fun aHeartTappedOnAListRowStaysSetWhenTheRowIsShownAgain() {
        // Checks one list: a tap adds, a rebind keeps the heart set, and a second tap removes,
        // each step confirmed on the shop's set.
        fun tapTwice(rv: RecyclerView) {
            runUntil { rv.childCount > 0 }
            runFor(300)
            // A lambda, so that after notifyDataSetChanged the click goes to whatever view is at
            // position 0 at that moment, not to a stale reference.
            val heart = { rv.getChildAt(0).findViewById<View>(R.id.ivFavorite) }
            heart().performClick()
            runUntil { server.state.wishlists[1]?.size == 1 }
            // bound again, as after scrolling away and back: the heart is still set, so a tap removes it
            rv.adapter!!.notifyDataSetChanged()
            runFor(300)
            heart().performClick()
            runUntil { server.state.wishlists[1]!!.isEmpty() }
        }
        val main = signIn()
        tapTwice(main.findViewById(R.id.rvRecomaendAllItem))
        // The same check runs on the recently added row and then on the new arrivals screen.
        tapTwice(main.findViewById(R.id.rvAddedRecently))
        main.findViewById<View>(R.id.llNewArrival).performClick()
        tapTwice(follow(NewArrivalActivity::class.java).findViewById(R.id.rvNewArrival))
    }

    @Test
    fun aReviewWithoutACommentShowsNoneInARowThatShowedAnother() {
        // Review 99 for the power bank with an empty comment, added before sign-in so the first
        // fetch already includes it.
        server.state.reviews.add(Review(99, "xiaomi-power-bank-20000", "Zed", 3, "", "2025-01-01T00:00:00Z", productId = 1))
        val rv = openFromHome(signIn(), "Xiaomi Power Bank 20000mAh").findViewById<RecyclerView>(R.id.rvReview)
        // Waits for three laid-out rows before taking the holder at position 1.
        runUntil { rv.childCount == 3 }
        // the second row bound again, as a recycled row is, to the newest review
        val row = rv.findViewHolderForAdapterPosition(1) as RatingAdapter.AdapterHolder
        (rv.adapter as RatingAdapter).bindViewHolder(row, 0)
        // Both texts are read from the rebound holder; a comment left over from the row's earlier
        // binding would make the second text non-empty.
        assertEquals(listOf("Zed", ""), listOf(R.id.tvCustomerName, R.id.tvRatingComment).map { row.itemView.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun reviewsLeftBeforeAPageArrivesLoadOnReturnAndAPageThatDidNotLoadIsAskedAgain() {
        openFromHome(signIn(), "Xiaomi Power Bank 20000mAh").findViewById<View>(R.id.tvViewAllReview).performClick()
        val common = follow(CommonActivity::class.java)
        val all = common.supportFragmentManager.fragments.filterIsInstance<SeeAllReviewsFragment>().single()
        val first = common.findViewById<RecyclerView>(R.id.rvViewAllReview)
        runUntil { first.adapter!!.itemCount == 10 }
        // Scrolls only until a page request is in flight, so the next tap leaves the list while
        // page 2 is still pending.
        repeat(30) { if (!all.isPaging) first.scrollBy(0, 400) }
        common.findViewById<View>(R.id.tvReview).performClick() // before page 2 is in
        // Runs the fragment transaction at once, so the write-review screen replaces the list
        // before page 2 arrives.
        common.supportFragmentManager.executePendingTransactions()
        runFor(1000)
        common.onBackPressed()
        val rv = common.findViewById<RecyclerView>(R.id.rvViewAllReview)
        // On return the list is rebuilt from page 1.
        runUntil { rv.adapter!!.itemCount == 10 }
        // Scrolls up one step first, so the scroll to the end that follows is new movement toward
        // the bottom.
        fun toEnd() { rv.scrollBy(0, -400); repeat(30) { rv.scrollBy(0, 400); runFor(200) } }
        val net = shadowOf(common.getSystemService(ConnectivityManager::class.java))
        // With the default network marked inactive, reaching the end does not load page 2.
        net.setDefaultNetworkActive(false); toEnd(); net.setDefaultNetworkActive(true)
        val port = System.getProperty("shop.server").substringAfterLast(':').toInt()
        // With the shop stopped the page request fails; only the last toEnd, with network and shop
        // both back, is expected to load it.
        server.stop(); toEnd(); server.start(port)
        toEnd()
        // 11 = 10 + 1: the page that failed twice was requested again and added once.
        assertEquals(11, rv.adapter!!.itemCount)
    }

    /** A review sent, then the wishlist opened, each with the screen recreated before the answer
     *  (the stand-in answers only once its state is free). */
    @Test
    fun answersAfterTheScreenIsRecreatedDoNotCrashIt() {
        val main = signIn()
        // Each call builds a CommonActivity from the next started intent, consuming that intent.
        fun started() = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        openFromHome(main, "Xiaomi Power Bank 20000mAh").findViewById<View>(R.id.tvWriteReview).performClick()
        val write = started()
        write.get().findViewById<EditText>(R.id.etAddSimpleDescription).setText("Lasts a whole trip.")
        write.get().findViewById<RatingBar>(R.id.rating).rating = 4f
        synchronized(server.state) {
            write.get().findViewById<View>(R.id.btnSubmitReview).performClick()
            write.recreate()
        }
        // The review reaching the shop after the lock is released shows that the request survived
        // the recreate.
        runUntil { server.state.reviews.size == 14 }
        runFor(500)
        main.findViewById<ViewGroup>(R.id.bottomTab).getChildAt(4).performClick() // the account tab
        runFor(500)
        synchronized(server.state) {
            main.findViewById<View>(R.id.tvMyWishlist).performClick()
            started().recreate()
        }
        // No assertion follows: the test passes if the late answers reach the recreated screens
        // without an exception.
        runFor(1000)
    }
}
