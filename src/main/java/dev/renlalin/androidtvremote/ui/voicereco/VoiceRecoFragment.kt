/*
 * Shows a speech panel that runs voice recognition through the shared viewModel. onViewCreated
 * colours the speech view, makes the back button restart recognition, subscribes to the
 * viewModel's LiveData and then starts recognition. The listening flag decides whether the back
 * button or the speech view is visible, and whether the speech view's play or stop is called.
 * onStart resets the panel to its idle look, and onStop stops recognition. The binding is set in
 * onCreateView and must exist before onStart or any observer runs.
 */
package dev.renlalin.androidtvremote.ui.voicereco

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.appactions.AppActionsFragment
import app.databinding.SpeechPanelBinding
import dev.renlalin.androidtvremote.R

class VoiceRecoFragment:AppActionsFragment() {

    private fun observeViewModel() {
        // Null values are skipped, so the speech view keeps whatever recognizer or listener it was
        // given last.
        viewModel.speechRecognizerData().observe(viewLifecycleOwner) {
            it?.let { binding.speechView.setSpeechRecognizer(it) }
        }

        viewModel.recognitionListenerData().observe(viewLifecycleOwner) {
            it?.let { binding.speechView.setRecognitionListener(it) }
        }

        viewModel.listeningData().observe(viewLifecycleOwner) {
            it?.let { updateListeningUi(it) }
        }

        // Only the first recognition result is shown in the status text; an empty list shows nothing new.
        viewModel.recognitionResultsData().observe(viewLifecycleOwner) {
            it?.firstOrNull()?.let { binding.statusText.also { v -> v.text = it } }
        }

    }

    private fun updateListeningUi(isListening:Boolean){
        if(isListening){
            binding.backButton.visibility = View.INVISIBLE
            binding.speechView.visibility = View.VISIBLE
            binding.speechView.play()
            // Clearing the status text when listening starts hides the previous result until the
            // results observer writes a new one.
            binding.statusText.also { it.text = "" }
        } else {
            binding.backButton.visibility = View.VISIBLE
            binding.speechView.visibility = View.INVISIBLE
            binding.speechView.stop()
        }
    }

    private fun onMicClick(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        viewModel.startVoiceRecognition()
    }

    private lateinit var binding: SpeechPanelBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = SpeechPanelBinding.inflate(inflater)
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // This matches the not-listening branch of updateListeningUi, without calling stop on the
        // speech view.
        binding.speechView.visibility = View.INVISIBLE
        binding.backButton.visibility = View.VISIBLE
    }

    override fun onStop(){
        super.onStop()
        viewModel.stopVoiceRecognition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.also {
            binding.speechView.setSingleColor(ContextCompat.getColor(it, R.color.framing))
        }

        binding.backButton.apply {
            setOnClickListener { v -> onMicClick(v) }
        }

        observeViewModel()

        // Observers are registered before this call, so the listening state and results from this
        // start reach the UI.
        viewModel.startVoiceRecognition()
    }

}
