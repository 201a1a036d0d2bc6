/*
 * ImageView that loads a bitmap from a URL through the ImageDownloader from ServiceLocator, on a
 * main-context scope. At most one load job is tracked per view. A new URL, detaching from the
 * window or onViewRecycled cancels it. Each emitted bitmap is shown, and a null emission shows a
 * placeholder.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.ImageDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RemoteImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ImageView(context, attrs, defStyleAttr, defStyleRes) {

    private val imageDownloader: ImageDownloader = ServiceLocator.imageDownloader
    private val scope = CoroutineScope(DispatcherProvider().mainContext.value)
    /**
     * The in-flight load, or null when none is running.
     */
    private var imageJob: Job? = null

    init {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Images are only loaded through setImageUrl
            }

            override fun onViewDetachedFromWindow(v: View) {
                cancelPendingJobs()
            }
        })
    }

    /**
     * Lets a list owner cancel a load so a late result cannot land on a view rebound to another
     * item.
     */
    fun onViewRecycled() {
        cancelPendingJobs()
    }

    fun setImageUrl(url: String) {
        cancelPendingJobs()
        // Clears the old picture so it does not stay visible while the new URL loads.
        setImageDrawable(null)
        imageJob = scope.launch {
            // Every emission updates the image, so a flow that emits several times replaces the
            // image each time.
            imageDownloader.getImage(url).collect { bitmap ->
                bitmap?.let(this@RemoteImageView::setImageBitmap)
                    ?: setImageResource(R.drawable.com_weldedor_drawable_baseline_image_not_supported)
            }
        }
    }

    private fun cancelPendingJobs() {
        imageJob?.cancel()
        imageJob = null
    }
}
