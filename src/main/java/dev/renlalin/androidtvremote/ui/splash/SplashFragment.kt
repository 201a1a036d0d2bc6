/*
 * Splash screen that loops an animated logo while waiting for the view model to report readiness,
 * then routes to the main screen or to login. Routing starts on one of two paths: the
 * navigationReady LiveData turning true, or a timeout coroutine that first marks the view model
 * timed out. navigateOnStart acts only while the splash is still the current destination, so
 * whichever path fires second does nothing. Both navController and binding are set in
 * onCreateView, before either path can run.
 */
package dev.renlalin.androidtvremote.ui.splash

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.ui.appactions.AppActionsFragment
import app.databinding.FragmentSplashBinding
import dev.renlalin.androidtvremote.R
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.NavigationHelper

class SplashFragment : AppActionsFragment() {
    private lateinit var navController: NavController
    private lateinit var binding: FragmentSplashBinding

    private fun startIconAnimation(view: AppCompatImageView) {
        val animator = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.gtv4k_anim_logo)
        animator?.let {
            view.setImageDrawable(it)
            // Restart the animation each time it ends so it loops
            it.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    // Posting defers the restart until the end callback has returned, instead of
                    // restarting from inside it.
                    view.post { it.start() }
                }
            })
            it.start()
        }
    }

    private fun navigateOnStart() {
        val destination = navController.currentDestination
        // Skips navigation once the app has left the splash, for example when the timeout fires
        // after the ready event has already navigated.
        if (destination != null && destination.id == R.id.splash_fragment) {
            if (viewModel.shouldOpenMain()) {
                NavigationHelper.navigateSafely(navController, SplashFragmentDirections.actionToMain())
            } else {
                NavigationHelper.navigateSafely(navController, SplashFragmentDirections.actionToLogin())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val splashBinding = FragmentSplashBinding.inflate(inflater)
        splashBinding.setViewModel(viewModel)
        binding = splashBinding
        splashBinding.setLifecycleOwner(this)
        startIconAnimation(binding.icon)

        navController = findNavController()
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Force a timeout to move on anyway after 30sec
        lifecycleScope.launch {
            // The delay is 30 * 1000 = 30000 ms.
            delay(30 * 1000)
            viewModel.setTimedOut(true)
            navigateOnStart()
        }

        val navigationEvent = viewModel.navigationReady()
        navigationEvent.observe(viewLifecycleOwner) {
            if (it) {
                navigateOnStart()
                // Cancelling the lifecycle scope also cancels the pending timeout coroutine, so it
                // cannot call navigateOnStart again.
                lifecycleScope.coroutineContext.cancel()
                viewModel.onSplashFinished()
            }
        }
    }
}
