/*
 * Robolectric tests that drive the real login, Account tab, edit profile and change password
 * screens against the shop server state that ShopHost provides. Each test signs in through
 * SplashActivity, taps one Account row and follows into the CommonActivity it opens. The tests
 * check the toasts shown, whether the screen finishes and the server's stored user. Globals are
 * reset before and after each test, so no sign-in is carried from one test to the next.
 */
package com.valvovo.hamadstore

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.valvovo.hamadstore.activities.CommonActivity
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.activities.SplashActivity
import com.valvovo.hamadstore.utils.ApplicationGlobal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import shopserver.ShopState

/** Edit profile and change password (update-profile), from the Account tab. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : ShopHost() {
    /**
     * Looked up again on each use, so assertions see the server's changes made after earlier
     * calls.
     */
    private val seedUser get() = server.state.users.first { it.email == "test@shop.example" }

    /** A new process: the app's globals hold only what ApplicationGlobal.onCreate loads (and none is left to other tests). */
    @Before
    @After
    fun freshProcess() {
        ApplicationGlobal.isLogin = false
        ApplicationGlobal.signUpToken = ""
        ApplicationGlobal.userProfile = null
    }

    /** Signs in, opens the Account tab and taps [row]; returns the main screen and the screen opened. */
    private fun openFromAccountTab(row: Int): Pair<ActivityController<MainActivity>, CommonActivity> {
        // SplashActivity gets the app's log_in string as its "Login" extra, and the test waits
        // until the email field exists.
        val login = Intent().putExtra("Login", RuntimeEnvironment.getApplication().getString(R.string.log_in))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, login).setup().get()
        runUntil { splash.findViewById<View>(R.id.email_et) != null }
        type(splash, R.id.email_et, "test@shop.example"); type(splash, R.id.pass_et, "secret123")
        splash.findViewById<View>(R.id.btnLogin).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Signing in starts the next activity, and that intent is used to build MainActivity.
        runUntil { app.peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, app.nextStartedActivity).setup()
        (main.get().findViewById<ViewGroup>(R.id.bottomTab)).getChildAt(4).performClick()
        runFor(500)
        main.get().findViewById<View>(row).performClick()
        // Pausing here lets the later resume() in the first test show the Account tab refreshed
        // with the new names.
        main.pause()
        return main to follow(CommonActivity::class.java)
    }

    private fun type(screen: Activity, id: Int, value: String) = screen.findViewById<EditText>(id).setText(value)
    private fun toastAfter(action: () -> Unit): String {
        // Clearing the toasts first stops an older toast from ending the wait. The extra 200 ms
        // lets a later toast replace it, and the latest toast is returned.
        ShadowToast.reset()
        action()
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        runFor(200)
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun editProfileSavesTheNamesOnTheServerAndTheAccountTabShowsThem() {
        val (main, edit) = openFromAccountTab(R.id.tvEditProfile)
        assertEquals("Test", edit.findViewById<EditText>(R.id.etFirstName).text.toString())
        // The circle shows the initials of the seeded Test Customer.
        assertEquals("TC", edit.findViewById<TextView>(R.id.tvNameEdit).text.toString())
        // A first name of only spaces is refused on the device, and the server's user keeps
        // "Test".
        type(edit, R.id.etFirstName, "  ")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toastFirstNameRequired),
            toastAfter { edit.findViewById<View>(R.id.btnSaveChanges).performClick() })
        assertEquals("Test", seedUser.firstName)

        type(edit, R.id.etFirstName, "Samir"); type(edit, R.id.etLastName, "Nasser")
        assertEquals("Your profile has been updated.", toastAfter { edit.findViewById<View>(R.id.btnSaveChanges).performClick() })
        assertTrue(edit.isFinishing)
        assertEquals("Samir Nasser", "${seedUser.firstName} ${seedUser.lastName}")
        // The saved profile JSON is updated as well as the server.
        assertTrue(ApplicationGlobal.prefsManager!!.userResponse.contains("\"first_name\":\"Samir\""))
        main.resume()
        runFor(300)
        assertEquals("Samir Nasser", main.get().findViewById<TextView>(R.id.tvUserName).text.toString())
        assertEquals("SN", main.get().findViewById<TextView>(R.id.tvNameCircle).text.toString())
        assertEquals("Samir Nasser", main.get().findViewById<TextView>(R.id.tvUserNameDrawer).text.toString())
    }

    @Test
    fun changePasswordChecksTheFieldsAndTheOldPasswordThenTheNewOneLogsIn() {
        val (_, change) = openFromAccountTab(R.id.tvChagnePassword)
        fun attempt(old: String, new: String, confirm: String): String {
            type(change, R.id.etOldPassword, old); type(change, R.id.etNewPassword, new); type(change, R.id.etConfirmPassword, confirm)
            return toastAfter { change.findViewById<View>(R.id.btnUpdatePassword).performClick() }
        }
        // A confirmation that differs from the new password is caught before any request.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toastMatchPasswordRequired), attempt("secret123", "newpass99", "newpass98"))
        // A wrong old password gets the server's message, the screen stays open and the stored
        // hash is unchanged.
        assertEquals("The old password is incorrect.", attempt("secret999", "newpass99", "newpass99"))
        assertFalse(change.isFinishing)
        assertEquals(ShopState.hash("secret123"), seedUser.passwordHash)

        assertEquals("Password Changed Successfully", attempt("secret123", "newpass99", "newpass99"))
        assertTrue(change.isFinishing)
        assertEquals(listOf("Test", "Customer"), listOf(seedUser.firstName, seedUser.lastName))
        // Signing in with the new password shows that the change reached the server.
        signIn(password = "newpass99")
    }
}
