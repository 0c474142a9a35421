/*
 * Shared helpers for the app's screens, all kept as static members of the companion object. They
 * cover these groups: converting server UTC timestamps into local display strings, running
 * fragment transactions into one of three container layouts, formatting amounts and spans, loading
 * and downsampling photos, validating input, and reacting to API error bodies. Two fields hold
 * state across calls: the single progress dialog and the most recent toast. showProgressDialog
 * must run before dismissProgressDialog can close anything. On a 401, showErrorMessage clears the
 * stored session and restarts the flow at SplashActivity.
 */
package com.valvovo.hamadstore.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.SplashActivity
import com.valvovo.hamadstore.api.ErrorBody
import com.valvovo.hamadstore.api.RestClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern
import okhttp3.ResponseBody

/**
 * The companion stores a Dialog and a Toast, each tied to a Context, in static fields, which is
 * what this lint check would flag.
 */
@SuppressLint("StaticFieldLeak")
class CommonMethods {

    companion object {
        /**
         * Each showProgressDialog call overwrites this reference, and dismissProgressDialog acts
         * only on the dialog it points to at that moment.
         */
        var dialog: Dialog? = null
        /**
         * Holds the toast from the latest showToastMessage or showInternetNotConnectedError call.
         * Only the latter cancels the previous toast before replacing it.
         */
        var toast: Toast? = null

        /**
         * Of these codes, only ERROR_401 is compared against in showErrorMessage; every other code
         * takes the plain toast path.
         */
        const val ERROR_404 = 404
        const val ERROR_401 = 401
        const val ERROR_400 = 400
        const val ERROR_500 = 500

        /**
         * Formats the current moment in the device's default zone and locale. The day is always
         * two digits, while the month has no padding, so it can be one or two digits.
         */
        fun getCurrentDate(): String {
            @SuppressLint("SimpleDateFormat")
            val sdf = SimpleDateFormat("dd/M/yyyy HH:mm:ss")
            return sdf.format(Date())
        }

        /**
         * Uses the same pattern as getCurrentDate, so that output parses back. A string in any
         * other shape throws ParseException to the caller, because nothing here catches it.
         */
        fun getDate(date: String): Date {
            @SuppressLint("SimpleDateFormat")
            val sdf = SimpleDateFormat("dd/M/yyyy HH:mm:ss")
            return sdf.parse(date)
        }

        fun getDateTime(dateTimeString: String, pattern: String): String {
            try {
                // To convert date into required pattern
                val sdf = SimpleDateFormat(pattern, Locale.getDefault())
                // to set default timezone
                sdf.timeZone = TimeZone.getDefault()
                // to convert date into below format
                val serverFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                // The literal 'Z' in the pattern carries no zone information, so UTC must be set
                // here. Otherwise the server time would be read as local time and shifted by the
                // device offset.
                serverFormat.timeZone = TimeZone.getTimeZone("UTC")
                // The input's six fractional digits (microseconds) are cut to the three of the
                // milliseconds, and the trailing 'Z' is read as UTC. Any text that does not parse
                // returns "".
                return sdf.format(serverFormat.parse(dateTimeString.replace(Regex("(\\.\\d{3})\\d+"), "$1"))!!)
            } catch (e: Exception) {
                // Every failure lands here, including a wrong pattern argument or text that does
                // not parse, and the caller only sees the empty result.
                e.printStackTrace()
                return ""
            }

        }

        /**
         * The add variants are wrapped in try/catch and never record a back stack entry. A failing
         * commit, such as one made after the activity state has been saved, is only logged.
         */
        fun addFragmentSplashActivity(fragmentManager: FragmentManager, fragment: Fragment) {
            try {
                val ft = fragmentManager.beginTransaction()
                ft.add(R.id.splashActivityLayout, fragment)
                ft.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        fun replaceFragmentSplashActivity(fragmentManager: FragmentManager, fragment: Fragment) {
            val ft = fragmentManager.beginTransaction()
            // Recording the transaction lets the back button undo this replace and bring the
            // previous fragment back.
            ft.replace(R.id.splashActivityLayout, fragment).addToBackStack("")
            ft.commit()
        }

        fun replaceFragmentSplashActivityWithBackStack(fragmentManager: FragmentManager, fragment: Fragment) {
            val ft = fragmentManager.beginTransaction()
            // The entry is named after the fragment's class, so a caller can pop the back stack
            // back to this fragment by that name.
            ft.replace(R.id.splashActivityLayout, fragment).addToBackStack(fragment::class.java.name)
            ft.commit()
        }

        fun addFragmentWithMainActivity(fragmentManager: FragmentManager, fragment: Fragment) {
            try {
                val ft = fragmentManager.beginTransaction()
                ft.add(R.id.mainActivityFragmentContainer, fragment)
                ft.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        fun replaceFragmenttWithMainActivity(fragmentManager: FragmentManager, fragment: Fragment) {
            val ft = fragmentManager.beginTransaction()
            ft.replace(R.id.mainActivityFragmentContainer, fragment).addToBackStack("")
            ft.commit()
        }

        fun replaceFragmentWithBackStackWithMainActivity(fragmentManager: FragmentManager, fragment: Fragment) {
            val ft = fragmentManager.beginTransaction()
            ft.replace(R.id.mainActivityFragmentContainer, fragment).addToBackStack(fragment::class.java.name)
            ft.commit()
        }

        fun addFragmentWithCommonActivity(fragmentManager: FragmentManager, fragment: Fragment) {
            try {
                val ft = fragmentManager.beginTransaction()
                ft.add(R.id.commonActivityContainer, fragment)
                ft.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * No back stack entry is recorded here, so pressing back does not restore the fragment
         * that was replaced.
         */
        fun replaceFragmentWithCommonActivity(fragmentManager: FragmentManager, fragment: Fragment) {
            val ft = fragmentManager.beginTransaction()
            ft.replace(R.id.commonActivityContainer, fragment)
            ft.commit()
        }

        /**
         * Works like the other named-back-stack variants, but the caller supplies the container
         * id.
         */
        fun replaceWithCommonId(fragmentManager: FragmentManager, fragment: Fragment, id: Int) {
            val ft = fragmentManager.beginTransaction()
            ft.replace(id, fragment).addToBackStack(fragment::class.java.name)
            ft.commit()
        }

        fun showAmountInDecimal(currency: String, amount: Double): String {
            // String.format uses the default locale, so the decimal separator follows the device.
            // For example, currency "X" with 12.5 gives "X 12.50".
            return "$currency " + String.format("%.2f", amount)
        }

        fun showDiscountedAmountInDecimal(currency: String, amount: Double): String {
            // The minus sign goes before the currency, so "X" with 3.0 gives "-X 3.00". A negative
            // amount would print a second sign after the currency.
            return "-$currency " + String.format("%.2f", amount)
        }

        fun getUnderlineSpannableString(context: Context, mainString: String, spanString: String, color: Int): SpannableStringBuilder {
            // Only the first occurrence of spanString is styled. If it is absent, start is -1 and
            // setSpan throws.
            val start = mainString.indexOf(spanString)
            val end = start + spanString.length
            val spannable = SpannableStringBuilder(mainString)
            spannable.setSpan(android.text.style.UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            // The color argument is a color resource id, resolved through ContextCompat.
            // INCLUSIVE_INCLUSIVE spans also grow to cover text later inserted at either edge.
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            return spannable
        }

        fun showToastMessage(context: Context, msg: String) {
            // The previous toast is not cancelled, so rapid calls queue up one after another.
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
            toast!!.show()
        }

        fun setUpPhotoFile(mContext :Context): File? {
            var f: File? = null
            val directory: File? = mContext.getExternalFilesDir(null)
            // The !! sits before the try block, so a null external files directory throws to the
            // caller instead of returning null.
            val path = directory!!.absolutePath + File.separator + "AutoFlex"
            try {

                val edState = Environment.getExternalStorageState()
                if (edState == Environment.MEDIA_MOUNTED) {

                    // This is the parent of the "AutoFlex" path, which is the app's external files
                    // directory itself. The temp file is therefore created there.
                    val storageDir = File(path).parentFile
                    if (storageDir != null) {
                        // mkdirs returns false when the directory already exists as well, so only
                        // a directory that is still missing counts as failure.
                        if (!storageDir.mkdirs()) {
                            if (!storageDir.exists()) {
                                Log.d("CameraSample", "failed to create directory")
                                return null
                            }
                        }
                    }

                    // Create an image file name
                    val imageFileName = "IMG_" + System.currentTimeMillis() + "_"
                    // createTempFile inserts a unique sequence between prefix and suffix, so two
                    // calls in the same millisecond still get distinct names.
                    f = File.createTempFile(
                        imageFileName, 
                        ".jpg",         
                        storageDir     
                        )

                } else {
                    Log.v(mContext.getString(R.string.app_name), "External storage is not mounted READ/WRITE.")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


            // The result is null when storage is not mounted, when the directory is missing, or
            // when creation throws.
            return f
        }

        fun saveImageToExternalStorage(finalBitmap: Bitmap): File? {
            val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()

            val myDir = File("$root/AutoFlex")
            myDir.mkdirs()
            val fileName = "IMG_" + System.currentTimeMillis() + ".jpg"
            val file = File(myDir, fileName)
            // The name comes from the current time in milliseconds, so an existing file is removed
            // only when it is a same-millisecond clash.
            if (file.exists()) file.delete()
            try {
                val out = FileOutputStream(file)
                // JPEG quality 100 keeps the most detail at the largest file size. On any write
                // failure the method returns null.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                out.close()
                return file
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null

        }

        fun getFile(imgPath :String?, mContext: Context): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                if (imgPath != null) {
                    // The EXIF orientation is read first, because BitmapFactory decodes the raw
                    // pixels without applying that rotation.
                    val ei = ExifInterface(imgPath)
                    val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

                    val bmOptions = BitmapFactory.Options()
                    // This first pass only fills outWidth and outHeight and allocates no pixels.
                    // That gives calculateInSampleSize the source size cheaply.
                    bmOptions.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(imgPath, bmOptions)

                    bmOptions.inSampleSize = CommonMethods.calculateInSampleSize(bmOptions, 400, 400)
                    bmOptions.inJustDecodeBounds = false


                    // The second pass decodes with the chosen sample size, so the bitmap is cut
                    // down by that power-of-two factor on each side.
                    bitmap = BitmapFactory.decodeFile(imgPath, bmOptions) // here you got bitmap image which is decoded and downsize

                    // Only the three pure rotations are applied, each producing a new bitmap.
                    // Every other orientation value leaves the decoded bitmap as it is.
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        val matrix = Matrix()
                        matrix.postRotate(180f)
                        bitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        val matrix = Matrix()
                        matrix.postRotate(90f)
                        bitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        val matrix = Matrix()
                        matrix.postRotate(270f)
                        bitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    }

                } else {
                    // A null path shows this toast and returns null.
                    Toast.makeText(mContext, "There might be some problem in fetching photo.. please try again.", Toast.LENGTH_LONG).show()
                }

            } catch (oom: OutOfMemoryError) {

                bitmap = null
                oom.printStackTrace()
            } catch (io: IOException) {

                io.printStackTrace()

            } catch (e: Exception) {

                bitmap = null
                e.printStackTrace()
            }

            return bitmap
        }

        /**
         * Returns the largest power of two that keeps both halved sides above the request. For
         * example, with height 4000, width 3000 and a 400x400 request, the halves are 2000 and
         * 1500. The loop goes from 1 to 2 to 4, then stops because 1500/4 = 375 is not above 400,
         * so the result is 4 and the decode is about 1000x750.
         */
        fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
            try {
                // Raw height and width of image
                val height = options.outHeight
                val width = options.outWidth
                var inSampleSize = 1

                // An image no larger than the request on either side keeps the sample size at 1,
                // so it is never scaled down.
                if (height > reqHeight || width > reqWidth) {

                    val halfHeight = height / 2
                    val halfWidth = width / 2

                    // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                    // height and width larger than the requested height and width.
                    while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                        inSampleSize *= 2
                    }
                }

                return inSampleSize
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This value is reached only after an exception. BitmapFactory treats sample sizes
            // below 1 as 1.
            return 0
        }

        fun showProgressDialog(context: Context){
            dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // With this set to false, back presses and outside touches cannot close the dialog.
            // Only dismissProgressDialog can.
            dialog!!.setCancelable(false)
            dialog!!.setContentView(R.layout.dialog_progress_bar)
            dialog!!.show()
        }

        fun dismissProgressDialog(){
            if(dialog != null)
                dialog!!.dismiss()
        }

        fun hideKeyboardFrom(context: Context, view: View) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hiding needs the token of the window the view is attached to. A detached view has no
            // token, so nothing is hidden.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun setOnTouchKeyboardHide(context: Context, viewParent: View) {
            // EditTexts get no listener, so touching a field still brings up the keyboard for it.
            if (viewParent !is EditText) {
                viewParent.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        CommonMethods.hideKeyboardFrom(context, v)
                        // Returning false leaves the touch unconsumed, so the view's normal click
                        // and scroll handling still runs. Any OnTouchListener already set on the
                        // view is replaced.
                        return false
                    }
                })
            }
            // The walk recurses through every descendant, so calling this on a root view covers
            // the whole layout.
            if (viewParent is ViewGroup) {
                val viewGroup = viewParent
                for (i in 0 until viewGroup.childCount) {
                    val viewChild = viewGroup.getChildAt(i)
                    CommonMethods.setOnTouchKeyboardHide(context, viewChild)
                }
            }
        }

        fun showErrorMessage(context: Context, responseBody: ResponseBody, responseCode: Int){
            val converter = RestClient.retrofitInstance.responseBodyConverter<ErrorBody>(ErrorBody::class.java, arrayOfNulls(0))
            var error: ErrorBody? = null
            try {
                // A body that does not convert leaves error as null and is silently ignored.
                error = converter.convert(responseBody)
            }catch(e : Exception){
            }
            try {

                if(responseCode == CommonMethods.ERROR_401){
                    // A 401 clears the saved preferences and global session fields first, then
                    // starts SplashActivity with a "Logout" extra. finishAffinity then closes this
                    // activity and the ones below it in the same task.
                    if (error != null) CommonMethods.showToastMessage(context,error.message)
                    ApplicationGlobal.prefsManager!!.logout()
                    ApplicationGlobal.signUpToken = ""
                    ApplicationGlobal.androidId = ""
                    ApplicationGlobal.userProfile = null
                    ApplicationGlobal.login = false
                    context.startActivity(Intent(context,SplashActivity::class.java).putExtra("Logout","Logout"))

                    if (context is Activity) {
                        context.finishAffinity()
                    }
                }else{
                    // For any other code a null error throws here, and that exception is
                    // swallowed, so no message is shown.
                    CommonMethods.showToastMessage(context,error!!.message)
                }

            }catch(e : Exception){
            }
        }

        fun getDateWithFormat(dateTimeString: String, pattern: String): String {
            try {
                // To convert date into required pattern
                val sdf = SimpleDateFormat(pattern, Locale.getDefault())
                // to set default timezone
                sdf.timeZone = TimeZone.getDefault()
                // to convert date into below format
                val serverFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                serverFormat.timeZone = TimeZone.getTimeZone("UTC")
                // This is the same conversion as getDateTime: a longer fraction is cut to the
                // milliseconds, and 'Z' is read as UTC.
                return sdf.format(serverFormat.parse(dateTimeString.replace(Regex("(\\.\\d{3})\\d+"), "$1"))!!)
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }

        }

        fun formatTime(
            original: String,
            value: String,
            needed: String
        ): String {
            // Both formats use the default zone, so parsing and formatting cancel out and the
            // clock time is not shifted. For example, "HH:mm" with "14:05" into "hh:mm a" gives
            // "02:05 PM", with the AM/PM text following the device locale.
            val outFormat = SimpleDateFormat(needed)
            val inFormat = SimpleDateFormat(original)
            try {
                return outFormat.format(inFormat.parse(value))
            } catch (e: ParseException) {
                return ""
            }
        }

        private fun isThisValid(string: String, regex: String): Boolean {
            val matcher: Matcher
            val r = Pattern.compile(regex)
            matcher = r.matcher(string)
            return matcher.find() && matcher.group() == string
        }

        fun isPasswordValid(password :String) : Boolean{
            // Leading and trailing spaces are trimmed before the length check, so they never count
            // toward the 8 to 30 limit.
            val p = password.trim()
            if (p.length >=8 && p.length <= 30){
                // The pattern needs at least one letter, one digit and one of @$!%*#?&, and allows
                // no other characters. "abc12345" fails for lack of a symbol, while "abc1234!"
                // passes.
                val regex = "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[@\$!%*#?&])[A-Za-z\\d@\$!%*#?&]{8,}\$"
                return isThisValid(p,regex)
            }
            return false
        }

        fun isEmailValid(email: String): Boolean {
            val EMAIL_REGEX = "[a-zA-Z0-9][a-zA-Z0-9_+.]*@[a-zA-Z0-9]+([.][a-zA-Z]+)+"

            return isThisValid(email, EMAIL_REGEX)

        }

        fun isNetworkConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Only the transport type is checked, not whether the network actually reaches the
            // internet. Any other transport counts as not connected.
            val n = cm.activeNetwork ?: return false
            val nc = cm.getNetworkCapabilities(n) ?: return false
            //It will check for wifi, cellular and ethernet networks
            return nc.hasTransport(TRANSPORT_WIFI) || nc.hasTransport(TRANSPORT_CELLULAR)
                    || nc.hasTransport(TRANSPORT_ETHERNET)
        }

        fun showInternetNotConnectedError(context :Context) {
            // Cancelling first keeps repeated offline notices from queueing behind each other.
            CommonMethods.toast?.cancel()
            CommonMethods.toast = Toast.makeText(context, context.getString(R.string.toastInternetNotConnected), Toast.LENGTH_SHORT)
            CommonMethods.toast!!.show()
        }

        fun roundOffDecimal(number: Double): Double? {

            val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
            // CEILING rounds toward positive infinity at two decimals. So 2.341 becomes 2.35,
            // -2.349 becomes -2.34, and 3.0 formats as "3" and returns 3.0.
            df.roundingMode = RoundingMode.CEILING
            var string = df.format(number)
            return string.toDouble()
        }

        fun getLanugage(context :Context) : String{
            val language = ApplicationGlobal.prefsManagerLanguage!!.with(context)!!.getString("Language")
            // An empty stored value falls back to "en", matching how changeLanguage treats an
            // empty argument.
            if(language == "")
                return "en"
            return language
        }

        fun changeLanguage(context: Activity, lang: String) {
            // Any value other than an empty string or "en" is saved as "ar", so "fr" would be
            // stored as "ar".
            if (lang == "" || lang == "en") {
                ApplicationGlobal.prefsManagerLanguage!!.with(context)!!.save("Language", "en")
                val config = Configuration(context.getResources().getConfiguration())
                config.setLocale(Locale.ENGLISH)
            } else {
                ApplicationGlobal.prefsManagerLanguage!!.with(context)!!.save("Language", "ar")
                val locale = Locale("ar")
                val config = Configuration(context.getResources().getConfiguration())
                config.setLocale(locale)
            }

        }

        fun generateRandomNumber(): Int {
            return com.valvovo.hamadstore.payment_gateway.ServiceUtility.randInt(0, 9999999)
        }


    }
}
