/*
 * Exercises the shop's browsing screens under Robolectric against the test server's catalogue:
 * home sections, the category tab and drawer, the all-products tabs, new arrivals, deals, flash
 * sales and the filter screen. Robolectric only records the activities the app starts, so open
 * takes the next started intent, checks its class and builds that activity by hand. filter replays
 * the order Android uses when returning from the filter screen: pause the list, deliver the
 * broadcast, then resume. The row helpers read shown texts and item counts from RecyclerViews, and
 * scrollDown scrolls in steps to trigger paging. Several tests grow the catalogue with
 * addProducts, stop and restart the server, or bind adapter rows by hand to check what paging,
 * failed pages and recycled rows leave on screen.
 */
package com.valvovo.hamadstore

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.valvovo.hamadstore.activities.AllProductActivity
import com.valvovo.hamadstore.activities.FilterActivity
import com.valvovo.hamadstore.activities.FlashSalesActivity
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.activities.NewArrivalActivity
import com.valvovo.hamadstore.activities.ProductDetailActivity
import com.valvovo.hamadstore.adapters.AllProductsAdapter
import com.valvovo.hamadstore.adapters.FlashSalesAdapter
import com.valvovo.hamadstore.adapters.RecomendedForYouAdapter
import com.valvovo.hamadstore.api.BundleProduct
import com.valvovo.hamadstore.api.CurrencyData
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.fragments.AllProductFragment
import com.valvovo.hamadstore.fragments.HomeFragment
import com.valvovo.hamadstore.utils.ApplicationGlobal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import shopserver.Product
import shopserver.Special
import java.time.Duration

/** What the browsing tests share: the screens as Android joins them, and their lists. */
abstract class BrowseHost : ShopHost() {
    /** A new process starts with no price range kept from an earlier filter screen. */
    @Before
    fun freshProcess() {
        // These are static, so a price range or layout chosen on the filter screen in one test
        // would otherwise carry into the next. gridCount goes back to 2.
        ApplicationGlobal.priceRangeMin = 0
        ApplicationGlobal.priceRangeMax = 0
        AllProductFragment.gridCount = 2
    }

    /** Brings up the activity the app started last, keeping its controller to pause and resume it. */
    fun <T : Activity> open(expected: Class<T>): ActivityController<T> {
        // nextStartedActivity removes each intent as it returns it, so every started activity is
        // opened at most once.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        runUntil { app.nextStartedActivity?.also { intent = it } != null }
        assertEquals(expected.name, intent!!.component!!.className)
        // setup() runs create, start and resume and makes the activity visible, as a launch does.
        return Robolectric.buildActivity(expected, intent).setup()
    }

    /** The intent of the activity the app started last. */
    fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun list(a: Activity, id: Int): RecyclerView = a.findViewById(id)

    /** The product list of the tab shown on the all-products screen. */
    fun shownTab(all: FragmentActivity): RecyclerView? = all.supportFragmentManager.fragments.filterIsInstance<AllProductFragment>()
        .firstOrNull { it.isResumed }?.view?.findViewById(R.id.rvAllProduct)

    /** The texts shown in the rows of [rv] under [id]. */
    fun shown(rv: RecyclerView?, id: Int = R.id.tvItemName): List<String> = (0 until (rv?.childCount ?: 0))
        .mapNotNull { rv!!.getChildAt(it).findViewById<TextView>(id)?.takeIf { t -> t.isShown }?.text?.toString() }

    /**
     * Gives 0 when the list or its adapter is absent, so waits can poll before the view exists.
     */
    fun count(rv: RecyclerView?) = rv?.adapter?.itemCount ?: 0

    /** Taps the row of [rv] that shows [text] under [id] (the text itself when it takes taps). */
    fun tapRow(rv: RecyclerView, id: Int, text: String) {
        // Only laid-out rows are searched. first() throws if no row shows the text.
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(id).text == text }
        // Taps the text itself if it has its own listener, and otherwise the whole row, since row
        // layouts differ in which view takes the tap.
        row.findViewById<TextView>(id).takeIf { it.hasOnClickListeners() }?.performClick() ?: row.performClick()
        runFor(300)
    }

    /** Scrolls [rv] down as a person does, until [done] or until it cannot scroll further. */
    fun scrollDown(rv: RecyclerView, done: () -> Boolean) {
        // still counts consecutive polls where no scroll was possible. A successful scroll resets
        // it, because a new page may have made the list longer.
        var still = 0
        runUntil(15000) {
            // Stops once done() holds or after more than 20 stuck polls in a row, within a 15000
            // ms limit. A list with done() always false ends only at its bottom.
            if (rv.canScrollVertically(1)) { rv.scrollBy(0, 300); still = 0 } else still++
            done() || still > 20
        }
    }

    fun tab(main: MainActivity, index: Int) {
        (main.findViewById<ViewGroup>(R.id.bottomTab)).getChildAt(index).performClick()
        runFor(300)
    }

    /** Products added to the stand-in's catalogue, as the shop's staff would. */
    fun addProducts(n: Int, category: String, special: Special? = null) {
        // The server state exposes products as a read-only type, so it is cast in order to add to
        // it.
        @Suppress("UNCHECKED_CAST")
        val products = server.state.products as MutableList<Product>
        // Each id is 500 plus the current list size, so repeated additions never reuse an id among
        // themselves. Every added product costs 50.0 with 5 in stock and the given special.
        for (i in 1..n) products.add(Product(id = 500 + products.size, slug = "extra-$category-$i", sku = "EX-$i", name = "Extra $category $i",
            categories = listOf(category), price = 50.0, qty = 5, createdAt = "2023-01-01T00:00:00Z", images = listOf("extra.png"), special = special))
    }

    /** Opens the filter screen from [screen]'s filter icon, lets [use] work it (ending on Apply or Reset), and returns
     *  as Android does: the filter's broadcast is delivered before the list screen resumes. */
    fun filter(screen: ActivityController<*>, use: (FilterActivity) -> Unit) {
        screen.get().findViewById<View>(R.id.ivNotification).performClick()
        // The list screen is paused first, as it would be when the filter activity covers it.
        screen.pause()
        val filter = open(FilterActivity::class.java)
        runFor(300)
        use(filter.get())
        // Idling the main looper delivers the filter's broadcast before the list screen resumes.
        shadowOf(Looper.getMainLooper()).idle()
        screen.resume()
        // The filter is torn down only after the list has resumed, the same order as a real
        // return.
        filter.pause().stop().destroy()
    }
}

@RunWith(RobolectricTestRunner::class)
class BrowseTest : BrowseHost() {

    @Test
    fun homeShowsItsSectionsAndEachItemOpensItsProductOrList() {
        val main = signIn()
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
        val banners = home.findViewById<ViewPager>(R.id.viewPager)
        val recent = home.findViewById<RecyclerView>(R.id.rvAddedRecently)
        val recommended = home.findViewById<RecyclerView>(R.id.rvRecomaendAllItem)
        val brands = home.findViewById<RecyclerView>(R.id.rvTopBrand)
        // Waits for all four home sections together: 3 banners, a first page of 10 recent items, 4
        // recommended and some brands.
        runUntil { banners.adapter!!.count == 3 && count(recent) == 10 && count(recommended) == 4 && count(brands) > 0 }
        runFor(500)
        assertEquals("Brave Aluminium Phone Stand", shown(recent).first())
        assertEquals(listOf("Apple AirPods Pro (2nd generation)", "Xiaomi Power Bank 20000mAh", "Brave True Wireless Earbuds", "Xiaomi Smart Band 8"),
            shown(recommended))
        // The brands with a logo: Baseus, Brave, Momax, Porodo, Promate.
        assertEquals(5, count(brands))

        // A banner opens product detail and passes the product's slug under SLUG_NAME.
        banners.getChildAt(0).findViewById<View>(R.id.ivProductPic).performClick()
        started().let { assertEquals(ProductDetailActivity::class.java.name, it.component!!.className); assertEquals("xiaomi-power-bank-20000", it.getStringExtra("SLUG_NAME")) }
        // A recent row shows either a small or a large image, so the visible one is tapped.
        recent.getChildAt(0).let { row -> listOf(R.id.ivItemImage, R.id.ivItemImageLarge).map { row.findViewById<View>(it) }.first { it.isShown }.performClick() }
        assertEquals("brave-phone-stand", started().getStringExtra("SLUG_NAME"))
        recommended.getChildAt(0).findViewById<View>(R.id.ivItemImage).performClick()
        assertEquals("apple-airpods-pro", started().getStringExtra("SLUG_NAME"))

        // A brand row opens NewArrivalActivity titled with the brand and listing only that brand's
        // products.
        brands.getChildAt(0).performClick()
        val baseus = open(NewArrivalActivity::class.java).get()
        runUntil { count(list(baseus, R.id.rvNewArrival)) == 3 }
        assertEquals("Baseus", baseus.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals(setOf("Baseus GaN Charger 65W", "Baseus USB-C Cable 1m", "Baseus Power Bank 30000mAh 65W"), shown(list(baseus, R.id.rvNewArrival)).toSet())
    }

    @Test
    fun categoryTabDrawerAndAllProductsOpenTheProductsOfACategory() {
        val main = signIn()
        tab(main, 1)
        val categories = list(main, R.id.rvCategories)
        // 8 categories are listed.
        runUntil { count(categories) == 8 }
        runFor(300)
        tapRow(categories, R.id.tvCategoryName, "Audio")
        val audio = open(NewArrivalActivity::class.java).get()
        runUntil { count(list(audio, R.id.rvNewArrival)) == 4 }
        assertEquals("Audio", audio.findViewById<TextView>(R.id.tvTitle).text)
        assertTrue(shown(list(audio, R.id.rvNewArrival)).containsAll(listOf("Brave True Wireless Earbuds", "Apple AirPods Pro (2nd generation)")))

        // Back closes the category tab's list. tvCategory then opens the drawer's category list.
        main.findViewById<View>(R.id.ivBackIcon).performClick()
        main.findViewById<View>(R.id.tvCategory).performClick()
        runFor(500)
        tapRow(list(main, R.id.rvCategory), R.id.tvDescriptionText, "Smart Watches")
        val watches = open(NewArrivalActivity::class.java).get()
        runUntil { count(list(watches, R.id.rvNewArrival)) == 2 }
        assertEquals(setOf("Promate Smart Watch", "Xiaomi Smart Band 8"), shown(list(watches, R.id.rvNewArrival)).toSet())

        tab(main, 0)
        main.findViewById<View>(R.id.llAllProducts).performClick()
        val all = open(AllProductActivity::class.java).get()
        val tabs = all.findViewById<TabLayout>(R.id.tabLayout)
        // The all-products screen has 8 tabs, and the first shows 3 products.
        runUntil { tabs.tabCount == 8 && shown(shownTab(all)).size == 3 }
        assertEquals("Power Banks", tabs.getTabAt(0)!!.text)
        assertEquals(setOf("Xiaomi Power Bank 20000mAh", "Porodo Power Bank 10000mAh", "Baseus Power Bank 30000mAh 65W"), shown(shownTab(all)).toSet())
        // Tab 3 holds the audio products.
        tabs.getTabAt(3)!!.select()
        runUntil { shown(shownTab(all)).contains("Brave True Wireless Earbuds") }
        // Back on the first tab: its products once each.
        tabs.getTabAt(0)!!.select()
        runFor(1500)
        // Returning to tab 0 must not append its products a second time: still 3.
        assertEquals(3, count(shownTab(all)))
    }

    @Test
    fun newArrivalsPageOnScrollAndTurnIntoAListFromTheFilterScreen() {
        val main = signIn()
        main.findViewById<View>(R.id.llNewArrival).performClick()
        val screen = open(NewArrivalActivity::class.java)
        val rv = list(screen.get(), R.id.rvNewArrival)
        // The first page holds 10 items, and scrolling loads the remaining 6.
        runUntil { count(rv) == 10 }
        assertEquals("Brave Aluminium Phone Stand", shown(rv).first())
        scrollDown(rv) { count(rv) == 16 }
        assertEquals(16, count(rv))
        // Scrolls to the last row so it is laid out and its text can be read.
        rv.scrollToPosition(15)
        runFor(300)
        assertTrue(shown(rv).contains("Xiaomi Power Bank 20000mAh"))

        filter(screen) {
            // ivLayoutThree picks the one-column layout, which Apply sends back to the list.
            it.findViewById<View>(R.id.ivLayoutThree).performClick()
            it.findViewById<View>(R.id.btnApply).performClick()
        }
        runFor(1500)
        // One column: the list rows, page 1 again.
        assertEquals(10, count(rv))
        // In the one-column layout the name sits in tvItemNameLinear.
        assertEquals("Brave Aluminium Phone Stand", shown(rv, R.id.tvItemNameLinear).first())
    }

    @Test
    fun recentlyAddedSeeAllPagesOnScroll() {
        signIn().findViewById<View>(R.id.tvSeeAllRecent).performClick()
        val screen = open(NewArrivalActivity::class.java).get()
        val rv = list(screen, R.id.rvNewArrival)
        runUntil { count(rv) == 10 }
        // The see-all screen reuses NewArrivalActivity with the recently_add title.
        assertEquals(screen.getString(R.string.recently_add), screen.findViewById<TextView>(R.id.tvTitle).text)
        scrollDown(rv) { count(rv) == 16 }
        assertEquals(16, count(rv))
    }

    @Test
    fun dealsTabAppendsEveryFollowingPage() {
        addProducts(21, "audio", Special("fixed", 40.0))
        val main = signIn()
        tab(main, 2)
        val rv = list(main, R.id.rvDealsFragment)
        runUntil { count(rv) == 10 }
        runFor(300)
        val first = shown(rv).first()
        // The pairs expected below match pages appended at rows 10 and 20 with 10 and 5 rows.
        val inserted = inserts(rv)
        // 4 seeded deals and 21 new ones: pages of 10, 10 and 5.
        scrollDown(rv) { count(rv) == 25 }
        assertEquals(25, count(rv))
        assertEquals(listOf(10 to 10, 20 to 5), inserted)
        rv.scrollToPosition(0)
        runFor(300)
        // The first row is unchanged, so no page was inserted ahead of the existing rows.
        assertEquals(first, shown(rv).first())
    }

    @Test
    fun categoryListKeepsPagingPastItsSecondPage() {
        // 4 seeded audio products plus 17 added make 21: pages of 10, 10 and 1.
        addProducts(17, "audio")
        val main = signIn()
        tab(main, 1)
        val categories = list(main, R.id.rvCategories)
        runUntil { count(categories) == 8 }
        runFor(300)
        tapRow(categories, R.id.tvCategoryName, "Audio")
        val rv = list(open(NewArrivalActivity::class.java).get(), R.id.rvNewArrival)
        runUntil { count(rv) == 10 }
        scrollDown(rv) { count(rv) == 21 }
        assertEquals(21, count(rv))
    }

    @Test
    fun allProductsTabLoadsItsNextPageOnlyNearTheEnd() {
        val main = signIn()
        main.findViewById<View>(R.id.llAllProducts).performClick()
        val all = open(AllProductActivity::class.java).get()
        val tabs = all.findViewById<TabLayout>(R.id.tabLayout)
        runUntil { tabs.tabCount == 8 }
        tabs.getTabAt(7)!!.select()
        runUntil { count(shownTab(all)) == 10 }
        runFor(300)
        val rv = shownTab(all)!!
        // A 40-pixel scroll is far from the end, so no next page may load yet.
        rv.scrollBy(0, 40)
        runFor(1500)
        assertEquals(10, count(rv))
        val inserted = inserts(rv)
        scrollDown(rv) { count(rv) == 16 }
        assertEquals(16, count(rv))
        // The next page is appended once, 6 rows after row 10.
        assertEquals(listOf(10 to 6), inserted)
    }

    @Test
    fun flashSalesShowOneTabPerCampaignPricedInTheChosenCurrency() {
        // The chosen currency is USD with 2 decimals and the rate given here, which the prices
        // below use.
        ApplicationGlobal.prefsManager!!.setCurrency(CurrencyData(null, "USD", 2, "0.2723", null))
        val main = signIn()
        main.findViewById<View>(R.id.llFlashSale).performClick()
        val sales = open(FlashSalesActivity::class.java).get()
        val tabs = sales.findViewById<TabLayout>(R.id.tabLayout)
        // One tab for each of the two campaigns.
        runUntil { tabs.tabCount == 2 }
        assertEquals(listOf("Weekend Flash Sale", "Audio Week"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        // The sale tabs, and so the list, come with the shop's answer.
        runUntil { sales.findViewById<View>(R.id.rvFlashSales) != null }
        val rv = list(sales, R.id.rvFlashSales)
        runUntil { count(rv) == 3 }
        runFor(500)
        val earbuds = (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvItemName).text == "Brave True Wireless Earbuds" }
        // 199 AED + 5% VAT = 208.95 AED = 56.90 USD; 20% off: 45.52 USD.
        assertEquals("USD 56.9", earbuds.findViewById<TextView>(R.id.tvOriginalPrice).text.toString())
        assertEquals("USD 45.52", earbuds.findViewById<TextView>(R.id.tvPrice).text.toString())
        // Added again after the cart was emptied, the earbuds start at one.
        repeat(2) { ApplicationGlobal.prefsManager!!.saveMyCartHistory(ArrayList()); earbuds.findViewById<View>(R.id.ivCart).performClick() }
        // Each tap comes after the cart is emptied, so the cart ends with one earbuds entry of
        // quantity 1.
        assertEquals(1, ApplicationGlobal.prefsManager!!.getmyCartHistoryList().single().cartProductQuantity)
    }

    @Test
    fun aFlashSaleRowBoundToAnotherProductShowsThatProductsPriceAndBadge() {
        val main = signIn()
        // Fetches each product synchronously through RestClient, outside any screen.
        fun product(slug: String) = RestClient.get().productDetail(slug, "").execute().body()!!.data.product
        val adapter = FlashSalesAdapter(main, arrayListOf(product("porodo-bluetooth-speaker"), product("brave-wireless-earbuds"),
            product("baseus-gan-charger-65w")), 0, 2)
        // One row bound to each product in turn, as a scrolled list reuses it.
        val row = adapter.createViewHolder(FrameLayout(main), 0)
        fun bind(i: Int) = row.itemView.also { adapter.bindViewHolder(row, i) }
        bind(0)
        // After the speaker, binding the earbuds shows both original-price views.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.rlOriginalPrice, R.id.tvOriginalPrice).map { bind(1).findViewById<View>(it).visibility })
        // A fixed special price of 129 AED, shown with 5% VAT and no badge.
        assertEquals(View.GONE, bind(2).findViewById<View>(R.id.tvDiscount).visibility)
        // 129 × 1.05 = 135.45.
        assertEquals("AED 135.45", row.itemView.findViewById<TextView>(R.id.tvPrice).text.toString())
    }

    @Test
    fun allProductsRowsAddABundleWithAnEmptyEntryAndKeepAFavouriteWhenShownAgain() {
        signIn().findViewById<View>(R.id.llAllProducts).performClick()
        val all = open(AllProductActivity::class.java).get()
        runUntil { shown(shownTab(all)).size == 3 }
        runFor(300)
        val banks = shownTab(all)!!
        // The power bank's bundle as the shop may send it: an entry whose product is gone, then the cable.
        (banks.adapter as AllProductsAdapter).allProductList.first { it.id == 14 }.bundle_products.add(0, Gson().fromJson("{}", BundleProduct::class.java))
        (0 until banks.childCount).map { banks.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvItemName).text == "Baseus Power Bank 30000mAh 65W" }
            .findViewById<View>(R.id.ivCart).performClick()
        // The empty entry adds nothing to the cart: the power bank is flagged true and the cable
        // false.
        assertEquals(listOf("Baseus Power Bank 30000mAh 65W" to true, "Baseus USB-C Cable 1m" to false),
            ApplicationGlobal.prefsManager!!.getmyCartHistoryList().map { it.name to it.productFlag })

        all.findViewById<TabLayout>(R.id.tabLayout).getTabAt(7)!!.select()
        runUntil { count(shownTab(all)) == 10 }
        runFor(300)
        val rv = shownTab(all)!!
        // Read from row 0 each time, because rebinding can replace the view.
        fun heart() = rv.getChildAt(0).findViewById<View>(R.id.ivFavorite)
        heart().performClick()
        // The tag becoming 2 is the change the test waits for after the tap.
        runUntil { heart().tag == 2 }
        // Scrolled away and back, the first row is bound again.
        scrollDown(rv) { count(rv) == 16 }
        rv.scrollToPosition(0)
        runFor(300)
        // After the row is bound again the tag is still 2, so the favourite outlives the rebind.
        assertEquals(2, heart().tag)
    }

    @Test
    fun newArrivalsPageOnAfterAFailedPageAndAfterLeavingTheScreen() {
        // 25 new arrivals: pages of 10, 10 and 5.
        addProducts(9, "audio")
        signIn().findViewById<View>(R.id.llNewArrival).performClick()
        val screen = open(NewArrivalActivity::class.java)
        val rv = list(screen.get(), R.id.rvNewArrival)
        runUntil { count(rv) == 10 }
        // The server is away while page 2 is asked for, then back.
        val port = System.getProperty("shop.server").substringAfterLast(':').toInt()
        server.stop()
        // done() is always false, so this scrolls until the list can move no further.
        scrollDown(rv) { false }
        // The failed page leaves no progress bar showing.
        assertEquals(View.GONE, screen.get().findViewById<View>(R.id.progressBarNewArrival).visibility)
        server.start(port)
        // Scrolling back up a little and down again asks once more for the page that failed.
        rv.scrollBy(0, -300)
        scrollDown(rv) { count(rv) == 20 }
        assertEquals(20, count(rv))
        // After a pause and resume, paging still goes on to the third page: 25 items.
        screen.pause().resume()
        rv.scrollBy(0, -300)
        scrollDown(rv) { false }
        assertEquals(25, count(rv))
    }

    @Test
    fun aRecommendedRowBoundAgainToAnotherProductShowsThatProductsPricesAndRating() {
        val rv = list(signIn(), R.id.rvRecomaendAllItem)
        runUntil { rv.childCount == 4 }
        runFor(300)
        val adapter = rv.adapter as RecomendedForYouAdapter
        // the band's row (no special price, no reviews) bound again, as a recycled row is, to the earbuds (20% off)
        val row = rv.findViewHolderForAdapterPosition(3)!!
        adapter.bindViewHolder(row, 2)
        assertTrue(row.itemView.findViewById<View>(R.id.tvOriginalPrice).isShown)
        // then to the AirPods (a fixed special price) and back to the band
        adapter.bindViewHolder(row, 0)
        assertEquals(View.GONE, row.itemView.findViewById<View>(R.id.tvDiscount).visibility)
        adapter.bindViewHolder(row, 3)
        // A product without reviews leaves the rating text empty, even after another product's
        // rating was shown.
        assertEquals("", row.itemView.findViewById<TextView>(R.id.tvRating).text.toString())
    }

    @Test
    fun screensLeftWhileTheyLoadCrashNothingAndTheBannersStop() {
        // Built without signing in.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        runFor(1000)
        main.get().findViewById<View>(R.id.llFlashSale).performClick()
        val sales = open(FlashSalesActivity::class.java)
        runUntil { sales.get().findViewById<View>(R.id.rvFlashSales) != null }
        runUntil { count(list(sales.get(), R.id.rvFlashSales)) == 3 }
        // The shop stops answering; each request below fails once its screen is gone.
        server.stop()
        // Pause, resume, then full teardown, while the server is stopped.
        sales.pause().resume().pause().stop().destroy()
        // Tabs 1 and 2 start their loads against the stopped server.
        main.get().findViewById<ViewGroup>(R.id.bottomTab).let { it.getChildAt(1).performClick(); it.getChildAt(2).performClick() }
        main.pause().stop().destroy()
        runFor(4000)
        // After 4000 ms have run, the main looper must have no task left scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun recommendedPagingAsksAgainForAPageThatFailed() {
        @Suppress("UNCHECKED_CAST")
        val products = server.state.products as MutableList<Product>
        fun recommended(i: Int, createdAt: String = "2023-01-01T00:00:00Z") = Product(id = 600 + i, slug = "rec-$i", sku = "REC-$i",
            name = "Recommended $i", categories = listOf("audio"), price = 50.0, qty = 5, createdAt = createdAt, images = listOf("extra.png"), recommended = true)
        // Together with the 4 seeded recommended products, 6 more fill the first page of 10.
        for (i in 1..6) products.add(recommended(i))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
        val rv = home.findViewById<RecyclerView>(R.id.rvRecomaendAllItem)
        val scroll = home.findViewById<NestedScrollView>(R.id.nestedScroll)
        runUntil { count(rv) == 10 }
        // The next page holds a product the shop cannot show: it answers 500.
        products.add(recommended(7, "broken"))
        runFor(300)
        // Scrolling the NestedScrollView to the bottom asks for the next page, which fails, so the
        // count stays 10.
        scroll.scrollTo(0, 100000)
        runFor(1000)
        assertEquals(10, count(rv))
        // The broken product is swapped for a valid one at the same place in the list.
        products[products.size - 1] = recommended(7)
        // Scrolling to the top and back to the bottom asks again for the page that failed, which
        // now brings the 11th item.
        scroll.scrollTo(0, 0)
        runFor(300)
        scroll.scrollTo(0, 100000)
        runUntil { count(rv) == 11 }
    }
}
