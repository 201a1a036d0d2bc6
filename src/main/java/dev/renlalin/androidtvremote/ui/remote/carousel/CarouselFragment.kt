/*
 * Hosts a view pager with a page indicator, choosing one of two layouts by carouselOnTop. It also
 * fills a child container with either the trackpad or the arrow pad, chosen by trackpadEnabled.
 * Both flags come from a SharedViewModel scoped to the activity. onCreateView inflates the chosen
 * layout. On each start, onStart swaps in the child fragment, attaches the lazily built adapter
 * and links the indicator to the pager. onStop detaches the adapter so the next start can attach
 * it again.
 */
package dev.renlalin.androidtvremote.ui.remote.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.replace
import app.databinding.PagerIndicatorAltBinding
import app.databinding.PagerIndicatorBinding
import app.ui.actions.SharedViewModel
import dev.renlalin.androidtvremote.R
import dev.renlalin.androidtvremote.ui.remote.ArrowsFragment
import dev.renlalin.androidtvremote.ui.remote.TrackpadRemoteFragment
import pager.CarouselAdapter

class CarouselFragment : Fragment() {
    /**
     * Only one of these bindings is inflated, chosen by carouselOnTop; the other stays null and
     * its safe calls below do nothing.
     */
    private var portraitBinding: PagerIndicatorBinding? = null
    private var landscapeBinding: PagerIndicatorAltBinding? = null
    /**
     * activityViewModels returns the activity's instance, so every fragment of that activity that
     * asks the same way shares these flags.
     */
    private val viewModel: SharedViewModel by activityViewModels()

    /**
     * Built on first use in onStart, then reused for every later start of this fragment instance.
     */
    private val adapter: CarouselAdapter by lazy {
        CarouselAdapter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // carouselOnTop is read only here, so a change takes effect only when the view is created
        // again.
        return if (viewModel.carouselOnTop) {
            landscapeBinding = PagerIndicatorAltBinding.inflate(inflater)
            // The !! cannot fail because the field was assigned on the line above.
            landscapeBinding!!.root
        } else {
            portraitBinding = PagerIndicatorBinding.inflate(inflater)
            portraitBinding!!.root
        }
    }

    override fun onStart() {
        super.onStart()

        // Each onStart puts into fragment_container_view the trackpad when trackpadEnabled is
        // true, the arrows otherwise, in place of the one there before.
        childFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .run {
                // trackpadEnabled is read on every start, so a changed value takes effect after a
                // stop and start without recreating the view.
                if (viewModel.trackpadEnabled) {
                    replace<TrackpadRemoteFragment>(R.id.fragment_container_view)
                } else {
                    replace<ArrowsFragment>(R.id.fragment_container_view)
                }
            }.commit()

        // The adapter is attached to the pager before the indicator is linked to it.
        landscapeBinding?.viewPager?.adapter = adapter
        landscapeBinding?.indicator?.setViewPager(landscapeBinding?.viewPager)

        portraitBinding?.viewPager?.adapter = adapter
        portraitBinding?.indicator?.setViewPager(portraitBinding?.viewPager)
    }

    override fun onStop() {
        super.onStop()
        // This undoes what onStart set, so the pager holds no adapter while stopped, and the same
        // lazy adapter is reattached on the next start.
        landscapeBinding?.viewPager?.adapter = null
        portraitBinding?.viewPager?.adapter = null
    }

}
