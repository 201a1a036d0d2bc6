package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import dev.renlalin.androidtvremote.ui.apps.AppsFragment
import dev.renlalin.androidtvremote.ui.apps.FavoritesFragment
import dev.renlalin.androidtvremote.ui.remote.FunctionsFragment
import dev.renlalin.androidtvremote.ui.remote.NumpadFragment

/**
 * The carousel's pages: the media keys, the digit keys, the TV's apps, then the favourite apps.
 */
class CarouselAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> FunctionsFragment()
        1 -> NumpadFragment()
        2 -> AppsFragment()
        else -> FavoritesFragment()
    }
}
