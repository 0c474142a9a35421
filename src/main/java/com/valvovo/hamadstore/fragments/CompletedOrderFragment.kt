/*
 * Fragment whose only behaviour is supplying the completed-order layout.
 */
package com.valvovo.hamadstore.fragments

import com.valvovo.hamadstore.R

class CompletedOrderFragment : BaseFragment() {

    override fun setLayout(): Int {
        return R.layout.fragment_completed_order
    }


}
