// Stand-in for the MeowBottomNavigation library's control (com.etebarian.meowbottomnavigation),
// which no package registry serves. It holds only the members the app calls: Model(id, icon),
// add, show, setOnClickMenuListener, clearCount and clearAllCounts.
package com.etebarian.meowbottomnavigation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of equal icon cells. The selected cell is drawn on a circle at full opacity, the others
 * dimmed. Tapping an unselected cell selects it and calls the click listener with its Model.
 */
class MeowBottomNavigation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    class Model(var id: Int, var icon: Int)

    private val models = ArrayList<Model>()
    private val cells = ArrayList<FrameLayout>()
    private val icons = ArrayList<ImageView>()
    private val badges = ArrayList<TextView>()
    private var selectedId = -1
    private var onClickedListener: (Model) -> Unit = {}

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun add(model: Model) {
        val density = resources.displayMetrics.density
        val cell = FrameLayout(context)
        val icon = ImageView(context)
        val iconSize = (48 * density).toInt()
        val padding = (12 * density).toInt()
        icon.setPadding(padding, padding, padding, padding)
        icon.setImageResource(model.icon)
        cell.addView(icon, FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER))
        val badge = TextView(context)
        badge.textSize = 10f
        badge.setTextColor(Color.WHITE)
        badge.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.RED)
        }
        badge.gravity = Gravity.CENTER
        badge.visibility = GONE
        val badgeSize = (16 * density).toInt()
        cell.addView(badge, FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.CENTER).apply {
            leftMargin = (14 * density).toInt()
            bottomMargin = (14 * density).toInt()
        })
        cell.setOnClickListener {
            if (model.id != selectedId) {
                show(model.id)
                onClickedListener(model)
            }
        }
        models.add(model)
        cells.add(cell)
        icons.add(icon)
        badges.add(badge)
        addView(cell, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        updateCells()
    }

    /**
     * Marks the cell with this id as selected. It does not call the click listener.
     */
    fun show(id: Int) {
        selectedId = id
        updateCells()
    }

    fun setOnClickMenuListener(listener: (Model) -> Unit) {
        onClickedListener = listener
    }

    fun clearCount(id: Int) {
        for (i in models.indices) {
            if (models[i].id == id) {
                badges[i].text = ""
                badges[i].visibility = GONE
            }
        }
    }

    fun clearAllCounts() {
        for (badge in badges) {
            badge.text = ""
            badge.visibility = GONE
        }
    }

    private fun updateCells() {
        for (i in models.indices) {
            val selected = models[i].id == selectedId
            icons[i].alpha = if (selected) 1f else 0.5f
            icons[i].background = if (selected) GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.argb(40, 0, 0, 0))
            } else null
            cells[i].isSelected = selected
        }
    }
}
