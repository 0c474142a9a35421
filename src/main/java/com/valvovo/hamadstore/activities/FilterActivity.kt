/*
 * Runs a filter screen where the user picks a product-list layout, a price range and attribute
 * values, then sends the choice back by local broadcast. The attribute list arrives as JSON in the
 * launching intent. A tap in the parent list arrives as a broadcast that fills the shared child
 * list with that attribute's values, and a tap in the child list arrives as a broadcast that
 * rebuilds valuesName. Price bounds are kept in ApplicationGlobal, so they survive between
 * openings of the screen. Apply and Reset each send one broadcast whose action depends on
 * activityName, then close the screen; receivers registered in init are unregistered in onDestroy.
 */
package com.valvovo.hamadstore.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.FilterChildAdapter
import com.valvovo.hamadstore.adapters.FilterParentAdapter
import com.valvovo.hamadstore.api.Attribute
import com.valvovo.hamadstore.api.Value
import com.valvovo.hamadstore.utils.ApplicationGlobal
import com.valvovo.hamadstore.utils.CommonMethods
import com.valvovo.hamadstore.utils.rangeseekbar.RangeSeekBar

class FilterActivity : BaseActivity() {
    var filterChildAdapter: FilterChildAdapter? = null
    var filterParentAdapter: FilterParentAdapter? = null
    var attributeList: ArrayList<Attribute> = ArrayList()
    var childFilterName = ""
    var parentFilterName = ""
    var activityName = ""
    var isRangeBarChanged = false
    /**
     * minPrice and maxPrice are written only by the range bar listener, so they stay 0 until the
     * bar is moved; Apply relies on maxPrice being 0 to detect an untouched bar.
     */
    var minPrice: Int = 0
    var maxPrice: Int = 0
    /**
     * Holds the selected child value strings without duplicates; it is rebuilt on each child
     * broadcast, sent as JSON on Apply and cleared in onDestroy.
     */
    var valuesName: ArrayList<String> = ArrayList()
    /**
     * Index into attributeList of the parent attribute most recently tapped, taken from the parent
     * broadcast.
     */
    var subFilterPosition = 0
    /**
     * This same list instance is handed to FilterChildAdapter in init, so the parent receiver must
     * refill it in place and notify the adapter rather than assign a new list.
     */
    var subfilterList = ArrayList<Value>()
    /**
     * Layout codes 1, 2 and 3 map to gridSpanCount 1, 2 and 3 in updateFilterBackground; any other
     * value leaves gridSpanCount unchanged.
     */
    var productListLayout = 1
    var slug = ""
    var gridSpanCount = 2
    var filterNamesList: ArrayList<String>? = null
    var lang = ""

    override fun getLayoutToInsert(): Int {
        return R.layout.activity_filter
    }

    override fun init() {
        val context: Context = this@FilterActivity
        findViewById<Toolbar>(R.id.toolBarFilter).setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.grayTabSelected
            )
        )
        findViewById<Toolbar>(R.id.toolBarFilter).findViewById<TextView>(R.id.tvToolbarTitle).visibility =
            View.VISIBLE
        findViewById<Toolbar>(R.id.toolBarFilter).findViewById<TextView>(R.id.tvToolbarTitle).text =
            getString(R.string.toolbarTitleFilter)


        lang = CommonMethods.getLanugage(context)
        // Only the exact language code "ar" picks the alternate back arrow; every other value,
        // including an empty one, uses the default icon.
        if (lang.equals("ar")) {
            findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.arrow_back_w)
        } else {
            findViewById<ImageView>(R.id.ivBackIcon).setImageResource(R.drawable.back)

        }
        findViewById<ImageView>(R.id.ivBackIcon).setOnClickListener {
            onBackPressed()
        }

        //BroadCastReceiver
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(mbroadcastReceiverParentAdapter, IntentFilter("FILTER_PARENT_ADAPTER"))
        // Both receivers registered here are removed in onDestroy; they touch filterChildAdapter,
        // which is assigned further down in this method.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(mbroadcastReceiverChildAdapter, IntentFilter("FILTER_CHILD_ADAPTER"))


        // A missing or empty extra leaves attributeList empty and hides the attribute heading.
        if (intent.getStringExtra("EXTRA_ATTRIBUTE_LIST").isNullOrEmpty().not()) {
            attributeList.clear()
            val type = object : TypeToken<ArrayList<Attribute>>() {}.type
            // The parsed list replaces the field before the parent adapter is built below, so the
            // adapter and the parent receiver index the same list.
            attributeList =
                Gson().fromJson(intent.getStringExtra("EXTRA_ATTRIBUTE_LIST"), type)
            Log.i("SizeOfAttribute", attributeList.size.toString())
        } else {
            findViewById<TextView>(R.id.tvByAttirbute).visibility = View.GONE
        }

        // Also hides the heading when the JSON was present but parsed to an empty list.
        if (!(attributeList.size > 0)) {
            findViewById<TextView>(R.id.tvByAttirbute).visibility = View.GONE
        }
        subfilterList.clear()

        filterParentAdapter =
            FilterParentAdapter(context, attributeList)
        findViewById<RecyclerView>(R.id.rvAttributeParent).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvAttributeParent).adapter = filterParentAdapter
        findViewById<RecyclerView>(R.id.rvAttributeParent).isNestedScrollingEnabled = true

        // The child adapter starts with an empty list and shows values only after a parent
        // broadcast fills subfilterList.
        filterChildAdapter =
            FilterChildAdapter(context, subfilterList)

        findViewById<RecyclerView>(R.id.rvAttributeChild).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvAttributeChild).adapter = filterChildAdapter
        findViewById<RecyclerView>(R.id.rvAttributeChild).isNestedScrollingEnabled = true


        // With no extra the value is 0, which matches no branch in updateFilterBackground, so no
        // icon is highlighted and gridSpanCount keeps its initial 2.
        productListLayout = intent.getIntExtra("AdapterViewsCount", 0)
        // A missing extra becomes the text "null", which matches neither string resource and so
        // falls into the new-arrival branches of Reset and Apply.
        activityName = intent.getStringExtra("EXTRA_ACTIVITY_NAME").toString()


        updateFilterBackground()

        // The icon listeners do not match their names: the first icon selects layout 2 (span 2),
        // the second layout 3 (span 3) and the third layout 1 (span 1).
        findViewById<ImageView>(R.id.ivLayoutOne).setOnClickListener {
            productListLayout = 2
            updateFilterBackground()
        }
        findViewById<ImageView>(R.id.ivLayoutTwo).setOnClickListener {
            productListLayout = 3
            updateFilterBackground()
        }

        findViewById<ImageView>(R.id.ivLayoutThree).setOnClickListener {
            productListLayout = 1
            updateFilterBackground()
        }

        // Reset zeroes the shared price bounds and always sends span 2 with bounds 0 and 0,
        // carrying no attribute selection, then closes the screen.
        findViewById<TextView>(R.id.tvReset).setOnClickListener {
            ApplicationGlobal.priceRangeMin = 0
            ApplicationGlobal.priceRangeMax = 0
            productListLayout = 2
            if (activityName.equals(getString(R.string.allProduct))) {
                val returnIntent = Intent("FILTER_CLEAR_ALL_PRODUCT")
                returnIntent.putExtra("EXTRA_GRID_LAYOUT_COUNT", 2)
                returnIntent.putExtra("MinRangeNumber", ApplicationGlobal.priceRangeMin)
                returnIntent.putExtra("MaxRangeNumber", ApplicationGlobal.priceRangeMax)
                LocalBroadcastManager.getInstance(this).sendBroadcast(returnIntent)
            } else if (activityName.equals(getString(R.string.flash_sales))) {
                val returnIntent = Intent("FILTER_CLEAR_FLASH_SALE")
                returnIntent.putExtra("EXTRA_GRID_LAYOUT_COUNT", 2)
                returnIntent.putExtra("MinRangeNumber", ApplicationGlobal.priceRangeMin)
                returnIntent.putExtra("MaxRangeNumber", ApplicationGlobal.priceRangeMax)
                LocalBroadcastManager.getInstance(this).sendBroadcast(returnIntent)
            } else {
                val returnIntent = Intent("FILTER_CLEAR_NEW_ARRIVAL")
                returnIntent.putExtra("EXTRA_GRID_LAYOUT_COUNT", 2)
                returnIntent.putExtra("MinRangeNumber", ApplicationGlobal.priceRangeMin)
                returnIntent.putExtra("MaxRangeNumber", ApplicationGlobal.priceRangeMax)
                LocalBroadcastManager.getInstance(this).sendBroadcast(returnIntent)
            }
            onBackPressed()
        }

        // Bounds of 0 and 0 mean no saved range, so the bar keeps its own current selection;
        // otherwise the saved bounds from an earlier Apply or drag are restored.
        if (ApplicationGlobal.priceRangeMin == 0 && ApplicationGlobal.priceRangeMax == 0) {
            findViewById<RangeSeekBar<Number>>(R.id.rangeBarPrice).setSelectedMinValue(
                findViewById<RangeSeekBar<Number>>(
                    R.id.rangeBarPrice
                ).selectedMinValue
            )
            findViewById<RangeSeekBar<Number>>(R.id.rangeBarPrice).setSelectedMaxValue(
                findViewById<RangeSeekBar<Number>>(
                    R.id.rangeBarPrice
                ).selectedMaxValue
            )
        } else {
            findViewById<RangeSeekBar<Number>>(R.id.rangeBarPrice).setSelectedMinValue(
                ApplicationGlobal.priceRangeMin
            )
            findViewById<RangeSeekBar<Number>>(R.id.rangeBarPrice).setSelectedMaxValue(
                ApplicationGlobal.priceRangeMax
            )
        }

        // Reads the bounds from the view and casts them to Int, which requires the bar to hold Int
        // values; storing them globally lets the next opening of the screen restore them.
        findViewById<RangeSeekBar<Number>>(R.id.rangeBarPrice).setOnRangeSeekBarChangeListener { bar, minValue, maxValue -> // handle changed range values

            minPrice =
                findViewById<RangeSeekBar<Number>>(R.id.rangeBarPrice).selectedMinValue as Int
            maxPrice =
                findViewById<RangeSeekBar<Number>>(R.id.rangeBarPrice).selectedMaxValue as Int
            ApplicationGlobal.priceRangeMax = maxPrice
            ApplicationGlobal.priceRangeMin = minPrice

            Log.i("prize", minPrice.toString())
            Log.i("prize1234567", maxPrice.toString())

            // Sets a shared flag in ApplicationGlobal so other code can tell that the price range
            // was changed.
            ApplicationGlobal.setRangeBarChanged(true)

        }


        findViewById<Button>(R.id.btnApply).setOnClickListener {
            // If the bar was not moved in this session, the bar's current maximum is sent instead
            // of a stored 0; the minimum is sent as ApplicationGlobal already holds it.
            if (maxPrice == 0) {
                ApplicationGlobal.priceRangeMax =
                    findViewById<RangeSeekBar<Number>>(
                        R.id.rangeBarPrice
                    ).selectedMaxValue as Int
            }
            // The action is chosen by comparing activityName with localized string resources; any
            // name other than the two checked gets the new-arrival action.
            if (activityName.equals(getString(R.string.allProduct))) {
                val returnIntent = Intent("ALL_PRODUCT_ACTIVITY_FILTER_DATA")
                returnIntent.putExtra("EXTRA_GRID_LAYOUT_COUNT", gridSpanCount)
                returnIntent.putExtra("MinRangeNumber", ApplicationGlobal.priceRangeMin)
                returnIntent.putExtra("MaxRangeNumber", ApplicationGlobal.priceRangeMax)
                returnIntent.putExtra("EXTRA_SUB_FILTER_LIST", Gson().toJson(valuesName))
                returnIntent.putExtra("EXTRA_PARENT_FILTER_NAME", parentFilterName)
                LocalBroadcastManager.getInstance(this).sendBroadcast(returnIntent)
            } else if (activityName.equals(getString(R.string.flash_sales))) {
                val returnIntent = Intent("FILTER_FLASH_SALE_ACTIVITY_DATA")
                returnIntent.putExtra("EXTRA_GRID_LAYOUT_COUNT", gridSpanCount)
                returnIntent.putExtra("MinRangeNumber", ApplicationGlobal.priceRangeMin)
                returnIntent.putExtra("MaxRangeNumber", ApplicationGlobal.priceRangeMax)
                returnIntent.putExtra("EXTRA_PARENT_FILTER_NAME", parentFilterName)
                returnIntent.putExtra("EXTRA_SUB_FILTER_LIST", Gson().toJson(valuesName))
                LocalBroadcastManager.getInstance(this).sendBroadcast(returnIntent)
            } else {
                val returnIntent = Intent(" NEW_ARRIVAL_ACTIVITY_FILTER_DATA")
                returnIntent.putExtra("EXTRA_GRID_LAYOUT_COUNT", gridSpanCount)
                returnIntent.putExtra("MinRangeNumber", ApplicationGlobal.priceRangeMin)
                returnIntent.putExtra("MaxRangeNumber", ApplicationGlobal.priceRangeMax)
                returnIntent.putExtra("EXTRA_PARENT_FILTER_NAME", parentFilterName)
                returnIntent.putExtra("EXTRA_SUB_FILTER_LIST", Gson().toJson(valuesName))
                LocalBroadcastManager.getInstance(this).sendBroadcast(returnIntent)
            }
            onBackPressed()
        }


    }

    /**
     * Highlights the icon for the current layout code and sets the span count that Apply sends;
     * for example, code 3 highlights the second icon and sets the span to 3.
     */
    fun updateFilterBackground() {
        if (productListLayout == 1) {
            findViewById<ImageView>(R.id.ivLayoutOne).setImageResource(R.drawable.layout_one)
            findViewById<ImageView>(R.id.ivLayoutTwo).setImageResource(R.drawable.layout_two)
            findViewById<ImageView>(R.id.ivLayoutThree).setImageResource(R.drawable.layout_three_slt)
            gridSpanCount = 1
        } else if (productListLayout == 2) {
            findViewById<ImageView>(R.id.ivLayoutOne).setImageResource(R.drawable.layout_one_slt)
            findViewById<ImageView>(R.id.ivLayoutTwo).setImageResource(R.drawable.layout_two)
            findViewById<ImageView>(R.id.ivLayoutThree).setImageResource(R.drawable.layout_three)
            gridSpanCount = 2
        } else if (productListLayout == 3) {
            findViewById<ImageView>(R.id.ivLayoutOne).setImageResource(R.drawable.layout_one)
            findViewById<ImageView>(R.id.ivLayoutTwo).setImageResource(R.drawable.layout_two_slt)
            findViewById<ImageView>(R.id.ivLayoutThree).setImageResource(R.drawable.layout_three)
            gridSpanCount = 3
        }

    }


    /**
     * Handles a tap in the parent list: it replaces the child list with the tapped attribute's
     * values and records that attribute's name for Apply.
     */
    private val mbroadcastReceiverParentAdapter = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                intent.getIntExtra("ADAPTER_POSTION_FILTER", 0)
                Log.i("ADAPTER_POSTION_FILTER", intent.getIntExtra("ADAPTER_POSTION_FILTER", 0).toString())
                // A missing position defaults to 0, so this lookup requires a non-empty
                // attributeList, and the values!! requires that attribute to have a non-null
                // values list.
                subFilterPosition = intent.getIntExtra("ADAPTER_POSTION_FILTER", 0)
                subfilterList.clear()
                subfilterList.addAll(
                    attributeList[subFilterPosition].values!!
                )
                filterChildAdapter!!.notifyDataSetChanged()
                // The name is updated only when the extra is non-empty; otherwise the previous
                // parentFilterName is kept.
                if (intent.getStringExtra("ADAPTER_POSTION_FILTER_NAME").isNullOrEmpty().not()) {
                    parentFilterName = intent.getStringExtra(
                        "ADAPTER_POSTION_FILTER_NAME"
                    ).toString()
                    Log.i("parentFilterName", parentFilterName)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val context: Context = this@FilterActivity
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mbroadcastReceiverParentAdapter)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mbroadcastReceiverChildAdapter)
        // Clearing valuesName here empties the selection held by this instance when the screen is
        // destroyed.
        valuesName.clear()
    }

    /**
     * Each broadcast carries the whole child list as JSON with isSelected flags, so valuesName is
     * rebuilt from scratch; for example, [A selected, B not, A selected] gives ["A"].
     */
    private val mbroadcastReceiverChildAdapter = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                if (intent.getStringExtra(
                        "EXTRA_CHILD_FILTER_TEXT"
                    ).isNullOrEmpty().not()
                ) {
                    valuesName.clear()
                    val type = object : TypeToken<ArrayList<Value>>() {}.type
                    val filterNamesList: ArrayList<Value> =
                        Gson().fromJson(intent.getStringExtra("EXTRA_CHILD_FILTER_TEXT"), type)

                    for (i in filterNamesList.indices) {
                        if (filterNamesList[i].isSelected) {
                            // The contains check removes repeated values, and value!! requires
                            // every selected entry to have a value.
                            if (!valuesName.contains(filterNamesList[i].value!!)) {
                                valuesName.add(filterNamesList[i].value!!)
                            }

                        }
                    }
                    Log.i("valuesName123456789", filterNamesList.toString())
                    Log.i("valuesName", "1234567" + valuesName)
                }
            }
        }
    }
}
