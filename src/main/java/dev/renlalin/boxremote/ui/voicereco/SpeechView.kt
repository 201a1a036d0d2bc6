/*
 * Draws five rounded bars that track speech loudness. setSpeechRecognizer makes this view the
 * recognizer's listener. onRmsChanged stores the level and redraws. play and stop switch between
 * bars scaled by the level and flat bars. Each callback is then forwarded to the listener from
 * setRecognitionListener, if one has been set.
 */
package dev.renlalin.boxremote.ui.voicereco

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.util.AttributeSet
import android.view.View

/**
 * Shows five bars that follow the loudness of the speech while recognition listens. It is the
 * recognizer's listener and passes every callback on to the listener it is given.
 */
class SpeechView(context: Context, attrs: AttributeSet?) : View(context, attrs), RecognitionListener {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    /**
     * While null, callbacks still move the bars but nothing is forwarded.
     */
    private var listener: RecognitionListener? = null
    private var level = 0f
    private var playing = false

    /**
     * This replaces any listener the recognizer had, so other listeners must be set through
     * setRecognitionListener.
     */
    fun setSpeechRecognizer(recognizer: SpeechRecognizer) = recognizer.setRecognitionListener(this)

    fun setRecognitionListener(listener: RecognitionListener) {
        this.listener = listener
    }

    fun setSingleColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun play() {
        playing = true
        invalidate()
    }

    /**
     * Clearing the level means the next play starts at minimum height until a new value arrives.
     */
    fun stop() {
        playing = false
        level = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The width is divided into nine units, and each bar is one unit wide.
        val barWidth = width / 9f
        for (i in 0 until 5) {
            // The middle bar is the tallest; rms dB (about -2 to 10) scales them all.
            val scale = if (playing) 0.3f + 0.7f * (level.coerceIn(0f, 10f) / 10f) * (1f - kotlin.math.abs(i - 2) * 0.25f) else 0.2f
            val h = height * scale
            // Bars start at 0.5, 2.5, 4.5, 6.5 and 8.5 units.
            val left = barWidth * (2 * i + 0.5f)
            // Each bar is centred vertically; a corner radius of half the width rounds its ends.
            canvas.drawRoundRect(left, (height - h) / 2, left + barWidth, (height + h) / 2, barWidth / 2, barWidth / 2, paint)
        }
    }

    override fun onRmsChanged(rmsdB: Float) {
        level = rmsdB
        invalidate()
        listener?.onRmsChanged(rmsdB)
    }

    /**
     * The remaining callbacks are only forwarded.
     */
    override fun onReadyForSpeech(params: Bundle?) { listener?.onReadyForSpeech(params) }
    override fun onBeginningOfSpeech() { listener?.onBeginningOfSpeech() }
    override fun onBufferReceived(buffer: ByteArray?) { listener?.onBufferReceived(buffer) }
    override fun onEndOfSpeech() { listener?.onEndOfSpeech() }
    override fun onError(error: Int) { listener?.onError(error) }
    override fun onResults(results: Bundle?) { listener?.onResults(results) }
    override fun onPartialResults(partialResults: Bundle?) { listener?.onPartialResults(partialResults) }
    override fun onEvent(eventType: Int, params: Bundle?) { listener?.onEvent(eventType, params) }
}
