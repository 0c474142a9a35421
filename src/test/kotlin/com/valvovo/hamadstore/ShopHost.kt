package com.valvovo.hamadstore

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.activities.SplashActivity
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer
import java.time.Duration

/**
 * The host's part for the tests and the start example: a fresh shop stand-in on 127.0.0.1, the
 * "shop.server" setting pointed at it, the main looper driven while the stand-in answers on its
 * own threads, and the activities that the app starts brought up as Android would.
 */
abstract class ShopHost {
    lateinit var server: ShopServer

    @Before
    fun startServer() {
        server = ShopServer()
        System.setProperty("shop.server", "http://127.0.0.1:${server.start(0)}")
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("shop.server")
    }

    /** Runs the main looper, its clock included, until [done] holds. */
    fun runUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** Runs the main looper for [ms] of its clock, in small steps so the stand-in can answer. */
    fun runFor(ms: Long) {
        for (i in 0 until ms / 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /** The (position, count) of each insert that [rv]'s adapter reports from now on. */
    fun inserts(rv: RecyclerView) = ArrayList<Pair<Int, Int>>().also { l ->
        rv.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, n: Int) { l.add(start to n) }
        })
    }

    /** Brings up the activity that the app started last, checking its class. */
    fun <T : Activity> follow(expected: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent = app.nextStartedActivity
        runUntil { intent != null || app.nextStartedActivity.also { intent = it } != null }
        check(intent!!.component!!.className == expected.name) { "started ${intent!!.component}" }
        return Robolectric.buildActivity(expected, intent).setup().get()
    }

    /** Logs the seed user in through the login screen, as a person would; returns the main screen. */
    fun signIn(email: String = "test@shop.example", password: String = "secret123"): MainActivity {
        val login = Intent().putExtra("Login", RuntimeEnvironment.getApplication().getString(R.string.log_in))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, login).setup().get()
        runUntil { splash.findViewById<View>(R.id.email_et) != null }
        splash.findViewById<EditText>(R.id.email_et).setText(email)
        splash.findViewById<EditText>(R.id.pass_et).setText(password)
        splash.findViewById<View>(R.id.btnLogin).performClick()
        return follow(MainActivity::class.java)
    }

    /** The texts that a person sees on [activity]'s screen, in layout order. */
    fun visibleTexts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
