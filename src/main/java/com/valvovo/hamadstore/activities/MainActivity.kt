package com.valvovo.hamadstore.activities

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.etebarian.meowbottomnavigation.MeowBottomNavigation
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.BySubCategoryAdapter
import com.valvovo.hamadstore.adapters.CartBageContainerAdapter
import com.valvovo.hamadstore.api.AllProductData
import com.valvovo.hamadstore.api.ProductX
import com.valvovo.hamadstore.utils.CountryStateCityList
import com.valvovo.hamadstore.utils.NonSwipeAble

class MainActivity : BaseActivity(), View.OnClickListener {

    var cartSize = 0
    private var drawerToggle: ActionBarDrawerToggle? = null
    var intent1: Intent? = null
    var bySubCategoryAdapter: BySubCategoryAdapter?=null
    var cartBageContainerAdapter: CartBageContainerAdapter?=null
    var isChecked = false
    lateinit var alertDialog: AlertDialog
    var allProductList = ArrayList<AllProductData>()
    companion object{
        // These lists belong to the class, so every instance shares them.
        var myCartHistoryList = ArrayList<ProductX>()
        val countryList = ArrayList<CountryStateCityList>()
        val stateList = ArrayList<CountryStateCityList>()
        val cityList = ArrayList<CountryStateCityList>()
    }

    // Refreshes the bottom tab, cart badge and cart preview list on wishlist and cart broadcasts.
    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        public override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or action compares unequal here instead of throwing, so such
            // broadcasts fall through every branch.
            if (intent?.action.equals("MY_WISHLIST")) {
                // The action alone does nothing; the response extra must be present before the
                // screen switches.
                if(intent!!.getStringExtra("MY_WISHLIST_RESPONSE")!=null){
                    showAllToolBarIcon()
                    findViewById<MeowBottomNavigation>(R.id.bottomTab).show(1)
                    // Bottom tab ids count from 1 and pager pages from 0, so tab 1 pairs with page
                    // 0, as tab 4 pairs with page 3 below.
                    findViewById<NonSwipeAble>(R.id.nsViewPager)!!.currentItem = 0
                    findViewById<View>(R.id.cartBagContainer).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvCartCount).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvCartCount).text = myCartHistoryList.size.toString()

                    // The adapter is rebuilt over the shared companion list on every broadcast, so
                    // the badge count and the preview always read the same list.
                    cartBageContainerAdapter =
                        CartBageContainerAdapter(context!!, myCartHistoryList)

                    findViewById<RecyclerView>(R.id.rvCartImage).layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    findViewById<RecyclerView>(R.id.rvCartImage).adapter = cartBageContainerAdapter

                }
            }else  if (intent?.action.equals("CART_ITEM")) {
                findViewById<TextView>(R.id.tvCartCount).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCartCount).text = myCartHistoryList.size.toString()

                cartBageContainerAdapter =
                    CartBageContainerAdapter(context!!, myCartHistoryList)

                findViewById<RecyclerView>(R.id.rvCartImage).layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.rvCartImage).adapter = cartBageContainerAdapter
            } else if(intent?.action.equals("MY_CART_RESPONSE")){
                if(intent!!.getStringExtra("MY_CART_ITEM")!=null){
                    showTitleToolBarIcon()
                    findViewById<MeowBottomNavigation>(R.id.bottomTab).show(4)
                    findViewById<NonSwipeAble>(R.id.nsViewPager)!!.currentItem = 3
                    findViewById<TextView>(R.id.tvTitle).text = getString(R.string.titleMyCart)
                    // The cart preview stays hidden while the cart page is showing.
                    findViewById<View>(R.id.cartBagContainer).visibility = View.GONE
                }
            }
        }
    }

}
