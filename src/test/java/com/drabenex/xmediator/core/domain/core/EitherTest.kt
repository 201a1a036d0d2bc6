/*
 * Checks that FullscreenAds.show answers failures as Either.Error values, using a factory whose
 * ads never become ready. Before any load, a show answers NotRequested with or without a placement
 * id. After a load it answers Loading, because the wrapper's isReady stays false.
 */
package com.drabenex.xmediator.core.domain.core

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.domain.context.NotifiedEcpmService
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingAdFactory
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingFullscreenListener
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenWrapper
import com.weldedor.android.xmediator.core.fullscreen.FullscreenWrapperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EitherTest {

    /** A placement whose ad never becomes ready. */
    private val loadingAds = object : FullscreenWrapperFactory<Unit> {
        override fun create(placementId: String, autoLoadingFullscreenListener: AutoLoadingFullscreenListener) =
            object : FullscreenWrapper<Unit> {
                override val ad = Unit
                override fun load() {}
                override fun destroy() {}
                override fun isReady() = false
                override fun show(activity: Activity, adSpace: String?) {}
            }
    }

    @Test
    fun fullscreenShowAnswersItsErrorsInsteadOfThrowing() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // AutoLoadingAdFactory creates each placement's wrapper through loadingAds when that
        // placement loads.
        val ads = FullscreenAds(AutoLoadingAdFactory(loadingAds, NotifiedEcpmService()))

        assertEquals(Either.Error<ShowError, Unit>(ShowError.NotRequested), ads.show("p1", activity))
        // Without a placement id, the show still answers NotRequested while nothing has been
        // loaded.
        assertEquals(Either.Error<ShowError, Unit>(ShowError.NotRequested), ads.show(activity))
        ads.load("p1")
        assertEquals(Either.Error<ShowError, Unit>(ShowError.Loading), ads.show("p1", activity))
        // The show with an ad space and no placement id answers Loading once p1 is loading.
        assertEquals(Either.Error<ShowError, Unit>(ShowError.Loading), ads.show(activity, "space"))
    }
}
