/*
 * Serves a caller-supplied fragment list as pager pages, one per index; only the current page is
 * resumed.
 */
package app.novel.account

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PassCardPagerAdapter(fm: FragmentManager,var fragments:List<*>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = this.fragments.size

    /**
     * Each entry must be a Fragment, or this cast throws.
     */
    override fun getItem(position: Int): Fragment = fragments[position] as Fragment
}
