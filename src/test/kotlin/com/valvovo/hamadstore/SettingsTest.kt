/*
 * Checks settings reached from the account tab: the chosen currency, the language switch with its
 * locale and icons, the shop's content pages, and how screens report a shop that answers with a
 * failure. SettingsHost resets the app's process-wide sign-in fields before each test and opens
 * started activities while keeping their controllers, so screens can be paused and resumed. It
 * also builds a signed-in main screen already on the account tab. Most tests open a CommonActivity
 * whose fragment is chosen by FRAGMENT_NAME, then assert the view texts and what ApplicationGlobal
 * or the preferences hold. The last test replaces the shop with a local HttpServer by rewriting
 * the shop.server property.
 */
package com.valvovo.hamadstore

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sun.net.httpserver.HttpServer
import com.valvovo.hamadstore.activities.CommonActivity
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.activities.SplashActivity
import com.valvovo.hamadstore.activities.WebViewActivity
import com.valvovo.hamadstore.fragments.CommonPrivacyPolicyFragment
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

/** The helpers of SettingsTest and MainScreenTest. */
abstract class SettingsHost : ShopHost() {
    /**
     * The shadow of the application, from which the next started intent is read.
     */
    val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** A new process: the app's process-wide fields as ApplicationGlobal declares them. */
    @Before
    fun freshProcess() {
        ApplicationGlobal.signUpToken = ""; ApplicationGlobal.isLogin = false; ApplicationGlobal.userProfile = null
    }

    /** Like follow(), but keeps the controller, so the screen can be paused and resumed. */
    fun <T : Activity> open(cls: Class<T>): ActivityController<T> {
        var intent = app.nextStartedActivity
        // An intent may already be waiting; otherwise this keeps reading nextStartedActivity until
        // one arrives, and each read consumes the intent it returns.
        runUntil { intent != null || app.nextStartedActivity.also { intent = it } != null }
        // Fails with the component that was actually started.
        check(intent!!.component!!.className == cls.name) { "started ${intent!!.component}" }
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /**
     * Tabs are numbered from 1, so id 5 taps child index 4, the account tab.
     */
    fun tab(main: Activity, id: Int) = main.findViewById<ViewGroup>(R.id.bottomTab).getChildAt(id - 1).performClick()

    /** The signed-in main screen, on the account tab: a main screen of its own after signIn(), whose
     *  controller is kept so that it can be paused and resumed. */
    fun account(): ActivityController<MainActivity> {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Gives the new main screen 1000 ms to load before the tab tap.
        runFor(1000)
        tab(main.get(), 5)
        return main
    }

    /**
     * Throws if the activity has no view with this id.
     */
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The screen that CommonActivity shows. */
    fun screenOf(a: Activity) = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.commonActivityContainer)!!
}

/** Jobs of the account's settings: language, currency and the shop's pages. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : SettingsHost() {
    private fun Activity.page() = findViewById<WebView>(R.id.webViewTermAndCondition)
    /**
     * The HTML handed to the WebView as data, so page tests check the page the app built rather
     * than a URL.
     */
    private fun pageData(a: Activity) = shadowOf(a.page()).lastLoadData.data

    /**
     * Waits until the currency list has items, then 200 ms for layout, and returns only the
     * laid-out rows.
     */
    private fun currencyRows(a: Activity): List<View> {
        val rv = a.findViewById<RecyclerView>(R.id.rvCurrencies)
        runUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        runFor(200)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    @Test
    fun currencyChosenInAccountIsSavedSentAsCookieAndPricesShowInIt() {
        val main = account()
        // AED is the currency before any choice is made.
        assertEquals("AED", ApplicationGlobal.currency)
        main.get().findViewById<View>(R.id.tvCurrencies).performClick()
        // Paused now so it can be resumed after the choice, which is when its prices are checked.
        main.pause()
        val screen = open(CommonActivity::class.java).get()
        var rows = currencyRows(screen)
        assertEquals(listOf("AED", "USD", "EUR", "SAR"), rows.map { it.findViewById<TextView>(R.id.tvCurrencyItem).text.toString() })
        // Nothing is ticked while no currency has been chosen.
        assertTrue(rows.none { it.findViewById<View>(R.id.ivCurrencyTick).visibility == View.VISIBLE })
        rows[1].performClick()
        runFor(500)
        // Choosing a currency closes the list.
        assertTrue(screen.isFinishing)
        assertEquals("USD", ApplicationGlobal.prefsManager!!.getCurrency()!!.currency)
        assertEquals("0.2723", ApplicationGlobal.prefsManager!!.getString("SELECTED_CURRENCY"))
        // The main screen went home, and its prices come back from the shop in the chosen currency.
        assertEquals(0, main.get().findViewById<ViewPager>(R.id.nsViewPager).currentItem)
        main.resume()
        // Waits for a USD price, then requires that no AED price is left.
        runUntil { visibleTexts(main.get()).any { it.startsWith("USD ") } }
        assertTrue(visibleTexts(main.get()).none { it.startsWith("AED ") })
        // The saved choice is ticked when the list is opened again.
        main.get().findViewById<View>(R.id.tvCurrencies).performClick()
        rows = currencyRows(open(CommonActivity::class.java).get())
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE), rows.map { it.findViewById<View>(R.id.ivCurrencyTick).visibility })
    }

    @Test
    fun arabicThenEnglishChangeTheLocaleTheLocaleHeaderAndTheIcons() {
        var main = account()
        // Arabic first, then back to English, each through the same confirmation dialog.
        for ((choice, lang) in listOf(R.id.tvArabic to "ar", R.id.tvEnglish to "en")) {
            main.get().findViewById<View>(R.id.tvLanguage).performClick()
            val screen = open(CommonActivity::class.java).get()
            // Answering No keeps the language.
            screen.findViewById<View>(choice).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.btnNo).performClick()
            // After No the language is the one from before this round: English on the Arabic
            // round, Arabic on the English round.
            assertEquals(if (lang == "ar") "en" else "ar", CommonMethods.getLanugage(screen))
            screen.findViewById<View>(choice).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(screen.getString(R.string.change_Language), dialog.findViewById<TextView>(R.id.tvtitle).text.toString())
            dialog.findViewById<View>(R.id.btnYes).performClick()
            // Yes finishes the settings screen and starts a new main screen, which open() picks
            // up.
            assertTrue(screen.isFinishing)
            main = open(MainActivity::class.java)
            val home = main.get()
            assertEquals(lang, home.resources.configuration.locales[0].language)
            // ApplicationGlobal.lang uses "ar_AE" for Arabic but plain "en" for English.
            assertEquals(if (lang == "ar") "ar_AE" else "en", ApplicationGlobal.lang)
            // The shop answers in the language of the locale header.
            val arabicName = "شاحن متنقل شاومي 20000 مللي أمبير"
            // Waits for the band's English name, expected in both languages, before checking
            // whether the power bank's Arabic name is shown.
            runUntil { visibleTexts(home).any { it.startsWith("Xiaomi Smart Band") } }
            assertEquals(lang == "ar", visibleTexts(home).contains(arabicName))
            // Right-to-left swaps the icons: the drawer's category arrow and the account rows' arrows.
            val left = home.findViewById<TextView>(R.id.tvCategory).compoundDrawables[0]
            // Drawables are compared by the resource id they were created from.
            assertEquals(if (lang == "ar") R.drawable.drop_down else R.drawable.by_category, shadowOf(left).createdFromResId)
            tab(home, 5)
            val row = home.findViewById<TextView>(R.id.tvOrders).compoundDrawables[0]
            assertEquals(if (lang == "ar") R.drawable.arrow_right else R.drawable.order_ac, shadowOf(row).createdFromResId)
        }
    }

    @Test
    fun aboutUsTermsPrivacyAndPasswordPagesShowTheShopsPages() {
        val main = account()
        main.get().findViewById<View>(R.id.tvAboutUs).performClick()
        val about = open(CommonActivity::class.java).get()
        runUntil { about.text(R.id.tvTitle) == "About Us" }
        assertTrue(pageData(about).contains("A shop for phone and computer accessories"))
        // In Arabic the page comes in Arabic, laid out right to left.
        CommonMethods.changeLanguage(about, "ar")
        ApplicationGlobal.lang = "ar_AE"
        val terms = Robolectric.buildActivity(CommonActivity::class.java,
            Intent().putExtra("FRAGMENT_NAME", "TERM_CONDITIONTERM_CONDITION")).setup().get()
        runUntil { terms.text(R.id.tvTitle) == "الشروط والأحكام" }
        assertTrue(pageData(terms).startsWith("<html dir=\"rtl\""))
        CommonMethods.changeLanguage(about, "en")
        ApplicationGlobal.lang = "en"
        // Privacy policy from sign up, the password page from log in.
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent().putExtra("Login", about.getString(R.string.log_in))).setup().get()
        runUntil { splash.findViewById<View>(R.id.llSignup) != null }
        splash.findViewById<View>(R.id.tvForgotPassword).performClick()
        val web = open(WebViewActivity::class.java).get()
        assertEquals("Forgot Password", web.text(R.id.tvWebviewTitle))
        // The URL is the shop.server address plus the English reset path.
        assertEquals(System.getProperty("shop.server") + "/public/en/password/reset", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        splash.findViewById<View>(R.id.llSignup).performClick()
        runUntil { splash.findViewById<View>(R.id.tvPrivacyTerm) != null }
        splash.findViewById<View>(R.id.tvPrivacyTerm).performClick()
        val privacy = open(CommonActivity::class.java).get()
        runUntil { privacy.text(R.id.tvTitle) == "Privacy Policy" }
        assertTrue(pageData(privacy).contains("We keep your details only to deliver your orders."))
    }

    /** A shop that answers every request with [code] and [body]. */
    private fun shopAnswering(code: Int, body: String): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val bytes = body.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            // The length sent is the body's UTF-8 byte count, not its character count.
            ex.sendResponseHeaders(code, bytes.size.toLong())
            // use closes the body stream, which ends the exchange.
            ex.responseBody.use { it.write(bytes) }
        }
        start()
        // Port 0 lets the system choose a free port; the property then points the app at this
        // server.
        System.setProperty("shop.server", "http://127.0.0.1:${address.port}")
    }

    @Test
    fun aShopThatCannotAnswerIsToldOnTheCurrencyAndPageScreens() {
        // Two failure shapes: an HTTP 503, and a 200 whose body has status 0 and null data; both
        // carry the same message.
        for ((code, body) in listOf(
            503 to """{"code":"503","data":{"status":0},"message":"Down for maintenance."}""",
            200 to """{"data":null,"message":"Down for maintenance.","status":0}""")) {
            val shop = shopAnswering(code, body)
            try {
                for (name in listOf("CURRENCY", "ABOUT_US", "TERM_CONDITIONTERM_CONDITION", "PRIVACY_POLICY")) {
                    // Reset so that the toast read next can only come from this screen.
                    ShadowToast.reset()
                    val screen = Robolectric.buildActivity(CommonActivity::class.java, Intent().putExtra("FRAGMENT_NAME", name)).setup().get()
                    runUntil { ShadowToast.getTextOfLatestToast() != null }
                    // The message names the screen and code, so a failure shows which case broke.
                    assertEquals("$name $code", "Down for maintenance.", ShadowToast.getTextOfLatestToast())
                    assertFalse(screen.isFinishing)
                    // Page screens keep their fragment instead of being replaced after the
                    // failure.
                    if (name != "CURRENCY") assertTrue(screenOf(screen) is CommonPrivacyPolicyFragment)
                }
            } finally {
                // Stopped with no delay, even when an assertion fails, so the next shape's server
                // starts on its own.
                shop.stop(0)
            }
        }
    }
}
