package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import dev.renlalin.androidtvremote.ui.remote.FunctionsFragment
import dev.renlalin.androidtvremote.ui.remote.NumpadFragment

/**
 * The carousel's pages: the media keys, then the digit keys.
 */
class CarouselAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) FunctionsFragment() else NumpadFragment()
}
