package com.valvovo.hamadstore.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates the layout a subclass returns from setLayout() as the fragment's view. Subclasses set
 * up their screen in onActivityCreated, once the view exists.
 */
abstract class BaseFragment : Fragment() {

    abstract fun setLayout(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(setLayout(), container, false)
    }
}
