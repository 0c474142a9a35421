/*
 * Tests the search screen opened from the main screen: results that follow the typed text, a
 * history of opened results, clearing that history, and ignoring a reply to text that has since
 * changed. openSearch clicks the search icon, checks the intent it started and builds the activity
 * from that intent while keeping the controller. Keeping the controller lets a test destroy one
 * search screen and open a fresh one that must read the saved history. type sets the text and
 * waits for the results to reach an expected count.
 */
package com.valvovo.hamadstore

import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.activities.ProductDetailActivity
import com.valvovo.hamadstore.activities.SearchActivity
import com.valvovo.hamadstore.utils.ApplicationGlobal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SearchTest : ShopHost() {
    /** The search screen opened from the main screen's search icon, with its controller. */
    private fun openSearch(main: MainActivity): ActivityController<SearchActivity> {
        main.findViewById<View>(R.id.ivSeach).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Fails early if the icon started anything other than the search screen.
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SearchActivity::class.java, intent).setup()
    }

    /**
     * Reads only the laid-out rows.
     */
    private fun names(rv: RecyclerView, id: Int) =
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString() }

    private fun type(search: SearchActivity, text: String, rows: Int) {
        search.findViewById<EditText>(R.id.etSearch).setText(text)
        val rv = search.findViewById<RecyclerView>(R.id.rvSearch)
        // The adapter's count and the laid-out children must both equal rows; with 0 the list must
        // still be shown, so an empty result is awaited rather than passed at once.
        runUntil { rv.isShown && rv.adapter!!.itemCount == rows && rv.childCount == rows }
    }

    @Test
    fun resultsFollowTheTypingAndTheOpenedResultIsKeptInTheHistory() {
        val main = signIn()
        val first = openSearch(main)
        val search = first.get()
        assertTrue(search.findViewById<View>(R.id.tvText).isShown) // no history yet
        // Each text replaces the last: "baseus" matches 3, "baseus power" narrows to 1, and
        // unmatched text gives 0.
        type(search, "baseus", 3)
        type(search, "baseus power", 1)
        type(search, "no such thing", 0)
        type(search, "airpods", 1)
        val rv = search.findViewById<RecyclerView>(R.id.rvSearch)
        assertEquals(listOf("Apple AirPods Pro (2nd generation)"), names(rv, R.id.tvProductName))

        // Tapping a result starts the detail screen by slug and finishes the search screen.
        rv.getChildAt(0).performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("apple-airpods-pro", opened.getStringExtra("SLUG_NAME"))
        assertTrue(search.isFinishing)
        // The first screen is torn down before the second opens, so the history the second shows
        // must come from saved state.
        first.pause().stop().destroy()

        val second = openSearch(main).get()
        val history = second.findViewById<RecyclerView>(R.id.rvSearchHistory)
        runFor(300)
        assertTrue(history.isShown)
        assertEquals(listOf("Apple AirPods Pro (2nd generation)"), names(history, R.id.tvSearchHistory))
        // Tapping a history entry runs that search again and gives the same single result.
        history.getChildAt(0).findViewById<View>(R.id.tvSearchHistory).performClick()
        val results = second.findViewById<RecyclerView>(R.id.rvSearch)
        runUntil { results.isShown && results.childCount == 1 }
        assertEquals(listOf("Apple AirPods Pro (2nd generation)"), names(results, R.id.tvProductName))
    }

    @Test
    fun clearEmptiesTheKeptHistory() {
        // The history is saved before the screen opens, so it starts with two rows.
        ApplicationGlobal.prefsManager!!.saveSeachingHistory(listOf("Xiaomi Smart Band 8", "Promate Smart Watch"))
        val main = signIn()
        val search = openSearch(main)
        runFor(300)
        assertEquals(2, search.get().findViewById<RecyclerView>(R.id.rvSearchHistory).childCount)
        search.get().findViewById<View>(R.id.tvClear).performClick()
        assertTrue(search.get().findViewById<View>(R.id.tvText).isShown)
        assertTrue(!search.get().findViewById<View>(R.id.rvSearchHistory).isShown)
        // Checked after destroy, so the cleared history must still be empty after the screen's
        // teardown.
        search.pause().stop().destroy()
        assertTrue(ApplicationGlobal.prefsManager!!.searchHistory.isEmpty())
    }

    @Test
    fun aReplyForTextSinceChangedIsNotShown() {
        val search = openSearch(signIn()).get()
        search.findViewById<EditText>(R.id.etSearch).setText("baseus")
        // Typed on once the connection is gone: the reply for "baseus" no longer fits the text.
        shadowOf(search.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        search.findViewById<EditText>(R.id.etSearch).setText("baseus power")
        runFor(1500)
        // After 1500 ms the list is still empty: neither the reply for "baseus" nor any reply for
        // the new text was shown.
        assertEquals(0, search.findViewById<RecyclerView>(R.id.rvSearch).adapter!!.itemCount)
    }
}
