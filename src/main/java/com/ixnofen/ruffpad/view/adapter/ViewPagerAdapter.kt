/*
 * Feeds a fixed fragment list to ViewPager2: the page count is the list size, and each position
 * returns the instance already stored at that index.
 */
package com.ixnofen.ruffpad.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class ViewPagerAdapter(list: ArrayList<Fragment>, fm:FragmentManager, lifecycle: Lifecycle):FragmentStateAdapter(fm,lifecycle) {
    private val fragmentList: ArrayList<Fragment> =list

    override fun getItemCount(): Int {
        return  fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }
}
