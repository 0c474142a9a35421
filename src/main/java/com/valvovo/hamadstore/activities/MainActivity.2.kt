package com.valvovo.hamadstore.activities

import android.app.AlertDialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.etebarian.meowbottomnavigation.MeowBottomNavigation
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.BySubCategoryAdapter
import com.valvovo.hamadstore.adapters.CartBageContainerAdapter
import com.valvovo.hamadstore.adapters.NonSwipeAbleHomeAdapter
import com.valvovo.hamadstore.api.AllProductData
import com.valvovo.hamadstore.api.CurrencyData
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.CountryStateCityList
import com.valvovo.hamadstore.utils.NonSwipeAble

/**
 * Main screen. The bottom navigation drives a five-page pager, and the screen also has a side
 * drawer and a strip showing cart history.
 */
class MainActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Kept in the companion so every instance shares one list. init() replaces it with the
         * stored cart history each time it runs.
         */
        var myCartHistoryList: ArrayList<ProductX> = ArrayList()
        val countryList: ArrayList<CountryStateCityList> = ArrayList()
        val stateList: ArrayList<CountryStateCityList> = ArrayList()
        val cityList: ArrayList<CountryStateCityList> = ArrayList()
    }

    private var bySubCategoryAdapter: BySubCategoryAdapter? = null
    private var cartBageContainerAdapter: CartBageContainerAdapter? = null
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private var allProductList: ArrayList<AllProductData> = ArrayList()

    override fun init() {
        setSupportActionBar(findViewById<Toolbar>(R.id.commonToolbar))

        makeList()

        // One receiver handles all three actions, so it has to tell them apart by the intent's
        // action.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("MY_WISHLIST"))
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("MY_CART_RESPONSE"))
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("CART_ITEM"))

        showAllToolBarIcon()

        drawerToggle = object : ActionBarDrawerToggle(this, findViewById<DrawerLayout>(R.id.drawer_layout), R.string.app_name, R.string.app_name) {}
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(drawerToggle)
        // Called after the listener is added so the toggle's icon matches the drawer's current
        // open or closed state.
        drawerToggle.syncState()

        // For Arabic, the drawables are mirrored and the start and end icons on tvCategory swap
        // sides to suit right-to-left layout.
        if (CommonMethods.getLanugage(this) == "ar") {
            findViewById<ImageView>(R.id.ivCart).setImageResource(R.drawable.add_shopping_cart_right)
            findViewById<TextView>(R.id.tvCategory).setCompoundDrawablesWithIntrinsicBounds(R.drawable.drop_down, 0, R.drawable.by_category, 0)
            findViewById<View>(R.id.cartBagContainer).setBackgroundResource(R.drawable.bag_cart_bg_rtl)
        } else {
            findViewById<TextView>(R.id.tvCategory).setCompoundDrawablesWithIntrinsicBounds(R.drawable.by_category, 0, R.drawable.drop_down, 0)
            findViewById<View>(R.id.cartBagContainer).setBackgroundResource(R.drawable.bag_cart_bg)
        }
        // A stored currency takes priority. If the stored record's currency field is null, the
        // `!!` throws.
        if (ApplicationGlobal.prefsManager!!.getCurrency() != null) {
            val currency: CurrencyData = ApplicationGlobal.prefsManager!!.getCurrency()!!
            ApplicationGlobal.currency = currency.currency!!
        } else {
            ApplicationGlobal.currency = getString(R.string.defaultCurrency)
        }

        // A user counts as signed in when logged in or holding a non-empty signUpToken. Tab 5 uses
        // the same test.
        if (!ApplicationGlobal.isLogin) {
            if (ApplicationGlobal.signUpToken.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvLogOut).text = getString(R.string.log_in)
            } else {
                findViewById<TextView>(R.id.tvLogOut).text = getString(R.string.logout)
            }
        } else {
            findViewById<TextView>(R.id.tvLogOut).text = getString(R.string.logout)
        }

        findViewById<TextView>(R.id.tvCategory).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.rlCloseMenu).setOnClickListener(this)
        findViewById<TextView>(R.id.tvShop).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNotification).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivNotification).setOnClickListener(this)
        findViewById<TextView>(R.id.tvLogOut).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSeach).setOnClickListener(this)
        findViewById<TextView>(R.id.tvTermAndCondition).setOnClickListener(this)
        findViewById<View>(R.id.cartBagContainer).setOnClickListener(this)

        myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()

        // With an empty history the strip gets no adapter, and tvCartCount keeps whatever
        // visibility the layout gives it.
        if (myCartHistoryList.size > 0) {
            cartBageContainerAdapter = CartBageContainerAdapter(this, myCartHistoryList)
            findViewById<RecyclerView>(R.id.rvCartImage).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.rvCartImage).adapter = cartBageContainerAdapter
            findViewById<RecyclerView>(R.id.rvCartImage).isNestedScrollingEnabled = true
            findViewById<TextView>(R.id.tvCartCount).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvCartCount).text = myCartHistoryList.size.toString()
        }

        // allProductList is still empty when the adapter is created.
        bySubCategoryAdapter = BySubCategoryAdapter(this, allProductList)
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvCategory).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvCategory).adapter = bySubCategoryAdapter
        findViewById<RecyclerView>(R.id.rvCategory).isNestedScrollingEnabled = true

        val adapter = NonSwipeAbleHomeAdapter(this, supportFragmentManager)
        // Keeps up to five pages retained on each side of the current one, which covers pager
        // items 0 to 4 used by the tabs.
        findViewById<NonSwipeAble>(R.id.nsViewPager).offscreenPageLimit = 5
        findViewById<NonSwipeAble>(R.id.nsViewPager).adapter = adapter

        // Each model id N opens pager item N - 1 in the click handler below, so ids and page order
        // must stay aligned.
        findViewById<MeowBottomNavigation>(R.id.bottomTab).add(MeowBottomNavigation.Model(1, R.drawable.home_select))
        findViewById<MeowBottomNavigation>(R.id.bottomTab).add(MeowBottomNavigation.Model(2, R.drawable.category_select))
        findViewById<MeowBottomNavigation>(R.id.bottomTab).add(MeowBottomNavigation.Model(3, R.drawable.deals_select))
        findViewById<MeowBottomNavigation>(R.id.bottomTab).add(MeowBottomNavigation.Model(4, R.drawable.cart_select))
        findViewById<MeowBottomNavigation>(R.id.bottomTab).add(MeowBottomNavigation.Model(5, R.drawable.account_select))

        findViewById<View>(R.id.cartBagContainer).visibility = View.VISIBLE

        findViewById<MeowBottomNavigation>(R.id.bottomTab).show(1)
        findViewById<MeowBottomNavigation>(R.id.bottomTab).setOnClickMenuListener {

            // Every tap clears all badge counts, whichever tab was chosen.
            findViewById<MeowBottomNavigation>(R.id.bottomTab).clearAllCounts()

            when (it.id) {
                1 -> {
                    findViewById<NonSwipeAble>(R.id.nsViewPager).currentItem = 0
                    showAllToolBarIcon()
                    findViewById<View>(R.id.cartBagContainer).visibility = View.VISIBLE
                }
                2 -> {
                    findViewById<TextView>(R.id.tvTitle).text = getString(R.string.titleCategory)
                    findViewById<NonSwipeAble>(R.id.nsViewPager).currentItem = 1
                    showTitleToolBarIcon()
                    findViewById<View>(R.id.cartBagContainer).visibility = View.GONE
                }
                3 -> {
                    findViewById<TextView>(R.id.tvTitle).text = getString(R.string.titleDeals)
                    findViewById<NonSwipeAble>(R.id.nsViewPager).currentItem = 2
                    showTitleToolBarIcon()
                    findViewById<View>(R.id.cartBagContainer).visibility = View.VISIBLE
                }

                4 -> {
                    findViewById<TextView>(R.id.tvTitle).text = getString(R.string.titleMyCart)
                    findViewById<NonSwipeAble>(R.id.nsViewPager).currentItem = 3
                    showTitleToolBarIcon()
                    findViewById<View>(R.id.cartBagContainer).visibility = View.GONE
                }
                5 -> {
                    // The cart strip is hidden on the category, cart and account pages and shown
                    // on the home and deals pages.
                    if (ApplicationGlobal.isLogin || !ApplicationGlobal.signUpToken.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.titleAccount)
                        findViewById<NonSwipeAble>(R.id.nsViewPager).currentItem = 4
                        showTitleToolBarIcon()
                        findViewById<View>(R.id.cartBagContainer).visibility = View.GONE
                    } else {
                        // Guests are sent back to the home tab and asked to log in
                        findViewById<MeowBottomNavigation>(R.id.bottomTab).show(1)
                        showAllToolBarIcon()
                        // Only tab 5's count is cleared here, on top of the clear-all at the start
                        // of the handler.
                        findViewById<MeowBottomNavigation>(R.id.bottomTab).clearCount(5)
                        findViewById<NonSwipeAble>(R.id.nsViewPager).currentItem = 0
                        val builder = AlertDialog.Builder(this@MainActivity)
                        val layoutInflater = layoutInflater
                        val dialogView = layoutInflater.inflate(R.layout.dialog_logout, null)
                        dialogView.findViewById<TextView>(R.id.tvtitle).setText(R.string.log_in)
                        dialogView.findViewById<TextView>(R.id.tvMessage).setText(R.string.login_to_continue)
                        builder.setView(dialogView)
                        // Kept in alertDialog so both button handlers can dismiss the same dialog.
                        alertDialog = builder.create()
                        alertDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        alertDialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
                        // Back and outside taps do nothing, so the user must choose Yes or No.
                        alertDialog!!.setCancelable(false)
                        dialogView.findViewById<Button>(R.id.btnYes).setOnClickListener {
                            alertDialog!!.dismiss()

                            // Starts SplashActivity with a "Login" extra. finishAffinity() then
                            // closes this task's activities, so Back cannot return to the guest
                            // session.
                            startActivity(Intent(this@MainActivity, SplashActivity::class.java).putExtra("Login", getString(R.string.log_in)))
                            finishAffinity()
                        }
                        dialogView.findViewById<Button>(R.id.btnNo).setOnClickListener {
                            alertDialog!!.dismiss()
                        }
                        alertDialog!!.show()
                    }
                }
            }

        }
        // Called last, after the category adapter and the pager are attached.
        allProductApi()


    }


}
