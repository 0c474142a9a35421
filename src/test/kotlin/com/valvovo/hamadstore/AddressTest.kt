/*
 * Drives the Addresses screen under Robolectric and checks two things: what the screen shows, and
 * what the server state holds under key 1 of its addresses. Each test first runs freshProcess,
 * which clears the static login, profile and place selections that AddAddressFragment and
 * AddressFragment keep, so no test inherits another's picks. The helpers read and type into views
 * by id, tap and then let time run, and capture the newest toast. pick works the country, state or
 * city picker: it types a search and taps the one matching row. The last two tests build screens
 * directly: they either leave them while holding the server state's lock, or point the app at a
 * local HTTP server that refuses every place list.
 */
package com.valvovo.hamadstore

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.hamadstore.activities.CommonActivity
import com.valvovo.hamadstore.fragments.AddAddressFragment
import com.valvovo.hamadstore.fragments.AddressFragment
import com.valvovo.hamadstore.fragments.SearchCountryStateFragment
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CountryStateCityList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** Account > Addresses: the billing and shipping address, added and edited with the place pickers. */
@RunWith(RobolectricTestRunner::class)
class AddressTest : ShopHost() {
    private lateinit var screen: CommonActivity
    /**
     * A getter, so each use reads the book afresh after a save. orEmpty makes a missing entry read
     * as no addresses.
     */
    private val book get() = server.state.addresses[1].orEmpty()

    /** A new process: the app's globals hold only what ApplicationGlobal.onCreate loads. */
    @Before
    fun freshProcess() {
        // These globals are static, so a value set in one test would carry into the next unless it
        // is reset here.
        ApplicationGlobal.isLogin = false
        ApplicationGlobal.signUpToken = ""
        ApplicationGlobal.userProfile = null
        AddAddressFragment.countyData = null; AddAddressFragment.stateData = null; AddAddressFragment.cityData = null
        AddAddressFragment.countryDataShipping = null; AddAddressFragment.stateDataShipping = null; AddAddressFragment.cityDataShipping = null
        AddressFragment.billingCountry = CountryStateCityList("", ""); AddressFragment.billingState = CountryStateCityList("", "")
        AddressFragment.billingCity = CountryStateCityList("", ""); AddressFragment.shippingCountry = CountryStateCityList("", "")
        AddressFragment.shippingState = CountryStateCityList("", ""); AddressFragment.shippingCity = CountryStateCityList("", "")
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
    private fun type(id: Int, value: String) = screen.findViewById<EditText>(id).setText(value)
    /**
     * Every tap is followed by 500 ms of run time, so the screen has reacted before the next step
     * reads it.
     */
    private fun click(id: Int) { screen.findViewById<View>(id).performClick(); runFor(500) }

    /**
     * Resetting first keeps a toast from an earlier step from being taken as this action's. The
     * extra 500 ms after the toast lets the save's other effects land before the caller checks the
     * server state.
     */
    private fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        runFor(500)
        return ShadowToast.getTextOfLatestToast().toString()
    }

    /** Signs in, opens the Account tab and its Addresses row, and waits for the address book. */
    private fun openAddresses() {
        val main = signIn()
        // Child 4 of the bottom tab bar is the Account tab.
        main.findViewById<ViewGroup>(R.id.bottomTab).getChildAt(4).performClick()
        runFor(500)
        main.findViewById<View>(R.id.tvAddresses).performClick()
        screen = follow(CommonActivity::class.java)
        // The billing label reads Edit when an address exists and Add when none does. Either value
        // shows that the book has loaded.
        runUntil { text(R.id.tvBillingAddressAdd).let { it == screen.getString(R.string.textEdit) || it == screen.getString(R.string.textAdd) } }
    }

    /** Taps a place field, narrows the picker's list by [search] and taps [value]. */
    private fun pick(field: Int, search: String, value: String) {
        click(field)
        // Waiting for at least one row means the search filters a loaded list rather than an empty
        // one.
        runUntil { (screen.findViewById<RecyclerView>(R.id.rvSearch)?.adapter?.itemCount ?: 0) > 0 }
        type(R.id.etSearchCountryName, search)
        runFor(300)
        val list = screen.findViewById<RecyclerView>(R.id.rvSearch)
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvCountryStateName) }.single { it.text == value }.performClick()
        // The save button showing again means the picker has closed and the form is back.
        runUntil { screen.findViewById<View>(R.id.btnAddAddress) != null }
        runFor(500)
        assertEquals(value, text(field))
    }

    @Test
    fun editTheBillingAddressWithThePickers() {
        openAddresses()
        val id = book.single().id
        // The seeded address is shown as city and state joined by a comma.
        assertTrue(text(R.id.tvBillingAddress).contains("Al Barsha,Dubai"))
        click(R.id.tvBillingAddressAdd)
        assertEquals("Villa 4", text(R.id.etBillingLocality))
        pick(R.id.etBillingCountry, "arab", "United Arab Emirates")
        // A newly chosen country clears the state field, so the state has to be picked again.
        assertEquals("", text(R.id.etBillingState))
        pick(R.id.etBillingState, "shar", "Sharjah")
        pick(R.id.etBillingCity, "fay", "Al Fayha")

        type(R.id.etBillingLocality, "")
        // With an empty locality the save is refused with toastLocalityRequired. The server record
        // keeps its old line, Villa 4.
        assertEquals(screen.getString(R.string.toastLocalityRequired), toastAfter { click(R.id.btnAddAddress) })
        assertEquals("Villa 4", book.single()["street_address_line_2"])

        type(R.id.etBillingLocality, "Villa 9")
        assertEquals("The address has been saved.", toastAfter { click(R.id.btnAddAddress) })
        val saved = book.single()
        // The same id after saving shows the edit replaced the record rather than adding a second
        // one.
        assertEquals(id, saved.id)
        // The stored values are the codes, not the shown names: country AE, state SH, and the city
        // as the state code joined to the name, SH-Al Fayha. shipping_country stays empty because
        // no separate shipping address was given.
        assertEquals(listOf("AE", "SH", "SH-Al Fayha", "Villa 9", ""), listOf("country", "state_province", "city", "street_address_line_2", "shipping_country").map { saved[it] })
        runUntil { text(R.id.tvBillingAddress).contains("Villa 9") }
        assertTrue(text(R.id.tvBillingAddress).contains("Al Fayha,Sharjah"))
        // Without a separate shipping address, the shipping line shows the billing place.
        assertTrue(text(R.id.tvShippingAddress).contains("Al Fayha,Sharjah"))
    }

    @Test
    fun addAnAddressWithASeparateShippingAddress() {
        // Emptying the book makes the screen offer Add for both addresses.
        server.state.addresses[1]!!.clear()
        openAddresses()
        assertEquals(screen.getString(R.string.textAdd), text(R.id.tvShippingAddressEdit))
        click(R.id.tvShippingAddressEdit)
        // The new form is prefilled with the signed-in profile's first name, last name and email.
        assertEquals(listOf("Test", "Customer", "test@shop.example"), listOf(R.id.etBillingFirstName, R.id.etBillingLastName, R.id.etBillingEmail).map { text(it) })
        type(R.id.etBillingMobile, "+971500000001"); type(R.id.etBillingAddress, "Marina Walk 3"); type(R.id.etBillingLocality, "Tower B")
        pick(R.id.etBillingCountry, "arab", "United Arab Emirates")
        pick(R.id.etBillingState, "dub", "Dubai")
        pick(R.id.etBillingCity, "jum", "Jumeirah")

        click(R.id.cbShipToDifferent)
        // Ticking the box reveals the shipping contact block.
        assertTrue(screen.findViewById<View>(R.id.llContactDetail).isShown)
        type(R.id.etShippingMobile, "123"); type(R.id.etShippingAddress, "Office 5"); type(R.id.etShippingLocality, "Reem")
        pick(R.id.etShippingCountry, "arab", "United Arab Emirates")
        pick(R.id.etShippingState, "abu", "Abu Dhabi")
        pick(R.id.etShippingCity, "reem", "Al Reem Island")
        // a shipping mobile is held to the same length as the billing one
        assertEquals(screen.getString(R.string.toastMobileRequired), toastAfter { click(R.id.btnAddAddress) })
        // A refused save sends nothing, so the book stays empty.
        assertTrue(book.isEmpty())

        type(R.id.etShippingMobile, "+971500000002")
        assertEquals("The address has been saved.", toastAfter { click(R.id.btnAddAddress) })
        val saved = book.single()
        assertEquals(listOf("DU-Jumeirah", "Tower B", "AE", "AZ", "AZ-Al Reem Island", "Office 5", "+971500000002"),
            listOf("city", "street_address_line_2", "shipping_country", "shipping_state_province", "shipping_city", "shipping_street_address_line_1", "shipping_contact").map { saved[it] })
        runUntil { text(R.id.tvShippingAddress).contains("Office 5") }
        assertTrue(text(R.id.tvShippingAddress).contains("Al Reem Island,Abu Dhabi"))
        assertTrue(text(R.id.tvBillingAddress).contains("Jumeirah,Dubai"))
        // Once an address exists, the billing label switches from Add to Edit.
        assertEquals(screen.getString(R.string.textEdit), text(R.id.tvBillingAddressAdd))
    }

    @Test
    fun anAddressOpenedWithoutARecordIsAddedBesideTheSavedOne() {
        openAddresses()
        val old = book.single().id
        // An AddAddressFragment with empty arguments has no record to edit, so its save creates a
        // new address.
        screen.supportFragmentManager.beginTransaction().replace(R.id.commonActivityContainer, AddAddressFragment().apply { arguments = Bundle() }).commitNow()
        type(R.id.etBillingFirstName, "Test"); type(R.id.etBillingLastName, "Customer")
        type(R.id.etBillingMobile, "+971500000003"); type(R.id.etBillingAddress, "Dock 1"); type(R.id.etBillingLocality, "Unit 2")
        pick(R.id.etBillingCountry, "arab", "United Arab Emirates")
        pick(R.id.etBillingState, "dub", "Dubai")
        assertEquals("The address has been saved.", toastAfter { click(R.id.btnAddAddress) })
        // The old record keeps Villa 4, and the one new record holds Unit 2.
        assertEquals(listOf("Villa 4", "Unit 2"), listOf(book.single { it.id == old }, book.single { it.id != old }).map { it["street_address_line_2"] })
    }

    /**
     * The picker reads its mode (country, state or city) from SELECTED_ITEMS.
     */
    private fun picker(mode: String) = SearchCountryStateFragment().apply { arguments = Bundle().apply { putString("SELECTED_ITEMS", mode) } }

    /**
     * Sets screen to the new activity, so the helpers read from whichever host was built last. The
     * default extra opens the picker.
     */
    private fun host(intent: Intent = Intent().putExtra("FRAGMENT_NAME", "PICKER")) = Robolectric.buildActivity(CommonActivity::class.java, intent).setup().also { screen = it.get() }

    @Test
    fun screensLeftBeforeTheShopAnswersDoNotCrash() {
        signIn()
        synchronized(server.state) { // the shop answers only once the screens are gone
            // The address screen is created and destroyed at once, while its load is still
            // unanswered.
            host(Intent().putExtra("FRAGMENT_NAME", "ADDRESS")).pause().stop().destroy()
            val c = host()
            screen.supportFragmentManager.beginTransaction().add(R.id.commonActivityContainer, picker("SELECTED_COUNTRY")).commitNow()
            c.pause().stop().destroy()
        }
        // Once the lock is released, the held answers reach screens that are already destroyed.
        // The test only needs nothing to throw.
        runFor(1000)
        // A new address, saved as the screen is left.
        val c = host(Intent().putExtra("FRAGMENT_NAME", "ORDER_BILLING_TAG"))
        type(R.id.etBillingMobile, "+971500000001"); type(R.id.etBillingAddress, "Marina Walk 3"); type(R.id.etBillingLocality, "Tower B")
        pick(R.id.etBillingCountry, "arab", "United Arab Emirates")
        pick(R.id.etBillingState, "dub", "Dubai")
        // The tap and the destroy both happen under the lock, so the save's answer arrives after
        // the screen is gone.
        synchronized(server.state) {
            screen.findViewById<View>(R.id.btnAddAddress).performClick()
            c.pause().stop().destroy()
        }
        runFor(1000)
        // The new address is last in the book, so the save still reached the server.
        assertEquals("Tower B", book.last()["street_address_line_2"])
    }

    @Test
    fun aPlaceListTheShopRefusesShowsItsMessage() {
        // Port 0 lets the system choose a free port, read back below from shop.address.
        val shop = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        shop.createContext("/") { ex ->
            val b = """{"data":{},"message":"No places.","success":0,"status":0}""".toByteArray()
            ex.sendResponseHeaders(200, b.size.toLong()); ex.responseBody.use { it.write(b) }
        }
        shop.start()
        // Points shop.server at this local server, so the pickers built next ask it for their
        // lists.
        System.setProperty("shop.server", "http://127.0.0.1:${shop.address.port}")
        try {
            for (mode in listOf("SELECTED_COUNTRY", "SELECTED_STATE", "SELECTED_CITY")) {
                host()
                // mode is the assertion message, naming which picker failed.
                assertEquals(mode, "No places.", toastAfter { screen.supportFragmentManager.beginTransaction().add(R.id.commonActivityContainer, picker(mode)).commitNow() })
                // Along with the toast, the picker shows its no-data view.
                assertTrue(screen.findViewById<View>(R.id.tvNodataFound).isShown)
            }
        } finally {
            // In finally, so the server stops even when an assertion fails.
            shop.stop(0)
        }
    }
}
