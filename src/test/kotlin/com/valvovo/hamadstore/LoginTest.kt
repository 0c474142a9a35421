/*
 * Drives the login flows under Robolectric, from a SplashActivity built either bare (walk-through
 * first) or with a "Login" extra that brings up the login form. Each test types into the screen's
 * fields and clicks its buttons. It then checks three places at once: the activities started, the
 * session the app keeps in preferences and ApplicationGlobal, and the server's own users and
 * tokens. Small helpers wrap the repeated steps: building the splash, capturing the toast an
 * action leaves, filling the email form, and mapping a saved token back to its server user.
 * freshProcess runs around every test so that in-memory login state from one test never reaches
 * another.
 */
package com.valvovo.hamadstore

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.valvovo.hamadstore.activities.CommonActivity
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.activities.SplashActivity
import com.valvovo.hamadstore.fragments.LogInFragment
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Start, sign up, log in (email and social) and log out, through the screens. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : ShopHost() {
    /**
     * A getter, so each use takes the shadow of the application of the test now running rather
     * than one captured when the test object was built.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())
    /**
     * The same preferences store the app writes its session into; the !! makes any use fail at
     * once if ApplicationGlobal has not created it.
     */
    private val prefs get() = ApplicationGlobal.prefsManager!!
    /**
     * Assertions compare against the app's own resource strings through this, so they follow its
     * wording rather than literals.
     */
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** A new process: the app's globals hold only what ApplicationGlobal.onCreate loads (and none is left to other tests). */
    @Before
    @After
    fun freshProcess() {
        // Only these three in-memory fields are reset here; preferences are left as they are.
        ApplicationGlobal.isLogin = false
        ApplicationGlobal.signUpToken = ""
        ApplicationGlobal.userProfile = null
    }

    /**
     * With extra "Login" the value put is the localized log_in text; any other extra name is put
     * with itself as the value. With no extra the intent is empty and nothing is awaited, so the
     * caller decides what to wait for.
     */
    private fun splash(extra: String? = null): SplashActivity {
        val intent = Intent().apply { if (extra != null) putExtra(extra, if (extra == "Login") text(R.string.log_in) else extra) }
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The login form's email field may not be in the hierarchy right after setup, so the
        // helper polls until it appears.
        if (extra != null) runUntil { splash.findViewById<View>(R.id.email_et) != null }
        return splash
    }

    private fun type(a: Activity, id: Int, value: String) = a.findViewById<EditText>(id).setText(value)
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    /**
     * ShadowToast.reset clears the last toast, so a stale one cannot end the wait. Once a toast
     * shows, 200 ms more are run and the latest text is returned, so a toast that replaces the
     * first one soon after is the one compared.
     */
    private fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        runFor(200)
        return ShadowToast.getTextOfLatestToast()
    }
    /**
     * Every call overwrites both fields before clicking, so one screen can be retried with another
     * password.
     */
    private fun logIn(a: Activity, email: String, password: String) {
        type(a, R.id.email_et, email); type(a, R.id.pass_et, password); click(a, R.id.btnLogin)
    }
    /**
     * Looks the token up in the server's state; the tests add !! so an unknown token fails the
     * test.
     */
    private fun userOf(token: String) = server.state.userByToken(token)

    @Test
    fun walkThroughNextLeadsToLoginAndASavedSessionThenStartsStraightOnTheMainScreen() {
        val splash = splash()
        runUntil { splash.findViewById<View>(R.id.btnNext) != null }
        val next = splash.findViewById<Button>(R.id.btnNext)
        // Two taps move through the walk-through pages; after 300 ms the button and the skip label
        // carry the last page's texts.
        next.performClick(); next.performClick()
        runFor(300)
        assertEquals(text(R.string.btnLetStart), next.text.toString())
        assertEquals(text(R.string.done), splash.findViewById<TextView>(R.id.tvSkip).text.toString())
        // A third tap on the last page leaves the walk-through for the login form.
        next.performClick()
        runUntil { splash.findViewById<View>(R.id.email_et) != null }
        logIn(splash, "test@shop.example", "secret123")
        follow(MainActivity::class.java)
        // The token saved in preferences resolves on the server to the account that just logged
        // in, so the session was really stored.
        assertEquals("test@shop.example", userOf(prefs.signUpToken)!!.email)

        // The next start goes from the splash to the main screen, without the walk-through.
        val again = splash()
        follow(MainActivity::class.java)
        // The second splash never added the walk-through fragment, matched by class name as the
        // app spells it.
        assertTrue(again.supportFragmentManager.fragments.none { it.javaClass.simpleName == "WalkThrogthFragment" })
    }

    @Test
    fun logInWithEmailSavesTheSessionAfterAWrongPasswordIsRefused() {
        val splash = splash("Login")
        // The first toast is the app's own resource string and the second is the server's message
        // text, so the two refusals come from different checks.
        assertEquals(text(R.string.toastPasswordCharValidation), toastAfter { logIn(splash, "test@shop.example", "secret") })
        assertEquals("These credentials do not match our records.", toastAfter { logIn(splash, "test@shop.example", "secret124") })
        // After both refusals nothing was started, no token was saved and the server issued none.
        assertNull(app.nextStartedActivity)
        assertEquals("", prefs.signUpToken)
        assertTrue(server.state.tokens.isEmpty())

        // Upper case and a trailing space: this attempt is expected to succeed as the stored user
        // 1, whose email is lower case.
        logIn(splash, "Test@shop.example ", "secret123")
        val main = follow(MainActivity::class.java)
        assertEquals(1, userOf(prefs.signUpToken)!!.id)
        assertEquals("test@shop.example", ApplicationGlobal.userProfile!!.email)
        // userResponse keeps the profile as a raw JSON string, so a substring check is enough.
        assertTrue(prefs.userResponse.contains("\"first_name\":\"Test\""))
        // Gives the drawer time to bind the profile's name before it is read.
        runFor(500)
        assertEquals("Test Customer", main.findViewById<TextView>(R.id.tvUserNameDrawer).text.toString())
        assertEquals(text(R.string.logout), main.findViewById<TextView>(R.id.tvLogOut).text.toString())
    }

    @Test
    fun signUpNeedsBothBoxesAndAFreeEmailThenLogsTheNewUserIn() {
        val splash = splash("Login")
        click(splash, R.id.llSignup)
        runUntil { splash.findViewById<View>(R.id.etFirstName) != null }
        type(splash, R.id.etFirstName, "Mona"); type(splash, R.id.etLastName, "Saleh")
        type(splash, R.id.etEmail, "test@shop.example"); type(splash, R.id.etPassword, "longpass1")
        splash.findViewById<CheckBox>(R.id.cbCreateAccount).isChecked = true
        // Only the create-account box is checked, so sign-up stops with the privacy-policy toast.
        assertEquals(text(R.string.toastCheckBoxPrivacyPolicy), toastAfter { click(splash, R.id.btnSignup) })

        // The privacy-policy link opens the policy page.
        click(splash, R.id.tvPrivacyTerm)
        val policy = follow(CommonActivity::class.java)
        // The policy page loads its title after opening, so the test waits for it.
        runUntil { policy.findViewById<TextView>(R.id.tvTitle)?.text.toString() == "Privacy Policy" }

        splash.findViewById<CheckBox>(R.id.cbPrivacyPolicy).isChecked = true
        // Both boxes are checked now, but the email belongs to the existing user: the server
        // refuses and the user count stays at one.
        assertEquals("The email has already been taken.", toastAfter { click(splash, R.id.btnSignup) })
        assertEquals(1, server.state.users.size)

        // A free email on the same form completes sign-up and logs the new account in.
        type(splash, R.id.etEmail, "mona@shop.example")
        click(splash, R.id.btnSignup)
        val main = follow(MainActivity::class.java)
        val user = userOf(prefs.signUpToken)!!
        assertEquals(listOf("Mona", "Saleh", "mona@shop.example"), listOf(user.firstName, user.lastName, user.email))
        assertTrue(prefs.loginStatus)
        assertEquals("Mona", ApplicationGlobal.userProfile!!.first_name)
        assertEquals(text(R.string.logout), main.findViewById<TextView>(R.id.tvLogOut).text.toString())
    }

    @Test
    fun logOutFromTheDrawerEndsTheSessionOnTheServerAndTheDevice() {
        val main = signIn()
        val token = prefs.signUpToken
        click(main, R.id.tvLogOut)
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("Logout", dialog.findViewById<TextView>(R.id.tvtitle).text.toString())
        assertEquals("Do you really want to logout?", dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        // No closes the dialog and leaves the session untouched, so the token is still live on the
        // server.
        dialog.findViewById<Button>(R.id.btnNo).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(token in server.state.tokens)

        click(main, R.id.tvLogOut)
        dialog = ShadowDialog.getLatestDialog()
        // Yes must end the session in both places and return to the splash, whose login fragment
        // is awaited.
        dialog.findViewById<Button>(R.id.btnYes).performClick()
        val splash = follow(SplashActivity::class.java)
        runUntil { splash.supportFragmentManager.fragments.any { it is LogInFragment } }
        assertFalse(token in server.state.tokens)
        assertEquals("", prefs.signUpToken)
        assertEquals("", prefs.userResponse)
        assertFalse(prefs.loginStatus)
        assertNull(ApplicationGlobal.userProfile)

        // Skipping the login now enters as a guest.
        click(splash, R.id.tvSkipLogin)
        // As a guest, the drawer entry that read logout now reads log in.
        val guest = follow(MainActivity::class.java)
        assertEquals(text(R.string.log_in), guest.findViewById<TextView>(R.id.tvLogOut).text.toString())
    }

    @Test
    fun googleAndFacebookHandOffToTheirSdksAndTheProfileLogsInThroughLoginSocial() {
        // Google: the SDK's sign-in screen is started; its answer comes back as the SDK sends it.
        var splash = splash("Login")
        click(splash, R.id.btnGoogleSignIn)
        // The Google button starts the SDK's sign-in activity; the result below is fed back
        // against that same launch's intent.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", app.nextStartedActivity.action)
        val google = shadowOf(splash).nextStartedActivityForResult
        // The account is built from a JSON string by GoogleSignInAccount.zaa; of its fields, only
        // the id, display name and email are asserted below.
        val account = GoogleSignInAccount.zaa(
            """{"id":"g-501","tokenId":"g-token","email":"lina@mail.example","displayName":"Lina Haddad","expirationTime":"4102444800",
               "obfuscatedIdentifier":"g-501","grantedScopes":["email"]}"""
        )
        // The answer carries the extras the Google client reads on return; RESULT_OK with a
        // success status lets the app go on to its social login.
        shadowOf(splash).receiveResult(google.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        follow(MainActivity::class.java)
        val lina = userOf(prefs.signUpToken)!!
        // The display name is expected to be split at the space into first and last name.
        assertEquals(listOf("google", "g-501", "Lina", "Haddad", "lina@mail.example"),
            listOf(lina.socialPlatform, lina.socialPlatformUserId, lina.firstName, lina.lastName, lina.email))
        assertTrue(prefs.loginStatus && ApplicationGlobal.isLogin)

        // Facebook: the SDK's login screen is started; the Graph profile it would give arrives in faceDone.
        splash = splash("Login")
        click(splash, R.id.login_button_facebook)
        // Only the launch of the SDK's own activity is checked; no Facebook result is fed back.
        assertEquals("com.facebook.FacebookActivity", app.nextStartedActivity.component!!.className)
        // single() fails unless exactly one login fragment is attached.
        val login = splash.supportFragmentManager.fragments.filterIsInstance<LogInFragment>().single()
        // The fields faceDone sends are set directly; here the email holds the same value as the
        // social id.
        login.firstName = "Omar"; login.lastName = "Ali"; login.email = "10002"; login.socialId = "10002"; login.token = "fb-token"
        login.faceDone()
        follow(MainActivity::class.java)
        val omar = userOf(prefs.signUpToken)!!
        // The email is not among the fields asserted for this login.
        assertEquals(listOf("facebook", "10002", "Omar", "Ali"), listOf(omar.socialPlatform, omar.socialPlatformUserId, omar.firstName, omar.lastName))
        assertEquals("Omar", ApplicationGlobal.userProfile!!.first_name)
    }

    @Test
    fun a401WhoseBodyIsNoErrorMessageStillLogsOut() {
        val main = signIn()
        // A plain-text body rather than JSON, with status 401; the session must still end and the
        // splash must open.
        CommonMethods.showErrorMessage(main, "Unauthorized".toResponseBody(), 401)
        follow(SplashActivity::class.java)
        assertFalse(prefs.loginStatus)
        assertEquals("", prefs.signUpToken)
    }

    @Test
    fun aSignUpAnsweredAfterTheScreenIsRecreatedDoesNotCrashIt() {
        // The controller is kept, not just its activity, so the screen can be recreated while a
        // request is pending.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent().putExtra("Login", text(R.string.log_in))).setup()
        runUntil { splash.get().findViewById<View>(R.id.email_et) != null }
        click(splash.get(), R.id.llSignup)
        runUntil { splash.get().findViewById<View>(R.id.etFirstName) != null }
        val form = splash.get()
        type(form, R.id.etFirstName, "Mona"); type(form, R.id.etLastName, "Saleh")
        type(form, R.id.etEmail, "mona@shop.example"); type(form, R.id.etPassword, "longpass1")
        listOf(R.id.cbCreateAccount, R.id.cbPrivacyPolicy).forEach { form.findViewById<CheckBox>(it).isChecked = true }
        // The click and the recreation both happen while this test holds the lock, so the form's
        // activity is replaced before the sign-up can be answered.
        synchronized(server.state) { // the stand-in answers only once its state is free
            click(form, R.id.btnSignup)
            splash.recreate()
        }
        // Once the lock is released the server adds the second user; the extra 500 ms let the
        // reply reach the rebuilt screen, and the test passes if nothing throws.
        runUntil { server.state.users.size == 2 }
        runFor(500)
    }
}
