/*
 * Runs the store's main screen. init builds the toolbar, side drawer, bottom tabs, cart-history
 * strip and category list, then sends the product-title request whose reply refills the category
 * list in place. Bottom-tab ids 1 to 5 map to pager pages 0 to 4, and each switch also picks one
 * of two toolbar modes and shows or hides the cart strip; the broadcast receiver, onClick and
 * onBackPressed repeat these same switches by hand. Local broadcasts registered in init and
 * dropped in onDestroy refresh the badge and strip from the shared static history list. Login
 * state in ApplicationGlobal sets the drawer row's label, which onClick reads back to choose
 * between logging in and logging out.
 */
package com.valvovo.hamadstore.activities

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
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
import com.valvovo.hamadstore.api.AllProductResponse
import com.valvovo.hamadstore.api.ApiInterface
import com.valvovo.hamadstore.api.CommonResponse
import com.valvovo.hamadstore.api.CurrencyData
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.api.RestClient
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.CountryStateCityList
import com.valvovo.hamadstore.utils.NonSwipeAble
import kotlinx.android.synthetic.main.activity_main.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Main screen. The bottom navigation drives a five-page pager, and the screen also has a side
 * drawer and a strip showing cart history.
 *
 * The screen's layout comes from getLayoutToInsert. The companion object holds the cart list and
 * the country, state and city lists that makeList fills.
 *
 * All lists in this companion object are static, so every instance of this activity shares them,
 * and they outlive any one instance for as long as the process runs.
 */
class MainActivity : BaseActivity(), View.OnClickListener {

    var cartSize = 0
    /**
     * Assigned only in init. As a lateinit property, reading it before init has run throws
     * UninitializedPropertyAccessException rather than returning null.
     */
    private lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * Written only by onClick. The drawer's notification, shop and terms rows each store their
     * target intent here just before closing the drawer. Opening the drawer from the menu icon, or
     * closing it with the close row, resets the value to null. Null means no row was chosen during
     * that opening of the drawer.
     */
    var pendingDrawerIntent: Intent? = null
    /**
     * Built in init around allProductList. allProductApi later clears and refills that same list
     * object and then calls notifyDataSetChanged on this adapter, so the list must keep its
     * identity. The callback reads this field with !!, so it has to be set before the product
     * reply arrives; init assigns it well before it enqueues the request.
     */
    var bySubCategoryAdapter: BySubCategoryAdapter?=null
    /**
     * Replaced with a new adapter each time the cart strip is refreshed: once in init when history
     * exists, and in the MY_WISHLIST and CART_ITEM broadcast branches. Because a new adapter is
     * built each time, it always wraps the list that myCartHistoryList refers to at that moment,
     * even after init has reassigned that companion property.
     */
    var cartBageContainerAdapter: CartBageContainerAdapter?=null
    /**
     * Whether the category list under tvCategory is expanded. It starts false, so the first tap on
     * tvCategory shows rvCategory and sets this to true, and the next tap hides it and sets it
     * back to false. The flag does not read the view's visibility, so it only stays in step if
     * nothing else shows or hides rvCategory.
     */
    var isChecked = false
    /**
     * Shared by the guest log-in prompt (bottom tab 5) and the logout confirmation (drawer row).
     * Each path builds and assigns a new dialog before calling anything on it, so the lateinit
     * field is never read while unset. Opening one prompt replaces the reference to any earlier
     * dialog, and only the latest one can be dismissed through this field.
     */
    lateinit var alertDialog: AlertDialog
    /**
     * Starts empty and stays empty until allProductApi gets a reply with status 1. The category
     * adapter and getAllProductList both hand out this one list object, so its contents change
     * under them when the reply arrives, and anything they hold sees the new rows after the next
     * notify.
     */
    private var allProductList: ArrayList<AllProductData> = ArrayList()

    companion object{
        /**
         * Kept in the companion so every instance shares one list. init() replaces it with the
         * stored cart history each time it runs.
         * This is declared var, so the whole list can be replaced. Code that keeps the old
         * reference keeps reading the old list after a reassignment. It starts empty.
         */
        var myCartHistoryList = ArrayList<ProductX>()
        // val fixes only the reference; makeList appends into the list with add. Each entry pairs
        // a two-letter code with a display name, in the order they were added. No index by code is
        // built, so finding an entry by its code means scanning the list.
        val countryList = ArrayList<CountryStateCityList>()
        // Holds the nine state entries added in makeList. Their codes are the prefixes in front of
        // the keys in cityList, so this list and cityList must be changed together.
        val stateList = ArrayList<CountryStateCityList>()
        // Each key is a state code from stateList, a hyphen, then the display name. The state of a
        // city is therefore the text before the first hyphen of its key, and keys stay distinct
        // across states even where the names repeat.
        val cityList = ArrayList<CountryStateCityList>()
    }

    // Refreshes the bottom tab, cart badge and cart preview list on wishlist and cart broadcasts.
    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Called for broadcasts sent through LocalBroadcastManager to any of the three actions
        // registered in init. LocalBroadcastManager delivers them on the main thread, so views can
        // be changed here directly. Actions are compared with Kotlin's nullable String.equals,
        // which returns false for a null intent or action instead of throwing; such a broadcast
        // matches none of the branches and changes nothing.
        public override fun onReceive(context: Context?, intent: Intent?) {
            // Wishlist result. The screen returns to the state that bottom tab 1 sets up: home
            // toolbar, tab 1, page 0, cart strip visible. The badge and the strip are then rebuilt
            // from the shared history list.
            if (intent?.action.equals("MY_WISHLIST")) {
                // The MY_WISHLIST_RESPONSE extra acts as a gate. A MY_WISHLIST broadcast that
                // lacks it, or carries it as null, is ignored completely, including the cart
                // refresh.
                if(intent!!.getStringExtra("MY_WISHLIST_RESPONSE")!=null){
                    // The home toolbar is set before the tab and page change, the same order the
                    // tab-1 branch of the menu listener in init uses.
                    showAllToolBarIcon()
                    findViewById<MeowBottomNavigation>(R.id.bottomTab).show(1)
                    findViewById<NonSwipeAble>(R.id.nsViewPager)!!.currentItem = 0
                    // This branch also makes the strip container visible again, because a
                    // title-mode tab such as the cart or category tab may have hidden it. The
                    // CART_ITEM branch below leaves the container as it is.
                    findViewById<View>(R.id.cartBagContainer).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvCartCount).visibility = View.VISIBLE
                    // The badge shows the size of the shared list at the moment the broadcast is
                    // handled. For example, three stored items show "3". The sender therefore has
                    // to update myCartHistoryList before it sends the broadcast, or the badge
                    // keeps the old count.
                    findViewById<TextView>(R.id.tvCartCount).text = myCartHistoryList.size.toString()

                    // context comes from the broadcast delivery and is forced with !!, so a
                    // delivery without a context would throw here. A new adapter is bound rather
                    // than the old one being notified; see the field comment.
                    cartBageContainerAdapter =
                        CartBageContainerAdapter(context!!, myCartHistoryList)

                    // The horizontal layout manager is set again on every refresh. Replacing the
                    // manager also drops the strip's previous scroll position, so after a refresh
                    // the strip shows its items from the start.
                    findViewById<RecyclerView>(R.id.rvCartImage).layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    // The adapter is attached after the layout manager, so the first layout pass
                    // already arranges the items in a row.
                    findViewById<RecyclerView>(R.id.rvCartImage).adapter = cartBageContainerAdapter

                }
            }else  if (intent?.action.equals("CART_ITEM")) {
                // The badge is made visible even when history was empty at init. In that case this
                // is the first time the badge is shown, since init only reveals it when stored
                // history exists.
                findViewById<TextView>(R.id.tvCartCount).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCartCount).text = myCartHistoryList.size.toString()

                cartBageContainerAdapter =
                    CartBageContainerAdapter(context!!, myCartHistoryList)

                findViewById<RecyclerView>(R.id.rvCartImage).layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rvCartImage).adapter = cartBageContainerAdapter
            } else if(intent?.action.equals("MY_CART_RESPONSE")){
                if(intent!!.getStringExtra("MY_CART_ITEM")!=null){
                    // Title mode is switched on before the text is set. showTitleToolBarIcon makes
                    // tvTitle visible but never sets its text, so the cart heading has to be
                    // written right after it.
                    showTitleToolBarIcon()
                    // Tab id 4 is paired with pager page 3, following the rule that a tab id n
                    // selects page n − 1.
                    findViewById<MeowBottomNavigation>(R.id.bottomTab).show(4)
                    findViewById<NonSwipeAble>(R.id.nsViewPager)!!.currentItem = 3
                    findViewById<TextView>(R.id.tvTitle).text = getString(R.string.titleMyCart)
                    // The cart strip is hidden on the cart page, as in the tab-4 branch and in the
                    // strip's own click handler.
                    findViewById<View>(R.id.cartBagContainer).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Supplies the layout this screen is built from. init looks up every id it uses in this
     * layout, so renaming an id in the layout without changing the lookups makes findViewById
     * return null and the call that follows throw.
     */
    override fun getLayoutToInsert(): Int {
        return R.layout.activity_main
    }

    /**
     * Builds the whole screen in a fixed order: action bar, static lists, broadcast registration,
     * drawer toggle, language-dependent icons, currency, log-in label, click wiring, cart strip,
     * category list, pager, bottom tabs, and last the product request. The request must come after
     * the category adapter exists, because its callback calls notifyDataSetChanged on
     * bySubCategoryAdapter with !!.
     */
    override fun init() {
        // Makes commonToolbar the activity's action bar. Which icons the toolbar shows is switched
        // later by showAllToolBarIcon and showTitleToolBarIcon.
        setSupportActionBar(findViewById<Toolbar>(R.id.commonToolbar))

        // Fills the companion country, state and city lists before anything on this screen can
        // read them.
        makeList()

        // One receiver object is registered under three filters. Each registerReceiver call adds
        // one more action, and the single unregisterReceiver call in onDestroy removes all three
        // registrations of this receiver together.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("MY_WISHLIST"))
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("MY_CART_RESPONSE"))
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("CART_ITEM"))

        // Starts in home toolbar mode to match bottom tab 1, which is selected further down in
        // this method.
        showAllToolBarIcon()

        // The toggle is built from this activity and the drawer layout. Adding it as a drawer
        // listener lets it follow the drawer's slide, open and close events.
        drawerToggle = MainActivityDrawerToggle(this, findViewById<DrawerLayout>(R.id.drawer_layout))
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(drawerToggle)
        // syncState aligns the toggle's indicator with whether the drawer is currently open or
        // closed. It is called after the listener is added, so the indicator is correct from the
        // start instead of only after the drawer first moves.
        drawerToggle.syncState()

        // For the language code "ar" the icons are mirrored.
        // setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom drawables, so
        // "ar" puts drop_down on the left and by_category on the right, and every other language
        // gets the reverse. Only "ar" replaces the cart icon's image; other languages keep the
        // image set in the layout.
        if (CommonMethods.getLanugage(this) == "ar") {
            findViewById<ImageView>(R.id.ivCart).setImageResource(R.drawable.add_shopping_cart_right)
            findViewById<TextView>(R.id.tvCategory).setCompoundDrawablesWithIntrinsicBounds(R.drawable.drop_down, 0, R.drawable.by_category, 0)
            findViewById<View>(R.id.cartBagContainer).setBackgroundResource(R.drawable.bag_cart_bg_rtl)
        } else {
            // The same pair of calls is repeated in the tvCategory branch of onClick, so a change
            // to these icons has to be made in both places to keep them in step.
            findViewById<TextView>(R.id.tvCategory).setCompoundDrawablesWithIntrinsicBounds(R.drawable.by_category, 0, R.drawable.drop_down, 0)
            findViewById<View>(R.id.cartBagContainer).setBackgroundResource(R.drawable.bag_cart_bg)
        }
        // A stored CurrencyData takes precedence. Its currency field is read with !!, so a stored
        // object whose field is null throws here. With nothing stored, the default currency string
        // is used. Either way ApplicationGlobal.currency is set before the pager adapter is
        // attached further down.
        if (ApplicationGlobal.prefsManager!!.getCurrency() != null) {
            val currency: CurrencyData = ApplicationGlobal.prefsManager!!.getCurrency()!!
            ApplicationGlobal.currency = currency.currency!!
        } else {
            // getString resolves the default through the activity's resources, so the fallback
            // follows the current locale's version of that string.
            ApplicationGlobal.currency = getString(R.string.defaultCurrency)
        }

        // The drawer row reads "log in" only when the user is neither logged in nor holding a
        // sign-up token; a token that is not null or empty counts as logged in. For example,
        // isLogin false with no token gives "log in", and isLogin false with a token gives
        // "logout". onClick later picks the row's action by comparing this text, so the label
        // itself carries the state.
        if (!ApplicationGlobal.isLogin) {
            if (ApplicationGlobal.signUpToken.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvLogOut).text = getString(R.string.log_in)
            } else {
                findViewById<TextView>(R.id.tvLogOut).text = getString(R.string.logout)
            }
        } else {
            findViewById<TextView>(R.id.tvLogOut).text = getString(R.string.logout)
        }

        // Every listener is this activity, and onClick dispatches on the view id. A view wired
        // here with no matching branch in onClick does nothing when tapped, and a branch whose
        // view is not wired here is never reached.
        findViewById<TextView>(R.id.tvCategory).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.rlCloseMenu).setOnClickListener(this)
        findViewById<TextView>(R.id.tvShop).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNotification).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivNotification).setOnClickListener(this)
        findViewById<TextView>(R.id.tvLogOut).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSeach).setOnClickListener(this)
        findViewById<TextView>(R.id.tvTermAndCondition).setOnClickListener(this)
        // The cart strip container is tappable as a whole and leads to the cart page; see onClick.
        findViewById<View>(R.id.cartBagContainer).setOnClickListener(this)

        // Replaces the shared list with the stored history. Any adapter built earlier would still
        // hold the previous list, which is why the strip adapter below is created only after this
        // assignment.
        myCartHistoryList = ApplicationGlobal.prefsManager!!.getmyCartHistoryList()

        // With empty history nothing is bound to the strip and the badge keeps the visibility set
        // in the layout. The first CART_ITEM or MY_WISHLIST broadcast then fills both.
        if (myCartHistoryList.size > 0) {
            cartBageContainerAdapter = CartBageContainerAdapter(this, myCartHistoryList)
            findViewById<RecyclerView>(R.id.rvCartImage).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.rvCartImage).adapter = cartBageContainerAdapter
            findViewById<RecyclerView>(R.id.rvCartImage).isNestedScrollingEnabled = true
            // The badge is shown only on this path; an empty history leaves it as the layout set
            // it until a broadcast arrives.
            findViewById<TextView>(R.id.tvCartCount).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvCartCount).text = myCartHistoryList.size.toString()
        }

        // The list is still empty here. allProductApi, called at the end of init, fills it in
        // place, and the rows appear once notifyDataSetChanged runs.
        bySubCategoryAdapter = BySubCategoryAdapter(this, allProductList)
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvCategory).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvCategory).adapter = bySubCategoryAdapter
        findViewById<RecyclerView>(R.id.rvCategory).isNestedScrollingEnabled = true

        val adapter = NonSwipeAbleHomeAdapter(this, supportFragmentManager)
        // Five tab ids map to pages 0 to 4, so a limit of 5 is at least the number of other pages
        // seen from any selected page.
        findViewById<NonSwipeAble>(R.id.nsViewPager).offscreenPageLimit = 5
        findViewById<NonSwipeAble>(R.id.nsViewPager).adapter = adapter

        // Model ids 1 to 5 are the values the click listener switches on; each id n selects pager
        // page n − 1.
        findViewById<MeowBottomNavigation>(R.id.bottomTab).add(MeowBottomNavigation.Model(1, R.drawable.home_select))
        findViewById<MeowBottomNavigation>(R.id.bottomTab).add(MeowBottomNavigation.Model(2, R.drawable.category_select))
        findViewById<MeowBottomNavigation>(R.id.bottomTab).add(MeowBottomNavigation.Model(3, R.drawable.deals_select))
        findViewById<MeowBottomNavigation>(R.id.bottomTab).add(MeowBottomNavigation.Model(4, R.drawable.cart_select))
        findViewById<MeowBottomNavigation>(R.id.bottomTab).add(MeowBottomNavigation.Model(5, R.drawable.account_select))

        // Visible for the starting home tab. Later, tabs 2, 4 and 5 hide the strip, and tabs 1 and
        // 3 show it again.
        findViewById<View>(R.id.cartBagContainer).visibility = View.VISIBLE

        // Marks tab 1 as selected, matching pager page 0 and the home toolbar set earlier in init.
        findViewById<MeowBottomNavigation>(R.id.bottomTab).show(1)
        // Runs on each tap of a bottom tab, with the tapped model as it.
        findViewById<MeowBottomNavigation>(R.id.bottomTab).setOnClickMenuListener {

            // Every tap first clears all badge counts on the bottom bar, whichever tab was tapped.
            findViewById<MeowBottomNavigation>(R.id.bottomTab).clearAllCounts()

            // Each branch sets the title, the pager page, the toolbar mode and the cart strip's
            // visibility together. A new tab needs all four, or it inherits whatever the previous
            // tab left behind. Example: tapping 3 writes the deals title, selects page 2, switches
            // to title mode and keeps the strip visible. An id outside 1 to 5 matches no branch
            // and changes nothing except the cleared counts.
            when (it.id) {
                // Home: no title is written, because showAllToolBarIcon hides tvTitle.
                1 -> {
                    findViewById<NonSwipeAble>(R.id.nsViewPager).currentItem = 0
                    showAllToolBarIcon()
                    findViewById<View>(R.id.cartBagContainer).visibility = View.VISIBLE
                }
                // Category page; the cart strip is hidden here.
                2 -> {
                    findViewById<TextView>(R.id.tvTitle).text = getString(R.string.titleCategory)
                    findViewById<NonSwipeAble>(R.id.nsViewPager).currentItem = 1
                    showTitleToolBarIcon()
                    findViewById<View>(R.id.cartBagContainer).visibility = View.GONE
                }
                // Deals page. It is the only title-mode tab that keeps the cart strip visible.
                3 -> {
                    findViewById<TextView>(R.id.tvTitle).text = getString(R.string.titleDeals)
                    findViewById<NonSwipeAble>(R.id.nsViewPager).currentItem = 2
                    showTitleToolBarIcon()
                    findViewById<View>(R.id.cartBagContainer).visibility = View.VISIBLE
                }

                // Cart page. It reaches the same end state as tapping the strip or receiving the
                // MY_CART_RESPONSE broadcast.
                4 -> {
                    findViewById<TextView>(R.id.tvTitle).text = getString(R.string.titleMyCart)
                    findViewById<NonSwipeAble>(R.id.nsViewPager).currentItem = 3
                    showTitleToolBarIcon()
                    findViewById<View>(R.id.cartBagContainer).visibility = View.GONE
                }
                // Account tab. This is the only branch that can lead to a log-in prompt instead of
                // a page change.
                5 -> {
                    // The account page opens for a logged-in user or for anyone holding a sign-up
                    // token that is not null or empty. This is the same test that gives the drawer
                    // row its "logout" label in init.
                    if (ApplicationGlobal.isLogin || !ApplicationGlobal.signUpToken.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.titleAccount)
                        // Page 4 is reached only through this branch, so a guest can never land on
                        // it from the bottom bar.
                        findViewById<NonSwipeAble>(R.id.nsViewPager).currentItem = 4
                        showTitleToolBarIcon()
                        findViewById<View>(R.id.cartBagContainer).visibility = View.GONE
                    } else {
                        // Guests are sent back to the home tab and asked to log in
                        findViewById<MeowBottomNavigation>(R.id.bottomTab).show(1)
                        showAllToolBarIcon()
                        findViewById<MeowBottomNavigation>(R.id.bottomTab).clearCount(5)
                        findViewById<NonSwipeAble>(R.id.nsViewPager).currentItem = 0
                        // Guest prompt. The tab selection has already been moved back to home, so
                        // closing the prompt with No leaves the user on the home page.
                        val builder = AlertDialog.Builder(this@MainActivity)
                        // Reuses the logout dialog layout and overwrites its title and message
                        // with the log-in prompt texts. The logout path in onClick keeps the
                        // layout's own texts.
                        val dialogView = layoutInflater.inflate(R.layout.dialog_logout, null)
                        dialogView.findViewById<TextView>(R.id.tvtitle).setText(R.string.log_in)
                        dialogView.findViewById<TextView>(R.id.tvMessage).setText(R.string.login_to_continue)
                        builder.setView(dialogView)
                        alertDialog = builder.create()
                        // requestWindowFeature has to be called before the dialog is shown, and it
                        // is called here before show(), so the dialog has no title bar. The
                        // transparent window background lets the inflated layout's own shape show
                        // instead of the default dialog frame.
                        alertDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // Set before show(), so the custom window animation also applies to the
                        // first display.
                        alertDialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
                        // Not cancelable: the back key and taps outside do not close it, so the
                        // only ways out are Yes and No.
                        alertDialog!!.setCancelable(false)
                        // The buttons are found in the inflated dialog view, not in the activity,
                        // because they belong to the dialog's layout.
                        dialogView.findViewById<Button>(R.id.btnYes).setOnClickListener {
                            alertDialog!!.dismiss()

                            // Yes opens the splash screen with a Login extra. finishAffinity then
                            // finishes this activity and the ones below it in the task, so back
                            // does not return to the main screen.
                            startActivity(Intent(this@MainActivity, SplashActivity::class.java).putExtra("Login", getString(R.string.log_in)))
                            finishAffinity()
                        }
                        // No only closes the dialog; the home state set above stays.
                        dialogView.findViewById<Button>(R.id.btnNo).setOnClickListener {
                            alertDialog!!.dismiss()
                        }
                        // show() comes last, after the window feature, the background, the
                        // animation and both button listeners have been set.
                        alertDialog!!.show()
                    }
                }
            }

        }
        // Enqueued last, once bySubCategoryAdapter exists. The call returns at once and the reply
        // arrives later through the callback.
        allProductApi()


    }

    /**
     * Returns the live list, not a copy. It is empty until allProductApi succeeds and is then
     * refilled in place, so a caller that keeps the reference sees the new rows, and any change a
     * caller makes is also what the category adapter shows.
     */
    fun getAllProductList(): java.util.ArrayList<AllProductData> {
        return allProductList
    }

    /**
     * Single click handler for the views wired in init, chosen by view id; an unlisted id falls
     * through with no effect. It uses the synthetic view properties from the activity_main import,
     * which refer to the same views init looks up with findViewById.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Cart strip: reaches the same end state as bottom tab 4, with title mode, the cart
            // title, page 3 and the strip hidden. bottomTab.show(4) only updates the tab bar's
            // selection, so the pager page has to be set separately.
            R.id.cartBagContainer -> {
                showTitleToolBarIcon()
                bottomTab.show(4)
                // Written after showTitleToolBarIcon, which shows tvTitle but leaves its text
                // unchanged.
                tvTitle.text = getString(R.string.titleMyCart)
                nsViewPager.currentItem = 3
                cartBagContainer.visibility = View.GONE

            }
            R.id.ivBackIcon -> {
                // Drawer items only store the next screen in pendingDrawerIntent and close the
                // drawer; this handler starts nothing. Null means stay on the home screen.
                pendingDrawerIntent = null
                drawer_layout.openDrawer(Gravity.START)
            }
            // The bell icon starts notifications immediately with FRAGMENT_NAME
            // "NOTIFICATION_HOME". The drawer's notification row builds a similar intent with
            // "NOTIFICATION_MENU" but only stores it.
            R.id.ivNotification -> {
                startActivity(
                    Intent(this, CommonActivity::class.java)
                        .putExtra("FRAGMENT_NAME", "NOTIFICATION_HOME")
                )
            }
            // The close row clears any stored destination before closing, so nothing stays pending
            // from this opening of the drawer.
            R.id.rlCloseMenu -> {
                pendingDrawerIntent = null
                drawer_layout.closeDrawer(Gravity.START)
            }
            // Drawer notification row: the target is stored first and the drawer is then closed.
            // Its FRAGMENT_NAME value is the only difference from the bell icon's intent.
            R.id.tvNotification -> {
                pendingDrawerIntent = Intent(this, CommonActivity::class.java)
                    .putExtra("FRAGMENT_NAME", "NOTIFICATION_MENU")
                drawer_layout.closeDrawer(Gravity.START)
            }
            // Shop row: targets AllProductActivity with the HOMEFRAGMENT extra "SHOP", and is
            // stored and then the drawer closes, like the other drawer rows.
            R.id.tvShop -> {
                pendingDrawerIntent = Intent(this, AllProductActivity::class.java)
                    .putExtra("HOMEFRAGMENT", "SHOP")
                drawer_layout.closeDrawer(Gravity.START)
            }
            // Search opens immediately, and this activity stays below it in the task, so back from
            // search returns here.
            R.id.ivSeach -> {
                val intent = Intent(this, SearchActivity::class.java)
                startActivity(intent)

            }
            // Terms row: stored like the other drawer rows, with its own FRAGMENT_NAME value.
            R.id.tvTermAndCondition -> {

                pendingDrawerIntent = Intent(this, CommonActivity::class.java)
                    .putExtra("FRAGMENT_NAME", "TERM_CONDITIONTERM_CONDITION")
                drawer_layout.closeDrawer(Gravity.START)
            }
            // Toggles the category list. In both branches the icons are chosen by language alone,
            // with "ar" mirrored as in init, so from one tap to the next only rvCategory's
            // visibility and isChecked change.
            R.id.tvCategory -> {

                // Expanded (isChecked true): hide the list and record it as collapsed.
                if (isChecked) {
                    rvCategory.visibility = View.GONE
                    when {
                        CommonMethods.getLanugage(this) == "ar" -> {
                            tvCategory.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.drop_down,
                                0,
                                R.drawable.by_category,
                                0
                            );
                        }
                        else -> {
                            tvCategory.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.by_category,
                                0,
                                R.drawable.drop_down,
                                0
                            );
                        }
                    }
                    isChecked = false
                } else {
                    rvCategory.visibility = View.VISIBLE

                    when {
                        CommonMethods.getLanugage(this) == "ar" -> {
                            tvCategory.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.drop_down,
                                0,
                                R.drawable.by_category,
                                0
                            );
                        }
                        else -> {
                            tvCategory.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.by_category,
                                0,
                                R.drawable.drop_down,
                                0
                            );
                        }
                    }
                    isChecked = true
                }
            }
            // The row's label decides what it does. If init set "log in" (no login and no token),
            // the tap goes to the splash screen. Any other label opens the logout confirmation.
            R.id.tvLogOut -> {
                // The text is compared with the string resource for the current locale, the same
                // resource init used to set the label, so the comparison holds in every language.
                if (tvLogOut.text == getString(R.string.log_in)) {
                    val intent = Intent(this, SplashActivity::class.java)
                    intent.putExtra("Login", getString(R.string.log_in))
                    startActivity(intent)
                    // finish() closes only this activity, unlike the guest prompt on tab 5, which
                    // calls finishAffinity.
                    finish()
                } else {
                    // The drawer is closed first, so the confirmation appears over the main screen
                    // rather than over the open menu.
                    drawer_layout.closeDrawer(Gravity.START)

                    val builder = AlertDialog.Builder(this)
                    val dialogView = layoutInflater.inflate(R.layout.dialog_logout, null)
                    builder.setView(dialogView)
                    // This dialog keeps the title and message that dialog_logout defines; only the
                    // tab-5 prompt overwrites them.
                    alertDialog = builder.create()
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    alertDialog.window!!.attributes.windowAnimations =
                        R.style.DialogAnimation

                    // Not cancelable, as in the guest prompt: only Yes or No close the dialog.
                    alertDialog.setCancelable(false)
                    // Looked up in the inflated dialog view, because the activity's own layout
                    // does not contain these buttons.
                    val btnYes = dialogView.findViewById<Button>(R.id.btnYes)
                    val btnNo = dialogView.findViewById<Button>(R.id.btnNo)

                    // Yes starts the logout request and then closes the dialog straight away.
                    // enqueue returns immediately, so the progress dialog shown by callLogoutApi
                    // and the server reply take over from there.
                    btnYes.setOnClickListener {
                        callLogoutApi()
                        alertDialog.dismiss()
                    }

                    btnNo.setOnClickListener {
                        alertDialog.dismiss()
                    }

                    // Shown only after the window settings and both listeners are in place.
                    alertDialog.show()
                }

            }
        }
    }



    /**
     * From any page other than home, back returns to the home tab instead of leaving. Only on page
     * 0 does the default back behavior run. Example: on cart page 3, back selects tab 1, switches
     * to the home toolbar, shows the strip and sets page 0.
     */
    override fun onBackPressed() {
        when (nsViewPager.currentItem) {
            0 -> {
                super.onBackPressed()
            }
            else -> {
                bottomTab.show(1)
                showAllToolBarIcon()
                cartBagContainer.visibility = View.VISIBLE
                // This is the only place that passes false as the second argument; every other
                // page change in this class assigns currentItem directly.
                nsViewPager.setCurrentItem(0, false)
            }
        }
    }


    /**
     * Home toolbar mode: menu, search, notification and logo are shown and the title is hidden.
     * The menu image on ivBackIcon and the toolbar's gray background are set again on each call,
     * so home mode looks the same whichever path reaches it.
     */
    private fun showAllToolBarIcon() {
        ivBackIcon.visibility = View.VISIBLE
        ivSeach.visibility = View.VISIBLE
        ivNotification.visibility = View.VISIBLE
        ivLogoHome.visibility = View.VISIBLE
        tvTitle.visibility = View.GONE
        ivBackIcon.setImageResource(R.drawable.side_menu)
        // ContextCompat.getColor resolves the color resource with this activity's theme on all API
        // levels.
        commonToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.grayF8F8F8))

    }

    /**
     * Title toolbar mode: the home icons are hidden and tvTitle is shown in black. It does not set
     * the title text, so every caller writes tvTitle.text itself, and the toolbar background stays
     * as the last home-mode call left it.
     */
    private fun showTitleToolBarIcon() {
        ivBackIcon.visibility = View.GONE
        tvTitle.visibility = View.VISIBLE
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black))
        ivSeach.visibility = View.GONE
        ivNotification.visibility = View.GONE
        ivLogoHome.visibility = View.GONE
    }


    // Logout API
    fun callLogoutApi() {
        // The request runs only when a network is reported. Otherwise the no-internet toast is
        // shown and nothing changes locally. The call is asynchronous: the method returns right
        // after enqueue, and all of the local logout work happens later in onResponse.
        if (CommonMethods.isNetworkConnected(this)) {
            CommonMethods.showProgressDialog(this)
            val apiInterface: ApiInterface = RestClient
                .get()
            // The stored sign-up token from prefsManager is the only argument sent with the logout
            // request.
            apiInterface.logOut(
                ApplicationGlobal.prefsManager!!.signUpToken.toString()
            )
                .enqueue(object : Callback<CommonResponse?> {
                    // A transport failure only closes the progress dialog and writes a log line.
                    // The user stays logged in and sees no message on screen.
                    override fun onFailure(call: Call<CommonResponse?>, tResult: Throwable) {
                        CommonMethods.dismissProgressDialog()
                        Log.i("ResponeNotComing", " on failure $tResult")
                    }

                    override fun onResponse(
                        call: Call<CommonResponse?>,
                        response: Response<CommonResponse?>
                    ) {
                        // The progress dialog is closed first on every response path, before the
                        // outcome is examined.
                        CommonMethods.dismissProgressDialog()
                        // There are three outcomes. An HTTP success with success equal to 1 logs
                        // out. An HTTP success with any other value shows the server's message and
                        // keeps the session. An HTTP error status is passed to showErrorMessage
                        // with its error body and code.
                        if (response.isSuccessful) {
                            if (response.body()!!.success == 1) {
                                try {

                                    // Local logout order: the stored preferences are cleared
                                    // first, then the server's message is shown, then the
                                    // in-memory globals are reset, and last the splash screen is
                                    // started. If any step throws, the steps before it have
                                    // already taken effect.
                                    ApplicationGlobal.prefsManager!!.logout()

                                    CommonMethods.showToastMessage(
                                        this@MainActivity,
                                        response.body()!!.message
                                    )

                                    // signUpToken is reset as well as the login flags, because
                                    // init's label logic and the tab-5 check treat any token that
                                    // is not null or empty as a logged-in user.
                                    ApplicationGlobal.login = false
                                    ApplicationGlobal.signUpToken = ""
                                    ApplicationGlobal.prefsManager!!.checkLoginStatus(false)
                                    // With userProfile null, onResume stops filling the drawer
                                    // header from it.
                                    ApplicationGlobal.userProfile = null

                                    // The splash screen is started with a Logout extra, and
                                    // finish() removes this screen, so back does not return to the
                                    // main screen after logout.
                                    val intent = Intent(this@MainActivity, SplashActivity::class.java)
                                    intent.putExtra("Logout", "Logout")
                                    startActivity(intent)
                                    finish()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    CommonMethods.showToastMessage(this@MainActivity, "Exception : $e")
                                }
                            } else {
                                // A successful response has no error body, so show the server message instead
                                CommonMethods.showToastMessage(
                                    this@MainActivity,
                                    response.body()!!.message
                                )
                            }
                        } else {
                            // For an unsuccessful response Retrofit supplies an error body, which
                            // is read here with !! and passed on together with the HTTP status
                            // code.
                            CommonMethods.showErrorMessage(
                                this@MainActivity,
                                response.errorBody()!!,
                                response.code()
                            )
                        }
                    }

                })
        } else {
            CommonMethods.dismissProgressDialog()
            // Without a network no request is made and the session is left unchanged; the user
            // only sees the toast.
            CommonMethods.showToastMessage(this, getString(R.string.toastInternetNotConnected))
        }
    }


    /**
     * Refreshes the drawer header on every resume, so profile changes made on another screen
     * appear when the user comes back. With no profile, the three fields keep whatever text they
     * already had.
     */
    override fun onResume() {
        super.onResume()
        if (ApplicationGlobal.userProfile != null) {
            // The full name is the first and last names joined by a single space.
            tvUserNameDrawer.text =
                "${ApplicationGlobal.userProfile!!.first_name} ${ApplicationGlobal.userProfile!!.last_name}"
            tvUserMailDrawer.text = ApplicationGlobal.userProfile!!.email
            // Initials from the first character of each name, e.g. "Sara" and "Khan" give "SK".
            // An empty name adds no letter.
            userNameLater.text =
                "${ApplicationGlobal.userProfile!!.first_name.take(1)}${ApplicationGlobal.userProfile!!.last_name.take(1)}"

        }


    }

    /**
     * Removes all three action registrations made in init with one call. Otherwise the local
     * manager would keep holding and calling a receiver whose views belong to a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }



    /**
     * Fetches the product titles for the category list. On status 1 the reply's data replaces the
     * list's contents; on any other status the server's message is shown and the old contents
     * stay. A transport failure shows its message as a toast. Without a network only a toast
     * appears and the list stays as it is, which is empty on first launch.
     */
    private fun allProductApi() {
        if (CommonMethods.isNetworkConnected(this)) {
            // The progress dialog is shown only on the network path, and every callback path
            // closes it first.
            CommonMethods.showProgressDialog(this)
            val apiInterface: ApiInterface =
                RestClient.get()
            apiInterface.getProductTitleApi()
                .enqueue(object : Callback<AllProductResponse?> {
                    // Failure path: the progress dialog is closed and the throwable's message is
                    // shown as a toast; the list is left unchanged.
                    override fun onFailure(call: Call<AllProductResponse?>, t: Throwable) {
                        CommonMethods.dismissProgressDialog()
                        CommonMethods.showToastMessage(
                            this@MainActivity,
                            t.message!!
                        )

                    }

                    override fun onResponse(
                        call: Call<AllProductResponse?>,
                        response: Response<AllProductResponse?>
                    ) {
                        CommonMethods.dismissProgressDialog()
                        if (response.isSuccessful) {
                            // Status 1 counts as success for this endpoint; any other value is
                            // treated as a server-side refusal whose message is shown instead.
                            if (response.body()!!.status == 1) {
                                // clear followed by addAll keeps the same list object that the
                                // adapter and getAllProductList share; assigning a new list would
                                // leave both of them holding the old one. Example: four old rows
                                // and a reply with six items leave exactly those six.
                                allProductList.clear()
                                allProductList.addAll(response.body()!!.data)
                                // The adapter's whole data set is redrawn, since any number of
                                // rows may have been removed or added.
                                bySubCategoryAdapter!!.notifyDataSetChanged()
                            } else {
                                CommonMethods.showToastMessage(
                                    this@MainActivity,
                                    response.body()!!.message
                                )
                            }
                        } else {
                            // HTTP error status: the error body and code go to showErrorMessage,
                            // and the list keeps its old contents.
                            CommonMethods.showErrorMessage(
                                this@MainActivity,
                                response.errorBody()!!,
                                response.code()
                            )
                        }
                    }

                })
        } else {
            // No request is sent and no progress dialog is shown on this path; the user only sees
            // the no-internet toast.
            CommonMethods.showToastMessage(
                this,
                getString(R.string.toastInternetNotConnected)
            )
        }
    }

    // City codes are prefixed with the code of the state they belong to.
    fun makeList() {
        // Country entries are a code followed by a display name. United Arab Emirates is added
        // first, ahead of the alphabetical run that follows, so it sits at index 0 and does not
        // appear again among the names starting with U. Any picker that shows this list in
        // insertion order therefore offers it first.
        countryList.add(CountryStateCityList("AE", "United Arab Emirates"))
        // From here the entries run alphabetically by display name rather than by code, so the
        // codes are not in sorted order: for example "BQ" comes after "CV".
        countryList.add(CountryStateCityList("AF", "Afghanistan"))
        countryList.add(CountryStateCityList("AX", "Åland Islands"))
        countryList.add(CountryStateCityList("AL", "Albania"))
        countryList.add(CountryStateCityList("DZ", "Algeria"))
        countryList.add(CountryStateCityList("DZ", "Algeria"))
        countryList.add(CountryStateCityList("AS", "American Samoa"))
        countryList.add(CountryStateCityList("AD", "Andorra"))
        countryList.add(CountryStateCityList("AO", "Angola"))
        countryList.add(CountryStateCityList("AI", "Anguilla"))
        countryList.add(CountryStateCityList("AQ", "Antarctica"))
        countryList.add(CountryStateCityList("AG", "Antigua & Barbuda"))
        countryList.add(CountryStateCityList("AR", "Argentina"))
        countryList.add(CountryStateCityList("AM", "Armenia"))
        countryList.add(CountryStateCityList("AW", "Aruba"))
        countryList.add(CountryStateCityList("AC", "Ascension Island"))
        countryList.add(CountryStateCityList("AU", "Australia"))
        countryList.add(CountryStateCityList("AT", "Austria"))
        countryList.add(CountryStateCityList("AZ", "Azerbaijan"))
        countryList.add(CountryStateCityList("BS", "Bahamas"))
        countryList.add(CountryStateCityList("BH", "Bahrain"))
        countryList.add(CountryStateCityList("BD", "Bangladesh"))
        countryList.add(CountryStateCityList("BB", "Barbados"))
        countryList.add(CountryStateCityList("BY", "Belarus"))
        countryList.add(CountryStateCityList("BE", "Belgium"))
        countryList.add(CountryStateCityList("BZ", "Belize"))
        countryList.add(CountryStateCityList("BJ", "Benin"))
        countryList.add(CountryStateCityList("BM", "Bermuda"))
        countryList.add(CountryStateCityList("BT", "Bhutan"))
        countryList.add(CountryStateCityList("BO", "Bolivia"))
        countryList.add(CountryStateCityList("BA", "Bosnia & Herzegovina"))
        countryList.add(CountryStateCityList("BW", "Botswana"))
        countryList.add(CountryStateCityList("BR", "Brazil"))
        countryList.add(CountryStateCityList("IO", "British Indian Ocean Territory"))
        countryList.add(CountryStateCityList("VG", "British Virgin Islands"))
        countryList.add(CountryStateCityList("BN", "Brunei"))
        countryList.add(CountryStateCityList("BG", "Bulgaria"))
        countryList.add(CountryStateCityList("BF", "Burkina Faso"))
        countryList.add(CountryStateCityList("BI", "Burundi"))
        countryList.add(CountryStateCityList("KH", "Cambodia"))
        countryList.add(CountryStateCityList("CM", "Cameroon"))
        countryList.add(CountryStateCityList("CA", "Canada"))
        countryList.add(CountryStateCityList("IC", "Canary Islands"))
        countryList.add(CountryStateCityList("CV", "Cape Verde"))
        countryList.add(CountryStateCityList("BQ", "Caribbean Netherlands"))
        countryList.add(CountryStateCityList("KY", "Cayman Islands"))
        countryList.add(CountryStateCityList("CF", "Central African Republic"))
        countryList.add(CountryStateCityList("EA", "Ceuta & Melilla"))
        countryList.add(CountryStateCityList("TD", "Chad"))
        countryList.add(CountryStateCityList("CL", "Chile"))
        countryList.add(CountryStateCityList("CN", "China"))
        countryList.add(CountryStateCityList("CX", "Christmas Island"))
        countryList.add(CountryStateCityList("CC", "Cocos (Keeling) Islands"))
        countryList.add(CountryStateCityList("CO", "Colombia"))
        countryList.add(CountryStateCityList("KM", "Comoros"))
        countryList.add(CountryStateCityList("CG", "Congo - Brazzaville"))
        countryList.add(CountryStateCityList("CD", "Congo - Kinshasa"))
        countryList.add(CountryStateCityList("CK", "Cook Islands"))
        countryList.add(CountryStateCityList("CR", "Costa Rica"))
        countryList.add(CountryStateCityList("CI", "Côte d’Ivoir"))
        countryList.add(CountryStateCityList("HR", "Croatia"))
        countryList.add(CountryStateCityList("CU", "Cuba"))
        countryList.add(CountryStateCityList("CW", "Curaçao"))
        countryList.add(CountryStateCityList("CY", "Cyprus"))
        countryList.add(CountryStateCityList("CZ", "Czechia"))
        countryList.add(CountryStateCityList("DK", "Denmark"))
        countryList.add(CountryStateCityList("DG", "Diego Garcia"))
        countryList.add(CountryStateCityList("DJ", "Djibouti"))
        countryList.add(CountryStateCityList("DM", "Dominica"))
        countryList.add(CountryStateCityList("DO", "Dominican Republic"))
        countryList.add(CountryStateCityList("EC", "Ecuador"))
        countryList.add(CountryStateCityList("EG", "Egypt"))
        countryList.add(CountryStateCityList("SV", "El Salvador"))
        countryList.add(CountryStateCityList("GQ", "Equatorial Guinea"))
        countryList.add(CountryStateCityList("ER", "Eritrea"))
        countryList.add(CountryStateCityList("EE", "Estonia"))
        countryList.add(CountryStateCityList("ET", "Ethiopia"))
        countryList.add(CountryStateCityList("EZ", "Eurozone"))
        countryList.add(CountryStateCityList("FK", "Falkland Islands"))
        countryList.add(CountryStateCityList("FO", "Faroe Islands"))
        countryList.add(CountryStateCityList("FJ", "Fiji"))
        countryList.add(CountryStateCityList("FI", "Finland"))
        countryList.add(CountryStateCityList("FR", "France"))
        countryList.add(CountryStateCityList("GF", "French Guiana"))
        countryList.add(CountryStateCityList("PF", "French Polynesia"))
        countryList.add(CountryStateCityList("TF", "French Southern Territories"))
        countryList.add(CountryStateCityList("GA", "Gabon"))
        countryList.add(CountryStateCityList("GM", "Gambia"))
        countryList.add(CountryStateCityList("GE", "Georgia"))
        countryList.add(CountryStateCityList("DE", "Germany"))
        countryList.add(CountryStateCityList("GH", "Ghana"))
        countryList.add(CountryStateCityList("GI", "Gibraltar"))
        countryList.add(CountryStateCityList("GR", "Greece"))
        countryList.add(CountryStateCityList("GL", "Greenland"))
        countryList.add(CountryStateCityList("GD", "Grenada"))
        countryList.add(CountryStateCityList("GP", "Guadeloupe"))
        countryList.add(CountryStateCityList("GU", "Guam"))
        countryList.add(CountryStateCityList("GT", "Guatemala"))
        countryList.add(CountryStateCityList("GG", "Guernsey"))
        countryList.add(CountryStateCityList("GN", "Guinea"))
        countryList.add(CountryStateCityList("GW", "Guinea-Bissau"))
        countryList.add(CountryStateCityList("GY", "Guyana"))
        countryList.add(CountryStateCityList("HT", "Haiti"))
        countryList.add(CountryStateCityList("HN", "Honduras"))
        countryList.add(CountryStateCityList("HK", "Hong Kong SAR China"))
        countryList.add(CountryStateCityList("HU", "Hungary"))
        countryList.add(CountryStateCityList("IS", "Iceland"))
        countryList.add(CountryStateCityList("IN", "India"))
        countryList.add(CountryStateCityList("ID", "Indonesia"))
        countryList.add(CountryStateCityList("IR", "Iran"))
        countryList.add(CountryStateCityList("IQ", "Iraq"))
        countryList.add(CountryStateCityList("IE", "Ireland"))
        countryList.add(CountryStateCityList("IM", "Isle of Man"))
        countryList.add(CountryStateCityList("IL", "Israel"))
        countryList.add(CountryStateCityList("IT", "Italy"))
        countryList.add(CountryStateCityList("JM", "Jamaica"))
        countryList.add(CountryStateCityList("JP", "Japan"))
        countryList.add(CountryStateCityList("JE", "Jersey"))
        countryList.add(CountryStateCityList("JO", "Jordan"))
        countryList.add(CountryStateCityList("KZ", "Kazakhstan"))
        countryList.add(CountryStateCityList("KE", "Kenya"))
        countryList.add(CountryStateCityList("KI", "Kiribati"))
        countryList.add(CountryStateCityList("XK", "Kosovo"))
        countryList.add(CountryStateCityList("KW", "Kuwait"))
        countryList.add(CountryStateCityList("KG", "Kyrgyzstan"))
        countryList.add(CountryStateCityList("LA", "Laos"))
        countryList.add(CountryStateCityList("LV", "Latvia"))
        countryList.add(CountryStateCityList("LB", "Lebanon"))
        countryList.add(CountryStateCityList("LS", "Lesotho"))
        countryList.add(CountryStateCityList("LR", "Liberia"))
        countryList.add(CountryStateCityList("LY", "Libya"))
        countryList.add(CountryStateCityList("LI", "Liechtenstein"))
        countryList.add(CountryStateCityList("LT", "Lithuania"))
        countryList.add(CountryStateCityList("LU", "Luxembourg"))
        countryList.add(CountryStateCityList("MO", "Macau SAR China"))
        countryList.add(CountryStateCityList("MK", "Macedonia"))
        countryList.add(CountryStateCityList("MG", "Madagascar"))
        countryList.add(CountryStateCityList("MW", "Malawi"))
        countryList.add(CountryStateCityList("MV", "Maldives"))
        countryList.add(CountryStateCityList("ML", "Mali"))
        countryList.add(CountryStateCityList("MT", "Malta"))
        countryList.add(CountryStateCityList("MH", "Marshall Islands"))
        countryList.add(CountryStateCityList("MQ", "Martinique"))
        countryList.add(CountryStateCityList("MR", "Mauritania"))
        countryList.add(CountryStateCityList("MU", "Mauritius"))
        countryList.add(CountryStateCityList("YT", "Mayotte"))
        countryList.add(CountryStateCityList("MX", "Mexico"))
        countryList.add(CountryStateCityList("FM", "Micronesia"))
        countryList.add(CountryStateCityList("MD", "Moldova"))
        countryList.add(CountryStateCityList("MC", "Monaco"))
        countryList.add(CountryStateCityList("MN", "Mongolia"))
        countryList.add(CountryStateCityList("ME", "Montenegro"))
        countryList.add(CountryStateCityList("MS", "Montserrat"))
        countryList.add(CountryStateCityList("MA", "Morocco"))
        countryList.add(CountryStateCityList("MZ", "Mozambique"))
        countryList.add(CountryStateCityList("MM", "Myanmar (Burma)"))
        countryList.add(CountryStateCityList("NA", "Namibia"))
        countryList.add(CountryStateCityList("NR", "Nauru"))
        countryList.add(CountryStateCityList("NP", "Nepal"))
        countryList.add(CountryStateCityList("NL", "Netherlands"))
        countryList.add(CountryStateCityList("NC", "New Caledonia"))
        countryList.add(CountryStateCityList("NZ", "New Zealand"))
        countryList.add(CountryStateCityList("NI", "Nicaragua"))
        countryList.add(CountryStateCityList("NE", "Niger"))
        countryList.add(CountryStateCityList("NG", "Nigeria"))
        countryList.add(CountryStateCityList("NU", "Niue"))
        countryList.add(CountryStateCityList("NF", "Norfolk Island"))
        countryList.add(CountryStateCityList("KP", "North Korea"))
        countryList.add(CountryStateCityList("MP", "Northern Mariana Islands"))
        countryList.add(CountryStateCityList("NO", "Norway"))
        countryList.add(CountryStateCityList("OM", "Oman"))
        countryList.add(CountryStateCityList("PK", "Pakistan"))
        countryList.add(CountryStateCityList("PW", "Palau"))
        countryList.add(CountryStateCityList("PS", "Palestinian Territories"))
        countryList.add(CountryStateCityList("PA", "Panama"))
        countryList.add(CountryStateCityList("PG", "Papua New Guinea"))
        countryList.add(CountryStateCityList("PY", "Paraguay"))
        countryList.add(CountryStateCityList("PE", "Peru"))
        countryList.add(CountryStateCityList("PH", "Philippines"))
        countryList.add(CountryStateCityList("PN", "Pitcairn Islands"))
        countryList.add(CountryStateCityList("PL", "Poland"))
        countryList.add(CountryStateCityList("PT", "Portugal"))
        countryList.add(CountryStateCityList("PR", "Puerto Rico"))
        countryList.add(CountryStateCityList("QA", "Qatar"))
        countryList.add(CountryStateCityList("RE", "Réunion"))
        countryList.add(CountryStateCityList("RO", "Romania"))
        countryList.add(CountryStateCityList("RU", "Russia"))
        countryList.add(CountryStateCityList("RW", "Rwanda"))
        countryList.add(CountryStateCityList("WS", "Samoa"))
        countryList.add(CountryStateCityList("SM", "San Marino"))
        countryList.add(CountryStateCityList("ST", "São Tomé & Príncipe"))
        countryList.add(CountryStateCityList("SA", "Saudi Arabia"))
        countryList.add(CountryStateCityList("SN", "Senegal"))
        countryList.add(CountryStateCityList("RS", "Serbia"))
        countryList.add(CountryStateCityList("SC", "Seychelles"))
        countryList.add(CountryStateCityList("SL", "Sierra Leone"))
        countryList.add(CountryStateCityList("SG", "Singapore"))
        countryList.add(CountryStateCityList("SX", "Sint Maarten"))
        countryList.add(CountryStateCityList("SK", "Slovakia"))
        countryList.add(CountryStateCityList("SI", "Slovenia"))
        countryList.add(CountryStateCityList("SB", "Solomon Islands"))
        countryList.add(CountryStateCityList("SO", "Somalia"))
        countryList.add(CountryStateCityList("ZA", "South Africa"))
        countryList.add(CountryStateCityList("GS", "South Georgia & South Sandwich Islands"))
        countryList.add(CountryStateCityList("KR", "South Korea"))
        countryList.add(CountryStateCityList("SS", "South Sudan"))
        countryList.add(CountryStateCityList("ES", "Spain"))
        countryList.add(CountryStateCityList("LK", "Sri Lanka"))
        countryList.add(CountryStateCityList("BL", "St. Barthélemy"))
        countryList.add(CountryStateCityList("SH", "St. Helena"))
        countryList.add(CountryStateCityList("KN", "St. Kitts & Nevis"))
        countryList.add(CountryStateCityList("LC", "St. Lucia"))
        countryList.add(CountryStateCityList("MF", "St. Martin"))
        countryList.add(CountryStateCityList("PM", "St. Pierre & Miquelon"))
        countryList.add(CountryStateCityList("VC", "St. Vincent & Grenadines"))
        countryList.add(CountryStateCityList("SD", "Sudan"))
        countryList.add(CountryStateCityList("SR", "Suriname"))
        countryList.add(CountryStateCityList("SJ", "Svalbard & Jan Mayen"))
        countryList.add(CountryStateCityList("SZ", "Swaziland"))
        countryList.add(CountryStateCityList("SE", "Sweden"))
        countryList.add(CountryStateCityList("CH", "Switzerland"))
        countryList.add(CountryStateCityList("SY", "Syria"))
        countryList.add(CountryStateCityList("TW", "Taiwan"))
        countryList.add(CountryStateCityList("TJ", "Tajikistan"))
        countryList.add(CountryStateCityList("TZ", "Tanzania"))
        countryList.add(CountryStateCityList("TH", "Thailand"))
        countryList.add(CountryStateCityList("TL", "Timor-Leste"))
        countryList.add(CountryStateCityList("TG", "Togo"))
        countryList.add(CountryStateCityList("TK", "Tokelau"))
        countryList.add(CountryStateCityList("TO", "Tonga"))
        countryList.add(CountryStateCityList("TT", "Trinidad & Tobago"))
        countryList.add(CountryStateCityList("TA", "Tristan da Cunha"))
        countryList.add(CountryStateCityList("TN", "Tunisia"))
        countryList.add(CountryStateCityList("TR", "Turkey"))
        countryList.add(CountryStateCityList("TM", "Turkmenistan"))
        countryList.add(CountryStateCityList("TC", "Turks & Caicos Islands"))
        countryList.add(CountryStateCityList("TV", "Tuvalu"))
        countryList.add(CountryStateCityList("UM", "U.S. Outlying Islands"))
        countryList.add(CountryStateCityList("VI", "U.S. Virgin Islands"))
        countryList.add(CountryStateCityList("UG", "Uganda"))
        countryList.add(CountryStateCityList("UA", "Ukraine"))
        countryList.add(CountryStateCityList("GB", "United Kingdom"))
        countryList.add(CountryStateCityList("UN", "United Nations"))
        countryList.add(CountryStateCityList("US", "United States"))
        countryList.add(CountryStateCityList("UY", "Uruguay"))
        countryList.add(CountryStateCityList("UZ", "Uzbekistan"))
        countryList.add(CountryStateCityList("VU", "Vanuatu"))
        countryList.add(CountryStateCityList("VA", "Vatican City"))
        countryList.add(CountryStateCityList("VE", "Venezuela"))
        countryList.add(CountryStateCityList("VN", "Vietnam"))
        countryList.add(CountryStateCityList("WF", "Wallis & Futuna"))
        countryList.add(CountryStateCityList("EH", "Western Sahara"))
        countryList.add(CountryStateCityList("YE", "Yemen"))
        countryList.add(CountryStateCityList("ZM", "Zambia"))
        // Last country entry; the state list starts next.
        countryList.add(CountryStateCityList("ZW", "Zimbabwe"))

        // Nine states, kept in this insertion order. The codes are two letters like the country
        // codes, and AZ, AL and SH also appear as country codes in countryList, so a code only has
        // meaning inside its own list. The city blocks below follow the alphabetical order of
        // these codes (AJ, AL, AZ, DU, FU, RK, SH, UQ, WR), not the order of this list.
        stateList.add(CountryStateCityList("AZ", "Abu Dhabi"))
        stateList.add(CountryStateCityList("AL", "Al Ain"))
        stateList.add(CountryStateCityList("FU", "Fujairah"))
        stateList.add(CountryStateCityList("SH", "Sharjah"))
        stateList.add(CountryStateCityList("DU", "Dubai"))
        stateList.add(CountryStateCityList("RK", "Ras Al Khaimah"))
        stateList.add(CountryStateCityList("UQ", "Umm Al Quwain"))
        stateList.add(CountryStateCityList("AJ", "Ajman"))
        stateList.add(CountryStateCityList("WR", "Western Region"))

        // AJ block, the first in cityList. A key is the state code, a hyphen, then the display
        // name, e.g. key "AJ-Al Rawda 1" with name "Al Rawda 1". The city's display name is
        // exactly the part after the prefix.
        cityList.add(CountryStateCityList("AJ-Eye Of Ajman", "Eye Of Ajman"))
        cityList.add(CountryStateCityList("AJ-Aqua City", "Aqua City"))
        cityList.add(CountryStateCityList("AJ-Marmooka City", "Marmooka City"))
        cityList.add(CountryStateCityList("AJ-Park View City", "Park View City"))
        cityList.add(CountryStateCityList("AJ-Aamra", "Aamra"))
        cityList.add(CountryStateCityList("AJ-Al Helio City", "Al Helio City"))
        cityList.add(CountryStateCityList("AJ-Al Helio 1", "Al Helio 1"))
        cityList.add(CountryStateCityList("AJ-Al Helio 2", "Al Helio 2"))
        cityList.add(CountryStateCityList("AJ-Ajman Meadows", "Ajman Meadows"))
        cityList.add(CountryStateCityList("AJ-Chapal Village", "Chapal Village"))
        cityList.add(CountryStateCityList("AJ-Yasmeen", "Yasmeen"))
        cityList.add(CountryStateCityList("AJ-Al Zahya", "Al Zahya"))
        cityList.add(CountryStateCityList("AJ-Ajman Uptown", "Ajman Uptown"))
        cityList.add(CountryStateCityList("AJ-Al Bustan", "Al Bustan"))
        cityList.add(CountryStateCityList("AJ-Al Butain", "Al Butain"))
        cityList.add(CountryStateCityList("AJ-Liwara", "Liwara"))
        cityList.add(CountryStateCityList("AJ-Liwara 1", "Liwara 1"))
        cityList.add(CountryStateCityList("AJ-Liwara 2", "Liwara 2"))
        cityList.add(CountryStateCityList("AJ-Al-Zahra", "Al-Zahra"))
        cityList.add(CountryStateCityList("AJ-Al Rawda 1", "Al Rawda 1"))
        cityList.add(CountryStateCityList("AJ-Al Rawda 2", "Al Rawda 2"))
        cityList.add(CountryStateCityList("AJ-Al Rawda 3", "Al Rawda 3"))
        cityList.add(CountryStateCityList("AJ-Mwaihat", "Mwaihat"))
        cityList.add(CountryStateCityList("AJ-Al Mwaihat 1", "Al Mwaihat 1"))
        cityList.add(CountryStateCityList("AJ-Al Mwaihat 2", "Al Mwaihat 2"))
        cityList.add(CountryStateCityList("AJ-Al Mwaihat 3", "Al Mwaihat 3"))
        cityList.add(CountryStateCityList("AJ-Al Muntazi 1", "Al Muntazi 1"))
        cityList.add(CountryStateCityList("AJ-Al Muntazi 2", "Al Muntazi 2"))
        cityList.add(CountryStateCityList("AJ-Al Tallah 1", "Al Tallah 1"))
        cityList.add(CountryStateCityList("AJ-Al Tallah 2", "Al Tallah 2"))
        cityList.add(CountryStateCityList("AJ-Al Jurf", "Al Jurf"))
        cityList.add(CountryStateCityList("AJ-Al Jurf 1", "Al Jurf 1"))
        cityList.add(CountryStateCityList("AJ-Al Jurf 2", "Al Jurf 2"))
        cityList.add(CountryStateCityList("AJ-Al Nakhil", "Al Nakhil"))
        cityList.add(CountryStateCityList("AJ-Al Nakhil 1", "Al Nakhil 1"))
        cityList.add(CountryStateCityList("AJ-Al Nakhil 2", "Al Nakhil 2"))
        cityList.add(CountryStateCityList("AJ-Al Owan", "Al Owan"))
        cityList.add(CountryStateCityList("AJ-Al Rumailah", "Al Rumailah"))
        cityList.add(CountryStateCityList("AJ-Al Rumailah 1", "Al Rumailah 1"))
        cityList.add(CountryStateCityList("AJ-Al Rumailah 2", "Al Rumailah 2"))
        cityList.add(CountryStateCityList("AJ-Al Rumailah 3", "Al Rumailah 3"))
        cityList.add(CountryStateCityList("AJ-Al Rashidiya", "Al Rashidiya"))
        cityList.add(CountryStateCityList("AJ-Al Rashidiya 1", "Al Rashidiya 1"))
        cityList.add(CountryStateCityList("AJ-Al Rashidiya 2", "Al Rashidiya 2"))
        cityList.add(CountryStateCityList("AJ-Al Rashidiya 3", "Al Rashidiya 3"))
        cityList.add(CountryStateCityList("AJ-Old Industrial Area", "Old Industrial Area"))
        cityList.add(CountryStateCityList("AJ-Falcon Tower", "Falcon Tower"))
        cityList.add(CountryStateCityList("AJ-Sowan", "Sowan"))
        cityList.add(CountryStateCityList("AJ-Ajman1 Tower", "Ajman1 Tower"))
        cityList.add(CountryStateCityList("AJ-Ajman Freezone", "Ajman Freezone"))
        cityList.add(CountryStateCityList("AJ-Mishrif Villas", "Mishrif Villas"))
        cityList.add(CountryStateCityList("AJ-Mishrif City", "Mishrif City"))
        cityList.add(CountryStateCityList("AJ-Ajman Police Headquarters", "Ajman Police Headquarters"))
        cityList.add(CountryStateCityList("AJ-Safia", "Safia"))
        cityList.add(CountryStateCityList("AJ-Al Zorah", "Al Zorah"))
        cityList.add(CountryStateCityList("AJ-GMC", "GMC"))
        cityList.add(CountryStateCityList("AJ-Al Nuaimia", "Al Nuaimia"))
        cityList.add(CountryStateCityList("AJ-Al Nuaimia 1", "Al Nuaimia 1"))
        cityList.add(CountryStateCityList("AJ-Al Nuaimia 2", "Al Nuaimia 2"))
        cityList.add(CountryStateCityList("AJ-Al Nuaimia 3", "Al Nuaimia 3"))
        cityList.add(CountryStateCityList("AJ-Al Jerf Gardens", "Al Jerf Gardens"))
        cityList.add(CountryStateCityList("AJ-Al Jerf Industrial 1", "Al Jerf Industrial 1"))
        cityList.add(CountryStateCityList("AJ-Al Jerf Industrial 2", "Al Jerf Industrial 2"))
        cityList.add(CountryStateCityList("AJ-Al Jerf Industrial 3", "Al Jerf Industrial 3"))
        cityList.add(CountryStateCityList("AJ-Al Bahia", "Al Bahia"))
        cityList.add(CountryStateCityList("AJ-Al Hamidiya", "Al Hamidiya"))
        cityList.add(CountryStateCityList("AJ-Al Hamidiya 1", "Al Hamidiya 1"))
        cityList.add(CountryStateCityList("AJ-Al Hamidiya 2", "Al Hamidiya 2"))
        cityList.add(CountryStateCityList("AJ-Al Raqaib 1", "Al Raqaib 1"))
        cityList.add(CountryStateCityList("AJ-Al Raqaib 2", "Al Raqaib 2"))
        cityList.add(CountryStateCityList("AJ-Al Humaid City", "Al Humaid City"))
        cityList.add(CountryStateCityList("AJ-New Industrial City", "New Industrial City"))
        cityList.add(CountryStateCityList("AJ-Awali City", "Awali City"))
        cityList.add(CountryStateCityList("AJ-Sanaya Industrial Area", "Sanaya Industrial Area"))
        cityList.add(CountryStateCityList("AJ-Ain Ajman", "Ain Ajman"))
        cityList.add(CountryStateCityList("AJ-Fewa Ajman", "Fewa Ajman"))
        cityList.add(CountryStateCityList("AJ-New Industrial Area", "New Industrial Area"))
        cityList.add(CountryStateCityList("AJ-Ajman Industrial 1", "Ajman Industrial 1"))
        cityList.add(CountryStateCityList("AJ-Ajman Industrial 2", "Ajman Industrial 2"))
        cityList.add(CountryStateCityList("AJ-Hamriya Town", "Hamriya Town"))
        cityList.add(CountryStateCityList("AJ-Hamriya Freezone", "Hamriya Freezone"))
        cityList.add(CountryStateCityList("AJ-Ajman Villas", "Ajman Villas"))
        cityList.add(CountryStateCityList("AJ-Al Ameera Village", "Al Ameera Village"))
        cityList.add(CountryStateCityList("AJ-Al Ittihad Village", "Al Ittihad Village"))
        cityList.add(CountryStateCityList("AJ-Al Noor Tower Ajman", "Al Noor Tower Ajman"))
        cityList.add(CountryStateCityList("AJ-Escape Ajman", "Escape Ajman"))
        cityList.add(CountryStateCityList("AJ-Freej Balushi", "Freej Balushi"))
        cityList.add(CountryStateCityList("AJ-Green City", "Green City"))
        cityList.add(CountryStateCityList("AJ-Onyx City", "Onyx City"))
        cityList.add(CountryStateCityList("AJ-Ajman University", "Ajman University"))

        // AL block. Names can contain their own hyphens, as in "AL-Wadi Al Ain 3 - Al Khrair", so
        // the state code is only the text before the first hyphen. Splitting at every hyphen would
        // cut the name into pieces.
        cityList.add(CountryStateCityList("AL-Al Ain Industrial Area", "Al Ain Industrial Area"))
        cityList.add(CountryStateCityList("AL-New Al Sanaiya", "New Al Sanaiya"))
        cityList.add(CountryStateCityList("AL-Al Mutarad", "Al Mutarad"))
        cityList.add(CountryStateCityList("AL-Al Jimi", "Al Jimi"))
        cityList.add(CountryStateCityList("AL-Um Ghafa", "Um Ghafa"))
        cityList.add(CountryStateCityList("AL-Wadi Al Ain 3 - Al Khrair", "Wadi Al Ain 3 - Al Khrair"))
        cityList.add(CountryStateCityList("AL-Wadi Al Ain 2 - Al Khrair", "Wadi Al Ain 2 - Al Khrair"))
        cityList.add(CountryStateCityList("AL-Companies Camp Mezyad", "Companies Camp Mezyad"))
        cityList.add(CountryStateCityList("AL-Al Dhaher 5", "Al Dhaher 5"))
        cityList.add(CountryStateCityList("AL-Um Ghaffa Farms", "Um Ghaffa Farms"))
        cityList.add(CountryStateCityList("AL-Zakhir", "Zakhir"))
        cityList.add(CountryStateCityList("AL-Gafat Al Nayyar", "Gafat Al Nayyar"))
        cityList.add(CountryStateCityList("AL-Al Agaabiya", "Al Agaabiya"))
        cityList.add(CountryStateCityList("AL-Green Mubazzarah", "Green Mubazzarah"))
        cityList.add(CountryStateCityList("AL-Neima", "Neima"))
        cityList.add(CountryStateCityList("AL-Al Grayyeh", "Al Grayyeh"))
        cityList.add(CountryStateCityList("AL-Ramlat Zakher", "Ramlat Zakher"))
        cityList.add(CountryStateCityList("AL-Al Suwaifi", "Al Suwaifi"))
        cityList.add(CountryStateCityList("AL-Shiab Al Ashkhar", "Shiab Al Ashkhar"))
        cityList.add(CountryStateCityList("AL-Hai Zayed Mosque", "Hai Zayed Mosque"))
        cityList.add(CountryStateCityList("AL-Al Shuaibah", "Al Shuaibah"))
        cityList.add(CountryStateCityList("AL-Al Khalidiya", "Al Khalidiya"))
        cityList.add(CountryStateCityList("AL-Al Maqam", "Al Maqam"))
        cityList.add(CountryStateCityList("AL-Ghrebah", "Ghrebah"))
        cityList.add(CountryStateCityList("AL-Shaabiyat Al Maqam", "Shaabiyat Al Maqam"))
        cityList.add(CountryStateCityList("AL-UAE University New Campus", "UAE University New Campus"))
        cityList.add(CountryStateCityList("AL-Asharej", "Asharej"))
        cityList.add(CountryStateCityList("AL-Al Foah Area", "Al Foah Area"))
        cityList.add(CountryStateCityList("AL-Sweihan", "Sweihan"))
        cityList.add(CountryStateCityList("AL-Al Shwaib", "Al Shwaib"))
        cityList.add(CountryStateCityList("AL-Hili", "Hili"))
        cityList.add(CountryStateCityList("AL-Hili Sanaya", "Hili Sanaya"))
        cityList.add(CountryStateCityList("AL-Al Qattara", "Al Qattara"))
        cityList.add(CountryStateCityList("AL-Al Masoudi", "Al Masoudi"))
        cityList.add(CountryStateCityList("AL-Msaibeekh", "Msaibeekh"))
        cityList.add(CountryStateCityList("AL-Al Ain Fun City", "Al Ain Fun City"))
        cityList.add(CountryStateCityList("AL-Al Khaleef", "Al Khaleef"))
        cityList.add(CountryStateCityList("AL-Airport District", "Airport District"))
        cityList.add(CountryStateCityList("AL-Al Yahar", "Al Yahar"))
        cityList.add(CountryStateCityList("AL-Al Waha Al Amirah", "Al Waha Al Amirah"))
        cityList.add(CountryStateCityList("AL-Al Dhaher new", "Al Dhaher new"))
        cityList.add(CountryStateCityList("AL-Abu Samra", "Abu Samra"))
        cityList.add(CountryStateCityList("AL-Al Saad", "Al Saad"))
        cityList.add(CountryStateCityList("AL-Salamat", "Salamat"))
        // "AL-Al Bateen" shares its name with "AZ-Al Bateen" in the next block. The prefixes keep
        // the keys distinct, but a lookup by name alone would find both.
        cityList.add(CountryStateCityList("AL-Al Bateen", "Al Bateen"))
        cityList.add(CountryStateCityList("AL-Al Dhaher", "Al Dhaher"))
        cityList.add(CountryStateCityList("AL-Al Khabisi", "Al Khabisi"))
        cityList.add(CountryStateCityList("AL-Al Ain Zoo and Aquarium", "Al Ain Zoo and Aquarium"))
        cityList.add(CountryStateCityList("AL-Al Rifaah", "Al Rifaah"))
        cityList.add(CountryStateCityList("AL-Falaj Hazzaa", "Falaj Hazzaa"))
        cityList.add(CountryStateCityList("AL-Hai Jafeer Al Jadeed", "Hai Jafeer Al Jadeed"))
        cityList.add(CountryStateCityList("AL-Magar Al Dhabi", "Magar Al Dhabi"))
        cityList.add(CountryStateCityList("AL-New Manasir", "New Manasir"))
        cityList.add(CountryStateCityList("AL-Al Muwaiji", "Al Muwaiji"))
        cityList.add(CountryStateCityList("AL-Al Towayya", "Al Towayya"))
        cityList.add(CountryStateCityList("AL-Hazza Bin Zayed Stadium", "Hazza Bin Zayed Stadium"))
        cityList.add(CountryStateCityList("AL-Al Marakhaniya", "Al Marakhaniya"))
        cityList.add(CountryStateCityList("AL-Al Sarooj", "Al Sarooj"))
        cityList.add(CountryStateCityList("AL-Al Dahmaa", "Al Dahmaa"))
        cityList.add(CountryStateCityList("AL-Jebel hafeet", "Jebel hafeet"))
        cityList.add(CountryStateCityList("AL-Al Mutawaa", "Al Mutawaa"))
        cityList.add(CountryStateCityList("AL-Al Rawdha", "Al Rawdha"))
        cityList.add(CountryStateCityList("AL-Ain Al Faydah", "Ain Al Faydah"))
        cityList.add(CountryStateCityList("AL-Al Dhahrah", "Al Dhahrah"))
        cityList.add(CountryStateCityList("AL-Bu Kirayyah", "Bu Kirayyah"))
        cityList.add(CountryStateCityList("AL-Al Wagan", "Al Wagan"))
        cityList.add(CountryStateCityList("AL-AL Quaa", "AL Quaa"))


        // AZ block, the longest. "AZ-Al-Najda Street" shows the hyphen rule again: the first
        // hyphen ends the code, and "Al-Najda Street" is the name.
        cityList.add(CountryStateCityList("AZ-Navy Gate", "Navy Gate"))
        cityList.add(CountryStateCityList("AZ-Abu-Dhabi Mall", "Abu-Dhabi Mall"))
        cityList.add(CountryStateCityList("AZ-Old Mazda Road", "Old Mazda Road"))
        cityList.add(CountryStateCityList("AZ-Saraya", "Saraya"))
        cityList.add(CountryStateCityList("AZ-Qasr Al Bahar", "Qasr Al Bahar"))
        cityList.add(CountryStateCityList("AZ-Mina Zayed Port", "Mina Zayed Port"))
        // "AZ-Al Mina" and "DU-Al Mina" carry the same name; only the prefix tells them apart, so
        // matching has to use the full key or the code and name together.
        cityList.add(CountryStateCityList("AZ-Al Mina", "Al Mina"))
        cityList.add(CountryStateCityList("AZ-Warehouse District", "Warehouse District"))
        cityList.add(CountryStateCityList("AZ-Lulu Street", "Lulu Street"))
        cityList.add(CountryStateCityList("AZ-Central Market", "Central Market"))
        cityList.add(CountryStateCityList("AZ-Khalifa Street", "Khalifa Street"))
        cityList.add(CountryStateCityList("AZ-Hamdan Street", "Hamdan Street"))
        cityList.add(CountryStateCityList("AZ-Electra Street", "Electra Street"))
        cityList.add(CountryStateCityList("AZ-Al-Najda Street", "Al-Najda Street"))
        cityList.add(CountryStateCityList("AZ-Ziany Area", "Ziany Area"))
        cityList.add(CountryStateCityList("AZ-Hamdan Post Office", "Hamdan Post Office"))
        cityList.add(CountryStateCityList("AZ-Khalifa Energy Complex", "Khalifa Energy Complex"))
        cityList.add(CountryStateCityList("AZ-Al Falah street", "Al Falah street"))
        cityList.add(CountryStateCityList("AZ-Madinat Zayed Abu Dhabi City", "Madinat Zayed Abu Dhabi City"))
        cityList.add(CountryStateCityList("AZ-Sheikh Khalifa Medical City", "Sheikh Khalifa Medical City"))
        cityList.add(CountryStateCityList("AZ-Al Karama", "Al Karama"))
        cityList.add(CountryStateCityList("AZ-SKMC", "SKMC"))
        cityList.add(CountryStateCityList("AZ-Diplomatic Area", "Diplomatic Area"))
        cityList.add(CountryStateCityList("AZ-W 14-02", "W 14-02"))
        cityList.add(CountryStateCityList("AZ-W 15-02", "W 15-02"))
        cityList.add(CountryStateCityList("AZ-Embassy Area", "Embassy Area"))
        cityList.add(CountryStateCityList("AZ-Police College", "Police College"))
        cityList.add(CountryStateCityList("AZ-Abu-Dhabi Police Academy", "Abu-Dhabi Police Academy"))
        cityList.add(CountryStateCityList("AZ-Al Mushrif", "Al Mushrif"))
        cityList.add(CountryStateCityList("AZ-Al Mushrif 1", "Al Mushrif 1"))
        cityList.add(CountryStateCityList("AZ-Al Mushrif 2", "Al Mushrif 2"))
        cityList.add(CountryStateCityList("AZ-Al Mushrif 3", "Al Mushrif 3"))
        cityList.add(CountryStateCityList("AZ-Al Mushrif 4", "Al Mushrif 4"))
        cityList.add(CountryStateCityList("AZ-Al Mushrif 5", "Al Mushrif 5"))
        cityList.add(CountryStateCityList("AZ-Al Yasat Complex", "Al Yasat Complex"))
        cityList.add(CountryStateCityList("AZ-Sheikh Suroor Compound", "Sheikh Suroor Compound"))
        cityList.add(CountryStateCityList("AZ-Al-Saada Street", "Al-Saada Street"))
        cityList.add(CountryStateCityList("AZ-Al Zaab", "Al Zaab"))
        cityList.add(CountryStateCityList("AZ-Al Wahda", "Al Wahda"))
        cityList.add(CountryStateCityList("AZ-Delma street", "Delma street"))
        cityList.add(CountryStateCityList("AZ-Al Nahyan", "Al Nahyan"))
        cityList.add(CountryStateCityList("AZ-Abu Dhabi Media Co", "Abu Dhabi Media Co"))
        cityList.add(CountryStateCityList("AZ-Hazza Bin Zayed Street", "Hazza Bin Zayed Street"))
        cityList.add(CountryStateCityList("AZ-Hadbat al Zaafarana", "Hadbat al Zaafarana"))
        cityList.add(CountryStateCityList("AZ-Abu-Dhabi Indian School", "Abu-Dhabi Indian School"))
        cityList.add(CountryStateCityList("AZ-Hadharem", "Hadharem"))
        cityList.add(CountryStateCityList("AZ-ADCO Compound", "ADCO Compound"))
        cityList.add(CountryStateCityList("AZ-Al Hosn", "Al Hosn"))
        cityList.add(CountryStateCityList("AZ-Ras Al Akhdar", "Ras Al Akhdar"))
        cityList.add(CountryStateCityList("AZ-Marina Village", "Marina Village"))
        cityList.add(CountryStateCityList("AZ-Marina Mall", "Marina Mall"))
        cityList.add(CountryStateCityList("AZ-Khalidiya Village", "Khalidiya Village"))
        cityList.add(CountryStateCityList("AZ-Al Naser Street", "Al Naser Street"))
        cityList.add(CountryStateCityList("AZ-Al Bateen", "Al Bateen"))
        cityList.add(CountryStateCityList("AZ-Al Manaseer", "Al Manaseer"))
        cityList.add(CountryStateCityList("AZ-Qasr al Shati Area", "Qasr al Shati Area"))
        cityList.add(CountryStateCityList("AZ-Al Khubeirah", "Al Khubeirah"))
        cityList.add(CountryStateCityList("AZ-Baynoonah Street", "Baynoonah Street"))
        cityList.add(CountryStateCityList("AZ-Daratul Mia", "Daratul Mia"))
        cityList.add(CountryStateCityList("AZ-Al Manhal", "Al Manhal"))
        cityList.add(CountryStateCityList("AZ-Al Tabbiyah", "Al Tabbiyah"))
        cityList.add(CountryStateCityList("AZ-Istiklal Street", "Istiklal Street"))
        cityList.add(CountryStateCityList("AZ-Officers City", "Officers City"))
        cityList.add(CountryStateCityList("AZ-Officer Club", "Officer Club"))
        cityList.add(CountryStateCityList("AZ-Danet Gateway", "Danet Gateway"))
        cityList.add(CountryStateCityList("AZ-Umm Al Nar", "Umm Al Nar"))
        cityList.add(CountryStateCityList("AZ-Maqta Bridge", "Maqta Bridge"))
        cityList.add(CountryStateCityList("AZ-Khor Al Maqta", "Khor Al Maqta"))
        cityList.add(CountryStateCityList("AZ-Fairmont Residences", "Fairmont Residences"))
        cityList.add(CountryStateCityList("AZ-Mangrove One", "Mangrove One"))
        cityList.add(CountryStateCityList("AZ-SAS Al Nakheel Village", "SAS Al Nakheel Village"))
        cityList.add(CountryStateCityList("AZ-Al Bateen Airport", "Al Bateen Airport"))
        cityList.add(CountryStateCityList("AZ-Khalifa Park", "Khalifa Park"))
        cityList.add(CountryStateCityList("AZ-Orynx Gardens", "Orynx Gardens"))
        cityList.add(CountryStateCityList("AZ-Zayed Sports City", "Zayed Sports City"))
        cityList.add(CountryStateCityList("AZ-Abu Dhabi Exhibition Centre (ADNEC)", "Abu Dhabi Exhibition Centre (ADNEC)"))
        cityList.add(CountryStateCityList("AZ-Carrefour Airport Road", "Carrefour Airport Road"))
        cityList.add(CountryStateCityList("AZ-Abu Dhabi Muncipality", "Abu Dhabi Muncipality"))
        cityList.add(CountryStateCityList("AZ-Between The Bridges", "Between The Bridges"))
        cityList.add(CountryStateCityList("AZ-Al Reem Island", "Al Reem Island"))
        cityList.add(CountryStateCityList("AZ-Al Maryah Island", "Al Maryah Island"))
        cityList.add(CountryStateCityList("AZ-Saadiyat Island", "Saadiyat Island"))
        cityList.add(CountryStateCityList("AZ-Saadiyat Marina District", "Saadiyat Marina District"))
        cityList.add(CountryStateCityList("AZ-Industrial City Of Abu Dhabi", "Industrial City Of Abu Dhabi"))
        cityList.add(CountryStateCityList("AZ-Al Dhafra Air Base Area", "Al Dhafra Air Base Area"))
        cityList.add(CountryStateCityList("AZ-Mussafah Shabia", "Mussafah Shabia"))
        cityList.add(CountryStateCityList("AZ-ME 1))Mussaffa Shabiya", "ME 1))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 2))Mussaffa Shabiya", "ME 2))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 3))Mussaffa Shabiya", "ME 3))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 4))Mussaffa Shabiya", "ME 4))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 5))Mussaffa Shabiya", "ME 5))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 6))Mussaffa Shabiya", "ME 6))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 7))Mussaffa Shabiya", "ME 7))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 8))Mussaffa Shabiya", "ME 8))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 9))Mussaffa Shabiya", "ME 9))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 10))Mussaffa Shabiya", "ME 10))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 11))Mussaffa Shabiya", "ME 11))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 12))Mussaffa Shabiya", "ME 12))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 13))Mussaffa Shabiya", "ME 13))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 14))Mussaffa Shabiya", "ME 14))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 15))Mussaffa Shabiya", "ME 15))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-ME 16))Mussaffa Shabiya", "ME 16))Mussaffa Shabiya"))
        cityList.add(CountryStateCityList("AZ-Mussafah Industrial Area", "Mussafah Industrial Area"))
        cityList.add(CountryStateCityList("AZ-Mussafah Police Station Area", "Mussafah Police Station Area"))
        // Numbered entries here are in text order, not numeric order: "M 1", then "M 10" to "M
        // 19", then "M 2". A list sorted by the name string would keep this same sequence.
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 1", "Mussaffa Industrial M 1"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 10", "Mussaffa Industrial M 10"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 11", "Mussaffa Industrial M 11"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 12", "Mussaffa Industrial M 12"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 13", "Mussaffa Industrial M 13"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 14", "Mussaffa Industrial M 14"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 15", "Mussaffa Industrial M 15"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 16", "Mussaffa Industrial M 16"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 17", "Mussaffa Industrial M 17"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 18", "Mussaffa Industrial M 18"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 19", "Mussaffa Industrial M 19"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 2", "Mussaffa Industrial M 2"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 20", "Mussaffa Industrial M 20"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 21", "Mussaffa Industrial M 21"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 22", "Mussaffa Industrial M 22"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 23", "Mussaffa Industrial M 23"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 24", "Mussaffa Industrial M 24"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 26", "Mussaffa Industrial M 26"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M3", "Mussaffa Industrial M3"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 32/1", "Mussaffa Industrial M 32/1"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 32/2", "Mussaffa Industrial M 32/2"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 33", "Mussaffa Industrial M 33"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 35", "Mussaffa Industrial M 35"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 36", "Mussaffa Industrial M 36"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 37", "Mussaffa Industrial M 37"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 38", "Mussaffa Industrial M 38"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 39", "Mussaffa Industrial M 39"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 4", "Mussaffa Industrial M 4"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 40", "Mussaffa Industrial M 40"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 42", "Mussaffa Industrial M 42"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 43", "Mussaffa Industrial M 43"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 44", "Mussaffa Industrial M 44"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 45", "Mussaffa Industrial M 45"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 46", "Mussaffa Industrial M 46"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 5", "Mussaffa Industrial M 5"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 6", "Mussaffa Industrial M 6"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 7", "Mussaffa Industrial M 7"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 8", "Mussaffa Industrial M 8"))
        cityList.add(CountryStateCityList("AZ-Mussaffa Industrial M 9", "Mussaffa Industrial M 9"))
        cityList.add(CountryStateCityList("AZ-Mussaffa West 4 - MW 4", "Mussaffa West 4 - MW 4"))
        cityList.add(CountryStateCityList("AZ-Al Dhafra Workers Village", "Al Dhafra Workers Village"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East", "Bani Yas East"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 1", "Bani Yas East 1"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 2", "Bani Yas East 2"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 2-01", "Bani Yas East 2-01"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 2-02", "Bani Yas East 2-02"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 2-03", "Bani Yas East 2-03"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 2-04", "Bani Yas East 2-04"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 2-05", "Bani Yas East 2-05"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 3", "Bani Yas East 3"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 4", "Bani Yas East 4"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 5", "Bani Yas East 5"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 6", "Bani Yas East 6"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 7", "Bani Yas East 7"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 8", "Bani Yas East 8"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 9", "Bani Yas East 9"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 10", "Bani Yas East 10"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 11", "Bani Yas East 11"))
        cityList.add(CountryStateCityList("AZ-Bani Yas East 13", "Bani Yas East 13"))
        cityList.add(CountryStateCityList("AZ-Bani Yas West", "Bani Yas West"))
        cityList.add(CountryStateCityList("AZ-Bani Yas West 2", "Bani Yas West 2"))
        cityList.add(CountryStateCityList("AZ-Bani Yas West 3", "Bani Yas West 3"))
        cityList.add(CountryStateCityList("AZ-Bani Yas West 4", "Bani Yas West 4"))
        cityList.add(CountryStateCityList("AZ-Baniyas City", "Baniyas City"))
        cityList.add(CountryStateCityList("AZ-Bawabat Al Sharq", "Bawabat Al Sharq"))
        cityList.add(CountryStateCityList("AZ-Al Jaber Mafraq Camp", "Al Jaber Mafraq Camp"))
        cityList.add(CountryStateCityList("AZ-Al Mafraq", "Al Mafraq"))
        cityList.add(CountryStateCityList("AZ-Mafraq Workers City", "Mafraq Workers City"))
        cityList.add(CountryStateCityList("AZ-Al Wathba", "Al Wathba"))
        cityList.add(CountryStateCityList("AZ-Al Wathba South New", "Al Wathba South New"))
        cityList.add(CountryStateCityList("AZ-Mohammed Bin Zayed City", "Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Mazyad Compound", "Mazyad Compound"))
        // The same text ordering applies to the Z-numbered entries: "Z 1", then "Z 12" to "Z 19",
        // then "Z 2", "Z 20" and so on.
        cityList.add(CountryStateCityList("AZ-Z 1 Mohammed Bin Zayed City", "Z 1 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 12 Mohammed Bin Zayed City", "Z 12 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 13 Mohammed Bin Zayed City", "Z 13 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 14 Mohammed Bin Zayed City", "Z 14 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 15 Mohammed Bin Zayed City", "Z 15 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 16 Mohammed Bin Zayed City", "Z 16 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 17 Mohammed Bin Zayed City", "Z 17 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 18 Mohammed Bin Zayed City", "Z 18 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 19 Mohammed Bin Zayed City", "Z 19 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 2 Mohammed Bin Zayed City", "Z 2 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 20 Mohammed Bin Zayed City", "Z 20 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 21 Mohammed Bin Zayed City", "Z 21 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 22 Mohammed Bin Zayed City", "Z 22 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 23 Mohammed Bin Zayed City", "Z 23 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 24 Mohammed Bin Zayed City", "Z 24 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 25 Mohammed Bin Zayed City", "Z 25 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 26 Mohammed Bin Zayed City", "Z 26 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 27 Mohammed Bin Zayed City", "Z 27 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 29 Mohammed Bin Zayed City", "Z 29 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 3 Mohammed Bin Zayed City", "Z 3 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 30 Mohammed Bin Zayed City", "Z 30 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 31 Mohammed Bin Zayed City", "Z 31 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 32 Mohammed Bin Zayed City", "Z 32 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 33 Mohammed Bin Zayed City", "Z 33 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 34 Mohammed Bin Zayed City", "Z 34 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 35 Mohammed Bin Zayed City", "Z 35 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 36 Mohammed Bin Zayed City", "Z 36 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 4 Mohammed Bin Zayed City", "Z 4 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 5 Mohammed Bin Zayed City", "Z 5 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 6 Mohammed Bin Zayed City", "Z 6 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 6-01 Mohammed Bin Zayed City", "Z 6-01 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 7 Mohammed Bin Zayed City", "Z 7 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 8 Mohammed Bin Zayed City", "Z 8 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 9 Mohammed Bin Zayed City", "Z 9 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Z 9-01 Mohammed Bin Zayed City", "Z 9-01 Mohammed Bin Zayed City"))
        cityList.add(CountryStateCityList("AZ-Abu Dhabi Intl Airport", "Abu Dhabi Intl Airport"))
        cityList.add(CountryStateCityList("AZ-Khalifa City A", "Khalifa City A"))
        cityList.add(CountryStateCityList("AZ-Masdar City", "Masdar City"))
        cityList.add(CountryStateCityList("AZ-Al Raha Beach", "Al Raha Beach"))
        cityList.add(CountryStateCityList("AZ-Yas Island", "Yas Island"))
        cityList.add(CountryStateCityList("AZ-Yas Acres", "Yas Acres"))
        cityList.add(CountryStateCityList("AZ-Yas Island National Housing Project", "Yas Island National Housing Project"))
        cityList.add(CountryStateCityList("AZ-Al Raha Gardens", "Al Raha Gardens"))
        cityList.add(CountryStateCityList("AZ-Abu-Dhabi Golf club & Resort", "Abu-Dhabi Golf club & Resort"))
        cityList.add(CountryStateCityList("AZ-Watani Project", "Watani Project"))
        cityList.add(CountryStateCityList("AZ-Rawdat Al Reef", "Rawdat Al Reef"))
        cityList.add(CountryStateCityList("AZ-Al Reef", "Al Reef"))
        cityList.add(CountryStateCityList("AZ-Al Reef Downtown", "Al Reef Downtown"))
        cityList.add(CountryStateCityList("AZ-Arabian Village", "Arabian Village"))
        cityList.add(CountryStateCityList("AZ-Contemporary Village", "Contemporary Village"))
        cityList.add(CountryStateCityList("AZ-Desert Village", "Desert Village"))
        cityList.add(CountryStateCityList("AZ-Mediterranean Village", "Mediterranean Village"))
        cityList.add(CountryStateCityList("AZ-Al-Falah City", "Al-Falah City"))
        cityList.add(CountryStateCityList("AZ-Al Falah 1", "Al Falah 1"))
        cityList.add(CountryStateCityList("AZ-Al Falah 2", "Al Falah 2"))
        cityList.add(CountryStateCityList("AZ-Al Falah 4", "Al Falah 4"))
        cityList.add(CountryStateCityList("AZ-Al Shalila", "Al Shalila"))
        cityList.add(CountryStateCityList("AZ-Hydra Village", "Hydra Village"))
        cityList.add(CountryStateCityList("AZ-Old Shahamma", "Old Shahamma"))
        cityList.add(CountryStateCityList("AZ-Al Shahama", "Al Shahama"))
        cityList.add(CountryStateCityList("AZ-New Shahama", "New Shahama"))
        cityList.add(CountryStateCityList("AZ-New Shahama South", "New Shahama South"))
        cityList.add(CountryStateCityList("AZ-Officer's Villas (Defense Houses)", "Officer's Villas (Defense Houses)"))
        cityList.add(CountryStateCityList("AZ-Samha Area", "Samha Area"))
        cityList.add(CountryStateCityList("AZ-Al Samha East", "Al Samha East"))
        cityList.add(CountryStateCityList("AZ-Al Samha West", "Al Samha West"))
        cityList.add(CountryStateCityList("AZ-Rahba", "Rahba"))
        cityList.add(CountryStateCityList("AZ-Al Bahya", "Al Bahya"))
        cityList.add(CountryStateCityList("AZ-Al Bahya (New Bahya)", "Al Bahya (New Bahya)"))
        cityList.add(CountryStateCityList("AZ-Al-Bahia-A", "Al-Bahia-A"))
        // The Shakhbout blocks follow the same text order: 1, 10 to 19, 2, 20 to 29, 3, 30, 31,
        // then 4 to 9.
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 1", "Shakhbout Block 1"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 10", "Shakhbout Block 10"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 11", "Shakhbout Block 11"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 12", "Shakhbout Block 12"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 13", "Shakhbout Block 13"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 14", "Shakhbout Block 14"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 15", "Shakhbout Block 15"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 16", "Shakhbout Block 16"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 17", "Shakhbout Block 17"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 18", "Shakhbout Block 18"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 19", "Shakhbout Block 19"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 2", "Shakhbout Block 2"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 20", "Shakhbout Block 20"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 21", "Shakhbout Block 21"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 22", "Shakhbout Block 22"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 23", "Shakhbout Block 23"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 24", "Shakhbout Block 24"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 25", "Shakhbout Block 25"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 26", "Shakhbout Block 26"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 27", "Shakhbout Block 27"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 28", "Shakhbout Block 28"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 29", "Shakhbout Block 29"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 3", "Shakhbout Block 3"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 30", "Shakhbout Block 30"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 31", "Shakhbout Block 31"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 4", "Shakhbout Block 4"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 5", "Shakhbout Block 5"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 6", "Shakhbout Block 6"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 7", "Shakhbout Block 7"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 8", "Shakhbout Block 8"))
        cityList.add(CountryStateCityList("AZ-Shakhbout Block 9", "Shakhbout Block 9"))
        cityList.add(CountryStateCityList("AZ-Khalifha City B", "Khalifha City B"))
        cityList.add(CountryStateCityList("AZ-Al Shamkha", "Al Shamkha"))
        cityList.add(CountryStateCityList("AZ-Al Shamkha 1", "Al Shamkha 1"))
        cityList.add(CountryStateCityList("AZ-Al Shamkha 2", "Al Shamkha 2"))
        cityList.add(CountryStateCityList("AZ-Al Shamkha 3", "Al Shamkha 3"))
        cityList.add(CountryStateCityList("AZ-Al Shamkha 6", "Al Shamkha 6"))
        cityList.add(CountryStateCityList("AZ-Al Shamkha 7", "Al Shamkha 7"))
        cityList.add(CountryStateCityList("AZ-Al Shamkha 8", "Al Shamkha 8"))
        cityList.add(CountryStateCityList("AZ-Al Shamkha 9", "Al Shamkha 9"))
        cityList.add(CountryStateCityList("AZ-Al Shamkha 16", "Al Shamkha 16"))
        cityList.add(CountryStateCityList("AZ-Al Shamkha 17", "Al Shamkha 17"))
        cityList.add(CountryStateCityList("AZ-Al Shamkha 19", "Al Shamkha 19"))
        cityList.add(CountryStateCityList("AZ-Al Shamkha 22", "Al Shamkha 22"))
        cityList.add(CountryStateCityList("AZ-Al Shamkha 24", "Al Shamkha 24"))
        cityList.add(CountryStateCityList("AZ-Al Shamkha South", "Al Shamkha South"))
        cityList.add(CountryStateCityList("AZ-Al Shawamek", "Al Shawamek"))
        cityList.add(CountryStateCityList("AZ-Al Shawamekh Block 1", "Al Shawamekh Block 1"))
        cityList.add(CountryStateCityList("AZ-Al Shawamekh Block 2", "Al Shawamekh Block 2"))
        cityList.add(CountryStateCityList("AZ-Al Shawamekh Block 3", "Al Shawamekh Block 3"))
        cityList.add(CountryStateCityList("AZ-Al Shawamekh Block 4", "Al Shawamekh Block 4"))
        cityList.add(CountryStateCityList("AZ-Al Shawamekh Block 5", "Al Shawamekh Block 5"))
        cityList.add(CountryStateCityList("AZ-Al Shawamekh Block 6", "Al Shawamekh Block 6"))
        cityList.add(CountryStateCityList("AZ-Al Shawamekh Block 7", "Al Shawamekh Block 7"))
        cityList.add(CountryStateCityList("AZ-Al Shawamekh Block 8", "Al Shawamekh Block 8"))
        cityList.add(CountryStateCityList("AZ-Al Shawamekh Block 9", "Al Shawamekh Block 9"))
        cityList.add(CountryStateCityList("AZ-Al Shawamekh Block 10", "Al Shawamekh Block 10"))
        cityList.add(CountryStateCityList("AZ-Al Shawamekh Block 11", "Al Shawamekh Block 11"))
        cityList.add(CountryStateCityList("AZ-Al Khalidiyah", "Al Khalidiyah"))
        cityList.add(CountryStateCityList("AZ-Al Markaziya", "Al Markaziya"))
        cityList.add(CountryStateCityList("AZ-Coconut Island", "Coconut Island"))
        cityList.add(CountryStateCityList("AZ-Lulu Island", "Lulu Island"))
        cityList.add(CountryStateCityList("AZ-Mushayrib Island", "Mushayrib Island"))
        cityList.add(CountryStateCityList("AZ-Nurai Island", "Nurai Island"))
        cityList.add(CountryStateCityList("AZ-Airport Street", "Airport Street"))
        cityList.add(CountryStateCityList("AZ-International school of Choueifat", "International school of Choueifat"))
        cityList.add(CountryStateCityList("AZ-Abu-Dhabi Bus Station", "Abu-Dhabi Bus Station"))
        cityList.add(CountryStateCityList("AZ-Garden Tower", "Garden Tower"))
        cityList.add(CountryStateCityList("AZ-Ferrari World", "Ferrari World"))
        cityList.add(CountryStateCityList("AZ-Al-Dar Lang", "Al-Dar Lang"))
        cityList.add(CountryStateCityList("AZ-Al Riyadiya", "Al Riyadiya"))
        cityList.add(CountryStateCityList("AZ-Emirates Palace Hotel", "Emirates Palace Hotel"))
        cityList.add(CountryStateCityList("AZ-Khalidiya Mall", "Khalidiya Mall"))
        cityList.add(CountryStateCityList("AZ-Bateen Towers", "Bateen Towers"))
        cityList.add(CountryStateCityList("AZ-Defence Road", "Defence Road"))
        cityList.add(CountryStateCityList("AZ-Abu-Dhabi Motor co", "Abu-Dhabi Motor co"))
        cityList.add(CountryStateCityList("AZ-Al-Noor Hospital", "Al-Noor Hospital"))
        cityList.add(CountryStateCityList("AZ-Petrolium Institute", "Petrolium Institute"))
        cityList.add(CountryStateCityList("AZ-Emirates Driving Co.", "Emirates Driving Co."))
        cityList.add(CountryStateCityList("AZ-Abu-Dhabi Traffic", "Abu-Dhabi Traffic"))
        cityList.add(CountryStateCityList("AZ-Qasr Al Sarab", "Qasr Al Sarab"))
        cityList.add(CountryStateCityList("AZ-Hydra Golf Walk", "Hydra Golf Walk"))
        cityList.add(CountryStateCityList("AZ-Al Dhafrah", "Al Dhafrah"))
        cityList.add(CountryStateCityList("AZ-Al Rowdah", "Al Rowdah"))
        cityList.add(CountryStateCityList("AZ-Al-Khaleej Al-Arabi St", "Al-Khaleej Al-Arabi St"))
        cityList.add(CountryStateCityList("AZ-Building Material City", "Building Material City"))
        cityList.add(CountryStateCityList("AZ-Corniche", "Corniche"))
        cityList.add(CountryStateCityList("AZ-Hoderiyyat", "Hoderiyyat"))
        cityList.add(CountryStateCityList("AZ-Mussafah", "Mussafah"))
        cityList.add(CountryStateCityList("AZ-Al Bandar", "Al Bandar"))
        cityList.add(CountryStateCityList("AZ-Madinat Zayed", "Madinat Zayed"))
        // "AZ-Al Qurm" has a namesake "RK-Al Qurm" in the RK block further down.
        cityList.add(CountryStateCityList("AZ-Al Qurm", "Al Qurm"))
        cityList.add(CountryStateCityList("AZ-Al Jurf Gardens", "Al Jurf Gardens"))
        cityList.add(CountryStateCityList("AZ-Nareel Island", "Nareel Island"))
        cityList.add(CountryStateCityList("AZ-Nahil", "Nahil"))
        cityList.add(CountryStateCityList("AZ-Al  Ajban", "Al  Ajban"))
        cityList.add(CountryStateCityList("AZ-Swehan", "Swehan"))


        // DU block. Several names here also occur under other codes, such as "DU-Al Karama" and
        // "AZ-Al Karama", and each copy has its own prefixed key.
        cityList.add(CountryStateCityList("DU-Bur Dubai", "Bur Dubai"))
        cityList.add(CountryStateCityList("DU-Al Shindagha", "Al Shindagha"))
        cityList.add(CountryStateCityList("DU-Al Ghubaiba", "Al Ghubaiba"))
        cityList.add(CountryStateCityList("DU-Al Souq Al Kabeer", "Al Souq Al Kabeer"))
        cityList.add(CountryStateCityList("DU-Meena Bazar", "Meena Bazar"))
        cityList.add(CountryStateCityList("DU-Creek Road", "Creek Road"))
        cityList.add(CountryStateCityList("DU-Al Kifaf", "Al Kifaf"))
        cityList.add(CountryStateCityList("DU-Al Mankhool", "Al Mankhool"))
        cityList.add(CountryStateCityList("DU-Zabeel Park", "Zabeel Park"))
        cityList.add(CountryStateCityList("DU-Musallah Al Eid", "Musallah Al Eid"))
        cityList.add(CountryStateCityList("DU-Golden Sands", "Golden Sands"))
        cityList.add(CountryStateCityList("DU-Port Rashid", "Port Rashid"))
        cityList.add(CountryStateCityList("DU-Bank Street Burdubai", "Bank Street Burdubai"))
        cityList.add(CountryStateCityList("DU-Al Mina", "Al Mina"))
        cityList.add(CountryStateCityList("DU-Al Raffa", "Al Raffa"))
        cityList.add(CountryStateCityList("DU-Rolla Street", "Rolla Street"))
        cityList.add(CountryStateCityList("DU-Khalid Bin Waleed", "Khalid Bin Waleed"))
        cityList.add(CountryStateCityList("DU-Al Hudaiba", "Al Hudaiba"))
        cityList.add(CountryStateCityList("DU-Al Jafiliya", "Al Jafiliya"))
        cityList.add(CountryStateCityList("DU-Dubai Immigration", "Dubai Immigration"))
        cityList.add(CountryStateCityList("DU-Dubai Maritime City", "Dubai Maritime City"))
        cityList.add(CountryStateCityList("DU-Al Karama", "Al Karama"))
        cityList.add(CountryStateCityList("DU-Sheikh Hamdan Colony", "Sheikh Hamdan Colony"))
        cityList.add(CountryStateCityList("DU-Karama Post Office", "Karama Post Office"))
        cityList.add(CountryStateCityList("DU-Karama Center", "Karama Center"))
        cityList.add(CountryStateCityList("DU-Al Jadaf", "Al Jadaf"))
        cityList.add(CountryStateCityList("DU-Culture Village", "Culture Village"))
        cityList.add(CountryStateCityList("DU-Oud Metha", "Oud Metha"))
        cityList.add(CountryStateCityList("DU-Wafi City", "Wafi City"))
        cityList.add(CountryStateCityList("DU-Lamcy Plaza", "Lamcy Plaza"))
        cityList.add(CountryStateCityList("DU-Umm Hurair 1", "Umm Hurair 1"))
        cityList.add(CountryStateCityList("DU-Umm Hurair 2", "Umm Hurair 2"))
        cityList.add(CountryStateCityList("DU-Old & New Consulate Areas", "Old & New Consulate Areas"))
        cityList.add(CountryStateCityList("DU-Rashid Hospital", "Rashid Hospital"))
        cityList.add(CountryStateCityList("DU-Dubai Healthcare City", "Dubai Healthcare City"))
        cityList.add(CountryStateCityList("DU-Dubai Courts", "Dubai Courts"))
        cityList.add(CountryStateCityList("DU-Jumeirah", "Jumeirah"))
        cityList.add(CountryStateCityList("DU-Jumeirah 1", "Jumeirah 1"))
        cityList.add(CountryStateCityList("DU-Jumeirah 2", "Jumeirah 2"))
        cityList.add(CountryStateCityList("DU-Jumeirah 3", "Jumeirah 3"))
        cityList.add(CountryStateCityList("DU-Jumeirah Bay", "Jumeirah Bay"))
        cityList.add(CountryStateCityList("DU-Al Manara", "Al Manara"))
        cityList.add(CountryStateCityList("DU-City Walk 1", "City Walk 1"))
        cityList.add(CountryStateCityList("DU-City Walk 2", "City Walk 2"))
        cityList.add(CountryStateCityList("DU-Al Safa 1", "Al Safa 1"))
        cityList.add(CountryStateCityList("DU-Al Safa 2", "Al Safa 2"))
        cityList.add(CountryStateCityList("DU-Safa Park", "Safa Park"))
        cityList.add(CountryStateCityList("DU-Umm Al Sheif", "Umm Al Sheif"))
        cityList.add(CountryStateCityList("DU-Al Safa", "Al Safa"))
        cityList.add(CountryStateCityList("DU-Al Badaa", "Al Badaa"))
        cityList.add(CountryStateCityList("DU-Umm Suqeim", "Umm Suqeim"))
        cityList.add(CountryStateCityList("DU-Umm Suqeim 1", "Umm Suqeim 1"))
        cityList.add(CountryStateCityList("DU-Umm Suqeim 2", "Umm Suqeim 2"))
        cityList.add(CountryStateCityList("DU-Umm Suqeim 3", "Umm Suqeim 3"))
        cityList.add(CountryStateCityList("DU-Burj Al-Arab", "Burj Al-Arab"))
        cityList.add(CountryStateCityList("DU-Al Satwa", "Al Satwa"))
        cityList.add(CountryStateCityList("DU-Zabeel", "Zabeel"))
        cityList.add(CountryStateCityList("DU-Zaabeel 1", "Zaabeel 1"))
        cityList.add(CountryStateCityList("DU-Zaabeel 2", "Zaabeel 2"))
        cityList.add(CountryStateCityList("DU-Al Khail Gate", "Al Khail Gate"))
        cityList.add(CountryStateCityList("DU-Al Khail Heights", "Al Khail Heights"))
        cityList.add(CountryStateCityList("DU-Trade Center 1", "Trade Center 1"))
        cityList.add(CountryStateCityList("DU-Trade Center 2", "Trade Center 2"))
        cityList.add(CountryStateCityList("DU-Dubai World Trade Center", "Dubai World Trade Center"))
        cityList.add(CountryStateCityList("DU-Emirates towers", "Emirates towers"))
        cityList.add(CountryStateCityList("DU-Business Bay", "Business Bay"))
        cityList.add(CountryStateCityList("DU-Downtown", "Downtown"))
        cityList.add(CountryStateCityList("DU-Dubai Mall", "Dubai Mall"))
        cityList.add(CountryStateCityList("DU-Downtown Burj Dubai", "Downtown Burj Dubai"))
        cityList.add(CountryStateCityList("DU-Downtown Dubai", "Downtown Dubai"))
        cityList.add(CountryStateCityList("DU-Emaar Square", "Emaar Square"))
        cityList.add(CountryStateCityList("DU-Al Quoz", "Al Quoz"))
        cityList.add(CountryStateCityList("DU-Al Quoz 1", "Al Quoz 1"))
        cityList.add(CountryStateCityList("DU-Al Quoz 2", "Al Quoz 2"))
        cityList.add(CountryStateCityList("DU-Al Quoz 3", "Al Quoz 3"))
        cityList.add(CountryStateCityList("DU-Al Quoz 4", "Al Quoz 4"))
        cityList.add(CountryStateCityList("DU-Al Qouz Industrial Area", "Al Qouz Industrial Area"))
        cityList.add(CountryStateCityList("DU-Al Quoz Industrial Area 1", "Al Quoz Industrial Area 1"))
        cityList.add(CountryStateCityList("DU-Al Quoz Industrial Area 2", "Al Quoz Industrial Area 2"))
        cityList.add(CountryStateCityList("DU-Al Quoz Industrial Area 3", "Al Quoz Industrial Area 3"))
        cityList.add(CountryStateCityList("DU-Al Quoz Industrial Area 4", "Al Quoz Industrial Area 4"))
        cityList.add(CountryStateCityList("DU-Khaleej Times", "Khaleej Times"))
        cityList.add(CountryStateCityList("DU-Al Quoz Mall", "Al Quoz Mall"))
        cityList.add(CountryStateCityList("DU-Al Marabea Street", "Al Marabea Street"))
        cityList.add(CountryStateCityList("DU-New Grand City Mall", "New Grand City Mall"))
        cityList.add(CountryStateCityList("DU-Al Merkadh", "Al Merkadh"))
        cityList.add(CountryStateCityList("DU-Nadd Al Sheba", "Nadd Al Sheba"))
        cityList.add(CountryStateCityList("DU-Nadd Al Sheba 1", "Nadd Al Sheba 1"))
        cityList.add(CountryStateCityList("DU-Nadd Al Sheba 2", "Nadd Al Sheba 2"))
        cityList.add(CountryStateCityList("DU-Nadd Al Sheba 3", "Nadd Al Sheba 3"))
        cityList.add(CountryStateCityList("DU-Nadd Al Sheba 4", "Nadd Al Sheba 4"))
        cityList.add(CountryStateCityList("DU-Meydan Grand Views", "Meydan Grand Views"))
        cityList.add(CountryStateCityList("DU-Meydan Heights", "Meydan Heights"))
        cityList.add(CountryStateCityList("DU-Millenium Estate by Meydan", "Millenium Estate by Meydan"))
        cityList.add(CountryStateCityList("DU-Hessyan 1", "Hessyan 1"))
        cityList.add(CountryStateCityList("DU-Hessyan 2", "Hessyan 2"))
        cityList.add(CountryStateCityList("DU-Jebel Ali Free Zone Authority (JAFZA)", "Jebel Ali Free Zone Authority (JAFZA)"))
        cityList.add(CountryStateCityList("DU-Jebel Ali Industrial 1", "Jebel Ali Industrial 1"))
        cityList.add(CountryStateCityList("DU-Jebel Ali Industrial 2", "Jebel Ali Industrial 2"))
        cityList.add(CountryStateCityList("DU-Jebel Ali Industrial 3", "Jebel Ali Industrial 3"))
        cityList.add(CountryStateCityList("DU-Mena Jebel Ali", "Mena Jebel Ali"))
        cityList.add(CountryStateCityList("DU-Ducab", "Ducab"))
        cityList.add(CountryStateCityList("DU-Techno Park", "Techno Park"))
        cityList.add(CountryStateCityList("DU-Dugas", "Dugas"))
        cityList.add(CountryStateCityList("DU-Jebel Ali Police Station", "Jebel Ali Police Station"))
        cityList.add(CountryStateCityList("DU-Jebel Ali Industrial Areas", "Jebel Ali Industrial Areas"))
        cityList.add(CountryStateCityList("DU-Downtown Jebel Ali", "Downtown Jebel Ali"))
        cityList.add(CountryStateCityList("DU-Jebel Ali (IBN Battuta Mall)", "Jebel Ali (IBN Battuta Mall)"))
        cityList.add(CountryStateCityList("DU-Jebel Ali 1", "Jebel Ali 1"))
        cityList.add(CountryStateCityList("DU-Jebel Ali 2", "Jebel Ali 2"))
        cityList.add(CountryStateCityList("DU-Jebel Ali 3", "Jebel Ali 3"))
        cityList.add(CountryStateCityList("DU-Sidar Hospital", "Sidar Hospital"))
        cityList.add(CountryStateCityList("DU-Al Ghadeer Village", "Al Ghadeer Village"))
        cityList.add(CountryStateCityList("DU-Madinat Al Mataar", "Madinat Al Mataar"))
        cityList.add(CountryStateCityList("DU-Dubai World Central", "Dubai World Central"))
        cityList.add(CountryStateCityList("DU-Humanitarian City", "Humanitarian City"))
        cityList.add(CountryStateCityList("DU-Mugatrah", "Mugatrah"))
        cityList.add(CountryStateCityList("DU-Saih Shuaib 1", "Saih Shuaib 1"))
        cityList.add(CountryStateCityList("DU-Saih Shuaib 2", "Saih Shuaib 2"))
        cityList.add(CountryStateCityList("DU-Saih Shuaib 3", "Saih Shuaib 3"))
        cityList.add(CountryStateCityList("DU-Saih Shuaib 4", "Saih Shuaib 4"))
        cityList.add(CountryStateCityList("DU-Dubai South", "Dubai South"))
        cityList.add(CountryStateCityList("DU-Dubai industrial Park", "Dubai industrial Park"))
        cityList.add(CountryStateCityList("DU-Dubai Waterfront", "Dubai Waterfront"))
        cityList.add(CountryStateCityList("DU-Jebel Ali Shooting Club", "Jebel Ali Shooting Club"))
        cityList.add(CountryStateCityList("DU-Jebel Ali DEWA", "Jebel Ali DEWA"))
        cityList.add(CountryStateCityList("DU-Al Hebiah 2", "Al Hebiah 2"))
        cityList.add(CountryStateCityList("DU-Al Hebiah 3", "Al Hebiah 3"))
        cityList.add(CountryStateCityList("DU-Dubai Lifestyle City", "Dubai Lifestyle City"))
        cityList.add(CountryStateCityList("DU-Falcon City of Wonders", "Falcon City of Wonders"))
        cityList.add(CountryStateCityList("DU-Legends Dubailand", "Legends Dubailand"))
        cityList.add(CountryStateCityList("DU-Majan", "Majan"))
        cityList.add(CountryStateCityList("DU-Samara", "Samara"))
        cityList.add(CountryStateCityList("DU-Al Barari Residences", "Al Barari Residences"))
        cityList.add(CountryStateCityList("DU-The Villa", "The Villa"))
        cityList.add(CountryStateCityList("DU-City of Arabia", "City of Arabia"))
        cityList.add(CountryStateCityList("DU-Global Village", "Global Village"))
        cityList.add(CountryStateCityList("DU-Al Fagaa", "Al Fagaa"))
        cityList.add(CountryStateCityList("DU-Al Hathmah", "Al Hathmah"))
        cityList.add(CountryStateCityList("DU-Al Lesaily", "Al Lesaily"))
        cityList.add(CountryStateCityList("DU-Al Maha", "Al Maha"))
        cityList.add(CountryStateCityList("DU-Al Marmoom", "Al Marmoom"))
        cityList.add(CountryStateCityList("DU-Al Rowaiyah 3", "Al Rowaiyah 3"))
        cityList.add(CountryStateCityList("DU-Al Selal", "Al Selal"))
        cityList.add(CountryStateCityList("DU-Al Yalayis 1", "Al Yalayis 1"))
        cityList.add(CountryStateCityList("DU-Al Yalayis 2", "Al Yalayis 2"))
        cityList.add(CountryStateCityList("DU-Al Yalayis 3", "Al Yalayis 3"))
        cityList.add(CountryStateCityList("DU-Al Yalayis 4", "Al Yalayis 4"))
        cityList.add(CountryStateCityList("DU-Al Yalayis 5", "Al Yalayis 5"))
        cityList.add(CountryStateCityList("DU-Al Yufrah 1", "Al Yufrah 1"))
        cityList.add(CountryStateCityList("DU-Al Yufrah 2", "Al Yufrah 2"))
        cityList.add(CountryStateCityList("DU-Bu Kadra", "Bu Kadra"))
        cityList.add(CountryStateCityList("DU-Grayteesah", "Grayteesah"))
        cityList.add(CountryStateCityList("DU-Margab", "Margab"))
        cityList.add(CountryStateCityList("DU-Margham", "Margham"))
        cityList.add(CountryStateCityList("DU-Remah", "Remah"))
        cityList.add(CountryStateCityList("DU-Umm Al Daman", "Umm Al Daman"))
        cityList.add(CountryStateCityList("DU-Umm Al Momeneen", "Umm Al Momeneen"))
        cityList.add(CountryStateCityList("DU-Umm Eselay", "Umm Eselay"))
        cityList.add(CountryStateCityList("DU-Umm Nahad 1", "Umm Nahad 1"))
        cityList.add(CountryStateCityList("DU-Umm Nahad 2", "Umm Nahad 2"))
        cityList.add(CountryStateCityList("DU-Umm Nahad 3", "Umm Nahad 3"))
        cityList.add(CountryStateCityList("DU-Umm Nahad 4", "Umm Nahad 4"))
        cityList.add(CountryStateCityList("DU-Dubai Outlet Mall", "Dubai Outlet Mall"))
        cityList.add(CountryStateCityList("DU-Dubailand Residence Complex", "Dubailand Residence Complex"))
        cityList.add(CountryStateCityList("DU-Mira Townhouses", "Mira Townhouses"))
        cityList.add(CountryStateCityList("DU-Tijara Town", "Tijara Town"))
        cityList.add(CountryStateCityList("DU-Dubai Investment Park DIP 2", "Dubai Investment Park DIP 2"))
        cityList.add(CountryStateCityList("DU-Dubai Investment Park DIP 1", "Dubai Investment Park DIP 1"))
        cityList.add(CountryStateCityList("DU-The Palisades", "The Palisades"))
        cityList.add(CountryStateCityList("DU-Greens community", "Greens community"))
        cityList.add(CountryStateCityList("DU-Akoya by Damac", "Akoya by Damac"))
        cityList.add(CountryStateCityList("DU-Remraam", "Remraam"))
        cityList.add(CountryStateCityList("DU-Studio City", "Studio City"))
        cityList.add(CountryStateCityList("DU-Dubai Sports City", "Dubai Sports City"))
        cityList.add(CountryStateCityList("DU-International Cricket Stadium", "International Cricket Stadium"))
        cityList.add(CountryStateCityList("DU-Dubai Autodrome & Business Park", "Dubai Autodrome & Business Park"))
        cityList.add(CountryStateCityList("DU-Motor City", "Motor City"))
        cityList.add(CountryStateCityList("DU-Green Community", "Green Community"))
        cityList.add(CountryStateCityList("DU-Green Community East", "Green Community East"))
        cityList.add(CountryStateCityList("DU-Green Community Motor City", "Green Community Motor City"))
        cityList.add(CountryStateCityList("DU-Green Community Village", "Green Community Village"))
        cityList.add(CountryStateCityList("DU-Green Community West", "Green Community West"))
        cityList.add(CountryStateCityList("DU-Uptown Motor City", "Uptown Motor City"))
        cityList.add(CountryStateCityList("DU-Saih Al Salam", "Saih Al Salam"))
        cityList.add(CountryStateCityList("DU-Wadi Al Safa 2", "Wadi Al Safa 2"))
        cityList.add(CountryStateCityList("DU-Wadi Al Safa 3", "Wadi Al Safa 3"))
        cityList.add(CountryStateCityList("DU-Wadi Al Safa 4", "Wadi Al Safa 4"))
        cityList.add(CountryStateCityList("DU-Wadi Al Safa 5", "Wadi Al Safa 5"))
        cityList.add(CountryStateCityList("DU-Wadi Al Safa 6", "Wadi Al Safa 6"))
        cityList.add(CountryStateCityList("DU-Wadi Al Safa 7", "Wadi Al Safa 7"))
        cityList.add(CountryStateCityList("DU-Skycourts", "Skycourts"))
        cityList.add(CountryStateCityList("DU-Al Reem", "Al Reem"))
        cityList.add(CountryStateCityList("DU-Layan Community", "Layan Community"))
        cityList.add(CountryStateCityList("DU-Saheel", "Saheel"))
        cityList.add(CountryStateCityList("DU-Zahra Townhouses and apartments", "Zahra Townhouses and apartments"))
        cityList.add(CountryStateCityList("DU-Arabian Ranches", "Arabian Ranches"))
        cityList.add(CountryStateCityList("DU-Arabian Ranches 2", "Arabian Ranches 2"))
        cityList.add(CountryStateCityList("DU-Meaisem 1", "Meaisem 1"))
        cityList.add(CountryStateCityList("DU-Meaisem 2", "Meaisem 2"))
        cityList.add(CountryStateCityList("DU-Jumeirah Golf Estates", "Jumeirah Golf Estates"))
        cityList.add(CountryStateCityList("DU-International Media Production Zone", "International Media Production Zone"))
        cityList.add(CountryStateCityList("DU-Jumeirah Beach Residence JBR", "Jumeirah Beach Residence JBR"))
        cityList.add(CountryStateCityList("DU-Acacia Avenues", "Acacia Avenues"))
        cityList.add(CountryStateCityList("DU-Al Sufouh", "Al Sufouh"))
        cityList.add(CountryStateCityList("DU-Al Sufouh 1", "Al Sufouh 1"))
        cityList.add(CountryStateCityList("DU-Al Sufouh 2", "Al Sufouh 2"))
        cityList.add(CountryStateCityList("DU-Knowledge Village", "Knowledge Village"))
        cityList.add(CountryStateCityList("DU-Police Academy", "Police Academy"))
        cityList.add(CountryStateCityList("DU-Dubai Pearl", "Dubai Pearl"))
        cityList.add(CountryStateCityList("DU-Souq Madinat Al-Jumeirah", "Souq Madinat Al-Jumeirah"))
        cityList.add(CountryStateCityList("DU-Dubai College", "Dubai College"))
        cityList.add(CountryStateCityList("DU-Dubai Internet City DIC", "Dubai Internet City DIC"))
        cityList.add(CountryStateCityList("DU-Dubai Media City", "Dubai Media City"))
        cityList.add(CountryStateCityList("DU-Dubai Marina", "Dubai Marina"))
        cityList.add(CountryStateCityList("DU-Nakhlat Jebel Ali", "Nakhlat Jebel Ali"))
        cityList.add(CountryStateCityList("DU-The Palm Jumeirah", "The Palm Jumeirah"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Circle JVC", "Jumeirah Village Circle JVC"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Circle District 10", "Jumeirah Village Circle District 10"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Circle District 11", "Jumeirah Village Circle District 11"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Circle District 12", "Jumeirah Village Circle District 12"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Circle District 13", "Jumeirah Village Circle District 13"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Circle District 14", "Jumeirah Village Circle District 14"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Circle District 15", "Jumeirah Village Circle District 15"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Circle District 16", "Jumeirah Village Circle District 16"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Circle District 17", "Jumeirah Village Circle District 17"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Circle District 18", "Jumeirah Village Circle District 18"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village South", "Jumeirah Village South"))
        cityList.add(CountryStateCityList("DU-Al Barsha", "Al Barsha"))
        cityList.add(CountryStateCityList("DU-Al Barsha 1 Mall Of The Emirates", "Al Barsha 1 Mall Of The Emirates"))
        cityList.add(CountryStateCityList("DU-Al Barsha 2", "Al Barsha 2"))
        cityList.add(CountryStateCityList("DU-Al Barsha 3", "Al Barsha 3"))
        cityList.add(CountryStateCityList("DU-Coral Botique Villas", "Coral Botique Villas"))
        cityList.add(CountryStateCityList("DU-Al Barsha South", "Al Barsha South"))
        cityList.add(CountryStateCityList("DU-Al Barsha South 1", "Al Barsha South 1"))
        cityList.add(CountryStateCityList("DU-Al Barsha South 2", "Al Barsha South 2"))
        cityList.add(CountryStateCityList("DU-Al Barsha South 3", "Al Barsha South 3"))
        cityList.add(CountryStateCityList("DU-Hadaeq Sheikh Mohammed Bin Rashid", "Hadaeq Sheikh Mohammed Bin Rashid"))
        cityList.add(CountryStateCityList("DU-Arjan", "Arjan"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Triangle JVT", "Jumeirah Village Triangle JVT"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Triangle District 1", "Jumeirah Village Triangle District 1"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Triangle District 2", "Jumeirah Village Triangle District 2"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Triangle District 3", "Jumeirah Village Triangle District 3"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Triangle District 4", "Jumeirah Village Triangle District 4"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Triangle District 5", "Jumeirah Village Triangle District 5"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Triangle District 6", "Jumeirah Village Triangle District 6"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Triangle District 7", "Jumeirah Village Triangle District 7"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Triangle District 8", "Jumeirah Village Triangle District 8"))
        cityList.add(CountryStateCityList("DU-Jumeirah Village Triangle District 9", "Jumeirah Village Triangle District 9"))
        cityList.add(CountryStateCityList("DU-Dubai BioTechnology And Research Park", "Dubai BioTechnology And Research Park"))
        cityList.add(CountryStateCityList("DU-Emaar Business Park", "Emaar Business Park"))
        cityList.add(CountryStateCityList("DU-The Greens", "The Greens"))
        cityList.add(CountryStateCityList("DU-Jebel Ali Race Course", "Jebel Ali Race Course"))
        cityList.add(CountryStateCityList("DU-Al Thanyah 2", "Al Thanyah 2"))
        cityList.add(CountryStateCityList("DU-Al Thanyah 3", "Al Thanyah 3"))
        cityList.add(CountryStateCityList("DU-Al Thanyah 4", "Al Thanyah 4"))
        cityList.add(CountryStateCityList("DU-Al Thanyah 5", "Al Thanyah 5"))
        cityList.add(CountryStateCityList("DU-Dubai Golf Club", "Dubai Golf Club"))
        cityList.add(CountryStateCityList("DU-Jumeirah Islands", "Jumeirah Islands"))
        cityList.add(CountryStateCityList("DU-Jumeirah Lakes Towers JLT", "Jumeirah Lakes Towers JLT"))
        cityList.add(CountryStateCityList("DU-DMCC", "DMCC"))
        cityList.add(CountryStateCityList("DU-Dubai American Academy", "Dubai American Academy"))
        cityList.add(CountryStateCityList("DU-Meadows", "Meadows"))
        cityList.add(CountryStateCityList("DU-The Meadows 1", "The Meadows 1"))
        cityList.add(CountryStateCityList("DU-The Meadows 2", "The Meadows 2"))
        cityList.add(CountryStateCityList("DU-The Meadows 3", "The Meadows 3"))
        cityList.add(CountryStateCityList("DU-The Meadows 4", "The Meadows 4"))
        cityList.add(CountryStateCityList("DU-The Meadows 5", "The Meadows 5"))
        cityList.add(CountryStateCityList("DU-The Meadows 6", "The Meadows 6"))
        cityList.add(CountryStateCityList("DU-The Meadows 7", "The Meadows 7"))
        cityList.add(CountryStateCityList("DU-The Meadows 8", "The Meadows 8"))
        cityList.add(CountryStateCityList("DU-The Meadows 9", "The Meadows 9"))
        // The Springs entries are in text order as well: 1, then 10 to 15, then 2 to 9.
        cityList.add(CountryStateCityList("DU-The Springs 1", "The Springs 1"))
        cityList.add(CountryStateCityList("DU-The Springs 10", "The Springs 10"))
        cityList.add(CountryStateCityList("DU-The Springs 11", "The Springs 11"))
        cityList.add(CountryStateCityList("DU-The Springs 12", "The Springs 12"))
        cityList.add(CountryStateCityList("DU-The Springs 14", "The Springs 14"))
        cityList.add(CountryStateCityList("DU-The Springs 15", "The Springs 15"))
        cityList.add(CountryStateCityList("DU-The Springs 2", "The Springs 2"))
        cityList.add(CountryStateCityList("DU-The Springs 3", "The Springs 3"))
        cityList.add(CountryStateCityList("DU-The Springs 4", "The Springs 4"))
        cityList.add(CountryStateCityList("DU-The Springs 5", "The Springs 5"))
        cityList.add(CountryStateCityList("DU-The Springs 6", "The Springs 6"))
        cityList.add(CountryStateCityList("DU-The Springs 7", "The Springs 7"))
        cityList.add(CountryStateCityList("DU-The Springs 8", "The Springs 8"))
        cityList.add(CountryStateCityList("DU-The Springs 9", "The Springs 9"))
        cityList.add(CountryStateCityList("DU-The Views", "The Views"))
        cityList.add(CountryStateCityList("DU-Emirates Hills", "Emirates Hills"))
        cityList.add(CountryStateCityList("DU-Springs", "Springs"))
        cityList.add(CountryStateCityList("DU-Jumeirah Park", "Jumeirah Park"))
        cityList.add(CountryStateCityList("DU-The Lakes", "The Lakes"))
        cityList.add(CountryStateCityList("DU-Emirates Golf Club", "Emirates Golf Club"))
        cityList.add(CountryStateCityList("DU-Discovery Gardens", "Discovery Gardens"))
        cityList.add(CountryStateCityList("DU-Al Furjan", "Al Furjan"))
        cityList.add(CountryStateCityList("DU-The Gardens", "The Gardens"))
        cityList.add(CountryStateCityList("DU-Zen Garden", "Zen Garden"))
        cityList.add(CountryStateCityList("DU-Jebel Ali Village", "Jebel Ali Village"))
        cityList.add(CountryStateCityList("DU-Al Baraha", "Al Baraha"))
        cityList.add(CountryStateCityList("DU-Al Wuheida", "Al Wuheida"))
        cityList.add(CountryStateCityList("DU-Nakhlat Deira", "Nakhlat Deira"))
        cityList.add(CountryStateCityList("DU-Baniyas Road", "Baniyas Road"))
        cityList.add(CountryStateCityList("DU-Deira Dubai", "Deira Dubai"))
        cityList.add(CountryStateCityList("DU-Al Muraqqabat", "Al Muraqqabat"))
        cityList.add(CountryStateCityList("DU-Al Muteena", "Al Muteena"))
        cityList.add(CountryStateCityList("DU-Al Rigga", "Al Rigga"))
        cityList.add(CountryStateCityList("DU-Maktoum Road", "Maktoum Road"))
        cityList.add(CountryStateCityList("DU-Port Saeed", "Port Saeed"))
        cityList.add(CountryStateCityList("DU-Deira City Center DCC", "Deira City Center DCC"))
        cityList.add(CountryStateCityList("DU-Business Village Area", "Business Village Area"))
        cityList.add(CountryStateCityList("DU-Rigga Al Buteen", "Rigga Al Buteen"))
        cityList.add(CountryStateCityList("DU-Al Khabaisi", "Al Khabaisi"))
        cityList.add(CountryStateCityList("DU-Salahuddin Road", "Salahuddin Road"))
        cityList.add(CountryStateCityList("DU-Al Murar", "Al Murar"))
        cityList.add(CountryStateCityList("DU-Nakheel", "Nakheel"))
        cityList.add(CountryStateCityList("DU-Al Daghaya", "Al Daghaya"))
        cityList.add(CountryStateCityList("DU-Al Mamzar", "Al Mamzar"))
        cityList.add(CountryStateCityList("DU-Ayal Nasir", "Ayal Nasir"))
        cityList.add(CountryStateCityList("DU-Corniche Deira", "Corniche Deira"))
        cityList.add(CountryStateCityList("DU-Al Nasr", "Al Nasr"))
        cityList.add(CountryStateCityList("DU-Palm Deira", "Palm Deira"))
        cityList.add(CountryStateCityList("DU-Fish Market", "Fish Market"))
        cityList.add(CountryStateCityList("DU-Al Hamriya Port", "Al Hamriya Port"))
        cityList.add(CountryStateCityList("DU-Hor Al Anz", "Hor Al Anz"))
        cityList.add(CountryStateCityList("DU-Hor Al Anz East", "Hor Al Anz East"))
        cityList.add(CountryStateCityList("DU-Al Buteen", "Al Buteen"))
        cityList.add(CountryStateCityList("DU-Al Ras", "Al Ras"))
        cityList.add(CountryStateCityList("DU-Deira Abra", "Deira Abra"))
        cityList.add(CountryStateCityList("DU-Al Sabkha", "Al Sabkha"))
        cityList.add(CountryStateCityList("DU-Gold Souk", "Gold Souk"))
        cityList.add(CountryStateCityList("DU-Naif", "Naif"))
        cityList.add(CountryStateCityList("DU-Al Qusais", "Al Qusais"))
        cityList.add(CountryStateCityList("DU-Al Qusais 1", "Al Qusais 1"))
        cityList.add(CountryStateCityList("DU-Al Qusais 2", "Al Qusais 2"))
        cityList.add(CountryStateCityList("DU-Al Qusais 3", "Al Qusais 3"))
        // "DU-Al Nahda" shares its name with "SH-Al Nahda" in the SH block.
        cityList.add(CountryStateCityList("DU-Al Nahda", "Al Nahda"))
        cityList.add(CountryStateCityList("DU-Al Nahda 1", "Al Nahda 1"))
        cityList.add(CountryStateCityList("DU-Al Nahda 2", "Al Nahda 2"))
        cityList.add(CountryStateCityList("DU-Al Mulla Plaza", "Al Mulla Plaza"))
        cityList.add(CountryStateCityList("DU-Baghdad Street", "Baghdad Street"))
        cityList.add(CountryStateCityList("DU-Qusais Industrial Area", "Qusais Industrial Area"))
        cityList.add(CountryStateCityList("DU-Al Qusais Industrial 1", "Al Qusais Industrial 1"))
        cityList.add(CountryStateCityList("DU-Al Qusais Industrial 2", "Al Qusais Industrial 2"))
        cityList.add(CountryStateCityList("DU-Al Qusais Industrial 3", "Al Qusais Industrial 3"))
        cityList.add(CountryStateCityList("DU-Al Qusais Industrial 4", "Al Qusais Industrial 4"))
        cityList.add(CountryStateCityList("DU-Al Qusais Industrial 5", "Al Qusais Industrial 5"))
        cityList.add(CountryStateCityList("DU-Damascus Street", "Damascus Street"))
        cityList.add(CountryStateCityList("DU-Sonapur", "Sonapur"))
        cityList.add(CountryStateCityList("DU-Madina Badr", "Madina Badr"))
        cityList.add(CountryStateCityList("DU-Al Muhaisnah 1", "Al Muhaisnah 1"))
        cityList.add(CountryStateCityList("DU-Al Muhaisnah 2", "Al Muhaisnah 2"))
        cityList.add(CountryStateCityList("DU-Al Muhaisnah 3", "Al Muhaisnah 3"))
        cityList.add(CountryStateCityList("DU-Al Muhaisnah 4", "Al Muhaisnah 4"))
        cityList.add(CountryStateCityList("DU-Al Muhaisnah 5", "Al Muhaisnah 5"))
        cityList.add(CountryStateCityList("DU-Al Muhaisanah", "Al Muhaisanah"))
        cityList.add(CountryStateCityList("DU-Etisalat Academy", "Etisalat Academy"))
        cityList.add(CountryStateCityList("DU-Lulu Village", "Lulu Village"))
        cityList.add(CountryStateCityList("DU-Dubai Taxi HQ", "Dubai Taxi HQ"))
        cityList.add(CountryStateCityList("DU-Al Garhoud", "Al Garhoud"))
        cityList.add(CountryStateCityList("DU-Dubai International Airport", "Dubai International Airport"))
        cityList.add(CountryStateCityList("DU-Dubai Flower Center", "Dubai Flower Center"))
        cityList.add(CountryStateCityList("DU-Dnata", "Dnata"))
        cityList.add(CountryStateCityList("DU-Cargo Village", "Cargo Village"))
        cityList.add(CountryStateCityList("DU-Dubai Airport Free Zone", "Dubai Airport Free Zone"))
        cityList.add(CountryStateCityList("DU-Garhoud Residence Area", "Garhoud Residence Area"))
        cityList.add(CountryStateCityList("DU-Al Eyas", "Al Eyas"))
        cityList.add(CountryStateCityList("DU-Al Khawaneej", "Al Khawaneej"))
        cityList.add(CountryStateCityList("DU-Al Khawaneej 1", "Al Khawaneej 1"))
        cityList.add(CountryStateCityList("DU-Al Khawaneej 2", "Al Khawaneej 2"))
        cityList.add(CountryStateCityList("DU-Al Ttay", "Al Ttay"))
        cityList.add(CountryStateCityList("DU-Mushrif", "Mushrif"))
        cityList.add(CountryStateCityList("DU-Mushrif Park", "Mushrif Park"))
        cityList.add(CountryStateCityList("DU-Mushrif Heights", "Mushrif Heights"))
        cityList.add(CountryStateCityList("DU-Wadi Al Amradi", "Wadi Al Amradi"))
        cityList.add(CountryStateCityList("DU-Wadi Alshabak", "Wadi Alshabak"))
        cityList.add(CountryStateCityList("DU-Oud Al Muteena", "Oud Al Muteena"))
        cityList.add(CountryStateCityList("DU-Oud Al Muteena 1", "Oud Al Muteena 1"))
        cityList.add(CountryStateCityList("DU-Oud Al Muteena 2", "Oud Al Muteena 2"))
        cityList.add(CountryStateCityList("DU-Oud Al Muteena 3", "Oud Al Muteena 3"))
        cityList.add(CountryStateCityList("DU-Mirdif", "Mirdif"))
        cityList.add(CountryStateCityList("DU-Ghoroob Community", "Ghoroob Community"))
        cityList.add(CountryStateCityList("DU-Shorooq Community", "Shorooq Community"))
        cityList.add(CountryStateCityList("DU-Uptown Mirdif", "Uptown Mirdif"))
        cityList.add(CountryStateCityList("DU-Al Kheeran First", "Al Kheeran First"))
        cityList.add(CountryStateCityList("DU-Dubai Festival City", "Dubai Festival City"))
        cityList.add(CountryStateCityList("DU-Marsa Al Khor Business Park", "Marsa Al Khor Business Park"))
        cityList.add(CountryStateCityList("DU-Umm Ramool", "Umm Ramool"))
        cityList.add(CountryStateCityList("DU-Al Rashidiya", "Al Rashidiya"))
        cityList.add(CountryStateCityList("DU-Nadd Shamma", "Nadd Shamma"))
        cityList.add(CountryStateCityList("DU-Al Mizhar", "Al Mizhar"))
        cityList.add(CountryStateCityList("DU-Al Mizhar 1", "Al Mizhar 1"))
        cityList.add(CountryStateCityList("DU-Al Mizhar 2", "Al Mizhar 2"))
        cityList.add(CountryStateCityList("DU-Al Tawar", "Al Tawar"))
        cityList.add(CountryStateCityList("DU-Al Twar 1", "Al Twar 1"))
        cityList.add(CountryStateCityList("DU-Al Twar 2", "Al Twar 2"))
        cityList.add(CountryStateCityList("DU-Al Twar 3", "Al Twar 3"))
        cityList.add(CountryStateCityList("DU-Dubai Police HQ", "Dubai Police HQ"))
        cityList.add(CountryStateCityList("DU-International City", "International City"))
        cityList.add(CountryStateCityList("DU-International City Phase 3", "International City Phase 3"))
        cityList.add(CountryStateCityList("DU-Dubai Silicon Oasis", "Dubai Silicon Oasis"))
        cityList.add(CountryStateCityList("DU-Al Warqaa", "Al Warqaa"))
        cityList.add(CountryStateCityList("DU-Al Warqaa 1", "Al Warqaa 1"))
        cityList.add(CountryStateCityList("DU-Al Warqaa 2", "Al Warqaa 2"))
        cityList.add(CountryStateCityList("DU-Al Warqaa 3", "Al Warqaa 3"))
        cityList.add(CountryStateCityList("DU-Al Warqaa 4", "Al Warqaa 4"))
        cityList.add(CountryStateCityList("DU-Al Warqaa 5", "Al Warqaa 5"))
        cityList.add(CountryStateCityList("DU-Nadd Al Hamar", "Nadd Al Hamar"))
        cityList.add(CountryStateCityList("DU-Al Gandhi Complex", "Al Gandhi Complex"))
        cityList.add(CountryStateCityList("DU-Ras Al Khor", "Ras Al Khor"))
        cityList.add(CountryStateCityList("DU-Ras Al Khor Industrial 1", "Ras Al Khor Industrial 1"))
        cityList.add(CountryStateCityList("DU-Ras Al Khor Industrial 2", "Ras Al Khor Industrial 2"))
        cityList.add(CountryStateCityList("DU-Ras Al Khor Industrial 3", "Ras Al Khor Industrial 3"))
        cityList.add(CountryStateCityList("DU-Ducamz", "Ducamz"))
        cityList.add(CountryStateCityList("DU-Vegetable Market", "Vegetable Market"))
        cityList.add(CountryStateCityList("DU-Al Jiwin", "Al Jiwin"))
        cityList.add(CountryStateCityList("DU-Samari Village", "Samari Village"))
        cityList.add(CountryStateCityList("DU-Lagoons", "Lagoons"))
        cityList.add(CountryStateCityList("DU-Al Awir 1", "Al Awir 1"))
        cityList.add(CountryStateCityList("DU-Al Awir 2", "Al Awir 2"))
        cityList.add(CountryStateCityList("DU-Al-Aweer Residential Area", "Al-Aweer Residential Area"))
        cityList.add(CountryStateCityList("DU-Al-Warsan", "Al-Warsan"))
        cityList.add(CountryStateCityList("DU-Warsan 2", "Warsan 2"))
        cityList.add(CountryStateCityList("DU-Warsan 3", "Warsan 3"))
        cityList.add(CountryStateCityList("DU-Warsan 4", "Warsan 4"))
        cityList.add(CountryStateCityList("DU-Warsan Estate", "Warsan Estate"))
        cityList.add(CountryStateCityList("DU-Warsan Village", "Warsan Village"))
        cityList.add(CountryStateCityList("DU-Dubai Textile City", "Dubai Textile City"))
        cityList.add(CountryStateCityList("DU-Dubai International Academic City", "Dubai International Academic City"))
        cityList.add(CountryStateCityList("DU-Dubai Outsource Zone", "Dubai Outsource Zone"))
        cityList.add(CountryStateCityList("DU-World Islands", "World Islands"))
        cityList.add(CountryStateCityList("DU-The World Islands", "The World Islands"))
        cityList.add(CountryStateCityList("DU-Old Town", "Old Town"))
        cityList.add(CountryStateCityList("DU-Mina Al Arab", "Mina Al Arab"))
        cityList.add(CountryStateCityList("DU-Golf Gardens", "Golf Gardens"))
        cityList.add(CountryStateCityList("DU-Al Kaheel", "Al Kaheel"))
        cityList.add(CountryStateCityList("DU-Al Hamriya Bur Dubai", "Al Hamriya Bur Dubai"))
        cityList.add(CountryStateCityList("DU-Al Layan 1", "Al Layan 1"))
        cityList.add(CountryStateCityList("DU-Al Layan 2", "Al Layan 2"))
        cityList.add(CountryStateCityList("DU-Dubai International Financial Center DIFC", "Dubai International Financial Center DIFC"))
        cityList.add(CountryStateCityList("DU-Textile Market", "Textile Market"))
        cityList.add(CountryStateCityList("DU-Latifa Hospital", "Latifa Hospital"))
        cityList.add(CountryStateCityList("DU-Dubai Petroleum", "Dubai Petroleum"))
        cityList.add(CountryStateCityList("DU-Times Square", "Times Square"))
        cityList.add(CountryStateCityList("DU-The Club House", "The Club House"))
        cityList.add(CountryStateCityList("DU-Al Barsha Heights - TECOM", "Al Barsha Heights - TECOM"))
        cityList.add(CountryStateCityList("DU-Dubai Hospital", "Dubai Hospital"))
        cityList.add(CountryStateCityList("DU-Hayat Regency", "Hayat Regency"))
        cityList.add(CountryStateCityList("DU-Al Hamriya Deira", "Al Hamriya Deira"))
        cityList.add(CountryStateCityList("DU-Murshid Bazar", "Murshid Bazar"))
        cityList.add(CountryStateCityList("DU-Zulekha Hospital", "Zulekha Hospital"))
        cityList.add(CountryStateCityList("DU-Police Colony", "Police Colony"))
        cityList.add(CountryStateCityList("DU-Al Waha", "Al Waha"))
        cityList.add(CountryStateCityList("DU-Serena", "Serena"))
        cityList.add(CountryStateCityList("DU-Liwan", "Liwan"))
        cityList.add(CountryStateCityList("DU-Al Barari", "Al Barari"))
        cityList.add(CountryStateCityList("DU-The Sustainable City", "The Sustainable City"))
        cityList.add(CountryStateCityList("DU-Bluewaters Island", "Bluewaters Island"))
        cityList.add(CountryStateCityList("DU-Mudon", "Mudon"))
        cityList.add(CountryStateCityList("DU-NSHAMA Town Square", "NSHAMA Town Square"))
        cityList.add(CountryStateCityList("DU-DAMAC Hills", "DAMAC Hills"))
        cityList.add(CountryStateCityList("DU-Hadaeq Sheikh Mohammed Bin Rashid City District One", "Hadaeq Sheikh Mohammed Bin Rashid City District One"))
        cityList.add(CountryStateCityList("DU-Dubai Hills Estate", "Dubai Hills Estate"))
        cityList.add(CountryStateCityList("DU-Hatta", "Hatta"))

        // FU block. Its entries are not in alphabetical order, so anything showing them without
        // sorting shows this insertion order.
        cityList.add(CountryStateCityList("FU-Gurfah Area", "Gurfah Area"))
        cityList.add(CountryStateCityList("FU-Fujairah Heritage", "Fujairah Heritage"))
        cityList.add(CountryStateCityList("FU-Al Faseel Area", "Al Faseel Area"))
        cityList.add(CountryStateCityList("FU-Fujairah City Center FCC", "Fujairah City Center FCC"))
        cityList.add(CountryStateCityList("FU-Fujairah Town", "Fujairah Town"))
        cityList.add(CountryStateCityList("FU-Fujairah Trade Centre", "Fujairah Trade Centre"))
        cityList.add(CountryStateCityList("FU-Fujairah Municipality", "Fujairah Municipality"))
        cityList.add(CountryStateCityList("FU-Al-Ittihad", "Al-Ittihad"))
        cityList.add(CountryStateCityList("FU-Al Jaber Tower", "Al Jaber Tower"))
        cityList.add(CountryStateCityList("FU-Fujairah Etisalat", "Fujairah Etisalat"))
        cityList.add(CountryStateCityList("FU-Fujairah Tower", "Fujairah Tower"))
        cityList.add(CountryStateCityList("FU-Merashid", "Merashid"))
        cityList.add(CountryStateCityList("FU-Musalla Eid Road", "Musalla Eid Road"))
        cityList.add(CountryStateCityList("FU-Skamkam", "Skamkam"))
        cityList.add(CountryStateCityList("FU-Al Wurayah Valley", "Al Wurayah Valley"))
        cityList.add(CountryStateCityList("FU-Dibba", "Dibba"))
        cityList.add(CountryStateCityList("FU-Dibba Al Husn", "Dibba Al Husn"))
        cityList.add(CountryStateCityList("FU-Rul Dadna", "Rul Dadna"))
        cityList.add(CountryStateCityList("FU-Rul Dibba", "Rul Dibba"))
        cityList.add(CountryStateCityList("FU-Goob", "Goob"))
        cityList.add(CountryStateCityList("FU-Mina Al Fajer", "Mina Al Fajer"))
        cityList.add(CountryStateCityList("FU-Taweelah", "Taweelah"))
        cityList.add(CountryStateCityList("FU-Al Badiya", "Al Badiya"))
        cityList.add(CountryStateCityList("FU-Friday Market", "Friday Market"))
        cityList.add(CountryStateCityList("FU-Taween", "Taween"))
        cityList.add(CountryStateCityList("FU-Masafi", "Masafi"))
        cityList.add(CountryStateCityList("FU-Khorfakkan", "Khorfakkan"))
        cityList.add(CountryStateCityList("FU-Khorfakkan Corniche", "Khorfakkan Corniche"))
        cityList.add(CountryStateCityList("FU-Khorfakkan Port", "Khorfakkan Port"))
        cityList.add(CountryStateCityList("FU-Khorfakkan Qadisiya", "Khorfakkan Qadisiya"))
        cityList.add(CountryStateCityList("FU-Khorfakkan Yarmook", "Khorfakkan Yarmook"))
        cityList.add(CountryStateCityList("FU-Lulayya", "Lulayya"))
        cityList.add(CountryStateCityList("FU-Mudaifi", "Mudaifi"))
        cityList.add(CountryStateCityList("FU-Zubara", "Zubara"))
        cityList.add(CountryStateCityList("FU-Al Gail Shabiya", "Al Gail Shabiya"))
        cityList.add(CountryStateCityList("FU-Al Hayl Industrial Area", "Al Hayl Industrial Area"))
        cityList.add(CountryStateCityList("FU-Kalba", "Kalba"))
        cityList.add(CountryStateCityList("FU-Kalba Alwahda Str", "Kalba Alwahda Str"))
        cityList.add(CountryStateCityList("FU-Kalba Corniche", "Kalba Corniche"))
        cityList.add(CountryStateCityList("FU-Khor Kalba", "Khor Kalba"))
        cityList.add(CountryStateCityList("FU-Munae", "Munae"))
        cityList.add(CountryStateCityList("FU-Tarif Str", "Tarif Str"))
        cityList.add(CountryStateCityList("FU-Fujairah Freezone 1 & 2", "Fujairah Freezone 1 & 2"))
        cityList.add(CountryStateCityList("FU-Fujairah Port", "Fujairah Port"))
        cityList.add(CountryStateCityList("FU-Geearth", "Geearth"))
        cityList.add(CountryStateCityList("FU-Gurayya", "Gurayya"))
        cityList.add(CountryStateCityList("FU-Madhab", "Madhab"))
        cityList.add(CountryStateCityList("FU-Fujairah Football Club", "Fujairah Football Club"))
        cityList.add(CountryStateCityList("FU-Murbah", "Murbah"))
        cityList.add(CountryStateCityList("FU-Qidfa", "Qidfa"))
        cityList.add(CountryStateCityList("FU-Dhaid", "Dhaid"))
        // Parentheses and the spaces inside them belong to both the key and the name, so a match
        // has to use the exact string, e.g. "FU-Esfai ( Wadi Esfai )".
        cityList.add(CountryStateCityList("FU-Esfai ( Wadi Esfai )", "Esfai ( Wadi Esfai )"))
        cityList.add(CountryStateCityList("FU-Esfini ( Wadi Isfini )", "Esfini ( Wadi Isfini )"))
        cityList.add(CountryStateCityList("FU-Kadra", "Kadra"))
        cityList.add(CountryStateCityList("FU-Mamdouh", "Mamdouh"))
        cityList.add(CountryStateCityList("FU-Manama", "Manama"))
        cityList.add(CountryStateCityList("FU-Showka", "Showka"))
        cityList.add(CountryStateCityList("FU-Siji", "Siji"))
        cityList.add(CountryStateCityList("FU-Suhaila", "Suhaila"))
        cityList.add(CountryStateCityList("FU-Wadi Saham", "Wadi Saham"))
        cityList.add(CountryStateCityList("FU-Zubaida", "Zubaida"))
        cityList.add(CountryStateCityList("FU-Tawban", "Tawban"))
        cityList.add(CountryStateCityList("FU-Adan", "Adan"))
        cityList.add(CountryStateCityList("FU-Sharm", "Sharm"))

        // RK block. "RK-Mina Al Arab" shares its name with "DU-Mina Al Arab", and the prefixes
        // keep the two keys apart.
        cityList.add(CountryStateCityList("RK-Al Riffa", "Al Riffa"))
        cityList.add(CountryStateCityList("RK-Marjan Island", "Marjan Island"))
        cityList.add(CountryStateCityList("RK-Mina Al Arab", "Mina Al Arab"))
        cityList.add(CountryStateCityList("RK-Jazirat Al Hamra-Free Zone 1", "Jazirat Al Hamra-Free Zone 1"))
        cityList.add(CountryStateCityList("RK-Jazirat Al Hamra-Free Zone 2", "Jazirat Al Hamra-Free Zone 2"))
        cityList.add(CountryStateCityList("RK-Al Qasmi Corniche Road", "Al Qasmi Corniche Road"))
        cityList.add(CountryStateCityList("RK-Khuzam", "Khuzam"))
        cityList.add(CountryStateCityList("RK-Al Khor Road", "Al Khor Road"))
        cityList.add(CountryStateCityList("RK-Dafan Al Khor", "Dafan Al Khor"))
        cityList.add(CountryStateCityList("RK-Old Ras Al Khaimah", "Old Ras Al Khaimah"))
        cityList.add(CountryStateCityList("RK-Al Mamourah", "Al Mamourah"))
        cityList.add(CountryStateCityList("RK-Al Mareed", "Al Mareed"))
        cityList.add(CountryStateCityList("RK-Julan", "Julan"))
        cityList.add(CountryStateCityList("RK-Shamal", "Shamal"))
        cityList.add(CountryStateCityList("RK-Khatt", "Khatt"))
        cityList.add(CountryStateCityList("RK-Digdagga", "Digdagga"))
        cityList.add(CountryStateCityList("RK-RAK Airport Area", "RAK Airport Area"))
        cityList.add(CountryStateCityList("RK-Kharran", "Kharran"))
        cityList.add(CountryStateCityList("RK-Al Rams", "Al Rams"))
        cityList.add(CountryStateCityList("RK-Khor Khwair", "Khor Khwair"))
        cityList.add(CountryStateCityList("RK-Al Brerat", "Al Brerat"))
        cityList.add(CountryStateCityList("RK-Al Biyatah", "Al Biyatah"))
        cityList.add(CountryStateCityList("RK-Al Ghub", "Al Ghub"))
        cityList.add(CountryStateCityList("RK-Qusaidat", "Qusaidat"))
        cityList.add(CountryStateCityList("RK-Nakheel", "Nakheel"))
        cityList.add(CountryStateCityList("RK-Al Dhait South", "Al Dhait South"))
        cityList.add(CountryStateCityList("RK-Al Dhait North", "Al Dhait North"))
        cityList.add(CountryStateCityList("RK-Al Ghail", "Al Ghail"))
        cityList.add(CountryStateCityList("RK-Al Darbijaniyah", "Al Darbijaniyah"))
        cityList.add(CountryStateCityList("RK-Al Duhaisah", "Al Duhaisah"))
        cityList.add(CountryStateCityList("RK-Al Hudaibah", "Al Hudaibah"))
        cityList.add(CountryStateCityList("RK-Al Juwais", "Al Juwais"))
        cityList.add(CountryStateCityList("RK-AL Mataf", "AL Mataf"))
        cityList.add(CountryStateCityList("RK-Al Nadiyah", "Al Nadiyah"))
        cityList.add(CountryStateCityList("RK-Al Nudood", "Al Nudood"))
        cityList.add(CountryStateCityList("RK-Al Qurm", "Al Qurm"))
        cityList.add(CountryStateCityList("RK-Al Seer", "Al Seer"))
        cityList.add(CountryStateCityList("RK-Al Sharishah", "Al Sharishah"))
        cityList.add(CountryStateCityList("RK-Al Turfa", "Al Turfa"))
        cityList.add(CountryStateCityList("RK-Dahan", "Dahan"))
        cityList.add(CountryStateCityList("RK-Sidroh", "Sidroh"))
        cityList.add(CountryStateCityList("RK-Suhaim", "Suhaim"))
        cityList.add(CountryStateCityList("RK-Seih Al Uraibi", "Seih Al Uraibi"))
        cityList.add(CountryStateCityList("RK-Seih Al Hudaibah", "Seih Al Hudaibah"))
        cityList.add(CountryStateCityList("RK-Seih Al Burairat", "Seih Al Burairat"))
        cityList.add(CountryStateCityList("RK-Seih Al Qusaidat", "Seih Al Qusaidat"))
        cityList.add(CountryStateCityList("RK-Shawka", "Shawka"))
        cityList.add(CountryStateCityList("RK-Huwaylat", "Huwaylat"))
        cityList.add(CountryStateCityList("RK-Munay", "Munay"))

        // SH block. "SH-Al Mamzar" repeats a name from the DU block under its own prefix.
        cityList.add(CountryStateCityList("SH-Bu Danig", "Bu Danig"))
        cityList.add(CountryStateCityList("SH-Al Fayha", "Al Fayha"))
        cityList.add(CountryStateCityList("SH-Al Ramla", "Al Ramla"))
        cityList.add(CountryStateCityList("SH-Al Ramla East", "Al Ramla East"))
        cityList.add(CountryStateCityList("SH-Al Ramla West", "Al Ramla West"))
        cityList.add(CountryStateCityList("SH-Al Mansoura", "Al Mansoura"))
        cityList.add(CountryStateCityList("SH-Al Nud", "Al Nud"))
        cityList.add(CountryStateCityList("SH-Al Mahatah", "Al Mahatah"))
        cityList.add(CountryStateCityList("SH-Al Qasimia", "Al Qasimia"))
        cityList.add(CountryStateCityList("SH-Al Taawun", "Al Taawun"))
        cityList.add(CountryStateCityList("SH-Al Khan", "Al Khan"))
        cityList.add(CountryStateCityList("SH-Port Khalid", "Port Khalid"))
        cityList.add(CountryStateCityList("SH-Al Layyah Suburb", "Al Layyah Suburb"))
        cityList.add(CountryStateCityList("SH-Al Khaildia Suburb", "Al Khaildia Suburb"))
        cityList.add(CountryStateCityList("SH-Al Soor", "Al Soor"))
        cityList.add(CountryStateCityList("SH-Al Ghuwair", "Al Ghuwair"))
        cityList.add(CountryStateCityList("SH-Um Tarrsfa", "Um Tarrsfa"))
        cityList.add(CountryStateCityList("SH-Al Suweihan", "Al Suweihan"))
        cityList.add(CountryStateCityList("SH-Al Mareija", "Al Mareija"))
        cityList.add(CountryStateCityList("SH-Jubail", "Jubail"))
        cityList.add(CountryStateCityList("SH-Al Mamzar", "Al Mamzar"))
        cityList.add(CountryStateCityList("SH-Sharjah Industrial Areas 1-14", "Sharjah Industrial Areas 1-14"))
        cityList.add(CountryStateCityList("SH-Industrial Area", "Industrial Area"))
        cityList.add(CountryStateCityList("SH-Industrial Area 1", "Industrial Area 1"))
        cityList.add(CountryStateCityList("SH-Industrial Area 2", "Industrial Area 2"))
        cityList.add(CountryStateCityList("SH-Industrial Area 3", "Industrial Area 3"))
        cityList.add(CountryStateCityList("SH-Industrial Area 4", "Industrial Area 4"))
        cityList.add(CountryStateCityList("SH-Industrial Area 5", "Industrial Area 5"))
        cityList.add(CountryStateCityList("SH-Industrial Area 6", "Industrial Area 6"))
        cityList.add(CountryStateCityList("SH-Industrial Area 7", "Industrial Area 7"))
        cityList.add(CountryStateCityList("SH-Industrial Area 8", "Industrial Area 8"))
        cityList.add(CountryStateCityList("SH-Industrial Area 9", "Industrial Area 9"))
        cityList.add(CountryStateCityList("SH-Industrial Area 10", "Industrial Area 10"))
        cityList.add(CountryStateCityList("SH-Industrial Area 11", "Industrial Area 11"))
        cityList.add(CountryStateCityList("SH-Industrial Area 12", "Industrial Area 12"))
        cityList.add(CountryStateCityList("SH-Industrial Area 13", "Industrial Area 13"))
        // The numbered Industrial Area entries run 1 to 13, then 15, 17 and 18, alongside an
        // unnumbered one; each is matched as written, not parsed as a number.
        cityList.add(CountryStateCityList("SH-Industrial Area 15", "Industrial Area 15"))
        cityList.add(CountryStateCityList("SH-Industrial Area 17", "Industrial Area 17"))
        cityList.add(CountryStateCityList("SH-Industrial Area 18", "Industrial Area 18"))
        cityList.add(CountryStateCityList("SH-Sharjah Cricket Stadium", "Sharjah Cricket Stadium"))
        cityList.add(CountryStateCityList("SH-Al Nahda Sharjah Areas", "Al Nahda Sharjah Areas"))
        cityList.add(CountryStateCityList("SH-Al Nahda", "Al Nahda"))
        cityList.add(CountryStateCityList("SH-Muwaileh Commercial", "Muwaileh Commercial"))
        cityList.add(CountryStateCityList("SH-Muwaileh", "Muwaileh"))
        cityList.add(CountryStateCityList("SH-Falah Camp", "Falah Camp"))
        cityList.add(CountryStateCityList("SH-Sharjah University", "Sharjah University"))
        cityList.add(CountryStateCityList("SH-Al Juraina 1", "Al Juraina 1"))
        cityList.add(CountryStateCityList("SH-Al Juraina 2", "Al Juraina 2"))
        cityList.add(CountryStateCityList("SH-Al Juraina 3", "Al Juraina 3"))
        cityList.add(CountryStateCityList("SH-Al Juraina 4", "Al Juraina 4"))
        cityList.add(CountryStateCityList("SH-Al Noof 1", "Al Noof 1"))
        cityList.add(CountryStateCityList("SH-Al Noof 2", "Al Noof 2"))
        cityList.add(CountryStateCityList("SH-Al Noof 3", "Al Noof 3"))
        cityList.add(CountryStateCityList("SH-Al Noof 4", "Al Noof 4"))
        cityList.add(CountryStateCityList("SH-Qarayen 1", "Qarayen 1"))
        cityList.add(CountryStateCityList("SH-Qarayen 2", "Qarayen 2"))
        cityList.add(CountryStateCityList("SH-Qarayen 3", "Qarayen 3"))
        cityList.add(CountryStateCityList("SH-Qarayen 4", "Qarayen 4"))
        cityList.add(CountryStateCityList("SH-Qarayen 5", "Qarayen 5"))
        cityList.add(CountryStateCityList("SH-Basateen Al Fallah", "Basateen Al Fallah"))
        cityList.add(CountryStateCityList("SH-Al Atain", "Al Atain"))
        cityList.add(CountryStateCityList("SH-Barashi", "Barashi"))
        cityList.add(CountryStateCityList("SH-Al bedea", "Al bedea"))
        cityList.add(CountryStateCityList("SH-Al Elm", "Al Elm"))
        cityList.add(CountryStateCityList("SH-Al Fallah Suburb", "Al Fallah Suburb"))
        cityList.add(CountryStateCityList("SH-Al Suyoh 1", "Al Suyoh 1"))
        cityList.add(CountryStateCityList("SH-Al Suyoh 2", "Al Suyoh 2"))
        cityList.add(CountryStateCityList("SH-Al Suyoh 3", "Al Suyoh 3"))
        cityList.add(CountryStateCityList("SH-Al Suyoh 4", "Al Suyoh 4"))
        cityList.add(CountryStateCityList("SH-Al Suyoh 5", "Al Suyoh 5"))
        cityList.add(CountryStateCityList("SH-Al Suyoh 6", "Al Suyoh 6"))
        cityList.add(CountryStateCityList("SH-Al Suyoh 7", "Al Suyoh 7"))
        cityList.add(CountryStateCityList("SH-Al Suyoh 8", "Al Suyoh 8"))
        cityList.add(CountryStateCityList("SH-Al Tai", "Al Tai"))
        cityList.add(CountryStateCityList("SH-Qtah", "Qtah"))
        cityList.add(CountryStateCityList("SH-Al Manazel", "Al Manazel"))
        cityList.add(CountryStateCityList("SH-Al Zubair", "Al Zubair"))
        cityList.add(CountryStateCityList("SH-Emirates Industrial City", "Emirates Industrial City"))
        cityList.add(CountryStateCityList("SH-Al Sajaa", "Al Sajaa"))
        cityList.add(CountryStateCityList("SH-Al Rahmanya", "Al Rahmanya"))
        cityList.add(CountryStateCityList("SH-Al Rahmanya 1", "Al Rahmanya 1"))
        cityList.add(CountryStateCityList("SH-Al Rahmanya 2", "Al Rahmanya 2"))
        cityList.add(CountryStateCityList("SH-Al Rahmanya 3", "Al Rahmanya 3"))
        cityList.add(CountryStateCityList("SH-Al Rahmanya 4", "Al Rahmanya 4"))
        cityList.add(CountryStateCityList("SH-Al Rahmanya 5", "Al Rahmanya 5"))
        cityList.add(CountryStateCityList("SH-Al Rahmanya 6", "Al Rahmanya 6"))
        cityList.add(CountryStateCityList("SH-Al Rahmanya 7", "Al Rahmanya 7"))
        cityList.add(CountryStateCityList("SH-Al Rahmanya 8", "Al Rahmanya 8"))
        cityList.add(CountryStateCityList("SH-Al Rahmanya 9", "Al Rahmanya 9"))
        cityList.add(CountryStateCityList("SH-Al Rahmanya 10", "Al Rahmanya 10"))
        cityList.add(CountryStateCityList("SH-Muzairah", "Muzairah"))
        cityList.add(CountryStateCityList("SH-Al Dafeen", "Al Dafeen"))
        cityList.add(CountryStateCityList("SH-Sharjah International Airport", "Sharjah International Airport"))
        cityList.add(CountryStateCityList("SH-Saif Zone", "Saif Zone"))
        cityList.add(CountryStateCityList("SH-Sharjah Airport FreeZone", "Sharjah Airport FreeZone"))
        cityList.add(CountryStateCityList("SH-Tasjeel Village", "Tasjeel Village"))
        cityList.add(CountryStateCityList("SH-Souq Al Haraj", "Souq Al Haraj"))
        cityList.add(CountryStateCityList("SH-Sharjah Golf and Shooting club", "Sharjah Golf and Shooting club"))
        cityList.add(CountryStateCityList("SH-Um Fannain", "Um Fannain"))
        cityList.add(CountryStateCityList("SH-Muwafjah", "Muwafjah"))
        cityList.add(CountryStateCityList("SH-Al Yash", "Al Yash"))
        cityList.add(CountryStateCityList("SH-Al Houmah", "Al Houmah"))
        cityList.add(CountryStateCityList("SH-Al Ramaqiya", "Al Ramaqiya"))
        cityList.add(CountryStateCityList("SH-Al Sweihat", "Al Sweihat"))
        cityList.add(CountryStateCityList("SH-Al Ramtha", "Al Ramtha"))
        cityList.add(CountryStateCityList("SH-Al Goaz", "Al Goaz"))
        cityList.add(CountryStateCityList("SH-Al Majaz 1))2))3", "Al Majaz 1))2))3"))
        cityList.add(CountryStateCityList("SH-Al Majaz 1", "Al Majaz 1"))
        cityList.add(CountryStateCityList("SH-Al Majaz 2", "Al Majaz 2"))
        cityList.add(CountryStateCityList("SH-Al Majaz 3", "Al Majaz 3"))
        cityList.add(CountryStateCityList("SH-Jamal Abdul Naser Street", "Jamal Abdul Naser Street"))
        cityList.add(CountryStateCityList("SH-Al Azra", "Al Azra"))
        cityList.add(CountryStateCityList("SH-Al Ghafia", "Al Ghafia"))
        cityList.add(CountryStateCityList("SH-Al Sabkha", "Al Sabkha"))
        cityList.add(CountryStateCityList("SH-Al Falaj", "Al Falaj"))
        cityList.add(CountryStateCityList("SH-Al Jazzat", "Al Jazzat"))
        cityList.add(CountryStateCityList("SH-Al Hazzanah", "Al Hazzanah"))
        cityList.add(CountryStateCityList("SH-Al Mirgab", "Al Mirgab"))
        cityList.add(CountryStateCityList("SH-Margab", "Margab"))
        cityList.add(CountryStateCityList("SH-Al Heera", "Al Heera"))
        cityList.add(CountryStateCityList("SH-Al Nekhailat", "Al Nekhailat"))
        cityList.add(CountryStateCityList("SH-Al Qadisiya", "Al Qadisiya"))
        cityList.add(CountryStateCityList("SH-Sharqan", "Sharqan"))
        cityList.add(CountryStateCityList("SH-Al Rifaah", "Al Rifaah"))
        cityList.add(CountryStateCityList("SH-Al Muntazah", "Al Muntazah"))
        cityList.add(CountryStateCityList("SH-Al Fisht", "Al Fisht"))
        cityList.add(CountryStateCityList("SH-Al Nasserya", "Al Nasserya"))
        cityList.add(CountryStateCityList("SH-Bu Tina", "Bu Tina"))
        cityList.add(CountryStateCityList("SH-Al Sharq", "Al Sharq"))
        cityList.add(CountryStateCityList("SH-Maysaloon", "Maysaloon"))
        cityList.add(CountryStateCityList("SH-Al Nabba", "Al Nabba"))
        cityList.add(CountryStateCityList("SH-Al Qulayaah", "Al Qulayaah"))
        cityList.add(CountryStateCityList("SH-Al Majarah", "Al Majarah"))
        cityList.add(CountryStateCityList("SH-Al Riffa", "Al Riffa"))
        cityList.add(CountryStateCityList("SH-Al Turffa", "Al Turffa"))
        cityList.add(CountryStateCityList("SH-Al Talaa", "Al Talaa"))
        cityList.add(CountryStateCityList("SH-Al Darari", "Al Darari"))
        cityList.add(CountryStateCityList("SH-Al Khezamia", "Al Khezamia"))
        cityList.add(CountryStateCityList("SH-Al Shahab", "Al Shahab"))
        cityList.add(CountryStateCityList("SH-Halwan Suburb", "Halwan Suburb"))
        cityList.add(CountryStateCityList("SH-Al Abar", "Al Abar"))
        cityList.add(CountryStateCityList("SH-Samnan", "Samnan"))
        cityList.add(CountryStateCityList("SH-Dasman", "Dasman"))
        cityList.add(CountryStateCityList("SH-Ghubaiba", "Ghubaiba"))
        cityList.add(CountryStateCityList("SH-Al Seef", "Al Seef"))
        cityList.add(CountryStateCityList("SH-Al Yarmook", "Al Yarmook"))
        cityList.add(CountryStateCityList("SH-Al Manakh", "Al Manakh"))
        cityList.add(CountryStateCityList("SH-Al Musalla", "Al Musalla"))
        // The Al Suyoh entries 9 to 12 come here, well after 1 to 8 above. The list keeps
        // insertion order, so related names are not always next to each other.
        cityList.add(CountryStateCityList("SH-Al Suyoh 9", "Al Suyoh 9"))
        cityList.add(CountryStateCityList("SH-Al Suyoh 10", "Al Suyoh 10"))
        cityList.add(CountryStateCityList("SH-Al Suyoh 11", "Al Suyoh 11"))
        cityList.add(CountryStateCityList("SH-Al Suyoh 12", "Al Suyoh 12"))
        cityList.add(CountryStateCityList("SH-Jawazia", "Jawazia"))
        cityList.add(CountryStateCityList("SH-Sehijan Suburb", "Sehijan Suburb"))
        cityList.add(CountryStateCityList("SH-Al khaledia", "Al khaledia"))
        cityList.add(CountryStateCityList("SH-Al-Budai", "Al-Budai"))
        cityList.add(CountryStateCityList("SH-Al Riqa Suburb", "Al Riqa Suburb"))
        cityList.add(CountryStateCityList("SH-Al Subaikha", "Al Subaikha"))
        cityList.add(CountryStateCityList("SH-Nahilak", "Nahilak"))
        cityList.add(CountryStateCityList("SH-Al-Faha", "Al-Faha"))
        cityList.add(CountryStateCityList("SH-Al Gharb", "Al Gharb"))
        cityList.add(CountryStateCityList("SH-Bank Street", "Bank Street"))
        cityList.add(CountryStateCityList("SH-Wasit Suburb", "Wasit Suburb"))
        cityList.add(CountryStateCityList("SH-Queen Tower", "Queen Tower"))
        cityList.add(CountryStateCityList("SH-Buhairah Corniche", "Buhairah Corniche"))
        cityList.add(CountryStateCityList("SH-Hydra Village", "Hydra Village"))
        cityList.add(CountryStateCityList("SH-Sharjah Investment Center", "Sharjah Investment Center"))
        cityList.add(CountryStateCityList("SH-Beach Road", "Beach Road"))
        cityList.add(CountryStateCityList("SH-Mughaidir Suburb", "Mughaidir Suburb"))
        cityList.add(CountryStateCityList("SH-Dubai Bypass Road", "Dubai Bypass Road"))
        cityList.add(CountryStateCityList("SH-Al Batayeh", "Al Batayeh"))
        cityList.add(CountryStateCityList("SH-Tilal City", "Tilal City"))
        cityList.add(CountryStateCityList("SH-Sharjah Waterfront City", "Sharjah Waterfront City"))
        cityList.add(CountryStateCityList("SH-Maleha", "Maleha"))

        // UQ block, the second to last.
        cityList.add(CountryStateCityList("UQ-Bin Majid Flamingo Beach Resort", "Bin Majid Flamingo Beach Resort"))
        cityList.add(CountryStateCityList("UQ-Al Hawiyah Area", "Al Hawiyah Area"))
        cityList.add(CountryStateCityList("UQ-Al Limghadar", "Al Limghadar"))
        cityList.add(CountryStateCityList("UQ-Al Rawdah", "Al Rawdah"))
        cityList.add(CountryStateCityList("UQ-Al Raas 1", "Al Raas 1"))
        cityList.add(CountryStateCityList("UQ-Al Raas 2", "Al Raas 2"))
        cityList.add(CountryStateCityList("UQ-Al Dar Al Baida", "Al Dar Al Baida"))
        cityList.add(CountryStateCityList("UQ-Al Riqah", "Al Riqah"))
        cityList.add(CountryStateCityList("UQ-Al Meidan", "Al Meidan"))
        cityList.add(CountryStateCityList("UQ-Shabiyat Essa", "Shabiyat Essa"))
        cityList.add(CountryStateCityList("UQ-Al Hamra", "Al Hamra"))
        cityList.add(CountryStateCityList("UQ-Al Haditha", "Al Haditha"))
        cityList.add(CountryStateCityList("UQ-Mallah", "Mallah"))
        cityList.add(CountryStateCityList("UQ-Al Khor Area", "Al Khor Area"))
        cityList.add(CountryStateCityList("UQ-Al Khour 1", "Al Khour 1"))
        cityList.add(CountryStateCityList("UQ-Al Khour 2", "Al Khour 2"))
        cityList.add(CountryStateCityList("UQ-Al Butain", "Al Butain"))
        cityList.add(CountryStateCityList("UQ-Al Hezam Al Akhdar", "Al Hezam Al Akhdar"))
        cityList.add(CountryStateCityList("UQ-Al Aahad Area", "Al Aahad Area"))
        cityList.add(CountryStateCityList("UQ-Al Madar Area", "Al Madar Area"))
        cityList.add(CountryStateCityList("UQ-Al Madr 1", "Al Madr 1"))
        cityList.add(CountryStateCityList("UQ-Al Madr 2", "Al Madr 2"))
        cityList.add(CountryStateCityList("UQ-Al Madr 3", "Al Madr 3"))
        cityList.add(CountryStateCityList("UQ-Al Maqtaa 1", "Al Maqtaa 1"))
        cityList.add(CountryStateCityList("UQ-Al Maqtaa 2", "Al Maqtaa 2"))
        cityList.add(CountryStateCityList("UQ-Al Maqtaa 3", "Al Maqtaa 3"))
        cityList.add(CountryStateCityList("UQ-Laatein 1", "Laatein 1"))
        cityList.add(CountryStateCityList("UQ-Laatein 2", "Laatein 2"))
        cityList.add(CountryStateCityList("UQ-Al Neefah", "Al Neefah"))
        cityList.add(CountryStateCityList("UQ-Al Ramlah Area", "Al Ramlah Area"))
        cityList.add(CountryStateCityList("UQ-Al Ramlah 1", "Al Ramlah 1"))
        cityList.add(CountryStateCityList("UQ-Al Ramlah 2", "Al Ramlah 2"))
        cityList.add(CountryStateCityList("UQ-Al Ramlah 3", "Al Ramlah 3"))
        // "UQ-Industrial Area" and "SH-Industrial Area" have the same display name; only the
        // prefix tells them apart.
        cityList.add(CountryStateCityList("UQ-Industrial Area", "Industrial Area"))
        cityList.add(CountryStateCityList("UQ-Al Zowair", "Al Zowair"))
        cityList.add(CountryStateCityList("UQ-Khor Al Yeefrah", "Khor Al Yeefrah"))
        cityList.add(CountryStateCityList("UQ-Al Abraq Area", "Al Abraq Area"))
        cityList.add(CountryStateCityList("UQ-Al Abraq 1", "Al Abraq 1"))
        cityList.add(CountryStateCityList("UQ-Al Abraq 2", "Al Abraq 2"))
        cityList.add(CountryStateCityList("UQ-Al Nekhailah", "Al Nekhailah"))
        cityList.add(CountryStateCityList("UQ-Al Salamah Area", "Al Salamah Area"))
        cityList.add(CountryStateCityList("UQ-Al Salamah 1", "Al Salamah 1"))
        cityList.add(CountryStateCityList("UQ-Al Salamah 2", "Al Salamah 2"))
        cityList.add(CountryStateCityList("UQ-Al Salamah 3", "Al Salamah 3"))
        cityList.add(CountryStateCityList("UQ-Al Qarayen 1", "Al Qarayen 1"))
        cityList.add(CountryStateCityList("UQ-Al Boghah", "Al Boghah"))
        cityList.add(CountryStateCityList("UQ-Al Qarayen 2", "Al Qarayen 2"))
        cityList.add(CountryStateCityList("UQ-Madinat Al Shuhada", "Madinat Al Shuhada"))
        cityList.add(CountryStateCityList("UQ-Al Hoboob 1", "Al Hoboob 1"))
        cityList.add(CountryStateCityList("UQ-Al Hoboob 2", "Al Hoboob 2"))
        cityList.add(CountryStateCityList("UQ-Oud Al Tayer 1", "Oud Al Tayer 1"))
        cityList.add(CountryStateCityList("UQ-Oud Al Tayer 2", "Oud Al Tayer 2"))
        cityList.add(CountryStateCityList("UQ-Al Shes", "Al Shes"))
        cityList.add(CountryStateCityList("UQ-Al Ghafat", "Al Ghafat"))
        cityList.add(CountryStateCityList("UQ-Al Suaihat 1", "Al Suaihat 1"))
        cityList.add(CountryStateCityList("UQ-Al Suaihat 2", "Al Suaihat 2"))
        cityList.add(CountryStateCityList("UQ-Mohammed Bin Rashid 1", "Mohammed Bin Rashid 1"))
        cityList.add(CountryStateCityList("UQ-Mohammed Bin Rashid 2", "Mohammed Bin Rashid 2"))
        cityList.add(CountryStateCityList("UQ-Khalifa City 1", "Khalifa City 1"))
        cityList.add(CountryStateCityList("UQ-Khalifa City 2", "Khalifa City 2"))
        cityList.add(CountryStateCityList("UQ-Umm Al Thuaoob", "Umm Al Thuaoob"))
        cityList.add(CountryStateCityList("UQ-Umm Dera", "Umm Dera"))
        cityList.add(CountryStateCityList("UQ-Dream Land", "Dream Land"))
        cityList.add(CountryStateCityList("UQ-Al Shebeakah", "Al Shebeakah"))
        cityList.add(CountryStateCityList("UQ-Shanteer", "Shanteer"))
        cityList.add(CountryStateCityList("UQ-Al Door 1", "Al Door 1"))
        cityList.add(CountryStateCityList("UQ-Al Door 2", "Al Door 2"))
        cityList.add(CountryStateCityList("UQ-Al Athaib", "Al Athaib"))
        cityList.add(CountryStateCityList("UQ-Hezaiwah", "Hezaiwah"))
        cityList.add(CountryStateCityList("UQ-Meshara", "Meshara"))
        cityList.add(CountryStateCityList("UQ-Al Raafah", "Al Raafah"))
        cityList.add(CountryStateCityList("UQ-Al Aqran", "Al Aqran"))
        cityList.add(CountryStateCityList("UQ-Khor Al Baida", "Khor Al Baida"))
        cityList.add(CountryStateCityList("UQ-Oud Al Owaid", "Oud Al Owaid"))
        cityList.add(CountryStateCityList("UQ-Al Barqaa", "Al Barqaa"))
        cityList.add(CountryStateCityList("UQ-Tawi Rbaya", "Tawi Rbaya"))
        cityList.add(CountryStateCityList("UQ-Al Medfeq", "Al Medfeq"))
        cityList.add(CountryStateCityList("UQ-Falaj Al Moalla", "Falaj Al Moalla"))
        cityList.add(CountryStateCityList("UQ-Al Rashdiya", "Al Rashdiya"))
        cityList.add(CountryStateCityList("UQ-Al Shereiah", "Al Shereiah"))
        cityList.add(CountryStateCityList("UQ-Al Nabgghah", "Al Nabgghah"))
        cityList.add(CountryStateCityList("UQ-Falaj Al Sheik", "Falaj Al Sheik"))
        cityList.add(CountryStateCityList("UQ-Kaber", "Kaber"))
        cityList.add(CountryStateCityList("UQ-Mohadhub", "Mohadhub"))
        cityList.add(CountryStateCityList("UQ-Lubsah", "Lubsah"))
        cityList.add(CountryStateCityList("UQ-Al Surrah", "Al Surrah"))
        cityList.add(CountryStateCityList("UQ-Al Hazzan Area", "Al Hazzan Area"))

        // WR block, the last and shortest, with four entries. Every code in stateList has at least
        // one block in cityList, so a prefix search with any listed state code finds at least one
        // city.
        cityList.add(CountryStateCityList("WR-Zayed City", "Zayed City"))
        cityList.add(CountryStateCityList("WR-Al Ruwais", "Al Ruwais"))
        cityList.add(CountryStateCityList("WR-Al Selaa", "Al Selaa"))
        cityList.add(CountryStateCityList("WR-Bida Zayed", "Bida Zayed"))
    }
}
