/*
 * Plays a timed splash sequence, then sends the user either to the walk-through or to the main
 * screen. Once the view exists, a handler waits half the splash time and slides the logo down,
 * then slides the website name up. When that second slide ends, onAnimationEnd reads the stored
 * sign-up token and login flag. The walk-through swap is posted on the same handler, so onStop and
 * onStart take it off and put it back around a stop, while onDestroyView cancels the delayed start
 * of the animation.
 */
package com.valvovo.hamadstore.fragments

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.ContentValues.TAG
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.activities.MainActivity
import com.valvovo.hamadstore.utils.ApplicationGlobal

class SplashFragment : BaseFragment() {
    /**
     * Lower bound in milliseconds for the splash time.
     */
    private val defaultSplashTime = 1000
    var  websiteName : TextView ?= null
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable
    /** The pending walk-through step, taken off the queue while the screen is stopped. */
    private var walkThrough: Runnable? = null

    override fun setLayout(): Int {
        return R.layout.fragment_splash
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        websiteName = view?.findViewById(R.id.tvWebsiteName)

        // With 2000 ms, the animation starts after 1000 ms, and each of the two slides lasts 2000
        // / 3 = 666 ms by integer division.
        var splashTime = 2000
        if (splashTime < defaultSplashTime) {
            splashTime = defaultSplashTime
        }

        // A Handler built with no argument uses the current thread's looper, here the main thread,
        // so the posted runnables work on views on the UI thread.
        handler = Handler()
        runnable = Runnable { showAnimation(splashTime) }
        handler.postDelayed(runnable, splashTime / 2L)

    }

    override fun onStart() {
        super.onStart()
        // A walk-through step taken off in onStop waits its delay again once the screen is back.
        walkThrough?.let { handler.postDelayed(it, 2000) }
    }

    override fun onStop() {
        super.onStop()
        // No fragment transaction may be committed once the state is saved, nor after the
        // fragment is gone.
        walkThrough?.let { handler.removeCallbacks(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending showAnimation post so it cannot run after the view is gone, since
        // showAnimation reads the view with view!!.
        handler.removeCallbacks(runnable)
    }

    private fun showAnimation(splashTime: Int) {
        val displayMetrics = DisplayMetrics()
        // The screen height in pixels sets the end point of the logo slide and the start of the
        // name slide.
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)

        val ivAppLogoIcon = view?.findViewById<View>(R.id.ivAppLogoIcon)
        // The logo moves from one logo height above its laid-out spot to half the screen height
        // minus that height; with a 1920 px screen and a 200 px logo, translationY runs from -200
        // to 760.
        val mAnimatorSlide = ObjectAnimator.ofFloat(
            ivAppLogoIcon,
            "translationY",
            (-view!!.findViewById<AppCompatImageView>(R.id.ivAppLogoIcon).layoutParams.height).toFloat(),
            (displayMetrics.heightPixels / 2 - view!!.findViewById<AppCompatImageView>(R.id.ivAppLogoIcon).layoutParams.height).toFloat()
        )
        mAnimatorSlide.duration = (splashTime / 3).toLong()

        mAnimatorSlide.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {

                Log.i(TAG, "PAUSED")
                // The name is made visible only now, just before its own slide, so it stays hidden
                // while the logo moves.
                websiteName!!.visibility = View.VISIBLE
                // Create new TranslateAnimation
                val animSlide = TranslateAnimation(
                    0f, 0f,
                    (displayMetrics.heightPixels).toFloat(),
                    (websiteName!!.height).toFloat()
                )
                animSlide.duration = (splashTime / 3).toLong()
                animSlide.fillAfter = true
                animSlide.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        onAnimationEnd()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
                websiteName!!.startAnimation(animSlide)
            }

            override fun onAnimationCancel(animation: Animator?) {}
            // The logo is revealed only as its slide begins, so it first appears at the start
            // position above its place.
            override fun onAnimationStart(animation: Animator?) {
                view?.findViewById<AppCompatImageView>(R.id.ivAppLogoIcon)!!.visibility = View.VISIBLE
            }
        })
        mAnimatorSlide.start()
    }

    fun onAnimationEnd() {
        // The user goes to the walk-through only if the sign-up token is empty and the login flag
        // is false; a token or a logged-in status sends them to MainActivity instead.
        if (ApplicationGlobal.prefsManager!!.signUpToken.length == 0 && !ApplicationGlobal.prefsManager!!.loginStatus) {
            // Kept in the field so that onStop and onStart can find this step and post it again.
            walkThrough = Runnable {
                fragmentManager!!.beginTransaction().replace(R.id.splashActivityLayout, WalkThrogthFragment())
                    .commit()
            }
            handler.postDelayed(walkThrough!!, 2000)
        } else {
            startActivity(Intent(activity, MainActivity::class.java))
            // finishAffinity closes this activity and the ones under it in the task with the same
            // affinity, so Back from MainActivity does not return to the splash.
            requireActivity().finishAffinity()
        }
    }
}
