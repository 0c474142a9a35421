package com.valvovo.hamadstore

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.valvovo.hamadstore.activities.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start command's example (README): the host's part and no more. It starts the shop
 * stand-in, points the setting at it, launches SplashActivity, runs the main looper through the
 * splash, and prints the screen reached and its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class Start : ShopHost() {
    @Test
    fun start() {
        var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        runFor(8000)
        val started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        if (started != null) {
            @Suppress("UNCHECKED_CAST")
            screen = follow(Class.forName(started.component!!.className) as Class<Activity>)
            runFor(3000)
        }
        val fragments = (screen as FragmentActivity).supportFragmentManager.fragments.filter { it.isVisible }
        println("Screen reached: ${screen.javaClass.simpleName} ${fragments.map { it.javaClass.simpleName }}")
        visibleTexts(screen).forEach { println("  $it") }
    }
}
