/*
 * Bottom sheet that shows a titled list of stock sub-items passed in through its arguments.
 * "SelectedItemList" is a JSON array that Gson turns into GetValues objects, and
 * "SelectedItemName" is the title. The list is built only when both arguments are non-empty;
 * otherwise only the close button is wired.
 */
package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvovo.hamadstore.R
import com.valvovo.hamadstore.adapters.InStockSubAdapter
import com.valvovo.hamadstore.api.GetValues

class BottomSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.stock_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException if the sheet was shown without an
        // arguments bundle.
        var selectedItemList = requireArguments().getString("SelectedItemList", "")
        if (!selectedItemList.isNullOrEmpty()) {
            var selectedItemName = requireArguments().getString("SelectedItemName", "")
            if (!selectedItemName.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvTitleBottomSheet)
                    .setText(requireArguments().getString("SelectedItemName", ""))
                // The TypeToken keeps the generic type, so Gson builds GetValues objects instead
                // of untyped maps.
                val listType = object : TypeToken<ArrayList<GetValues>>() {}.type
                subItemsArrayList = Gson().fromJson(
                    requireArguments().getString("SelectedItemList", ""),
                    listType
                )
                // context!! throws if the sheet is no longer attached.
                inStockSubAdapter =
                    InStockSubAdapter(context!!, subItemsArrayList)
                requireView().findViewById<RecyclerView>(R.id.rvSubStock).layoutManager =
                    LinearLayoutManager(context)
                requireView().findViewById<RecyclerView>(R.id.rvSubStock).adapter = inStockSubAdapter
                requireView().findViewById<RecyclerView>(R.id.rvSubStock)
                    .setNestedScrollingEnabled(true)
            }
        }
        requireView().findViewById<ImageView>(R.id.ivCloseBottomSheet).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Both fields are replaced each time onViewCreated parses the arguments.
     */
    var inStockSubAdapter: InStockSubAdapter? = null
    var subItemsArrayList: ArrayList<GetValues> = ArrayList()
}
