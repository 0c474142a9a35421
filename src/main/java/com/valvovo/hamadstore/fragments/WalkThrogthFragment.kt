/*
 * Runs a three-page onboarding pager and then hands off to the login screen. initViews builds the
 * page list, binds it to the ViewPager through the adapter, attaches a page listener and then
 * wires the Next button, so the fragment's view must already exist, which onActivityCreated
 * ensures. Each page change rewrites the skip label, the Next label and the three dot indicators
 * from the new position. Next steps through the pages one at a time and, on the last page,
 * replaces this fragment with LogInFragment, just as the skip text does from any page.
 */
package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.MyCustomViewPagerAdapter
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.ViewPagerItem
import java.util.ArrayList

class WalkThrogthFragment : BaseFragment() {
    /**
     * Built from viewPagerItemList and kept for as long as the fragment lives.
     */
    var myCustomPagerAdapter: MyCustomViewPagerAdapter? = null
    /**
     * Page data in display order; each index matches a pager position and the cases in
     * onPageSelected and goNext.
     */
    var viewPagerItemList: ArrayList<ViewPagerItem>? = null
    override fun setLayout(): Int {
        return R.layout.fragment_walk_throgth
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()

        // Skip goes straight to login from any page, through the same helper call that goNext uses
        // on the last page.
        view?.findViewById<TextView>(R.id.tvSkip)!!.setOnClickListener {
            CommonMethods.replaceFragmentSplashActivityWithBackStack(
                fragmentManager!!,
                LogInFragment()
            )
        }
    }

    private fun initViews() {
        // A new list is made on each call, so the pages are rebuilt rather than appended to.
        viewPagerItemList = ArrayList<ViewPagerItem>()
        viewPagerItemList!!.add(
            ViewPagerItem(
                R.drawable.onboard_one,
                getString(R.string.Welcome),
                getString(R.string.Onway)
            )
        )
        viewPagerItemList!!.add(
            ViewPagerItem(
                R.drawable.onboard_two,
                getString(R.string.connect),
                getString(R.string.fast)
            )
        )
        viewPagerItemList!!.add(
            ViewPagerItem(
                R.drawable.onboard_three,
                getString(R.string.lets_started),
                getString(R.string.waiting_no_more)
            )
        )


        // activity!! and the view lookups need the fragment to be attached and its view created.
        myCustomPagerAdapter = MyCustomViewPagerAdapter(activity!!, viewPagerItemList!!)
        view?.findViewById<ViewPager>(R.id.viewPager)!!.adapter = myCustomPagerAdapter
        view?.findViewById<ViewPager>(R.id.viewPager)!!
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // Positions 0 and 1 share the same labels and differ only in which dot is
                // selected; position 2 switches the skip text to done and the button to the start
                // label. Any other position leaves the screen unchanged.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        // For example, swiping from page 0 to page 1 selects ivDot2 and unselects
                        // ivDot1 and ivDot3.
                        0 -> {
                            view?.findViewById<TextView>(R.id.tvSkip)!!.text =
                                context!!.getString(R.string.textSkip)
                            view?.findViewById<Button>(R.id.btnNext)!!.text =
                                context!!.getString(R.string.next)
                            view?.findViewById<ImageView>(R.id.ivDot1)!!
                                .setImageResource(R.drawable.tab_indicator_selected)
                            view?.findViewById<ImageView>(R.id.ivDot2)!!
                                .setImageResource(R.drawable.tab_indicator_unselected)
                            view?.findViewById<ImageView>(R.id.ivDot3)!!
                                .setImageResource(R.drawable.tab_indicator_unselected)
                        }
                        1 -> {
                            view?.findViewById<TextView>(R.id.tvSkip)!!.text =
                                context!!.getString(R.string.textSkip)
                            view?.findViewById<Button>(R.id.btnNext)!!.text =
                                context!!.getString(R.string.next)
                            view?.findViewById<ImageView>(R.id.ivDot1)!!
                                .setImageResource(R.drawable.tab_indicator_unselected)
                            view?.findViewById<ImageView>(R.id.ivDot2)!!
                                .setImageResource(R.drawable.tab_indicator_selected)
                            view?.findViewById<ImageView>(R.id.ivDot3)!!
                                .setImageResource(R.drawable.tab_indicator_unselected)
                        }
                        2 -> {
                            view?.findViewById<TextView>(R.id.tvSkip)!!.text =
                                context!!.getString(R.string.done)
                            view?.findViewById<Button>(R.id.btnNext)!!.text =
                                context!!.getString(R.string.btnLetStart)
                            view?.findViewById<ImageView>(R.id.ivDot1)!!
                                .setImageResource(R.drawable.tab_indicator_unselected)
                            view?.findViewById<ImageView>(R.id.ivDot2)!!
                                .setImageResource(R.drawable.tab_indicator_unselected)
                            view?.findViewById<ImageView>(R.id.ivDot3)!!
                                .setImageResource(R.drawable.tab_indicator_selected)
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        clickEvents()
    }

    fun clickEvents() {
        // Only the click action is set here; the button's label comes from onPageSelected.
        view?.findViewById<Button>(R.id.btnNext)!!.setOnClickListener { goNext() }
    }

    fun goNext() {
        // The pager is found through the activity, so it must sit in the activity's view hierarchy
        // under this id. Setting currentItem also fires onPageSelected, which updates the labels
        // and dots.
        when (activity!!.findViewById<ViewPager>(R.id.viewPager).currentItem) {
            0 -> {
                activity!!.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
            }
            1 -> {
                activity!!.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
            }
            // On the last page, Next does what Skip does and leaves the walk-through for
            // LogInFragment.
            2 -> {
                CommonMethods.replaceFragmentSplashActivityWithBackStack(
                    fragmentManager!!,
                    LogInFragment()
                )
            }
        }
    }
}
