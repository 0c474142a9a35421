/*
 * Abstract base fragment that gets a user's first and last name, email, social id, picture address
 * and token from a Google or Facebook sign-in, then hands control to the subclass through done()
 * for Google or faceDone() for Facebook. onActivityCreated must run first: it logs a SHA digest of
 * each app signing signature, builds the Google client and registers the Facebook callback on a
 * CallbackManager. doGooglePlusLogin and doFacebookLogin start the two flows. Their results come
 * back through onActivityResult, which passes every result to the Facebook CallbackManager and
 * handles request code 123 itself. Both flows write the same public fields, so they hold whichever
 * provider finished last.
 */
package com.valvovo.hamadstore.fragments

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.widget.Toast
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.valvovo.hamadstore.R
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

abstract class BaseSocialLoginFragment : BaseFragment() {
    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var socialId: String = ""
    var picture: String = ""
    var token: String = ""
    // Getter forms subclasses call; JvmName keeps them apart from the properties' own getters.
    @JvmName("socialIdValue") fun getSocialId() = socialId
    @JvmName("emailValue") fun getEmail() = email
    @JvmName("tokenValue") fun getToken() = token
    @JvmName("firstNameValue") fun getFirstName() = firstName
    @JvmName("lastNameValue") fun getLastName() = lastName
    /**
     * Set in onActivityCreated; if a result reached onActivityResult before that, reading it would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var callbackManager: CallbackManager
    /**
     * Stays null until onActivityCreated builds it, so doGooglePlusLogin works only after that.
     */
    private var googleApiClient: GoogleApiClient? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //   print key hash value
        try {
            val info = activity?.packageManager?.getPackageInfo(
                requireActivity().packageName,
                PackageManager.GET_SIGNATURES
            )
            if (info != null) {
                for (signature in info.signatures ?: emptyArray()) {
                    // A new digest per signature, so each logged value covers exactly one
                    // signature.
                    val md = MessageDigest.getInstance("SHA")
                    md.update(signature.toByteArray())
                    Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT))
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {
        }
        //     google sign-in
        var gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
        // gso requests an ID token for the web client id plus the email, which is why the account
        // read in onActivityResult carries idToken and email.
        googleApiClient = GoogleApiClient.Builder(requireContext())
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .build()
        // facebook
        callbackManager = CallbackManager.Factory.create()
        // This callback fires when callbackManager.onActivityResult in onActivityResult receives
        // the Facebook login result.
        LoginManager.getInstance().registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                var accessToken = loginResult?.accessToken
                // The lambda runs after executeAsync below, with the response limited to the email
                // and name fields.
                var request = GraphRequest.newMeRequest(accessToken) { jsonObject, response ->
                    try {
                        if (response != null) {
                            LoginManager.getInstance().logOut()

                            // If the Graph call failed, jsonObject!! throws; the catch below shows
                            // the message as a toast and faceDone is skipped.
                            val fullName = jsonObject!!.getString("name")
                            // "Ana Maria Lopez" gives firstName "Ana" and lastName "Maria", and
                            // the third word is dropped; a single word leaves lastName empty.
                            val list = fullName.split(" ").toMutableList()
                            firstName = list[0]
                            lastName = if (list.size > 1) list[1] else ""
                            // When the email field is absent, for example because the email
                            // permission was declined, email falls back to the profile id.
                            email = if (jsonObject.has("email")) {
                                jsonObject.getString("email") ?: ""
                            } else {
                                jsonObject.getString("id")
                            }

                            socialId = jsonObject.getString("id")
                            token = loginResult!!.accessToken.toString()
                            Log.i("qwertyuiop", token)
                            Log.i("First_Name", firstName)
                            Log.i("lastName", lastName)
                            Log.i("email", email)
                            // Picture address built from socialId, asking for an image 256 pixels
                            // wide.
                            picture = "http://graph.facebook.com/$socialId/picture?width=256";
                            // Reached only when every field above parsed without an exception.
                            faceDone()
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        Toast.makeText(context, exception.localizedMessage, Toast.LENGTH_SHORT)
                            .show()
                    }

                }
                val parameters = Bundle()
                parameters.putString("fields", "email,name")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
                Toast.makeText(context, "Cancel", Toast.LENGTH_SHORT).show()
            }

            override fun onError(exception: FacebookException?) {
                if (exception != null) {
                    val message = exception.message
                    if (message != null) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        if (message.contains("ERR_INTERNET_DISCONNECTED")) {
                        }
                    }
                }
            }
        })

    }

    /**
     * 123 is the request code that onActivityResult matches to recognise the Google result.
     */
    fun doGooglePlusLogin() {
        var signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
        startActivityForResult(signInIntent, 123)
    }

    /**
     * Passing this fragment routes the login result back to onActivityResult, and from there to
     * callbackManager.
     */
    fun doFacebookLogin() {
        LoginManager.getInstance()
            .logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to Facebook first; the Google branch below runs only for code 123 with
        // RESULT_OK, so a cancelled Google sign-in does nothing.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            // result!! throws when no sign-in result could be read from data.
            if (result!!.isSuccess) {

                var account = result.signInAccount
                // A null displayName makes list null, so both names become empty.
                var list = account?.displayName?.split(" ")
                firstName = list?.get(0) ?: ""
                lastName = list?.getOrNull(1) ?: ""
                email = account?.email ?: ""
                // Kotlin's toString on null gives the text "null", so a missing id or photo is
                // stored as "null".
                socialId = account?.id.toString()
                picture = account?.photoUrl.toString()
                token = account!!.idToken.toString()
                Log.i("firstNiame", firstName)
                Log.i("lastName", lastName)
                Log.i("email", email)
                Log.i("socialId", socialId)
                // done() runs before the sign-out below, so the subclass reads the fields already
                // filled.
                done()
                var gso =
                    GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .build()
                var mGoogleSignInClient =
                    GoogleSignIn.getClient(requireActivity(), gso)
                // Signs out of Google through a client built with default options, after the
                // subclass has the data.
                mGoogleSignInClient.signOut()
            } else {
                Log.e("google Login", "error login")
            }
        }
    }

    abstract fun done()
    abstract fun faceDone()
}
