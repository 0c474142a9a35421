package com.valvovo.hamadstore

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.activities.SplashActivity
import com.valvovo.hamadstore.fragments.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashTest : ShopHost() {
    @Test
    fun firstRunGoesFromSplashThroughWalkThroughAndLoginToTheHomeTab() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // findViewById gives null until the splash moves on, so the looper is run until tvSkip
        // exists.
        runUntil { splash.findViewById<View>(R.id.tvSkip) != null }
        splash.findViewById<View>(R.id.tvSkip).performClick()
        runUntil { splash.findViewById<View>(R.id.tvSkipLogin) != null }
        splash.findViewById<View>(R.id.tvSkipLogin).performClick()
        val main = follow(MainActivity::class.java)
        // Gives the main screen 2 s of looper clock to settle before its pager and fragments are
        // checked.
        runFor(2000)
        assertEquals(0, main.findViewById<ViewPager>(R.id.nsViewPager).currentItem)
        assertTrue(main.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible })
    }

    @Test
    fun leavingDuringTheWaitBeforeTheWalkThroughShowsItOnReturn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        runUntil { splash.get().findViewById<View>(R.id.tvWebsiteName).isShown }
        runFor(1500)
        // The activity stays stopped for 3 s of looper clock. The test passes only if tvSkip still
        // turns up after start and resume.
        splash.pause().stop()
        runFor(3000)
        splash.start().resume()
        runUntil { splash.get().findViewById<View>(R.id.tvSkip) != null }
    }
}
