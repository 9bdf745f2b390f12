/*
 * Serves a pager with one TourFragment per page, built from its position and the total. Total
 * starts at 7 and getCount reads it live.
 */
package kg.nambaapps.taxiclient.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import kg.nambaapps.taxiclient.views.TourFragment

class TourAdapter(fm: FragmentManager): FragmentStatePagerAdapter(fm) {
    var total = 7
    override fun getItem(position: Int): Fragment = TourFragment.with(position, total)
    override fun getCount() = total
}
